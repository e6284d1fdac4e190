/*
 * Shows a list of strings in a RecyclerView, one per row, and reports a tap on a row as that row's
 * string through a PublishSubject. Each holder inflates the same row layout and gets its title
 * view from ButterKnife when it is created. Each bind fills the title and attaches a click
 * listener that reads the list at the moment of the tap.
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

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SubredditSettingsAdapter extends RecyclerView.Adapter<SubredditSettingsAdapter.ItemViewHolder>
{
    private Context context;
    private List<String> data;

    private final PublishSubject<String> onClickSubject = PublishSubject.create();

    public SubredditSettingsAdapter(Context context, List<String> data)
    {
        this.context = context;
        // The caller's own list is kept, not copied; rows read it again on every bind and every
        // tap.
        this.data = data;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int pos)
    {
        holder.title.setText(data.get(pos));

        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read when the tap happens, not taken from the bound pos, so a
                // row that moved since binding still reports the string it now shows.
                onClickSubject.onNext(data.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_subreddit_settings, parent, false));
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    public Observable<String> getOnClickObservable()
    {
        return onClickSubject;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_subreddit_settings_text)
        TextView title;

        View root;

        public ItemViewHolder(View root)
        {
            super(root);
            this.root = root;
            ButterKnife.bind(this, root);
        }
    }
}
