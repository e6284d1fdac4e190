/*
 * Shows a list of user notes in a RecyclerView, one row per note, with its writer, its note text
 * and a type label. The label's text and background are chosen by using the note's type number as
 * an index into two arrays held by ToolboxHelper.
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
import io.valrato.reddit.toolbox.ToolboxHelper;
import io.valrato.reddit.toolbox.Usernote;

import java.util.List;

import net.dean.jraw.models.FlairTemplate;

import rx.Observable;
import rx.subjects.PublishSubject;

public class UsernotesAdapter extends RecyclerView.Adapter<UsernotesAdapter.ItemViewHolder>
{
    private Context context;
    private List<Usernote> notes;

    private final PublishSubject<FlairTemplate> onClickSubject = PublishSubject.create();

    public UsernotesAdapter(Context context, List<Usernote> notes)
    {
        this.context = context;
        // The caller's own list is kept, not copied, and it is read again on every bind.
        this.notes = notes;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i)
    {
        holder.moderator.setText(notes.get(holder.getAdapterPosition()).getWriter());
        // The note type must be a valid index in both warning_texts and warning_backgrounds; for a
        // type of 2, the label shows warning_texts[2] on warning_backgrounds[2].
        holder.type.setText(ToolboxHelper.warning_texts[notes.get(holder.getAdapterPosition()).getType()]);
        holder.type.setBackgroundResource(ToolboxHelper.warning_backgrounds[notes.get(holder.getAdapterPosition()).getType()]);
        holder.noteText.setText(notes.get(holder.getAdapterPosition()).getNote());
    }

    @Override
    public int getItemCount()
    {
        return notes.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_usernotes, parent, false));
    }

    public Observable<FlairTemplate> getOnClickObservable()
    {
        return onClickSubject;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        View root;

        @BindView(R.id.usernotes_adapter_moderator) TextView moderator;
        @BindView(R.id.usernotes_adapter_notetext) TextView noteText;
        @BindView(R.id.usernotes_adapter_type) TextView type;

        public ItemViewHolder(View root)
        {
            super(root);
            this.root = root;
            // Views are bound once, when the holder is created, so each bind only sets text and
            // background.
            ButterKnife.bind(this, root);
        }
    }
}
