/*
 * Bottom sheet of moderation actions for one PublicContribution. The menu is tailored from
 * argument keys when setupDialog runs, and a tap forwards the contribution and the item id to the
 * listener, then dismisses. setListener and setArguments must both be done before showing.
 * setupDialog reads TITLE_KEY, REPORT_KEY and the visibility flags from the arguments, and the tap
 * handler calls the listener with no null check. The dark or light sheet style follows the
 * Colorful theme.
 */
package io.valrato.reddit.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import net.dean.jraw.models.PublicContribution;

import org.polaric.colorful.Colorful;

public class ModqueueSheet extends BottomSheetDialogFragment implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TITLE_KEY = "sheet_title";
    /**
     * SET_FLAIR_KEY and the REMOVE, TOOLBOX, FLAIR, SPAM and NSFW keys are boolean arguments; each
     * one shows or hides the matching menu item.
     */
    public static final String SET_FLAIR_KEY = "set_flair";
    /**
     * When true, the user item is hidden, which suits a sheet opened from that user's own page.
     */
    public static final String FROM_USERPAGE = "from_userpage";
    /**
     * Int argument; its value prefixes the reports item's title.
     */
    public static final String REPORT_KEY = "reports_count";
    public static final String REMOVE_KEY = "remove_key";
    public static final String TOOLBOX_KEY = "toolbox_key";
    public static final String FLAIR_KEY = "flair_key";
    public static final String SPAM_KEY = "spam_key";
    public static final String NSFW_KEY = "mark_nsfw";

    public interface OnItemSelectedListener {
        void onItemSelected(PublicContribution post, int id);
    }

    private ModqueueSheet.OnItemSelectedListener listener;
    private PublicContribution post;

    public ModqueueSheet() {
        // Retaining the instance keeps listener and post, which live only in fields, across
        // configuration changes.
        setRetainInstance(true);
    }

    public void setListener(ModqueueSheet.OnItemSelectedListener listener, PublicContribution post) {
        this.listener = listener;
        this.post = post;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        listener.onItemSelected(post, item.getItemId());
        dismiss();
        // Returning false leaves the tapped item unchecked; the sheet is already closing.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), (Colorful.getThemeDelegate().isDark()) ? R.style.BottomSheetDialog_Dark : R.style.BottomSheetDialog_Light);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Here the translucent status flag is added on every API level, and super.setupDialog is
        // not called.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        @SuppressLint("InflateParams") View contentView = View.inflate(getContext(), R.layout.modqueue_sheet, null);
        NavigationView navView = (NavigationView) contentView.findViewById(R.id.modqueue_navview);
        TextView title = (TextView) contentView.findViewById(R.id.modqueue_sheet_title);
        title.setText(getArguments().getString(ModqueueSheet.TITLE_KEY));

        navView.setNavigationItemSelectedListener(this);

        // getInt returns 0 when the key is absent. A count of 3 gives the title "3 " followed by
        // the reports string.
        navView.getMenu().findItem(R.id.modqueue_reports).setTitle(getArguments().getInt(ModqueueSheet.REPORT_KEY) + " " + getContext().getResources().getString(R.string.reports));
        // Each flag is read with a default of true, so an item is hidden only when its key is
        // explicitly false.
        navView.getMenu().findItem(R.id.modqueue_flair).setVisible(getArguments().getBoolean(ModqueueSheet.SET_FLAIR_KEY, true));
        navView.getMenu().findItem(R.id.modqueue_remove).setVisible(getArguments().getBoolean(ModqueueSheet.REMOVE_KEY, true));
        navView.getMenu().findItem(R.id.modqueue_remove_toolbox).setVisible(getArguments().getBoolean(ModqueueSheet.TOOLBOX_KEY, true));
        navView.getMenu().findItem(R.id.modqueue_remove_flair).setVisible(getArguments().getBoolean(ModqueueSheet.FLAIR_KEY, true));
        navView.getMenu().findItem(R.id.modqueue_spam).setVisible(getArguments().getBoolean(ModqueueSheet.SPAM_KEY, true));
        navView.getMenu().findItem(R.id.modqueue_nsfw).setVisible(getArguments().getBoolean(ModqueueSheet.NSFW_KEY, true));

        // This getBoolean has no default and returns false when the key is absent, so the user
        // item stays visible unless FROM_USERPAGE is true.
        if (getArguments().getBoolean(ModqueueSheet.FROM_USERPAGE))
            navView.getMenu().findItem(R.id.modqueue_user).setVisible(false);

        dialog.setContentView(contentView);
    }
}
