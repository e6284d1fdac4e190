package io.valrato.reddit.easteregg;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import io.valrato.reddit.R;

/**
 * A plain dialog with a greeting, shown once to one user.
 */
public class TizorresDialog extends AlertDialog {

    public TizorresDialog(Context context) {
        super(context);
        setTitle(R.string.tizorres_title);
        setMessage(context.getString(R.string.tizorres_message));
        // With a null listener, the OK button only closes the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
