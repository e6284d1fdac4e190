package io.valrato.reddit;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import io.valrato.reddit.dialogs.AlbumImageViewDialog;
import io.valrato.reddit.dialogs.SingleImageViewDialog;
import io.valrato.reddit.media.ImgurMediaFetcher;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.functions.Action1;

import static io.valrato.reddit.QueueActionsTest.openQueue;
import static io.valrato.reddit.QueueActionsTest.row;
import static io.valrato.reddit.QueueActionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A queued link's preview opens the image viewer, or the album viewer for an imgur album
 * served by stubs/reddit.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppTestSupport.ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void previewsOpenImageAndAlbumViewers() {
        // The positions tapped below, 1 and 6, index into this nine-row queue.
        RecyclerView list = rows(openQueue(9), 9);

        // t3_p1, a direct .jpg.
        tapPreview(list, 1);
        Dialog single = ShadowDialog.getLatestDialog();
        assertTrue(single instanceof SingleImageViewDialog);
        assertEquals("k8sunset01.jpg", title(single, R.id.single_image_toolbar));
        single.dismiss();

        // t3_a3, the imgur album of three images.
        tapPreview(list, 6);
        Dialog album = ShadowDialog.getLatestDialog();
        assertTrue(album instanceof AlbumImageViewDialog);
        // The title counts from 1 while setCurrentItem counts from 0, so item 2 is "(3/3)".
        assertEquals("(1/3) AbC1234.png", title(album, R.id.album_view_toolbar));
        ((ViewPager) album.findViewById(R.id.album_view_pager)).setCurrentItem(2);
        // Lets the page change reach the toolbar before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(3/3) GhI9012.png", title(album, R.id.album_view_toolbar));
        album.dismiss();

        // A holder given to the image row before the album's link has come keeps the image's tap.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
        // Holding the state lock keeps stubs/reddit from answering while the holder is bound to
        // the album and then rebound to the image, so the album's fetch is still pending at the
        // rebind.
        synchronized (server.getState()) {
            adapter.bindViewHolder(holder, 6);
            adapter.bindViewHolder(holder, 1);
        }
        // The server answers in order, so the album's link has come once this one has.
        final String[] link = new String[1];
        // Only the arrival matters here; the fetched link itself is never checked.
        new ImgurMediaFetcher("https://imgur.com/a/Xk3vQ9p").fetchDirectLink().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                link[0] = s;
            }
        });
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return link[0] != null;
            }
        });
        // The album's late answer must not have replaced this tap: the single-image viewer still
        // opens.
        holder.itemView.findViewById(R.id.adapter_queue_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SingleImageViewDialog);
    }

    private static void tapPreview(RecyclerView list, int position) {
        final View image = row(list, position).findViewById(R.id.adapter_queue_image);
        // The tap works once the fetcher has given the direct link.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.hasOnClickListeners();
            }
        });
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Dialog dialog, int toolbar) {
        return ((Toolbar) dialog.findViewById(toolbar)).getTitle().toString();
    }
}
