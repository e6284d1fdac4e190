/*
 * Collects the details of a ban for one user in one subreddit and sends them with
 * RedditApiHelper.banUser. onCreate sets up a full-width window, the toolbar, and a duration
 * spinner filled from a string array. Choosing the spinner's first entry shows the block for
 * typing days, and any other entry hides it. submit reads the fields and sends them. The cancel
 * button and the toolbar's navigation button dismiss the dialog.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.api.RedditApiHelper;

import rx.functions.Action1;

public class BanDialog extends Dialog implements AdapterView.OnItemSelectedListener {

    private String user;
    private String subreddit;

    @BindView(R.id.ban_toolbar)
    Toolbar toolbar;

    @BindView(R.id.ban_duration)
    EditText duration;

    @BindView(R.id.ban_duration_block)
    View durationBlock;

    @BindView(R.id.ban_reason)
    EditText reason;

    @BindView(R.id.ban_note)
    EditText note;

    @BindView(R.id.ban_message)
    EditText message;

    @BindView(R.id.ban_spinner)
    Spinner spinner;

    public BanDialog(Context context, String user, String subreddit) {
        super(context);
        this.user = user;
        this.subreddit = subreddit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ban);
        ButterKnife.bind(this);
        // Sets the window width to MATCH_PARENT and leaves the height as it was.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        toolbar.setTitle(getContext().getResources().getString(R.string.ban) + " u/" + user);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        // The spinner's entries come from the ban_durations array, and their order matters, since
        // position 0 is the one treated as a typed duration.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.ban_durations, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener is added after the adapter, so the spinner's initial selection of position
        // 0 also reaches onItemSelected and sets the duration block's visibility.
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 shows the duration input, and any other position hides it with GONE so it
        // takes no space.
        if(position == 0) {
            durationBlock.setVisibility(View.VISIBLE);
        } else {
            durationBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @OnClick(R.id.ban_cancel)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.ban_confirm)
    public void submit() {
        // Empty note and message are sent as null; the first entry parses the typed duration,
        // and other entries send 0. A duration that is empty or not a number shows an error and
        // keeps the dialog open, as a failed ban does.
        int days;
        try {
            // With the first entry selected, "7" gives days 7; with any other entry the text is
            // ignored and days is 0.
            days = spinner.getSelectedItemPosition() == 0 ? Integer.parseInt(duration.getText().toString()) : 0;
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            return;
        }
        // The reason is passed as typed, even when empty, unlike note and message.
        RedditApiHelper.banUser(subreddit, user, reason.getText().toString(), note.getText().toString().isEmpty() ? null : note.getText().toString(), !message.getText().toString().isEmpty() ? message.getText().toString() : null, days).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if(success) {
                    Toast.makeText(getContext(), R.string.banned, Toast.LENGTH_LONG).show();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
