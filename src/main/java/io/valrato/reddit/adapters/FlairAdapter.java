/*
 * Lists flair templates by their text. Clicking a row sends that template to onClickSubject, which
 * getOnClickObservable returns, so the adapter never refers to the screen that reacts. The list
 * passed to the constructor is kept as it is rather than copied, and getItemCount reads its size
 * directly.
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

import net.dean.jraw.models.FlairTemplate;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists flair templates by their text and publishes the clicked template through
 * getOnClickObservable.
 */
public class FlairAdapter extends RecyclerView.Adapter<FlairAdapter.ItemViewHolder>
{
    private Context context;
    private List<FlairTemplate> flairs;

    /**
     * A PublishSubject delivers only the clicks made after a subscriber attaches; earlier clicks
     * are not replayed.
     */
    private final PublishSubject<FlairTemplate> onClickSubject = PublishSubject.create();

    public FlairAdapter(Context context, List<FlairTemplate> flairs)
    {
        this.context = context;
        this.flairs = flairs;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int pos)
    {
        holder.text.setText(flairs.get(pos).getText());

        // Each time a recycled holder is bound, a new listener replaces the old one.
        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read from the holder at click time rather than taken from the
                // pos captured at bind, so a row that has moved since binding reports its own
                // template.
                onClickSubject.onNext(flairs.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return flairs.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With attachToRoot false, the RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_flair, parent, false));
    }

    public Observable<FlairTemplate> getOnClickObservable()
    {
        return onClickSubject;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.adapter_flair_text) TextView text;

        View root;

        public ItemViewHolder(View root)
        {
            super(root);
            this.root = root;
            // Binding to the row view fills text; root is set beforehand because it is not a bound
            // view.
            ButterKnife.bind(this, root);
        }
    }
}
