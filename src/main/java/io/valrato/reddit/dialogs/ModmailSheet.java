/*
 * Bottom sheet whose NavigationView menu lists modmail actions. Tapping an item passes the Message
 * given to setListener and the item's id to the listener, then dismisses the sheet. setListener
 * must be called, and arguments holding TITLE_KEY must be set, before the sheet is shown:
 * setupDialog reads the title from getArguments, and the tap handler calls the listener with no
 * null check. The sheet uses a light or dark style chosen from the Colorful theme.
 */
package io.valrato.reddit.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.valrato.reddit.R;

import net.dean.jraw.models.Message;

import org.polaric.colorful.Colorful;

public class ModmailSheet extends BottomSheetDialogFragment implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Argument key for the string shown as the sheet's heading.
     */
    public static final String TITLE_KEY = "sheet_title";

    public interface OnItemSelectedListener {
        void onItemSelected(Message post, int id);
    }

    private ModmailSheet.OnItemSelectedListener listener;
    private Message parent;

    public ModmailSheet() {
        // Retaining the instance keeps listener and parent across configuration changes, since
        // neither is saved in a Bundle.
        setRetainInstance(true);
    }

    public void setListener(ModmailSheet.OnItemSelectedListener listener, Message parent) {
        this.listener = listener;
        this.parent = parent;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        listener.onItemSelected(parent, item.getItemId());
        dismiss();
        // Returning false leaves the tapped item unchecked in the menu; the sheet is already
        // closing.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // isDark picks between the dark and light bottom-sheet styles.
        return new BottomSheetDialog(getContext(), (Colorful.getThemeDelegate().isDark()) ? R.style.BottomSheetDialog_Dark : R.style.BottomSheetDialog_Light);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The translucent status flag is added only above KITKAT_WATCH, so API 20 and below skip
        // it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The view is inflated with no parent because dialog.setContentView attaches it below.
        @SuppressLint("InflateParams") View contentView = View.inflate(getContext(), R.layout.modmail_sheet, null);
        NavigationView navView = (NavigationView) contentView.findViewById(R.id.modmail_navview);
        TextView title = (TextView) contentView.findViewById(R.id.modmail_sheet_title);
        title.setText(getArguments().getString(ModmailSheet.TITLE_KEY));

        navView.setNavigationItemSelectedListener(this);

        dialog.setContentView(contentView);
    }
}
