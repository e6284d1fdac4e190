/*
 * Shows an album's images in a swipeable pager, one page per image, with a toolbar title giving
 * the position and file name of the current page. onCreate sets up the window and toolbar, and
 * then the inner adapter inflates a page for each position. Each page loads its link with Glide,
 * either as a GIF or as a bitmap shown in a SubsamplingScaleImageView. The adapter reads the album
 * on every call, so page count, pages and titles all come from the same list.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import io.valrato.reddit.R;
import io.valrato.reddit.media.Album;

public class AlbumImageViewDialog extends Dialog {

    private Album album;

    @BindView(R.id.album_view_toolbar)
    Toolbar toolbar;

    @BindView(R.id.album_view_pager)
    ViewPager pager;

    public AlbumImageViewDialog(@NonNull Context context, Album album) {
        // Uses a translucent Material theme without an action bar instead of the default dialog
        // theme.
        super(context, android.R.style.Theme_Material_NoActionBar_TranslucentDecor);
        this.album = album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_image);
        // Binding must follow setContentView so that the toolbar and pager exist to be found.
        ButterKnife.bind(this);
        try {
            // Turns off the dimming behind the dialog; a failure here is only printed, and setup
            // carries on.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window itself is transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final ImagePager adapter = new ImagePager(getContext());
        // The title for page 0 is set here because the listener below reacts only to changes of
        // the selected page, so the album needs at least one image.
        toolbar.setTitle(adapter.getPageTitle(0));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step as the user swipes.
                toolbar.setTitle(adapter.getPageTitle(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each page view is its own key: instantiateItem adds the inflated layout and returns it,
     * destroyItem removes it, and isViewFromObject compares by identity.
     */
    private class ImagePager extends PagerAdapter {

        private Context mContext;

        public ImagePager(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            final ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.pager_album_item, collection, false);
            collection.addView(layout);
            // Links ending in ".gif" go to the plain ImageView through Glide's GIF decoding, and
            // anything else loads as a bitmap for the scaling view; only the chosen view is made
            // visible.
            if(album.getImages().get(position).getLink().endsWith(".gif")) {
                layout.findViewById(R.id.album_view_gif).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(album.getImages().get(position).getLink()).asGif().into((ImageView) layout.findViewById(R.id.album_view_gif));
            } else {
                layout.findViewById(R.id.album_view_image).setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(album.getImages().get(position).getLink()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view is looked up when the bitmap arrives, inside the page layout
                        // captured above.
                        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) layout.findViewById(R.id.album_view_image);
                        imageView.setImage(ImageSource.bitmap(resource));
                    }
                });
            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return album.getImages().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Builds a 1-based position and the total, then the text after the link's last slash;
            // position 1 of 3 with a link ending in "/abc.jpg" gives "(2/3) abc.jpg".
            return "(" + (position + 1) + "/" + album.getImages().size() + ") " + album.getImages().get(position).getLink().substring(album.getImages().get(position).getLink().lastIndexOf("/") + 1, album.getImages().get(position).getLink().length());
        }
    }

}
