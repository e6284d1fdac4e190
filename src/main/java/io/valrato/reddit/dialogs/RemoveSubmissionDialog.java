package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.toolbox.RemovalReason;
import io.valrato.reddit.toolbox.SubredditConfig;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.Submission;

/**
 * Offers the stored removal reasons of the submission's subreddit by title. Confirm fills the
 * chosen reason's inputs, if it has any, wraps it in the header and footer the config enables, and
 * hands it with the switches and fields to the listener.
 */
public class RemoveSubmissionDialog extends Dialog {

    @BindView(R.id.remove_submission_toolbar) Toolbar toolbar;

    @BindView(R.id.remove_submission_reasons) Spinner reasons;

    @BindView(R.id.remove_submission_message_switch) Switch sendMessage;

    @BindView(R.id.remove_submission_sticky_switch) Switch lockAndSticky;

    @BindView(R.id.remove_submission_subject) EditText subject;

    @BindView(R.id.remove_submission_modmail) EditText modmailMessage;

    private Submission submission;
    private RemovalReasonListener listener;
    private Realm realm;
    private SubredditConfig config;

    public RemoveSubmissionDialog(Context context, Submission submission, RemovalReasonListener listener) {
        super(context);
        this.submission = submission;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_remove_submission);
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.remove_submission_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Stays open while the dialog shows, since the config and its reasons are read from it;
        // onStop closes it.
        realm = Realm.getDefaultInstance();
        // Config rows are created by RedditApiHelper.getModeratedSubreddits for each moderated
        // subreddit.
        config = realm.where(SubredditConfig.class).equalTo("subreddit", submission.getSubredditName()).findFirst();

        // Titles are kept in the order of config.getReasons(), so the spinner position indexes
        // straight into that list in submit.
        List<String> titles = new ArrayList<>();
        for (RemovalReason reason : config.getReasons())
            titles.add(reason.getReasonTitle());
        reasons.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, titles));

        // The switch starts from the subreddit's stored preference; the user can still change it.
        lockAndSticky.setChecked(config.isStickyComment());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Managed Realm objects such as config cannot be read after close, so submit and send must
        // not run after onStop.
        realm.close();
    }

    @OnClick(R.id.remove_submission_cancel)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.remove_submission_confirm)
    public void submit() {
        // Without stored reasons there is nothing to pick, and confirm does nothing.
        if (reasons.getSelectedItemPosition() < 0)
            return;

        // Valid because the spinner titles were built in this same order.
        final RemovalReason reason = config.getReasons().get(reasons.getSelectedItemPosition());

        if (reason.getInputs().isEmpty()) {
            send(reason.getReason());
        } else {
            // This dialog stays open under the inputs dialog, so cancelling that one comes back
            // here.
            new RemovalReasonsInputDialog(getContext(), reason.getInputs(), new RemovalReasonsInputDialog.InputSelectedListener() {
                @Override
                public void onInputSelected(List<String> inputs) {
                    // The values come in the order of the inputs, which is the order of the
                    // placeholders {0}, {1}, ... in the reason.
                    String text = reason.getReason();
                    for (int i = 0; i < inputs.size(); i++)
                        text = text.replace("{" + i + "}", inputs.get(i));
                    send(text);
                }
            }).show();
        }
    }

    /**
     * Puts the header before and the footer after the reason, each only when the config uses it,
     * then closes and hands everything to the listener.
     */
    private void send(String reason) {
        String text = reason;
        // With header "H", reason "R" and footer "F", the result is "H\n\nR\n\nF". An enabled but
        // empty header or footer is skipped.
        if (config.isUseHeader() && !config.getHeader().isEmpty())
            text = config.getHeader() + "\n\n" + text;
        if (config.isUseFooter() && !config.getFooter().isEmpty())
            text = text + "\n\n" + config.getFooter();

        // Dismissed before the listener runs, as in the other dialogs here.
        dismiss();
        // The view values are still readable after dismiss, because the bound views keep their
        // state.
        listener.onReasonSelected(text, sendMessage.isChecked(), lockAndSticky.isChecked(), subject.getText().toString(), modmailMessage.getText().toString());
    }

    public interface RemovalReasonListener {
        void onReasonSelected(String removalReason, boolean sendMessage, boolean lockAndSticky, String subject, String modmailMessage);
    }
}
