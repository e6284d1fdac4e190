package io.valrato.reddit.adapters;

import android.content.Context;

import io.valrato.reddit.handlers.QueueHandler;

import java.util.List;

import net.dean.jraw.models.PublicContribution;

/**
 * UserPostsAdapter's rows, footer and observables for a moderation queue; only where the items and
 * the more-pages flag come from differs.
 */
public class QueueAdapter extends UserPostsAdapter
{
    /**
     * Supplies the items and the more-pages flag that the overrides below return; the parent's
     * rows and footer read them through those overrides.
     */
    private QueueHandler handler;

    public QueueAdapter(Context context, QueueHandler handler)
    {
        // The parent's own handler stays null; every read goes through the overrides below.
        super(context, null);
        this.handler = handler;
    }

    @Override
    protected List<PublicContribution> getQueue()
    {
        return handler.getQueue();
    }

    @Override
    protected boolean hasNext()
    {
        return handler.hasNext();
    }
}
