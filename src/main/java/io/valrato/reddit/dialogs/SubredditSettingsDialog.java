/*
 * Shows the stored moderation settings of one subreddit as three switches and saves each change as
 * it happens. onCreate inflates the layout, binds the views, opens the default Realm and looks up
 * the SubredditConfig whose subreddit field matches the name given to the constructor. The
 * switches are set from that record, and then each gets a listener that writes its new value back
 * in a Realm transaction. The OK button and the toolbar's navigation icon only dismiss the dialog,
 * since every change is already saved. The Realm opened in onCreate is closed in onStop.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.Realm;

public class SubredditSettingsDialog extends Dialog {

    @BindView(R.id.dialog_subreddit_settings_toolbar) Toolbar toolbar;
    @BindView(R.id.ssd_flair_switch) Switch flair;
    @BindView(R.id.ssd_remove_switch) Switch remove;
    @BindView(R.id.ssd_spam_switch) Switch spam;

    Realm realm;

    /**
     * A Realm record read through realm, so its setters are called only inside
     * realm.executeTransaction.
     */
    private SubredditConfig config;
    String subreddit;

    public SubredditSettingsDialog(Context context, String subreddit) {
        super(context);
        this.subreddit = subreddit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_subreddit_settings);

        // Must follow setContentView, because binding looks the views up in the dialog's window,
        // as SubredditSettingsDialog_ViewBinding's one-argument constructor shows.
        ButterKnife.bind(this);

        toolbar.setTitle(subreddit + " " + getContext().getResources().getString(R.string.settings));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        realm = Realm.getDefaultInstance();
        config = realm.where(SubredditConfig.class).equalTo("subreddit", subreddit).findFirst();

        // The switches are set before any listener is attached, so loading the stored values does
        // not write them back.
        flair.setChecked(config.isRemoveFlair());
        remove.setChecked(config.isNone());
        spam.setChecked(config.isSpam());

        flair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Each toggle commits its own transaction, so a change is kept even if the dialog
                // is later closed some other way than OK.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        config.setRemoveFlair(isChecked);
                    }
                });
            }
        });

        remove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        config.setNone(isChecked);
                    }
                });
            }
        });

        spam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        config.setSpam(isChecked);
                    }
                });
            }
        });
    }

    @OnClick(R.id.ssd_ok)
    public void close() {
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with Realm.getDefaultInstance in onCreate; config cannot be read or changed after
        // this.
        realm.close();
    }
}
