/*
 * Loads a subreddit's modmail page by page and wraps each message, together with its reply depth,
 * in a MessageContainer added to inbox. Each subscription to loadNext refreshes the token and
 * fetches a page on an io thread. It flattens every message and its replies into one list and
 * emits true on the main thread. Depth is computed only within the current page.
 */
package io.valrato.reddit.handlers;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import io.valrato.reddit.api.MessageContainer;
import io.valrato.reddit.api.ModmailPaginator;
import io.valrato.reddit.api.RedditApiHelper;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.Message;
import net.dean.jraw.models.PrivateMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModmailHandler
{
	private ModmailPaginator paginator;
	/**
	 * Grows across loadNext calls; reset replaces it with a new empty list.
	 */
	private List<MessageContainer> inbox = new ArrayList<>();

	public ModmailHandler(String subreddit)
	{
		paginator = new ModmailPaginator(RedditApiHelper.getRedditClient(), subreddit);
		paginator.setLimit(100);
	}

	public void reset()
	{
		inbox = new ArrayList<>();
		paginator.reset();
	}

	public List<MessageContainer> getInbox()
	{
		return inbox;
	}

	public Observable<Boolean> loadNext()
	{
		return Observable.create(new Observable.OnSubscribe<Boolean>()
		{
			@Override
			public void call(Subscriber<? super Boolean> subscriber)
			{
				RedditApiHelper.refreshTokenImpl();

				Log.d("ModSoup",
						"Loading modmail at index " + paginator.getPageIndex());

				List<Message> inboxList = new ArrayList<>();
				// Each reply comes right after its top-level message, so a thread stays contiguous
				// in inboxList and traverseDepth can walk back through it.
				for (Message message : paginator.next())
				{
					inboxList.add(message);

					if (message.getDataNode().has("replies") &&
							!message.getDataNode().get("replies").toString()
									.isEmpty())
					{
						if (message.getDataNode().get("replies").has("data"))
						{
							if (message.getDataNode().get("replies").get("data").has("children"))
							{
								for (JsonNode json : message.getDataNode()
										.get("replies").get("data")
										.get("children"))
								{
									// Each child entry wraps its message under "data", which
									// becomes a PrivateMessage.
									inboxList.add(new PrivateMessage(json.get("data")));
								}
							}
						}
					}
				}

				// inboxList covers only this page, so depths never refer to messages from earlier
				// pages.
				for (int i = 0; i < inboxList.size(); i++)
				{
					inbox.add(new MessageContainer(traverseDepth(inboxList, i),
							inboxList.get(i)));
				}

				subscriber.onNext(true);
				subscriber.onCompleted();
			}
		})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
	}

	/**
	 * Counts steps back to the thread root by walking earlier entries and following parent ids.
	 * For the list A (no parent), B (parent t4_A), C (parent t4_B), C starts at count 1 with
	 * parent B. At i=1 the id matches, so count becomes 2 and the parent becomes A. The loop stops
	 * at i=0, which is never examined, so C returns 2. B skips the loop entirely and returns 1.
	 */
	private int traverseDepth(List<Message> inboxList, int current)
	{
		if (inboxList.get(current).getParentId() == null)
		{
			return 0;
		} else
		{
			// Drops the first three characters, the kind prefix such as "t4_", so the rest can be
			// matched against getId().
			String parent_id = inboxList.get(current).getParentId().substring(3);
			int i = current - 1;

			int count = 1;

			while (i > 0)
			{
				// Reaching an earlier message that has no parent ends the walk with the count so
				// far.
				if (inboxList.get(i).getParentId() == null)
				{
					return count;
				} else if (inboxList.get(i).getId().equals(parent_id))
				{
					count++;

					parent_id = inboxList.get(i).getParentId().substring(3);
				}

				i--;
			}

			return count;
		}
	}

	public boolean hasNext()
	{
		return paginator.hasNext();
	}
}
