/*
 * Dialog-styled screen that takes a shared link to a reddit post or comment and offers moderation
 * actions on it. onCreate checks the link and calls init, which refreshes the stored login and
 * then fetches the username and the moderated subreddits side by side. Whichever fetch finishes
 * second calls completeLogin, which loads the linked item into post. completeLoad then shows the
 * action menu, trimmed by item type, mod status and the subreddit's stored toolbox config. Menu
 * taps run API calls through moderate, which runs the follow-up only when a call reports success.
 */
package io.valrato.reddit.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.Util;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.api.RedditLinkParser;
import io.valrato.reddit.dialogs.BanDialog;
import io.valrato.reddit.dialogs.RemoveFlairDialog;
import io.valrato.reddit.dialogs.RemoveSubmissionDialog;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.AuthenticationState;
import net.dean.jraw.models.Comment;
import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;
import net.dean.jraw.models.Thing;

import org.polaric.colorful.Colorful;

import rx.Observable;
import rx.functions.Action1;

public class OverlayActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Bound by ButterKnife.bind in onCreate; null before that.
     */
    @BindView(R.id.overlay_context_menu_nav)
    NavigationView navMenu;
    @BindView(R.id.overlay_toolbar)
    Toolbar toolbar;
    @BindView(R.id.overlay_actionBlock)
    View actionBlock;
    @BindView(R.id.overlay_loadingBlock)
    View loadingBlock;
    @BindView(R.id.overlay_warning)
    TextView warning;


    /**
     * The loaded submission or comment. It is set in completeLogin before completeLoad attaches
     * the menu listener, so the handler never runs without it.
     */
    private PublicContribution post;
    /**
     * The shared text as received; it is checked in onCreate and parsed into an item id in
     * completeLogin.
     */
    private String url;

    /**
     * Marks that one of the two login fetches has finished, and the other one, seeing it set,
     * finishes the login. Example: if the mod list arrives first it sets this, and the username
     * arriving afterwards calls completeLogin.
     */
    private boolean stageOne = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //We need to set this before the layout is set up
        if(Colorful.Defaults.isDarkTheme())
            setTheme(R.style.OverlayDialog);
        else
            setTheme(R.style.OverlayDialog_Light);

        Colorful.applyTheme(this, false);

        //Remove window title bar
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_overlay);

        //Close if user clicks out of the dialog
        setFinishOnTouchOutside(true);

        ButterKnife.bind(this);


        toolbar.setNavigationIcon(R.drawable.ic_close_white_48px);
        toolbar.setTitle(R.string.app_name);
        // The toolbar's close icon ends the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        url = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        //Check if the url is a url to a subreddit
        if (url == null || !url.contains("reddit.com/r/")) {
            Toast.makeText(this, "This is not a reddit URL, exiting.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            init();
        }

    }

    /**
     * Runs a moderation call and, once it succeeds, what follows from it; a failure shows the
     * error instead, so nothing is shown as done.
     */
    private void moderate(Observable<Boolean> call, final Action1<Boolean> onSuccess) {
        // Only the emitted value is handled. True runs onSuccess, always passing true, which is
        // why the callbacks ignore their argument; false shows the error toast.
        call.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success)
                    onSuccess.call(true);
                else
                    Toast.makeText(OverlayActivity.this, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The casts to Submission in the flair, toolbox removal, flair removal and NSFW cases are
        // reached only for submissions, since completeLoad hides those items for comments.
        // Returning false leaves no item marked selected.
        switch (item.getItemId()) {
            case R.id.modqueue_flair:
                // Setting the flair waits until the dialog reports a template through this
                // listener.
                new RemoveFlairDialog(this, (Submission) post, new RemoveFlairDialog.FlairSelectedListener() {

                    @Override
                    public void onFlairSelected(FlairTemplate template) {
                        moderate(RedditApiHelper.setFlairByTemplate((Submission) post, template), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                Toast.makeText(OverlayActivity.this, R.string.post_flaired, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).show();
                break;
            case R.id.modqueue_remove_toolbox:
                // Nothing is removed until the dialog reports the chosen reason and options
                // through this listener.
                new RemoveSubmissionDialog(this, (Submission) post, new RemoveSubmissionDialog.RemovalReasonListener() {
                    @Override
                    public void onReasonSelected(String removalReason, boolean sendMessage, boolean lockAndSticky, String subject, String modmailMessage) {
                        // With sendMessage the reason goes as a message under the given subject,
                        // or "Post Removal" when none is typed; otherwise it is posted as a
                        // comment with the given subject and modmail text.
                        if (sendMessage) {
                            moderate(RedditApiHelper.removeSubmissionAndMessage((Submission) post, removalReason, subject.isEmpty() ? "Post Removal" : subject, lockAndSticky),
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            Toast.makeText(OverlayActivity.this, R.string.removed, Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else {
                            moderate(RedditApiHelper.removeSubmissionAndComment((Submission) post, removalReason, lockAndSticky, subject, modmailMessage),
                                    new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            Toast.makeText(OverlayActivity.this, R.string.removed, Toast.LENGTH_LONG).show();
                                        }
                                    });
                        }
                    }
                }).show();
                break;
            case R.id.modqueue_nsfw:
                moderate(RedditApiHelper.markNSFW((Submission) post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(OverlayActivity.this, R.string.nsfw_marked, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            // Approve, remove and spam take the plain contribution, so these work on comments as
            // well as submissions.
            case R.id.modqueue_approve:
                moderate(RedditApiHelper.approveThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(OverlayActivity.this, R.string.approved, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.modqueue_remove:
                moderate(RedditApiHelper.removeThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(OverlayActivity.this, R.string.removed, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.modqueue_spam:
                moderate(RedditApiHelper.spamThing(post), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        Toast.makeText(OverlayActivity.this, R.string.removed, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.modqueue_remove_flair:
                new RemoveFlairDialog(this, (Submission) post, new RemoveFlairDialog.FlairSelectedListener() {
                    @Override
                    public void onFlairSelected(FlairTemplate template) {
                        // Flair is set first and the post removed only after that call reports
                        // success.
                        moderate(RedditApiHelper.setFlairByTemplate((Submission) post, template),
                                new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        moderate(RedditApiHelper.removeThing(post), new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                Toast.makeText(OverlayActivity.this, R.string.removed, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                });
                    }
                }).show();
                break;
            case R.id.modqueue_reports:
                //List of formatted moderator and user reports
                List<String> reports = new ArrayList<>();

                for (Map.Entry<String, String> entry : post.getModeratorReports().entrySet()) {
                    reports.add(entry.getValue() + ": " + entry.getKey());
                }

                for (Map.Entry<String, Integer> entry : post.getUserReports().entrySet()) {
                    reports.add("User: " + entry.getValue() + "x " + entry.getKey());
                }

                new AlertDialog.Builder(this)
                        .setItems(reports.toArray(new CharSequence[0]), null)
                        .show();

                break;
            case R.id.modqueue_ban:
                // The fullname prefix picks the cast: "t3_" is a submission, "t1_" a comment, and
                // anything else shows an error. The ban dialog gets that item's author and
                // subreddit.
                if (post.getFullName().startsWith("t3_")) {
                    new BanDialog(this, ((Submission) post).getAuthor(), ((Submission) post).getSubredditName()).show();
                } else if (post.getFullName().startsWith("t1_")) {
                    new BanDialog(this, ((Comment) post).getAuthor(), ((Comment) post).getSubredditName()).show();
                } else {
                    Toast.makeText(OverlayActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.modqueue_link:
                // Same prefix test as the ban case, opening the item's own link.
                if (post.getFullName().startsWith("t3_")) {
                    Util.openInChrome(this, ((Submission) post).getUrl());
                } else if (post.getFullName().startsWith("t1_")) {
                    Util.openInChrome(this, ((Comment) post).getUrl());
                } else {
                    Toast.makeText(OverlayActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
        return false;
    }

    private void init() {

        // Repeated on every retry, and given the application context rather than the activity.
        RedditApiHelper.init(getApplicationContext());

        //Verify this is a token for ModSoup
        if (AuthenticationManager.get().checkAuthState() == AuthenticationState.NONE) { //TODO: Make sure checkAuth is quick.
            //User is not logged into ModSoup!
            Toast.makeText(this, "Not logged in. Verify that you are logged into Modsoup", Toast.LENGTH_LONG).show();

            finish();
        } else {
            //Refresh the token, then fetch the username and mod list
            //TODO: add a wait user login dialog


            RedditApiHelper.refreshToken().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Both fetches start at once, and neither waits on the other.
                    if (aBoolean) {
                        //Both fetches must finish before the login completes
                        RedditApiHelper.getUsername().subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                UserInfo.setUsername(s);
                                Log.d("ModSoup", "User signed in as " + s);
                                if (stageOne) {
                                    completeLogin();
                                } else {
                                    stageOne = true;
                                }
                            }
                        });

                        // Same handshake as the username fetch.
                        RedditApiHelper.getModeratedSubreddits().subscribe(new Action1<List<String>>() {
                            @Override
                            public void call(List<String> strings) {
                                UserInfo.setModSubs(strings);

                                Log.d("ModSoup", "Moderated list fetched as " + strings);

                                if (stageOne) {
                                    completeLogin();
                                } else {
                                    stageOne = true;
                                }

                            }
                        });
                    } else {
                        new AlertDialog.Builder(OverlayActivity.this)
                                .setTitle(R.string.error_title)
                                .setMessage(R.string.init_login_error)
                                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        init();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            });
        }
    }

    private void completeLoad() {
        // The action block replaces the loading view before the checks below, so a not-moderated
        // warning or a failed check still appears in its place.
        actionBlock.setVisibility(View.VISIBLE);
        loadingBlock.setVisibility(View.GONE);
        // The listener is attached only now, after post is set, so no tap reaches the handler
        // earlier.
        navMenu.setNavigationItemSelectedListener(this);
        try {
            if (post.getFullName().startsWith("t3_")) {
                // The item's subreddit must appear in the stored mod list, compared as an exact
                // string; otherwise only the warning shows.
                if (!UserInfo.getModSubs().contains(((Submission) post).getSubredditName())) {
                    notModSub();
                } else {
                    //The user is a mod! Show the appropriate options

                    //Get the subreddit config
                    Realm realm = Realm.getDefaultInstance();
                    // Reads the stored toolbox config for the post's subreddit; if none exists the
                    // default menu stays.
                    SubredditConfig config = realm.where(SubredditConfig.class)
                            .equalTo("subreddit", ((Submission) post).getSubredditName())
                            .findFirst();

                    //TODO: Add items for link and user
                    navMenu.getMenu().findItem(R.id.modqueue_user).setVisible(false);
                    // The user and link items are hidden for both submissions and comments.
                    navMenu.getMenu().findItem(R.id.modqueue_link).setVisible(false);

                    // Each config flag shows or hides one item, with "none" governing the plain
                    // remove item. With no stored config, every item keeps its layout visibility.
                    if (config != null) {
                        navMenu.getMenu().findItem(R.id.modqueue_remove_toolbox).setVisible(config.isToolbox());
                        navMenu.getMenu().findItem(R.id.modqueue_remove_flair).setVisible(config.isRemoveFlair());
                        navMenu.getMenu().findItem(R.id.modqueue_spam).setVisible(config.isSpam());
                        navMenu.getMenu().findItem(R.id.modqueue_remove).setVisible(config.isNone());
                        navMenu.getMenu().findItem(R.id.modqueue_flair).setVisible(config.isFlair());
                    }

                    //TODO: Check if the user wants to see these features

                    realm.close();
                }
            } else if (post.getFullName().startsWith("t1_")) {
                // For comments the mod check uses the comment's subreddit, and the submission-only
                // items are hidden, so approve, remove, spam, reports and ban stay as the layout
                // sets them.
                if (!UserInfo.getModSubs().contains(((Comment) post).getSubredditName())) {
                    notModSub();
                } else {
                    //TODO: Add items for link and user
                    navMenu.getMenu().findItem(R.id.modqueue_user).setVisible(false);
                    navMenu.getMenu().findItem(R.id.modqueue_link).setVisible(false);

                    //Todo: Maybe these should be user selectable
                    navMenu.getMenu().findItem(R.id.modqueue_remove_toolbox).setVisible(false);
                    navMenu.getMenu().findItem(R.id.modqueue_remove_flair).setVisible(false);
                    navMenu.getMenu().findItem(R.id.modqueue_flair).setVisible(false);
                    navMenu.getMenu().findItem(R.id.modqueue_nsfw).setVisible(false);

                }
            }
        } catch (Exception e) {
            // Any exception, for example from a null mod list, is printed, and the menu keeps
            // whatever changes were made before it.
            e.printStackTrace();
        }


    }


    /**
     * Hides the whole menu so no action can be taken; the action block stays shown to hold the
     * warning.
     */
    private void notModSub() {
        //The user does not mod this subreddit
        Log.e("ModSoup", "This is not a subreddit you moderate!");
        warning.setVisibility(View.VISIBLE);
        warning.setText("This is not a subreddit you moderate.");
        navMenu.setVisibility(View.GONE);

    }

    /**
     * Turns the stored url into an item id with RedditLinkParser and fetches that item. A null
     * result shows the error state; a parse exception is printed and the loading block is left
     * showing.
     */
    private void completeLogin() {
        try {
            final String post = RedditLinkParser.parseURL(url);

            RedditApiHelper.getThing(post).subscribe(new Action1<Thing>() {
                @Override
                public void call(Thing thing) {
                    if (thing != null) {
                        Log.d("ModSoup", "Submission loaded with ID " + post);
                        // The local post is the id string; the field is reached through
                        // OverlayActivity.this and holds the fetched item.
                        OverlayActivity.this.post = (PublicContribution) thing;
                        completeLoad();
                    } else {
                        //An error has occurred
                        actionBlock.setVisibility(View.VISIBLE);
                        loadingBlock.setVisibility(View.GONE);
                        Log.e("ModSoup", "Error while loading ThingID");
                        warning.setVisibility(View.VISIBLE);
                        warning.setText("A error has occurred.");
                        navMenu.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
