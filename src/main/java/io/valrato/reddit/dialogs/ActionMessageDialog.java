/*
 * Keeps the title, message and listener from the constructor until onCreate. onCreate inflates the
 * layout, binds the four views and fills in the toolbar and text. The two buttons reach click and
 * close through their @OnClick bindings.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;

/**
 * Shows a titled message; OK tells the listener and closes, Cancel only closes.
 */
public class ActionMessageDialog extends Dialog {

    @BindView(R.id.action_dialog_toolbar) Toolbar toolbar;

    @BindView(R.id.action_dialog_message) TextView msg;

    @BindView(R.id.action_dialog_ok) Button ok;

    @BindView(R.id.action_dialog_cancel) Button cancel;

    private String title;
    private String message;
    private ActionListener listener;

    public ActionMessageDialog(Context context, String title, String message, ActionListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_action_message);
        // Binding has to come after setContentView, because the views are looked up in the
        // dialog's content.
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(title);
        msg.setText(message);
    }

    @OnClick(R.id.action_dialog_ok)
    public void click() {
        // The listener runs before dismiss, so it is called while the dialog is still showing. The
        // listener must not be null, or OK throws.
        listener.onAction();
        dismiss();
    }

    @OnClick(R.id.action_dialog_cancel)
    public void close() {
        dismiss();
    }

    public interface ActionListener {
        void onAction();
    }
}
