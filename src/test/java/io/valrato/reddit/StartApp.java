package io.valrato.reddit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.valrato.reddit.activities.LoginActivity;
import io.valrato.reddit.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import reddit.server.RedditServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric as the host runs the launcher against stubs/reddit with its
 * default seed, does the WebView's part of sign-in, opens MainActivity and saves a PNG of it as
 * target/main-screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h800dp")
public class StartApp {

    /**
     * Runs the whole sign-in by the UI path, then draws the screen at the size the qualifiers set.
     */
    @Test
    public void start() throws Exception {
        RedditServer server = AppTestSupport.startServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.followSignInRedirect();
        Intent next = AppTestSupport.waitForStart(login);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for modmail rows, so the picture shows loaded content.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(R.id.modmail_recycler);
                return list != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // The drawer shows "all" and the moderated subreddits under "signed in as".
        main.openDrawer();
        // Two seconds lets the drawer's open animation finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view needs NATIVE graphics mode; it renders the real pixels.
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless; the quality argument has no effect on it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + file.getAbsolutePath());
        server.stop();
    }
}
