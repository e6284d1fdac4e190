/*
 * Shows a user's submissions and comments in a RecyclerView, followed by one footer row, using the
 * list and paging flag that getQueue and hasNext read from the handler. getItemViewType picks each
 * row's kind from the item's full name and the footer state; onCreateViewHolder inflates the
 * matching layout and, for posts and comments, binds its views; onBindViewHolder then fills them.
 * A tap on a post or comment is pushed as that item through one subject, and each bind of the
 * loading footer pushes a signal through another.
 */
package io.valrato.reddit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.valrato.reddit.ModSoup;
import io.valrato.reddit.R;
import io.valrato.reddit.Util;
import io.valrato.reddit.dialogs.AlbumImageViewDialog;
import io.valrato.reddit.dialogs.SingleImageViewDialog;
import io.valrato.reddit.handlers.UserPostsHandler;
import io.valrato.reddit.markdown.CommentOverflow;
import io.valrato.reddit.markdown.SpoilerRobotoTextView;
import io.valrato.reddit.markdown.SubmissionParser;
import io.valrato.reddit.media.MediaDelegate;
import io.valrato.reddit.media.MediaFetcher;

import java.util.List;

import net.dean.jraw.models.Comment;
import net.dean.jraw.models.PublicContribution;
import net.dean.jraw.models.Submission;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class UserPostsAdapter extends RecyclerView.Adapter<UserPostsAdapter.ItemViewHolder>
{
    private Context context;
    private UserPostsHandler handler;

    /**
     * Emits the tapped post or comment; being a PublishSubject, it reaches only the subscribers
     * present at the time of the tap.
     */
    private final PublishSubject<PublicContribution> onClickSubject = PublishSubject.create();
    /**
     * Emits one null value each time the loading footer is bound; the value carries no data, only
     * the event.
     */
    private final PublishSubject<Void> loadMore = PublishSubject.create();

    public UserPostsAdapter(Context context, UserPostsHandler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int pos)
    {
        // Type 1 is a submission, 2 a comment and 0 the loading footer, as set by
        // getItemViewType; the end footer and unknown holders are left untouched.
        if(holder.getType() == 1) // Submission
        {
            // Hides any image area left over from an earlier link post; only a link with a media
            // fetcher shows it again further down.
            holder.background.setVisibility(View.GONE);
            // The earlier row's link fetch and image tap are dropped, so neither lands on this row.
            if(holder.fetch != null)
                holder.fetch.unsubscribe();
            holder.image.setOnClickListener(null);

            // The cast holds because type 1 is given only to items whose full name starts with t3.
            Submission item = (Submission) getQueue().get(pos);
            // Body and overflow are reset first, since a self post without text, or a link with
            // media, never sets them again.
            holder.body.setText("");
            holder.body.setVisibility(View.VISIBLE);
            holder.overflow.setVisibility(View.GONE);

            holder.upvotes.setText(Integer.toString(item.getScore()));

            String bannedBy = "";

            if(item.isNsfw())
            {
                holder.nsfw.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.nsfw.setVisibility(View.GONE);
            }

            // An approver takes precedence, so bannedBy is read only when nobody approved the
            // item.
            if(item.getApprovedBy() != null)
            {
                bannedBy = item.getApprovedBy();
            }
            else
            {
                bannedBy = item.getBannedBy();
            }

            // Neither approved nor removed, so no status line is shown.
            if(bannedBy == null)
            {
                holder.status.setVisibility(View.GONE);
            }
            else
            {
                // For example, with no approver and bannedBy equal to true, the line reads the
                // removed_by text, a space and Admin/Spam filter, in the removal colour.
                if (bannedBy.equals("true"))
                    bannedBy = "Admin/Spam filter";
                holder.status.setVisibility(View.VISIBLE);
                String bannedText;
                // Approval is tested again here, not bannedBy, to choose between the removal text
                // and colour and the approval text and colour.
                if (item.getApprovedBy() == null) {
                    bannedText = context.getResources().getString(R.string.removed_by) + " " + bannedBy;
                    holder.status.setTextColor(Color.parseColor("#E57373"));
                }
                else
                {
                    bannedText = context.getResources().getString(R.string.approved_by) + " " + bannedBy;
                    holder.status.setTextColor(Color.parseColor("#66BB6A"));
                }

                holder.status.setText(bannedText);
            }

            String title = item.getTitle();
            // Only the &amp; entity is turned back into &; any other entity in the title stays as
            // written.
            title = title.replace("&amp;", "&");
            holder.title.setText(title);
            // Yields a line such as " • name • r/sub • " followed by Util.getTimeDiff of the
            // creation time.
            holder.author.setText(" • " + item.getAuthor()+ " • r/" + item.getSubredditName() + " • " + Util.getTimeDiff(item.getCreated()));

            if(item.isSelfPost())
            {
                holder.badge.setText(R.string.self_post);
                holder.badge.setBackground(context.getResources().getDrawable(R.drawable.self_text));

                // A self text whose text form is null is skipped, so the body stays empty.
                if(!item.getDataNode().get("selftext_html").toString().equals("null"))
                {
                    setViews(item.getDataNode().get("selftext_html").toString(), holder);
                }
            }
            else
            {
                holder.badge.setText(R.string.link_post);
                holder.badge.setBackground(context.getResources().getDrawable(R.drawable.link_post));
                // When getMediaLink gives no fetcher, the URL itself is shown as plain body text
                // and no image area appears.
                MediaFetcher fetcher = MediaDelegate.getMediaLink(item.getUrl());

                if(fetcher == null)
                {
                    holder.body.setText(item.getUrl());
                }
                else
                {
                    holder.background.setVisibility(View.VISIBLE);
                    holder.imageText.setText(item.getUrl());

                    // NSFW media loads only when the persistent setting allows it; otherwise a
                    // block icon shows, and since the tap listener was cleared above, a tap does
                    // nothing.
                    if(item.isNsfw() && !ModSoup.PersistentSettings.showNSFW())
                    {
                        holder.image.setImageResource(R.drawable.ic_block_white_48px);
                    }
                    else
                    {
                        final MediaFetcher finalFetcher = fetcher;
                        holder.fetch = finalFetcher.fetchDirectLink()
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(final String s) {
                                        // The direct link loads as a still bitmap with .gifv
                                        // swapped for .png, so a.gifv becomes a.png; the
                                        // placeholder shows until the image arrives.
                                        Glide.with(UserPostsAdapter.this.context)
                                                .load(s.replace(".gifv", ".png"))
                                                .asBitmap()
                                                .placeholder(R.drawable.ic_photo_size_select_actual_white_48px)
                                                .centerCrop()
                                                .into(holder.image);
                                        // The tap listener is set only once a direct link has
                                        // arrived: an album opens the album dialog with
                                        // getAlbum(), and anything else opens a single image
                                        // dialog for the link s.
                                        holder.image.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(finalFetcher.isAlbum())
                                                    new AlbumImageViewDialog(UserPostsAdapter.this.context, finalFetcher.getAlbum()).show();
                                                else
                                                    new SingleImageViewDialog(UserPostsAdapter.this.context, s).show();
                                            }
                                        });
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Without a direct link the placeholder stays and a tap
                                        // opens nothing.
                                    }
                                });
                    }
                }
            }
        }
        else if(holder.getType() == 2) // Comment
        {
            holder.background.setVisibility(View.GONE);
            holder.badge.setText(R.string.comment);
            holder.badge.setBackground(context.getResources().getDrawable(R.drawable.comment));
            // Type 2 is given only to items whose full name starts with t1, so this cast holds.
            Comment item = (Comment) getQueue().get(pos);
            holder.body.setText("");
            // INVISIBLE, unlike the submission branch's GONE, keeps the overflow's space in the
            // layout.
            holder.overflow.setVisibility(View.INVISIBLE);

            holder.upvotes.setText(Integer.toString(item.getScore()));

            String bannedBy = "";
            if (item.getApprovedBy() != null) {
                bannedBy = item.getApprovedBy();
            } else {
                bannedBy = item.getBannedBy();
            }

            if (bannedBy == null) {
                holder.status.setVisibility(View.GONE);
            } else {
                if (bannedBy.equals("true"))
                    bannedBy = "Admin/Spam filter";
                holder.status.setVisibility(View.VISIBLE);
                String bannedText;
                if (item.getApprovedBy() == null) {
                    bannedText = context.getResources().getString(R.string.removed_by) + " " + bannedBy;
                    holder.status.setTextColor(Color.parseColor("#E57373"));
                } else {
                    bannedText = context.getResources().getString(R.string.approved_by) + " " + bannedBy;
                    holder.status.setTextColor(Color.parseColor("#66BB6A"));
                }

                holder.status.setText(bannedText);
            }
            // The first and last characters of both strings are cut off below, so each text form
            // must be at least two characters long.
            String linkTitle = item.getDataNode().get("link_title").toString();
            String linkSubmitter = item.getDataNode().get("link_author").toString();
            linkSubmitter = linkSubmitter.substring(1, linkSubmitter.length()-1);
            // Drops the surrounding quotes, as for the author line.
            linkTitle = linkTitle.substring(1, linkTitle.length()-1);
            // Only the escaped quote is undone, so a title stored as "Say \"hi\"" ends up as Say
            // "hi"; other escapes stay as written.
            linkTitle = linkTitle.replace("\\\"", "\"");
            // For comments, the title line names the parent post and its submitter, while the
            // author line below names the commenter.
            holder.title.setText(linkTitle + " • " + linkSubmitter);
            holder.author.setText(" • " + item.getAuthor()+ " • r/" + item.getSubredditName() + " • " + Util.getTimeDiff(item.getCreated()));

            String body = item.getDataNode().get("body_html").toString();
            // Only quoted JSON text is trimmed; the end loses two characters.
            if(body.startsWith("\""))
            {
                body = body.substring(1, body.length()-2);
            }

            // Unlike submissions, comments always pass through setViews, which returns at once on
            // an empty string.
            setViews(body, holder);
        }
        else if(holder.getType() == 0) // Loading footer
        {
            // Fires on every bind, so a recycled footer also loads the next page.
            loadMore.onNext(null);
        }

        }

    /**
     * Splits the HTML into blocks with SubmissionParser.getBlocks; the first block goes into the
     * body text unless it is the opening md div, and the remaining blocks go to the overflow view.
     * For example, blocks [<p>a</p>, <table>…] put the paragraph in the body and only the table in
     * the overflow, while [<div class="md">, X] hide the body and hand both blocks to the
     * overflow.
     */
    private void setViews(String html, ItemViewHolder holder)
    {
        // An empty string leaves the body and overflow exactly as the caller reset them.
        if(html.isEmpty())
            return;

        // The blocks.get(0) calls below need getBlocks to return at least one block for non-empty
        // input.
        List<String> blocks = SubmissionParser.getBlocks(html);
        int startIndex = 0;
        if (!blocks.get(0).equals("<div class=\"md\">")) {
            holder.body.setVisibility(View.VISIBLE);
            holder.body.setTextHtml(Util.trimTrailingWhitespace(blocks.get(0)));
            startIndex = 1;
        } else {
            holder.body.setText("");
            holder.body.setVisibility(View.GONE);
        }
        if (blocks.size() > 1) {
            if(startIndex == 0)
            {
                holder.overflow.setViews(blocks);
            }
            else
            {
                holder.overflow.setViews(blocks.subList(startIndex, blocks.size()));
            }
        } else {
            // With a single block there is nothing for the overflow, and removeAllViews drops any
            // blocks it still holds from an earlier row.
            holder.overflow.removeAllViews();
        }
    }

    @Override
    public int getItemCount()
    {
        // The extra row is the footer, and an empty queue shows no rows at all, not even a footer,
        // so the load-more signal never fires from an empty list. For 20 items the count is 21 and
        // the footer sits at position 20.
        return getQueue().size() > 0 ? getQueue().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The last position is the footer, never looked up in the queue: type 0 (loading) while
        // more pages exist, else 4 (end), so a recycled footer never keeps the other layout.
        if(position == getItemCount() - 1)
        {
            return hasNext() ? 0 : 4;
        }
        else
        {
            // Full names starting with t3 map to type 1 (submission), those starting with t1 map
            // to type 2 (comment), and anything else maps to 3, which gets an empty layout.
            if(getQueue().get(position).getFullName().startsWith("t3"))
            {
                return 1;
            }
            else if(getQueue().get(position).getFullName().startsWith("t1"))
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ItemViewHolder holder;

        // Footer holders are never bound with ButterKnife, so their view fields stay null;
        // onBindViewHolder touches none of them.
        if(viewType == 0 || viewType == 4)
        {
            // The loading footer fires its load-more request when bound, so scrolling to the end
            // loads the next page.
            if(viewType == 0)
            {
                holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_loading_footer, parent, false), viewType);
            }
            else
                holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_end, parent, false), viewType);
            return holder;
        }

        if(viewType == 1 || viewType == 2)
        {
            // Posts and comments share one row layout, and only these holders bind their views.
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_queue, parent, false), viewType);
            final ItemViewHolder clickedHolder = holder;
            holder.root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The position is read at tap time, so a row shifted since its holder was
                    // created still reports the item it now shows.
                    onClickSubject.onNext(getQueue().get(clickedHolder.getAdapterPosition()));
                }
            });
            // Binding happens once per holder, here, and not on every onBindViewHolder call.
            holder.bind();
        }
        else
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_empty, parent, false), -1);

        return holder;
    }
    
    public Observable<PublicContribution> getOnClickObservable()
    {
        return onClickSubject;
    }

    public Observable<Void> getLoadMoreObservable() { return loadMore; }

    /**
     * The rows shown; QueueAdapter overrides this and hasNext() to read its own handler.
     */
    protected List<PublicContribution> getQueue()
    {
        return handler.getQueue();
    }

    protected boolean hasNext()
    {
        return handler.hasNext();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        View root;

        @BindView(R.id.adapter_queue_status) TextView status;
        @BindView(R.id.adapter_queue_badge) TextView badge;
        @BindView(R.id.adapter_queue_title) TextView title;
        @BindView(R.id.adapter_queue_author) TextView author;
        @BindView(R.id.adapter_queue_overflow) CommentOverflow overflow;
        @BindView(R.id.adapter_queue_body) SpoilerRobotoTextView body;
        @BindView(R.id.adapter_queue_upvotes) TextView upvotes;
        @BindView(R.id.adapter_queue_image) ImageView image;
        @BindView(R.id.adapter_queue_image_text) TextView imageText;
        @BindView(R.id.adapter_queue_image_background) View background;
        @BindView(R.id.adapter_queue_nsfw) TextView nsfw;

        /**
         * Holds the view type chosen in onCreateViewHolder, or -1 for the empty layout;
         * onBindViewHolder branches on it rather than on the position.
         */
        private int type;
        /**
         * The direct-link fetch of the row this holder shows, if any.
         */
        Subscription fetch;

        public ItemViewHolder(View root, int type)
        {
            super(root);
            this.root = root;
            this.type = type;
        }

        /**
         * Must run before any view field is used; onCreateViewHolder calls it only for post and
         * comment rows.
         */
        public void bind()
        {
            ButterKnife.bind(this, root);
        }

        public int getType()
        {
            return type;
        }
    }
}
