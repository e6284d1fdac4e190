/*
 * Gathers a subreddit's moderation log page by page into one growing list, asking for 100 actions
 * per request. Each subscription to the Observable from loadNext refreshes the token and fetches
 * the next page on an io thread. It appends that page to log and then emits true on the main
 * thread. reset starts over with an empty list, and hasNext reports whether the paginator has more
 * pages.
 */
package io.valrato.reddit.handlers;

import android.util.Log;

import io.valrato.reddit.api.RedditApiHelper;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.ModAction;
import net.dean.jraw.paginators.ModLogPaginator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModlogHandler
{
	private ModLogPaginator paginator;
	/**
	 * reset swaps in a new list object, so a caller still holding the old one from getLog keeps
	 * the old contents.
	 */
	private List<ModAction> log = new ArrayList<>();

	public ModlogHandler(String subreddit)
	{
		paginator = new ModLogPaginator(RedditApiHelper.getRedditClient(), subreddit);
		paginator.setLimit(100);
	}

	public void reset()
	{
		log = new ArrayList<>();
		paginator.reset();
	}

	public List<ModAction> getLog()
	{
		return log;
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
						"Loading modlog at index " + paginator.getPageIndex());

				// The page is appended before onNext, so a subscriber that sees true can read the
				// new items through getLog.
				for (ModAction action : paginator.next())
				{
					log.add(action);
				}

				subscriber.onNext(true);
				subscriber.onCompleted();
			}
		})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
	}

	public boolean hasNext()
	{
		return paginator.hasNext();
	}
}
