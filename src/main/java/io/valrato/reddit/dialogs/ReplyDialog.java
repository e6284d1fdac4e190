/*
 * Sends the text typed in a dialog as a reply to one message through RedditApiHelper.reply.
 * onCreate has to run first: it inflates the layout and binds toolbar and text, and submit reads
 * text. The toolbar title names the message's author, and its navigation button closes the dialog
 * without sending. submit is wired to the send button. A true result calls the listener and then
 * closes the dialog, while a false result shows a toast and leaves the dialog open.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.api.RedditApiHelper;

import net.dean.jraw.models.Message;

import rx.functions.Action1;

/**
 * Sends a typed reply to a message. It closes only when the API reports success, after telling
 * the listener.
 */
public class ReplyDialog extends Dialog {

    @BindView(R.id.reply_toolbar) Toolbar toolbar;

    @BindView(R.id.reply_text) EditText text;

    private Message message;
    private MessageSent listener;

    public ReplyDialog(Context context, Message message, MessageSent listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reply);
        // Binding must follow setContentView so the ids resolve. Until then toolbar and text are
        // null.
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        // If the title resource reads "Reply to" and the author is "bob", the title becomes "Reply
        // to u/bob".
        toolbar.setTitle(getContext().getResources().getString(R.string.reply_dialog_title) + " u/" + message.getAuthor());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @OnClick(R.id.reply_send)
    public void submit() {
        // The text is read when send is tapped, so whatever is typed at that moment is sent, even
        // an empty string.
        RedditApiHelper.reply(message, text.getText().toString()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                // On failure the dialog stays open with the text, so the user can send again.
                if (success) {
                    // listener must not be null, or this throws before dismiss. It is told before
                    // the dialog closes.
                    listener.onMessageSent();
                    dismiss();
                } else
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public interface MessageSent {
        void onMessageSent();
    }
}
