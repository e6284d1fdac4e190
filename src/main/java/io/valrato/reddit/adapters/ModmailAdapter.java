/*
 * Puts a ModmailHandler's inbox into a RecyclerView. Both the row count and each bound row are
 * read from the handler's current list, never from a copy, so the rows follow whatever list the
 * handler holds right now. Each row gets its text, its styling and its indent when it is bound. A
 * row's click handler finds its message at click time and pushes it into one shared subject, which
 * screens subscribe to through getOnClickObservable.
 */
package io.valrato.reddit.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valrato.reddit.R;
import io.valrato.reddit.Util;
import io.valrato.reddit.api.MessageContainer;
import io.valrato.reddit.handlers.ModmailHandler;

import net.dean.jraw.models.Message;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Shows the handler's flattened modmail, one row a message indented by its depth, unread ones in
 * bold, and publishes the clicked message.
 */
public class ModmailAdapter extends RecyclerView.Adapter<ModmailAdapter.ItemViewHolder>
{
    private Context context;
    private ModmailHandler handler;

    /**
     * A PublishSubject is hot, so a subscriber only receives clicks made after it subscribes. One
     * subject serves every row.
     */
    private final PublishSubject<Message> onClickSubject = PublishSubject.create();

    public ModmailAdapter(Context context, ModmailHandler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos)
    {
        // The inbox is read from the handler each time, since reset() replaces the list.
        MessageContainer container = handler.getInbox().get(pos);
        Message message = container.getMessage();

        // The author and the age from Util.getTimeDiff are joined by a spaced bullet character
        // (U+2022).
        holder.author.setText(message.getAuthor() + " \u2022 " + Util.getTimeDiff(message.getCreated()));
        holder.subject.setText(message.getSubject());
        holder.body.setText(message.getBody());

        // Both the subject and the body are restyled on every bind. A recycled holder may still be
        // bold from an unread message it showed before.
        int style = message.isRead() ? Typeface.NORMAL : Typeface.BOLD;
        holder.subject.setTypeface(null, style);
        holder.body.setTypeface(null, style);

        // Each level of depth moves the row one more step of 16dp to the right.
        int step = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Left padding is step times (depth + 1), so a top-level message at depth 0 is already one
        // step in. At density 2, step is 32 px, and depth 2 gives 96 px. Top, right and bottom
        // padding keep their values.
        holder.root.setPadding(step * (container.getDepth() + 1), holder.root.getPaddingTop(), holder.root.getPaddingRight(), holder.root.getPaddingBottom());

        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read through getAdapterPosition when the row is clicked, not
                // taken from the bound pos. Rows may have moved since this holder was bound.
                onClickSubject.onNext(handler.getInbox().get(holder.getAdapterPosition()).getMessage());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return handler.getInbox().size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_modmail, parent, false));
    }

    public Observable<Message> getOnClickObservable()
    {
        return onClickSubject;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_modmail_author) TextView author;
        @BindView(R.id.adapter_modmail_subject) TextView subject;
        @BindView(R.id.adapter_modmail_body) TextView body;

        /**
         * The whole row view, kept so binding can set its padding and its click listener.
         */
        View root;

        public ItemViewHolder(View root)
        {
            super(root);
            this.root = root;
            ButterKnife.bind(this, root);
        }
    }
}
