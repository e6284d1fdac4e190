/*
 * Shows ModlogHandler's moderation log in a RecyclerView and publishes the action in a clicked
 * row. The adapter keeps no copy of the log: the count, each bound row and each click all read
 * handler.getLog() when they run. The rows therefore follow whatever list the handler currently
 * holds, as long as the adapter is notified of the change.
 */
package io.valrato.reddit.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;
import io.valrato.reddit.Util;
import io.valrato.reddit.handlers.ModlogHandler;

import net.dean.jraw.models.ModAction;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Shows the handler's moderation log, one row an action with its moderator, age, action and
 * target, and publishes the clicked action.
 */
public class ModlogAdapter extends RecyclerView.Adapter<ModlogAdapter.ItemViewHolder>
{
    private Context context;
    private ModlogHandler handler;

    private final PublishSubject<ModAction> onClickSubject = PublishSubject.create();

    public ModlogAdapter(Context context, ModlogHandler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos)
    {
        // The log is read from the handler each time, since reset() replaces the list.
        ModAction action = handler.getLog().get(pos);

        holder.moderator.setText(action.getModerator() + " \u2022 " + Util.getTimeDiff(action.getCreated()));
        holder.action.setText(action.getAction());

        // Actions without a target, e.g. wiki edits, leave the target line empty.
        String target = action.getTargetAuthor() == null ? "" : "u/" + action.getTargetAuthor();
        // For example, author someuser with the title Hello gives "u/someuser • Hello", and with
        // no title the line is just "u/someuser".
        if (action.getTargetTitle() != null)
            target += " \u2022 " + action.getTargetTitle();
        holder.target.setText(target);

        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The log and the position are both read at click time, so the click reports what
                // the row shows after the list has been replaced.
                onClickSubject.onNext(handler.getLog().get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Because the size is read on every call, the count matches the handler's current list.
        return handler.getLog().size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, the RecyclerView attaches the inflated row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_modlog, parent, false));
    }

    public Observable<ModAction> getOnClickObservable()
    {
        return onClickSubject;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_modlog_moderator) TextView moderator;
        @BindView(R.id.adapter_modlog_action) TextView action;
        @BindView(R.id.adapter_modlog_target) TextView target;

        View root;

        public ItemViewHolder(View root)
        {
            super(root);
            this.root = root;
            // root is set before binding; the three TextViews are filled by binding to the row
            // view.
            ButterKnife.bind(this, root);
        }
    }
}
