/*
 * Shows a dialog holding a WebView that opens the sign-in URL from RedditApiHelper and watches
 * every page it navigates to. When a URL containing "code=" appears, the whole URL goes to the
 * CodeGranted listener and the dialog closes. The toolbar's close icon routes through onClick to
 * dismiss. The webView and toolbar fields are bound in onCreate and are null before it runs.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;
import io.valrato.reddit.api.RedditApiHelper;

import org.polaric.colorful.Colorful;

public class LoginDialog extends Dialog implements View.OnClickListener {

    private CodeGranted listener;

    @BindView(R.id.login_webview) WebView webView;

    @BindView(R.id.login_toolbar) Toolbar toolbar;

    public LoginDialog(Context context, CodeGranted listener) {
        // Only the Colorful base style is set here; the primary and accent overlays are layered on
        // in onCreate.
        super(context, Colorful.getThemeDelegate().getStyleResBase());

        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Primary and then accent are applied with force set to true, so they override matching
        // attributes of the base style. They must come before setContentView so the inflated views
        // resolve the overlaid attributes.
        getContext().getTheme().applyStyle(Colorful.getThemeDelegate().getStyleResPrimary(), true);
        getContext().getTheme().applyStyle(Colorful.getThemeDelegate().getStyleResAccent(), true);

        setContentView(R.layout.dialog_login);
        ButterKnife.bind(this);

        toolbar.setTitle(R.string.login);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_48px);
        toolbar.setNavigationOnClickListener(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("code=")) {
                    // The listener gets the full redirect URL, not just the code value, so
                    // extracting the code is its job.
                    listener.onCodeGrant(url);
                    dismiss();
                }
                view.loadUrl(url);
                return false;
            }
        });
        webView.loadUrl(RedditApiHelper.getSignInURL().toString());
    }

    /**
     * Sign-in callback; the argument is the entire URL that contained "code=".
     */
    public interface CodeGranted {
        void onCodeGrant(String code);
    }
}
