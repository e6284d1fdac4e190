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
import io.valrato.reddit.adapters.ModlogAdapter;
import io.valrato.reddit.handlers.ModlogHandler;

import net.dean.jraw.models.ModAction;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Lists a subreddit's moderation log with pull-to-refresh and loading of further pages on scroll.
 */
public class ModlogFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Action1<ModAction> {

    @BindView(R.id.modlog_recycler) RecyclerView recycler;
    @BindView(R.id.modlog_toolbar) Toolbar toolbar;
    @BindView(R.id.modlog_swiperefresh) SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    private String subreddit;
    private Subscription subscription;
    private boolean loading = false;
    private ModlogHandler handler;
    private ModlogAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_modlog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Expects a "subreddit_key" argument; without arguments this throws.
        subreddit = getArguments().getString("subreddit_key");

        // The instance is retained across configuration changes, so handler and its loaded data
        // survive rotation.
        setRetainInstance(true);

        // Created on a fresh start, and on a restore without the retained instance (after the
        // process died); a retained handler is reused.
        if (handler == null) handler = new ModlogHandler(subreddit);

        return view;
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
        toolbar.setTitle(R.string.modlog);
        toolbar.setTitleTextColor(Color.WHITE);

        adapter = new ModlogAdapter(getContext(), handler);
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

    @Override
    public void onClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the most recent load is cancelled, and the flag with it, so the next view can load;
        // subscription is assigned by the first load, which each new instance starts.
        subscription.unsubscribe();
        loading = false;
        unbinder.unbind();
    }

    @Override
    public void call(ModAction action) {

    }
}
