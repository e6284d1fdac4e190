/*
 * Lets the user pick a flair template for a Submission. onCreate binds the views and requests the
 * templates from RedditApiHelper. On success it fills a RecyclerView through FlairAdapter and
 * subscribes to the adapter's click observable. Picking a template dismisses the dialog and hands
 * the choice to FlairSelectedListener. The cancel button and the toolbar icon simply dismiss.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.adapters.FlairAdapter;
import io.valrato.reddit.api.RedditApiHelper;

import java.util.List;

import net.dean.jraw.models.FlairTemplate;
import net.dean.jraw.models.Submission;

import rx.functions.Action1;

public class RemoveFlairDialog extends Dialog {

    @BindView(R.id.remove_flair_recycler) RecyclerView recyclerView;

    @BindView(R.id.remove_flair_toolbar) Toolbar toolbar;

    @BindView(R.id.remove_flair_progress) ProgressBar progress;

    private Submission submission;
    private FlairSelectedListener listener;

    public RemoveFlairDialog(Context c, Submission s, FlairSelectedListener listener) {
        super(c);
        this.submission = s;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_remove_flair);
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.select_flair);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The progress bar stays up until the templates arrive; only then is the list shown. A
        // failed request closes the dialog.
        RedditApiHelper.getFlairTemplates(submission).subscribe(new Action1<List<FlairTemplate>>() {
            @Override
            public void call(List<FlairTemplate> flairTemplates) {
                progress.setVisibility(View.GONE);
                // The layout manager is set before the adapter so the list can lay out as soon as
                // it has data.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                FlairAdapter adapter = new FlairAdapter(getContext(), flairTemplates);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter reports taps as an observable of the tapped template, subscribed
                // once for each successful load.
                adapter.getOnClickObservable().subscribe(new Action1<FlairTemplate>() {
                    @Override
                    public void call(FlairTemplate flairTemplate) {
                        // The dialog closes before the listener runs, so whatever the listener
                        // shows appears without this dialog on top.
                        dismiss();
                        listener.onFlairSelected(flairTemplate);
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Without templates there is nothing to pick, so the error shows and the dialog
                // closes.
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                dismiss();
            }
        });
    }

    @OnClick(R.id.remove_flair_cancel)
    public void close() {
        dismiss();
    }

    /**
     * Receives the chosen template; it is not called if loading fails or the dialog is cancelled.
     */
    public interface FlairSelectedListener {
        void onFlairSelected(FlairTemplate flair);
    }
}
