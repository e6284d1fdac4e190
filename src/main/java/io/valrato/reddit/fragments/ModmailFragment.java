package io.valrato.reddit.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.valrato.reddit.R;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.adapters.ModmailAdapter;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.ModmailSheet;
import io.valrato.reddit.dialogs.MuteDialog;
import io.valrato.reddit.dialogs.ReplyDialog;
import io.valrato.reddit.handlers.ModmailHandler;

import net.dean.jraw.models.Message;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists a subreddit's modmail; tapping a read message opens an action sheet, tapping an unread one
 * marks it read.
 */
public class ModmailFragment extends Fragment implements View.OnClickListener, Action1<Message>, ModmailSheet.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.modmail_recycler) RecyclerView recycler;
    @BindView(R.id.modmail_toolbar) Toolbar toolbar;
    @BindView(R.id.modmail_swiperefresh) SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    private String subreddit;
    private Subscription subscription;
    private boolean loading = false;
    private ModmailHandler handler;
    private ModmailAdapter adapter;
    /**
     * Mark read requests still running, cancelled in onDestroy.
     */
    private final CompositeSubscription reads = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_modmail, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Expects a "subreddit_key" argument; without arguments this throws.
        subreddit = getArguments().getString("subreddit_key");

        // The instance is retained across configuration changes, so handler and its loaded data
        // survive rotation.
        setRetainInstance(true);

        // Created on a fresh start, and on a restore without the retained instance (after the
        // process died); a retained handler is reused.
        if (handler == null) handler = new ModmailHandler(subreddit);

        return view;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }

    @Override
    public void onRefresh() {
        // The loading flag keeps the scroll listener from starting a second load while this one
        // runs, and a refresh from starting while a page load runs, whose page would land after
        // the reset.
        if (loading) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        handler.reset();
        subscription = handler.loadNext().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                adapter.notifyDataSetChanged();
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }, onLoadError);
    }

    /**
     * A failed load shows an error and ends the load, so refresh and paging can start again.
     */
    private final Action1<Throwable> onLoadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(R.string.modmail);
        toolbar.setTitleTextColor(Color.WHITE);

        adapter = new ModmailAdapter(getContext(), handler);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(adapter);

        adapter.getOnClickObservable().subscribe(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loads automatically when this instance has not loaded yet: on first creation, or on a
        // restore without the retained instance; a restored view keeps the retained data.
        if (subscription == null) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls that reach the last item trigger the next page, if any.
                if (dy > 0) {
                    if (!loading && handler.hasNext() && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {

                        loading = true;
                        subscription = handler.loadNext().subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                adapter.notifyDataSetChanged();
                                loading = false;
                            }
                        }, onLoadError);
                    }
                }
            }
        });
    }

    /**
     * Called by ModmailSheet with the menu item the user picked for the message it was given.
     */
    @Override
    public void onItemSelected(final Message message, int itemId) {
        switch (itemId) {
            case R.id.modmail_user:
                UserFragment userOverlay = new UserFragment();
                Bundle bundle = new Bundle();
                bundle.putString(UserFragment.USER_FRAGMENT_STRING, message.getAuthor());
                userOverlay.setArguments(bundle);
                // Added over the current content and put on the back stack, so Back returns to
                // modmail.
                getFragmentManager().beginTransaction().add(R.id.content_frame, userOverlay).addToBackStack("USER_FRAGMENT").commit();
                break;

            case R.id.modmail_ban:
                BanDialog banDialog = new BanDialog(getContext(), message.getAuthor(), message.getSubreddit());
                banDialog.show();
                break;

            case R.id.modmail_reply:
                ReplyDialog replyDialog = new ReplyDialog(getContext(), message, new ReplyDialog.MessageSent() {
                    @Override
                    public void onMessageSent() {
                        // After a reply the list is reloaded from the first page so the new
                        // message shows up.
                        handler.reset();
                        // Stored as the most recent list load, so onDestroyView cancels it.
                        subscription = handler.loadNext().subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                adapter.notifyDataSetChanged();
                            }
                        }, onLoadError);
                    }
                });
                replyDialog.show();
                break;

            case R.id.modmail_mute:
                MuteDialog muteDialog = new MuteDialog(getContext(), message.getAuthor(), message.getSubreddit());
                muteDialog.show();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the most recent list load is cancelled, and the flag with it, so the next view can
        // load; subscription is assigned by the first load, which each new instance starts.
        subscription.unsubscribe();
        loading = false;
        unbinder.unbind();
    }

    /**
     * Leaving the screen for good cancels the mark read requests still running, whose answers
     * would find no screen to show in; a rotation keeps them, as the instance is retained.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reads.unsubscribe();
    }

    @Override
    public void call(final Message message) {

        // The first tap on an unread message only marks it read; the action sheet needs a second
        // tap.
        if (message.isRead()) {
            ModmailSheet sheet = new ModmailSheet();
            // Retained so the sheet keeps its listener and message across rotation.
            sheet.setRetainInstance(true);
            sheet.setListener(this, message);

            Bundle data = new Bundle();
            // Title reads as author, a bullet, then "r/" and the subreddit, e.g. "bob •
            // r/android".
            data.putString(ModmailSheet.TITLE_KEY, message.getAuthor() + " \u2022 r/" + message.getSubreddit());
            sheet.setArguments(data);

            sheet.show(getFragmentManager(), "BottomSheet");
        } else {
            reads.add(RedditApiHelper.readMessage(message).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean result) {
                    if (!result) {
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Set locally after the call succeeds so the list shows it read without
                    // reloading.
                    message.read = true;
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), R.string.message_read, Toast.LENGTH_LONG).show();
                }
            }));
        }
    }
}
