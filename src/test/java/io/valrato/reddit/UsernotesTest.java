package io.valrato.reddit;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import io.valrato.reddit.activities.MainActivity;
import io.valrato.reddit.fragments.UsernotesFragment;
import io.valrato.reddit.toolbox.ToolboxZlibDecompressor;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.Deflater;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static io.valrato.reddit.MainScreenTest.text;
import static io.valrato.reddit.QueueActionsTest.choose;
import static io.valrato.reddit.QueueActionsTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's toolbox usernotes from the queue sheet's usernotes item, against stubs/reddit's
 * usernotes pages (androiddev_mods: ver 6 blob; pics_mods: ver 5 "data").
 */
@RunWith(RobolectricTestRunner.class)
public class UsernotesTest extends AppTestSupport.SignedInTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // Without the reset, the immediate IO scheduler would stay in force for the next tests.
        RxJavaHooks.reset();
    }

    @Test
    public void queueSheetShowsNotesAndSpinnerSwitchesSubreddit() {
        // The fragment loads once on creation and again on the spinner's first selection, and
        // each load delivers into the list; requests made in order keep a late first-subreddit
        // load from landing after the switch.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.queue).performClick();
        final RecyclerView[] queue = new RecyclerView[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                queue[0] = (RecyclerView) main.findViewById(R.id.queue_recycler);
                // More than one child, so row 1 exists for the sheet.
                return queue[0] != null && queue[0].getChildCount() > 1;
            }
        });
        // Row 1 is otheruser's t3_p1 in pics_mods.
        choose(sheet(main, queue[0], 1), R.id.modqueue_usernotes);

        // pics_mods, ver 5: the one note under "data".
        RecyclerView list = notes(main, 1);
        assertEquals("otheruser", text(main, R.id.fragment_usernotes_username));
        assertNote(list, 0, "modtester", "Spam Watch", "Reposts often, keep watching", R.drawable.fuchsia);

        // androiddev_mods, ver 6: the blob's three notes; "somethingunknown" shows "null".
        Spinner spinner = (Spinner) main.findViewById(R.id.fragment_usernotes_spinner);
        assertEquals("pics_mods", spinner.getSelectedItem());
        // Spinner positions follow UserInfo.getModSubs() order.
        spinner.setSelection(UserInfo.getModSubs().indexOf("androiddev_mods"));
        list = notes(main, 3);
        assertNote(list, 0, "othermod", "Spam Warning", "Posted the same link three times", R.drawable.purple);
        // An unknown note type gets the "null" label and the black background.
        assertNote(list, 1, "modtester", "null", "Custom note type the app does not know", R.drawable.black);
        assertNote(list, 2, "modtester", "Good Contributor", "Helpful answers in the weekly thread", R.drawable.green);
    }

    @Test
    public void userWithoutNotesShowsEmptyBlock() {
        // Added as QueueFragment adds it; quietuser has no entry in androiddev_mods' blob.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        addNotes(main, "quietuser", "androiddev_mods");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = main.findViewById(R.id.fragment_usernotes_empty);
                return empty != null && empty.getVisibility() == View.VISIBLE;
            }
        });
        // With no notes the list is hidden, not shown empty.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_usernotes_recycler).getVisibility());
    }

    @Test
    public void leavingDuringTheLoadOrAFailedLoadLeavesNoCrash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Left before the page comes; the server answers in order, so it has come once the
        // next page has.
        synchronized (server.getState()) {
            addNotes(main, "otheruser", "pics_mods");
            shadowOf(Looper.getMainLooper()).idle();
            // Pops the fragment while its request is held back by the lock.
            main.getSupportFragmentManager().popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        addNotes(main, "otheruser", "pics_mods");
        // This load finishes only after the first one's answer reached the popped fragment.
        notes(main, 1);

        // With the network down, the error shows.
        main.getSupportFragmentManager().popBackStack();
        // Stopped after the pop, so only the next load fails.
        server.stop();
        addNotes(main, "quietuser", "androiddev_mods");
        QueueActionsTest.toast("An error occurred");
    }

    @Test
    public void blobIsBase64ZlibOfUtf8() throws Exception {
        // Non-ASCII characters check that the inflated bytes are decoded as UTF-8.
        String json = "{\"Zoë\":{\"ns\":[{\"n\":\"naïve – note\",\"m\":0,\"w\":1}]}}";
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes("UTF-8"));
        deflater.finish();
        // 1024 bytes holds all the output for this short input, so one deflate call after finish()
        // gets it all.
        byte[] out = new byte[1024];
        int length = deflater.deflate(out);
        deflater.end();
        // NO_WRAP keeps the blob on one line, without line breaks.
        String blob = Base64.encodeToString(Arrays.copyOf(out, length), Base64.NO_WRAP);
        assertEquals(json, ToolboxZlibDecompressor.decompressBlob(blob));
    }

    /** Adds the user's notes over the activity's content, as the queue sheet's item does. */
    private static void addNotes(MainActivity main, String username, String subreddit) {
        Fragment f = new UsernotesFragment();
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("subreddit", subreddit);
        f.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, f).addToBackStack("USERNOTES_FRAGMENT").commit();
    }

    /** Waits for the usernotes list to show count rows and returns it. */
    private static RecyclerView notes(final MainActivity main, final int count) {
        final RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = (RecyclerView) main.findViewById(R.id.fragment_usernotes_recycler);
                // An exact count and visibility wait out loads that are still filling the list.
                return list[0] != null && list[0].getVisibility() == View.VISIBLE && list[0].getChildCount() == count;
            }
        });
        return list[0];
    }

    private static void assertNote(RecyclerView list, int i, String writer, String label, String text, int background) {
        View row = list.getChildAt(i);
        assertEquals(writer, ((TextView) row.findViewById(R.id.usernotes_adapter_moderator)).getText().toString());
        assertEquals(label, ((TextView) row.findViewById(R.id.usernotes_adapter_type)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.usernotes_adapter_notetext)).getText().toString());
        // Compares which drawable resource the note type's background was made from.
        assertEquals(background, shadowOf(row.findViewById(R.id.usernotes_adapter_type).getBackground()).getCreatedFromResId());
    }
}
