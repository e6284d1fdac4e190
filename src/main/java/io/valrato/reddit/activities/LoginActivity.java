package io.valrato.reddit.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import io.valrato.reddit.R;
import io.valrato.reddit.UserInfo;
import io.valrato.reddit.api.RedditApiHelper;
import io.valrato.reddit.dialogs.LoginDialog;

import java.util.List;

import net.dean.jraw.auth.AuthenticationManager;
import net.dean.jraw.auth.AuthenticationState;

import org.polaric.colorful.ColorfulActivity;

import rx.functions.Action1;

/**
 * The launcher: signs in (through LoginDialog when no login is stored, else by refreshing the
 * stored one), fills UserInfo and opens MainActivity.
 */
public class LoginActivity extends ColorfulActivity implements Action1<Boolean> {

    /**
     * Set by whichever of the two login fetches finishes first; the second one to finish then
     * calls completeLogin, so it runs once both username and mod list are stored.
     */
    private boolean stageOne = false;

    /**
     * Set when LoginDialog hands over its redirect, so its dismissal does not close the app.
     */
    private boolean codeGranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        init();
    }

    /**
     * With no stored login shows the sign-in page; otherwise refreshes the token. Either way a
     * failure shows a dialog whose only button runs init again.
     */
    private void init() {

        // Also runs on every retry from showRetry.
        RedditApiHelper.init(getApplicationContext());

        // NONE means no login is stored, so the user must sign in; any other state is refreshed
        // instead.
        if (AuthenticationManager.get().checkAuthState() == AuthenticationState.NONE) {
            // Reset on each pass, since a retry can show the dialog again after an earlier grant.
            codeGranted = false;
            LoginDialog dialog = new LoginDialog(this, new LoginDialog.CodeGranted() {
                @Override
                public void onCodeGrant(String code) {
                    codeGranted = true;
                    // The whole redirect URL; the helper reads the code out of it and stores the
                    // login.
                    RedditApiHelper.onCodeGrant(code).subscribe(LoginActivity.this);
                }
            });
            // Closing the sign-in page without signing in leaves nothing to show.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!codeGranted) {
                        finish();
                    }
                }
            });
            dialog.show();
        } else {
            // Both paths end in call(Boolean) on this activity.
            RedditApiHelper.refreshToken().subscribe(this);
        }
    }

    /**
     * Whether the sign-in or the refresh of the stored login went through.
     */
    @Override
    public void call(Boolean signedIn) {
        if (signedIn) {
            fetchUserInfo();
        } else {
            showRetry();
        }
    }

    /**
     * Fetches the username and mod list in parallel; the second to arrive completes the login.
     */
    private void fetchUserInfo() {
        RedditApiHelper.getUsername().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                UserInfo.setUsername(s);
                Log.d("ModSoup", "User signed in as " + s);
                // The first callback only marks stageOne; the second finds it set and opens
                // MainActivity.
                if (stageOne) {
                    completeLogin();
                } else {
                    stageOne = true;
                }
            }
        });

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
    }

    private void showRetry() {
        // Not cancelable: Retry is the only way on, since nothing can be shown without a login.
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_title)
                .setMessage(R.string.init_login_error)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts over from the auth-state check, so a login stored meanwhile is
                        // refreshed instead of asked for again.
                        init();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void completeLogin() {
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that Back from MainActivity leaves the app instead of returning here.
        finish();
    }
}
