/*
 * Gathers one user's posts of the chosen PostType, page by page, into a growing list, asking for
 * 100 items per request. Each subscription to loadNext refreshes the token and appends the next
 * page on an io thread, then emits true on the main thread.
 */
package io.valrato.reddit.handlers;

import android.util.Log;

import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.api.UserPostsPaginator;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.PublicContribution;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPostsHandler {
	/**
	 * Kept so that setType can build a new paginator for the same user.
	 */
	private String username;
	private UserPostsPaginator paginator;
	private List<PublicContribution> queue = new ArrayList<>();

	public UserPostsHandler(String username, UserPostsPaginator.PostType type)
	{
		this.username = username;
		paginator = new UserPostsPaginator(RedditApiHelper.getRedditClient(), username, type);
		paginator.setLimit(100);
	}

	/**
	 * Swaps in a fresh paginator but leaves queue untouched, so items of the previous type remain
	 * until reset is called.
	 */
	public void setType(UserPostsPaginator.PostType type)
	{
		paginator = new UserPostsPaginator(RedditApiHelper.getRedditClient(), username, type);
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
						"Loading user posts at index " + paginator.getPageIndex());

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

	public boolean hasNext(){
		return paginator.hasNext();
	}
}
