/*
 * Shows one Reddit user's profile: a collapsing header with karma, account age and the share of
 * posts in up to three subreddits, above a tabbed, paged list of that user's contributions. A
 * retained UserPostsHandler holds the list data. The adapter reads from it, asks for more pages
 * through its load-more stream, and reports taps back to call, which opens a moderation sheet when
 * the current user moderates that subreddit. A choice in the sheet comes back through
 * onItemSelected, which runs the server action through moderate and drops the item locally when
 * the action succeeds. Tab changes, refresh and paging share the loading flag and the subscription
 * field, so only one page load runs at a time.
 */
package io.valrato.reddit.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;

import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.Util;
import io.valrato.reddit.adapters.UserPostsAdapter;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.api.SubredditPostCount;
import io.valrato.reddit.api.UserHistory;
import io.valrato.reddit.api.UserPostsPaginator;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.ModqueueSheet;
import io.valrato.reddit.dialogs.RemoveFlairDialog;
import io.valrato.reddit.dialogs.RemoveSubmissionDialog;
import io.valrato.reddit.handlers.UserPostsHandler;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;

import org.polaric.colorful.Colorful;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Registers itself as the listener for the navigation icon, pull-to-refresh, adapter taps, sheet
 * choices and tab changes, so each public callback below is entered from one of those widgets.
 */
public class UserFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Action1<PublicContribution>, ModqueueSheet.OnItemSelectedListener, TabLayout.OnTabSelectedListener {

    /**
     * Argument key under which the caller must put the username; onCreateView reads it through
     * getArguments, so the fragment needs an arguments Bundle.
     */
    public static final String USER_FRAGMENT_STRING = "username";
    public static final String TYPE_KEY = "user_posts_type";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView, so these views may only be touched between those two calls.
     */
    @BindView(R.id.fragment_user_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_user_collapse) CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.fragment_user_recycler) RecyclerView recycler;
    @BindView(R.id.fragment_user_appbar) AppBarLayout appbar;
    @BindView(R.id.fragment_user_swipe) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_user_tabs) TabLayout tabLayout;
    @BindView(R.id.fragment_user_percentbar_1) DonutProgress percent1;
    @BindView(R.id.fragment_user_percentbar_2) DonutProgress percent2;
    @BindView(R.id.fragment_user_percentbar_3) DonutProgress percent3;
    @BindView(R.id.fragment_user_percenttext_1) TextView text1;
    @BindView(R.id.fragment_user_percenttext_2) TextView text2;
    @BindView(R.id.fragment_user_percenttext_3) TextView text3;
    @BindView(R.id.fragment_user_stats_block) View statsBlock;
    @BindView(R.id.fragment_user_waiting) ProgressBar waitingBar;
    @BindView(R.id.fragment_user_age) TextView age;
    @BindView(R.id.fragment_user_karma) TextView karma;

    /**
     * Rebuilt on every onViewCreated around the same handler, so a recreated view shows the items
     * that were already loaded.
     */
    private UserPostsAdapter adapter;
    /**
     * Holds the loaded posts and the current post type; it outlives the view because the instance
     * is retained.
     */
    private UserPostsHandler handler;
    private String username = "";
    /**
     * True while a page load started by onRefresh or the load-more stream is running; each
     * completion and error path clears it, and so does onTabSelected when it cancels a load.
     */
    private boolean loading = false;
    /**
     * Kept as the anchor view for the Snackbar in call.
     */
    View root;

    private Unbinder unbinder;

    /**
     * The page load now running, kept so a tab change can cancel it and onDestroyView can stop it.
     */
    private Subscription subscription;
    private Subscription historySubscription;
    /**
     * Moderation calls still running, cancelled in onDestroy.
     */
    private final CompositeSubscription actions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, root);

        username = getArguments().getString(USER_FRAGMENT_STRING);
        // The instance is retained, so handler survives a configuration change. The handler from
        // the earlier creation is reused instead of being rebuilt.
        setRetainInstance(true);
        // This branch is skipped on recreation, unless the instance was not retained (a restore
        // after the process died), so onViewCreated never passes null to the adapter.
        if (handler == null) {
            handler = new UserPostsHandler(username, UserPostsPaginator.PostType.OVERVIEW);
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("ModSoup", "Loading UserFragment for user " + username);

        toolbar.setTitle(username);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(this);
        collapsingToolbarLayout.setContentScrimColor(getContext().getResources().getColor(Colorful.getThemeDelegate().getPrimaryColor().getColorRes()));
        collapsingToolbarLayout.setStatusBarScrimColor(Color.TRANSPARENT);
        // The listener is added before the tabs, so adding the first tab below selects it and
        // fires onTabSelected, which starts the first load through onRefresh.
        tabLayout.addOnTabSelectedListener(this);

        adapter = new UserPostsAdapter(getContext(), handler);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);

        // Taps on list items arrive in call(PublicContribution).
        adapter.getOnClickObservable().subscribe(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Fired by the adapter when more items are needed. Like onRefresh, it starts only when
        // no load is running, so loads never overlap. The flag also blocks onRefresh while this
        // load runs.
        adapter.getLoadMoreObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (loading)
                    return;
                loading = true;
                // Unlike onRefresh this does not reset the handler, so the next page adds to what
                // is already loaded; the success value is not checked and the list is redrawn
                // either way.
                subscription = handler.loadNext().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        adapter.notifyDataSetChanged();
                        loading = false;
                    }
                }, onLoadError);
            }
        });

        // Tab positions index PostType.values(), so this array must list the modes in the enum's
        // order and have no more entries than the enum has values.
        String[] types = getResources().getStringArray(R.array.user_post_modes);
        for(String s : types) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        // The profile stats load on their own stream, separate from the page loads and the loading
        // flag.
        final UserHistory userHistory = new UserHistory(username);
        historySubscription = userHistory.generatePostingHistory().subscribe(new Action1<Boolean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void call(Boolean success) {
                waitingBar.setVisibility(View.GONE);
                statsBlock.setVisibility(View.VISIBLE);
                karma.setText(getResources().getString(R.string.karma_formatted, userHistory.getLinkKarma(), userHistory.getCommentKarma()));
                age.setText(Util.formatDifference(getContext(), userHistory.getCreated()));
                // History entries are read in order, with entry 0 filling the first donut; up to
                // three are shown, and donuts with no entry are hidden.
                if(userHistory.getHistory().size() > 0) {
                    // Share of all posts in whole percent: 30 posts out of 120 gives 30f / 120 *
                    // 100 = 25, and 1 out of 3 gives 33.33, cut to 33 by the int cast. The float
                    // cast keeps the division from being integer division, which would give 0.
                    int amount = (int) ((float) userHistory.getHistory().get(0).getPostCount() / userHistory.getTotalCount() * 100);
                    percent1.setProgress(amount);
                    percent1.setText(amount + "%");
                    text1.setText("r/" + userHistory.getHistory().get(0).getSubreddit());
                    if(userHistory.getHistory().size() > 1) {
                        int amount2 = (int) ((float) userHistory.getHistory().get(1).getPostCount() / userHistory.getTotalCount() * 100);
                        percent2.setProgress(amount2);
                        percent2.setText(amount2 + "%");
                        text2.setText("r/" + userHistory.getHistory().get(1).getSubreddit());
                    }else {
                        percent2.setVisibility(View.GONE);
                        text2.setVisibility(View.GONE);
                    }
                    if(userHistory.getHistory().size() > 2) {
                        int amount3 = (int) ((float) userHistory.getHistory().get(2).getPostCount() / userHistory.getTotalCount() * 100);
                        percent3.setProgress(amount3);
                        percent3.setText(amount3 + "%");
                        text3.setText("r/" + userHistory.getHistory().get(2).getSubreddit());
                    }else {
                        percent3.setVisibility(View.GONE);
                        text3.setVisibility(View.GONE);
                    }
                } else {
                    // With no history only text1 stays visible, and it shows the no-submissions
                    // message.
                    percent1.setVisibility(View.GONE);
                    percent2.setVisibility(View.GONE);
                    percent3.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    text3.setVisibility(View.GONE);
                    text1.setText(R.string.no_submissions);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The history is left out, and the error is shown.
                waitingBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * A failed load shows an error and ends the load, so refresh and paging can start again.
     */
    private final Action1<Throwable> onLoadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            loading = false;
            // Stops the spinner of a failed refresh or tab change.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The spinner is turned on here and turned off only by onRefresh's completion or error
        // callback.
        swipeRefreshLayout.setRefreshing(true);
        // Cancels a load still running for the old type, so its callback never runs under the new
        // tab.
        if(subscription != null) {
            subscription.unsubscribe();
            // the cancelled load will never clear the flag itself
            loading = false;
        }
        handler.setType(UserPostsPaginator.PostType.values()[tab.getPosition()]);
        // With the flag cleared, onRefresh resets the handler and loads the first page of the new
        // type.
        onRefresh();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Called for each tap on a list item. The fullname prefix tells the kind: t1_ is a comment and
     * t3_ a submission, and anything else is looked up under the subreddit name N/A. Only items
     * from a subreddit the current user moderates open the sheet; the others get a not-moderator
     * Snackbar.
     */
    @Override
    public void call(final PublicContribution post) {
        String sub;
        if(post.getFullName().startsWith("t1_")) {
            sub = ((Comment) post).getSubredditName();
        }else if(post.getFullName().startsWith("t3_")) {
            sub = ((Submission) post).getSubredditName();
        }else {
            sub = "N/A";
        }
        if(UserInfo.getModSubs().contains(sub)) {
            Realm realm = Realm.getDefaultInstance();
            ModqueueSheet bottomSheetDialogFragment = new ModqueueSheet();
            // Retained so the sheet survives a configuration change together with this retained
            // fragment.
            bottomSheetDialogFragment.setRetainInstance(true);
            bottomSheetDialogFragment.setListener(this, post);
            Bundle args = new Bundle();
            args.putBoolean(ModqueueSheet.FROM_USERPAGE, true);
            // Comment sheets turn off the toolbox and both flair options.
            if(post.getFullName().startsWith("t1_")) {
                Comment comment = (Comment) post;
                args.putString(ModqueueSheet.TITLE_KEY, comment.getAuthor() + " • r/" + comment.getSubredditName());
                args.putBoolean(ModqueueSheet.TOOLBOX_KEY, false);
                args.putBoolean(ModqueueSheet.FLAIR_KEY, false);
                args.putBoolean(ModqueueSheet.SET_FLAIR_KEY, false);
            } else if(post.getFullName().startsWith("t3_")) {
                // Submission sheets take their toolbox, flair, spam and removal options from the
                // stored config for that subreddit. findFirst returns null when no row matches,
                // and the sheet then shows its default items.
                SubredditConfig config = realm.where(SubredditConfig.class).equalTo("subreddit", ((Submission) post).getSubredditName()).findFirst();
                args.putString(ModqueueSheet.TITLE_KEY, ((Submission) post).getAuthor() + " • r/" + ((Submission) post).getSubredditName());
                if(config != null) {
                    args.putBoolean(ModqueueSheet.TOOLBOX_KEY, config.isToolbox());
                    args.putBoolean(ModqueueSheet.FLAIR_KEY, config.isRemoveFlair());
                    args.putBoolean(ModqueueSheet.SPAM_KEY, config.isSpam());
                    args.putBoolean(ModqueueSheet.REMOVE_KEY, config.isNone());
                    args.putBoolean(ModqueueSheet.SET_FLAIR_KEY, config.isFlair());
                }
            } else {
                // Neither a comment nor a submission: only a generic title is set, with no option
                // keys.
                args.putString(ModqueueSheet.TITLE_KEY, getContext().getString(R.string.submission));
            }
            // Counts distinct report reasons, the size of the reports map, not the sum of their
            // counts: reports {spam: 3, rude: 1} give 2.
            args.putInt(ModqueueSheet.REPORT_KEY, post.getUserReports().size());
            bottomSheetDialogFragment.setArguments(args);
            bottomSheetDialogFragment.show(getFragmentManager(), "BottomSheet");
            // Closed only after the config values are copied into the Bundle, since a Realm object
            // cannot be read once its Realm is closed.
            realm.close();
        } else {
            Snackbar.make(root, R.string.not_mod, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the item picked in the sheet for the post it was opened on. Spam, approve and
     * remove, as well as the toolbox and flair-then-remove paths, end by dropping the post from
     * the handler's queue. Setting a flair alone keeps it listed, and link and ban change nothing
     * in the list.
     */
    @Override
    public void onItemSelected(final PublicContribution post, int itemId) {
        switch (itemId) {
            case R.id.modqueue_reports: // view the reports that this thing has received from users
                List<String> reports = new ArrayList<String>();
                for (Map.Entry<String, Integer> entry : post.getUserReports().entrySet()) {
                    // Each report reads as count then reason, for example 3x spam.
                    reports.add(entry.getValue() + "x " + entry.getKey());
                }
                // No click listener is passed, so the rows can only be read and tapping one
                // triggers no action.
                new AlertDialog.Builder(getContext())
                        .setItems(reports.toArray(new CharSequence[0]), null)
                        .show();
                break;
            case R.id.modqueue_spam: // remove it as spam
                moderate(RedditApiHelper.spamThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                        // Each successful server action drops the item from the local queue and
                        // redraws the list, so it disappears without a reload. A failed one only
                        // shows the error.
                        handler.getQueue().remove(post);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.modqueue_approve: // approve it
                moderate(RedditApiHelper.approveThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(getContext(), R.string.approved, Toast.LENGTH_LONG).show();
                        handler.getQueue().remove(post);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.modqueue_remove: // just remove it
                moderate(RedditApiHelper.removeThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                        handler.getQueue().remove(post);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.modqueue_link: // open the thing itself in the browser
                if(post.getFullName().startsWith("t1_")) {
                    Util.openInChrome(getContext(), ((Comment) post).getUrl());
                } else if(post.getFullName().startsWith("t3_")) {
                    Util.openInChrome(getContext(), ((Submission) post).getUrl());
                } else {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.modqueue_ban: // ban the user for this thing
                if(post.getFullName().startsWith("t1_")) {
                    new BanDialog(getContext(), ((Comment) post).getAuthor(), ((Comment) post).getSubredditName()).show();
                } else if(post.getFullName().startsWith("t3_")) {
                    new BanDialog(getContext(), ((Submission) post).getAuthor(), ((Submission) post).getSubredditName()).show();
                } else {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }
                break;
            // The casts here and in the two flair cases expect a submission; comment sheets are
            // built with the toolbox and flair keys false.
            case R.id.modqueue_remove_toolbox: // remove with toolbox remove dialog
                new RemoveSubmissionDialog(getContext(), ((Submission) post), new RemoveSubmissionDialog.RemovalReasonListener() {
                    @Override
                    public void onReasonSelected(String removalReason, boolean sendMessage, boolean lockAndSticky, String subject, String modmailMessage) {
                        if(sendMessage) {
                            // sendMessage chooses removal with a message rather than removal
                            // with a public comment. The message goes under the dialog's subject,
                            // or "Post Removal" when none is typed.
                            moderate(RedditApiHelper.removeSubmissionAndMessage(((Submission) post), removalReason, subject.isEmpty() ? "Post Removal" : subject, lockAndSticky), new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                    handler.getQueue().remove(post);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else {
                            // In this branch subject is passed on as typed, with no default for an
                            // empty one.
                            moderate(RedditApiHelper.removeSubmissionAndComment(((Submission) post), removalReason, lockAndSticky, subject, modmailMessage), new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                    handler.getQueue().remove(post);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).show();
                break;
            case R.id.modqueue_flair: // set flair from flair templates
                new RemoveFlairDialog(getContext(), ((Submission) post), new RemoveFlairDialog.FlairSelectedListener() {
                    @Override
                    public void onFlairSelected(FlairTemplate flair) {
                        // Flairing alone does not remove the post, so it stays in the list.
                        moderate(RedditApiHelper.setFlairByTemplate(((Submission) post), flair), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean b) {
                                Toast.makeText(getContext(), R.string.post_flaired, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).show();
                break;
            case R.id.modqueue_remove_flair: // set flair from a template, then remove it
                new RemoveFlairDialog(getContext(), ((Submission) post), new RemoveFlairDialog.FlairSelectedListener() {
                    @Override
                    public void onFlairSelected(FlairTemplate flair) {
                        moderate(RedditApiHelper.setFlairByTemplate(((Submission) post), flair), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // The removal starts only after the flair call reports success, so
                                // a failed flair leaves the post up and listed.
                                moderate(RedditApiHelper.removeThing(post), new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        Toast.makeText(getContext(), R.string.removed, Toast.LENGTH_LONG).show();
                                        handler.getQueue().remove(post);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The toolbar's navigation icon is the only view wired to this listener, so a tap returns
        // to the previous back-stack entry.
        getFragmentManager().popBackStack();
    }

    /**
     * Runs a moderation call and, once it succeeds, what follows from it; a failure shows the
     * error instead, so nothing is shown or dropped as done.
     */
    private void moderate(Observable<Boolean> call, final Action1<Boolean> onSuccess) {
        actions.add(call.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                // onSuccess runs only when the call reports true; a false result shows the error
                // toast and leaves the item listed.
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
        actions.unsubscribe();
    }

    @Override
    public void onRefresh() {
        // The loading flag stops a second reset-and-load from starting while one is still running;
        // the spinner of such a refresh is stopped.
        if(!loading) {
            loading = true;
            // Reset before loadNext so the load starts over from the first page instead of adding
            // to the old list.
            handler.reset();
            subscription = handler.loadNext().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    adapter.notifyDataSetChanged();
                    loading = false;
                    // Stops the spinner that a pull or onTabSelected turned on.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, onLoadError);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both loads are stopped before unbind sets the views to null, so their callbacks cannot
        // reach views that no longer exist.
        subscription.unsubscribe();
        historySubscription.unsubscribe();
        unbinder.unbind();
    }
}
