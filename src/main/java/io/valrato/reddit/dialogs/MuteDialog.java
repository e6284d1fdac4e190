/*
 * Confirmation dialog for muting one user in one subreddit. onCreate binds the views and writes
 * the question from name and subreddit. Cancel or the toolbar icon closes the dialog, and confirm
 * calls RedditApiHelper.muteUser and reports the outcome with a toast. The dialog closes only when
 * the call reports success.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.api.RedditApiHelper;

import rx.functions.Action1;

public class MuteDialog extends Dialog {

    @BindView(R.id.mute_text) TextView muteText;

    @BindView(R.id.mute_toolbar) Toolbar toolbar;

    private String name;
    private String subreddit;

    public MuteDialog(Context context, String name, String subreddit) {
        super(context);
        this.name = name;
        this.subreddit = subreddit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_mute);
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.mute);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With name x and subreddit y, the text reads: mute string, " u/x ", from string, " r/y?".
        muteText.setText(getContext().getResources().getString(R.string.mute) + " u/" + name + " " + getContext().getResources().getString(R.string.from) + " r/" + subreddit + "?");
    }

    @OnClick(R.id.mute_cancel)
    public void close() {
        dismiss();
    }

    @OnClick (R.id.mute_confirm)
    public void submit() {
        // Only a result action is subscribed, no error action, so the handler acts only on the
        // true or false value emitted.
        RedditApiHelper.muteUser(subreddit, name).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // On false the dialog stays open with an error toast, so confirm can be pressed
                // again or the dialog cancelled.
                if (aBoolean) {
                    Toast.makeText(getContext(), R.string.muted, Toast.LENGTH_LONG).show();
                    dismiss();
                } else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
