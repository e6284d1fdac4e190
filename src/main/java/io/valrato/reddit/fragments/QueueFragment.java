/*
 * Shows one subreddit's moderation queue as a list and lets a moderator act on each item through a
 * bottom sheet. A QueueHandler holds the loaded queue and fetches pages. Refresh and load-more
 * both go through handler.loadNext, share the loading flag, and redraw the adapter when a page
 * arrives. Tapping an item builds a ModqueueSheet in call(PublicContribution), and the chosen
 * action comes back to onItemSelected(thing, id), which starts API calls through moderate, opens
 * dialogs or pushes fragments. Queue loads are held in subscription and stopped with the view,
 * while moderation calls are held in actions and stopped only in onDestroy.
 */
package io.valrato.reddit.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.valrato.reddit.R;
import io.valrato.reddit.Util;
import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.adapters.QueueAdapter;
import io.valrato.reddit.api.QueuePaginator;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.ModqueueSheet;
import io.valrato.reddit.dialogs.RemoveFlairDialog;
import io.valrato.reddit.dialogs.RemoveSubmissionDialog;
import io.valrato.reddit.handlers.QueueHandler;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is itself the listener for the toolbar, swipe refresh, item taps, sheet choices and
 * the spinner, so every callback lands on this instance and works on the same fields.
 */
public class QueueFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Action1<PublicContribution>, ModqueueSheet.OnItemSelectedListener, AdapterView.OnItemSelectedListener {

    /**
     * Preference key for the queue type, stored as an index into QueuePaginator.QueueType values.
     * The handler's type and the spinner position both read it, with 0 as default.
     */
    public static final String TYPE_KEY = "queue_type";

    @BindView(R.id.queue_recycler)
    RecyclerView recycler;
    @BindView(R.id.queue_toolbar)
    Toolbar toolbar;
    @BindView(R.id.queue_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.queue_spinner)
    Spinner spinner;

    private QueueAdapter adapter;
    private QueueHandler handler;
    private Unbinder unbinder;
    /**
     * Holds the load-more stream or the latest page load, whichever was assigned last.
     */
    private Subscription subscription;
    /**
     * Set when refresh or load-more starts a page. Cleared on success, in onLoadError and in
     * onDestroyView.
     */
    private boolean loading = false;
    /**
     * Read from the arguments and used only when a new handler has to be built.
     */
    private String subreddit;
    /**
     * Moderation calls still running, cancelled in onDestroy.
     */
    private final CompositeSubscription actions = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_queue, container, false);
        // Fills the four @BindView fields from this view. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The fragment must be created with arguments holding subreddit_key, otherwise
        // getArguments() is null here and this line throws.
        subreddit = getArguments().getString("subreddit_key");
        // Because the instance is retained, the handler and its loaded queue survive a
        // configuration change. That is why the handler is only built when there is none: on a
        // fresh start, or on a restore without the retained instance (after the process died).
        setRetainInstance(true);
        if (handler == null)
            handler = new QueueHandler(subreddit, QueuePaginator.QueueType.values()[PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(TYPE_KEY, 0)]);
        return view;
    }

    @Override
    public void onRefresh() {
        // While a load is already running, a pull-to-refresh is ignored and its spinner stopped.
        // This keeps two pages from being requested at once.
        if (!loading) {
            loading = true;
            handler.reset();
            // This overwrites the load-more subscription stored in onViewCreated. After that,
            // onDestroyView unsubscribes only the latest load.
            subscription = handler.loadNext()
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The adapter was built around the handler and reads its queue, so a
                            // full redraw is how the newly loaded page becomes visible.
                            adapter.notifyDataSetChanged();
                            loading = false;
                            // Only the refresh path stops the pull indicator. Load-more at 163
                            // leaves it alone.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, onLoadError);
        } else
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A failed load shows an error and ends the load, so refresh and paging can start again.
     */
    private final Action1<Throwable> onLoadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Clearing the flag matters: without it, one failed request would leave loading true
            // and block every later refresh and load-more.
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitleTextColor(Color.WHITE);

        // A new adapter is made for each view but wraps the retained handler, so after a rotation
        // the queue already loaded shows without a request.
        adapter = new QueueAdapter(getContext(), handler);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(llm);
        recycler.setAdapter(adapter);

        // Item taps from the adapter arrive in call(PublicContribution) below.
        adapter.getOnClickObservable().subscribe(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        spinner.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.queue_modes, android.R.layout.simple_spinner_dropdown_item));
        // The selection is set before the listener is attached. Any selection callback that still
        // arrives for this position matches the stored index and is ignored by onItemSelected.
        spinner.setSelection(PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(TYPE_KEY, 0));
        spinner.setOnItemSelectedListener(this);

        // The adapter signals here when the list needs its next page.
        subscription = adapter.getLoadMoreObservable()
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Like onRefresh, load-more starts only when no load is running, and is
                        // kept as the latest load.
                        if (loading)
                            return;
                        loading = true;
                        subscription = handler.loadNext()
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        adapter.notifyDataSetChanged();
                                        loading = false;
                                    }
                                }, onLoadError);
                    }
                });
        // A fresh start triggers the first load, and so does a recreation with nothing to show,
        // such as a restore without the retained handler. Otherwise it already holds the data.
        if (savedInstanceState == null || handler.getQueue().isEmpty()) {
            // onRefresh does not turn the indicator on itself (a pull gesture does), so a load
            // started from code sets it first.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a real change acts. For example, stored 0 and the user picks 1: the pref becomes 1
        // and MainActivity rebuilds the screen. Picking 0 again does nothing.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(TYPE_KEY, 0) != position) {
            // commit() writes before returning, so the reload that follows sees the new index.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(TYPE_KEY, position).commit();
            ((MainActivity) getActivity()).loadFragment();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing needs to happen when the selection is cleared; the event is only logged.
        Log.e("ModSoup", "Well then select something...");
    }

    @Override
    public void call(PublicContribution thing) {
        // Opened for each tap and closed at the end of this method. Every config value is copied
        // into args before the close, because Realm objects cannot be read after their instance is
        // closed.
        Realm realm = Realm.getDefaultInstance();

        ModqueueSheet sheet = new ModqueueSheet();
        // Retained so the sheet and its listener survive a configuration change like this fragment
        // does.
        sheet.setRetainInstance(true);
        // Passing the item lets the sheet hand it back with the chosen action id to
        // onItemSelected(thing, id).
        sheet.setListener(this, thing);

        Bundle args = new Bundle();
        // "t1_" marks a comment, "t3_" a submission
        if (thing.getFullName().startsWith("t1_")) {
            Comment comment = (Comment) thing;
            // The title has the form "author • r/subreddit".
            args.putString(ModqueueSheet.TITLE_KEY, comment.getAuthor() + " \u2022 r/" + comment.getSubredditName());
            // For comments the toolbox, flair, set-flair and NSFW items are switched off. Spam and
            // remove keys are not set, so the sheet uses its own defaults for them.
            args.putBoolean(ModqueueSheet.TOOLBOX_KEY, false);
            args.putBoolean(ModqueueSheet.FLAIR_KEY, false);
            args.putBoolean(ModqueueSheet.SET_FLAIR_KEY, false);
            args.putBoolean(ModqueueSheet.NSFW_KEY, false);
        } else if (thing.getFullName().startsWith("t3_")) {
            RealmQuery<SubredditConfig> query = realm.where(SubredditConfig.class);
            Submission submission = (Submission) thing;
            // findFirst returns null when there is no config stored for this subreddit. The sheet
            // then shows its default items.
            SubredditConfig config = query.equalTo("subreddit", submission.getSubredditName()).findFirst();
            args.putString(ModqueueSheet.TITLE_KEY, submission.getAuthor() + " \u2022 r/" + submission.getSubredditName());
            if (config != null) {
                // Each stored per-subreddit setting switches one sheet item on or off, for example
                // isNone drives REMOVE_KEY.
                args.putBoolean(ModqueueSheet.TOOLBOX_KEY, config.isToolbox());
                args.putBoolean(ModqueueSheet.FLAIR_KEY, config.isRemoveFlair());
                args.putBoolean(ModqueueSheet.SPAM_KEY, config.isSpam());
                args.putBoolean(ModqueueSheet.REMOVE_KEY, config.isNone());
                args.putBoolean(ModqueueSheet.SET_FLAIR_KEY, config.isFlair());
            }
        } else
            args.putString(ModqueueSheet.TITLE_KEY, getContext().getString(R.string.submission));
        // Counts map entries, not individual reports. User reports map each reason to a count, so
        // user reports {"spam": 4} plus one moderator report give 2, not 5.
        args.putInt(ModqueueSheet.REPORT_KEY, thing.getUserReports().size() + thing.getModeratorReports().size());
        sheet.setArguments(args);

        sheet.show(getFragmentManager(), "BottomSheet");
        realm.close();
    }

    @Override
    public void onItemSelected(final PublicContribution thing, int id) {
        switch (id) {
            case R.id.modqueue_approve:
                // Reaches the queue only through moderate, so an unsuccessful call shows an error
                // and the item stays in the list.
                moderate(RedditApiHelper.approveThing(thing),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(getContext(), R.string.approved, Toast.LENGTH_LONG).show();
                                // The item is removed locally only after the API call reports
                                // success. The queue is not reloaded.
                                handler.getQueue().remove(thing);
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.modqueue_ban:
                // Comment and Submission are different types, so each branch casts before reading
                // the same two fields for BanDialog.
                if (thing.getFullName().startsWith("t1_")) {
                    Comment comment = (Comment) thing;
                    new BanDialog(getContext(), comment.getAuthor(), comment.getSubredditName()).show();
                } else if (thing.getFullName().startsWith("t3_")) {
                    Submission submission = (Submission) thing;
                    new BanDialog(getContext(), submission.getAuthor(), submission.getSubredditName()).show();
                } else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                break;
            case R.id.modqueue_flair:
                RemoveFlairDialog dialog = new RemoveFlairDialog(getContext(), (Submission) thing, new RemoveFlairDialog.FlairSelectedListener() {
                    @Override
                    public void onFlairSelected(FlairTemplate flair) {
                        // Setting a flair does not take the item out of the queue; only a toast
                        // confirms it.
                        moderate(RedditApiHelper.setFlairByTemplate((Submission) thing, flair),
                                new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        Toast.makeText(getContext(), R.string.post_flaired, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });
                dialog.show();
                break;
            case R.id.modqueue_link:
                if (thing.getFullName().startsWith("t1_")) {
                    Comment comment = (Comment) thing;
                    Util.openInChrome(getContext(), comment.getUrl());
                } else if (thing.getFullName().startsWith("t3_")) {
                    Submission submission = (Submission) thing;
                    Util.openInChrome(getContext(), submission.getUrl());
                } else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                break;
            case R.id.modqueue_nsfw:
                moderate(RedditApiHelper.markNSFW((Submission) thing),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(getContext(), R.string.nsfw_marked, Toast.LENGTH_LONG).show();
                                // The item stays in the queue, and the redraw lets its row show
                                // the new mark.
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.modqueue_remove:
                moderate(RedditApiHelper.removeThing(thing),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                handler.getQueue().remove(thing);
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.modqueue_remove_flair:
                RemoveFlairDialog removeFlairDialog = new RemoveFlairDialog(getContext(), (Submission) thing, new RemoveFlairDialog.FlairSelectedListener() {
                    @Override
                    public void onFlairSelected(FlairTemplate flair) {
                        // The flair is applied first. The removal at 309 starts only after the
                        // flair call succeeds, so a failed flair leaves the item in place and
                        // unremoved.
                        moderate(RedditApiHelper.setFlairByTemplate((Submission) thing, flair),
                                new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        moderate(RedditApiHelper.removeThing(thing),
                                                new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                                        handler.getQueue().remove(thing);
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                });
                    }
                });
                removeFlairDialog.show();
                break;
            case R.id.modqueue_remove_toolbox:
                RemoveSubmissionDialog removeSubmissionDialog = new RemoveSubmissionDialog(getContext(), (Submission) thing, new RemoveSubmissionDialog.RemovalReasonListener() {
                    @Override
                    public void onReasonSelected(String removalReason, boolean sendMessage, boolean lockAndSticky, String subject, String modmailMessage) {
                        // With sendMessage the reason is sent as a message under the typed
                        // subject, or "Post Removal" when none is typed. Otherwise the removal
                        // helper receives the subject and modmail message.
                        if (sendMessage) {
                            // For example, an empty subject goes out as "Post Removal" and a typed
                            // "Rule 2" goes out unchanged.
                            moderate(RedditApiHelper.removeSubmissionAndMessage((Submission) thing, removalReason, subject.isEmpty() ? "Post Removal" : subject, lockAndSticky),
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                            handler.getQueue().remove(thing);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        } else {
                            moderate(RedditApiHelper.removeSubmissionAndComment((Submission) thing, removalReason, lockAndSticky, subject, modmailMessage),
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                            handler.getQueue().remove(thing);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                });
                removeSubmissionDialog.show();
                break;
            case R.id.modqueue_reports:
                List<String> items = new ArrayList<>();
                // Each moderator report becomes "value: key".
                for (Map.Entry<String, String> entry : thing.getModeratorReports().entrySet()) {
                    items.add(entry.getValue() + ": " + entry.getKey());
                }
                for (Map.Entry<String, Integer> entry : thing.getUserReports().entrySet()) {
                    // Each user report reason becomes "User: countx reason", e.g. ("spam", 3)
                    // gives "User: 3x spam".
                    items.add("User: " + entry.getValue() + "x " + entry.getKey());
                }
                new AlertDialog.Builder(getContext())
                        .setItems(items.toArray(new CharSequence[0]), null)
                        .show();
                break;
            case R.id.modqueue_spam:
                moderate(RedditApiHelper.spamThing(thing),
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                handler.getQueue().remove(thing);
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case R.id.modqueue_user:
                Fragment f = new UserFragment();
                Bundle args = new Bundle();
                if (thing.getFullName().startsWith("t1_")) {
                    Comment comment = (Comment) thing;
                    args.putString(UserFragment.USER_FRAGMENT_STRING, comment.getAuthor());
                } else if (thing.getFullName().startsWith("t3_")) {
                    Submission submission = (Submission) thing;
                    args.putString(UserFragment.USER_FRAGMENT_STRING, submission.getAuthor());
                } else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                f.setArguments(args);

                // add rather than replace keeps the queue underneath, and the back stack entry
                // lets Back return to it.
                getFragmentManager().beginTransaction()
                        .add(R.id.content_frame, f)
                        .addToBackStack("USER_FRAGMENT")
                        .commit();
                break;
            case R.id.modqueue_usernotes:
                // Reuses f and args declared in the user case, since switch cases share one scope.
                f = new UsernotesFragment();
                args = new Bundle();
                if (thing.getFullName().startsWith("t1_")) {
                    Comment comment = (Comment) thing;
                    args.putString(UsernotesFragment.USERNOTES_USER, comment.getAuthor());
                    args.putString(UsernotesFragment.USERNOTES_SUBREDDIT, comment.getSubredditName());
                } else if (thing.getFullName().startsWith("t3_")) {
                    Submission submission = (Submission) thing;
                    args.putString(UsernotesFragment.USERNOTES_USER, submission.getAuthor());
                    args.putString(UsernotesFragment.USERNOTES_SUBREDDIT, submission.getSubredditName());
                } else
                        Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                f.setArguments(args);

                getFragmentManager().beginTransaction()
                        .add(R.id.content_frame, f)
                        .addToBackStack("USERNOTES_FRAGMENT")
                        .commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).openDrawer();
    }

    /**
     * Runs a moderation call and, once it succeeds, what follows from it; a failure shows the
     * error instead, so nothing is shown or dropped as done.
     */
    private void moderate(Observable<Boolean> call, final Action1<Boolean> onSuccess) {
        // Each call is added to actions so onDestroy can stop it. onSuccess always receives true,
        // because it runs only when the call reported success.
        actions.add(call.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success)
                    onSuccess.call(true);
                else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Leaving the screen for good cancels the moderation calls still running, whose answers would
     * find no screen to show in; a rotation keeps them, as the instance is retained.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unsubscribe, a CompositeSubscription also unsubscribes anything added to it later,
        // so calls started from a late callback are stopped at once.
        actions.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the most recently stored subscription is cancelled here, and the flag with it, so
        // the next view can load.
        subscription.unsubscribe();
        // Cleared here too, because the stopped load will never reach its own callback that would
        // reset the flag.
        loading = false;
        // Releases the view fields. The next onCreateView binds them again.
        unbinder.unbind();
    }
}
