package io.valrato.reddit.handlers;

import android.util.Log;

import io.valrato.reddit.api.QueuePaginator;
import io.valrato.reddit.api.RedditApiHelper;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.PublicContribution;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Gathers one moderation queue of a subreddit, the kind chosen by QueueType, page by page into a
 * growing list, asking for 100 items per request. Each subscription to loadNext refreshes the
 * token and appends the next page on an io thread. It then emits true on the main thread. reset
 * clears the list and rewinds the paginator.
 */
public class QueueHandler
{
	private QueuePaginator paginator;
	private List<PublicContribution> queue = new ArrayList<>();

	public QueueHandler(String subreddit, QueuePaginator.QueueType type)
	{
		paginator = new QueuePaginator(RedditApiHelper.getRedditClient(), subreddit, type);
		paginator.setLimit(100);
	}

	public void reset()
	{
		queue = new ArrayList<>();
		paginator.reset();
	}

	public List<PublicContribution> getQueue()
	{
		return queue;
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
						"Loading queue at index " + paginator.getPageIndex());

				// The append happens before onNext, so the new items are visible through getQueue
				// once true arrives.
				queue.addAll(paginator.next());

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
