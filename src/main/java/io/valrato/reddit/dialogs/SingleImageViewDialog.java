/*
 * Shows one image from a url in a full-screen, see-through dialog. onCreate binds the views, then
 * turns off dimming and the window background so the screen behind stays visible. It titles the
 * toolbar with the url's last path segment and lets the back arrow close the dialog. The url's
 * ending picks the view: Glide plays a gif in the plain ImageView, or decodes a bitmap for the
 * zoomable view. Each branch makes visible only the view it fills.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

/**
 * Full-screen, see-through viewer of one image with its file name in the title, as
 * AlbumImageViewDialog shows each album page.
 */
public class SingleImageViewDialog extends Dialog {

    private String url;

    @BindView(R.id.single_image_toolbar)
    Toolbar toolbar;

    @BindView(R.id.single_image_view)
    SubsamplingScaleImageView image;

    @BindView(R.id.single_image_gif)
    ImageView gif;

    public SingleImageViewDialog(@NonNull Context context, String url) {
        // This theme gives a window with no action bar and translucent system bars, which the
        // full-screen viewer relies on.
        super(context, android.R.style.Theme_Material_NoActionBar_TranslucentDecor);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_image);
        ButterKnife.bind(this);
        // Both steps are needed: dimming alone would still darken what is behind, and the default
        // background would cover it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_48px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Everything after the last slash is used, so "a/b/c.jpg" gives "c.jpg". A url with no
        // slash gets -1 + 1 = 0 and shows whole, and one ending in "/" gets an empty title.
        toolbar.setTitle(url.substring(url.lastIndexOf("/") + 1));
        // As in the album pager: a ".gif" plays in the plain ImageView, anything else loads as a
        // bitmap into the zoomable view.
        if (url.endsWith(".gif")) {
            gif.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(url).asGif().into(gif);
        } else {
            image.setVisibility(View.VISIBLE);
            // The zoomable view stays empty until Glide delivers the decoded bitmap to this
            // target.
            Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    image.setImage(ImageSource.bitmap(resource));
                }
            });
        }
    }
}
