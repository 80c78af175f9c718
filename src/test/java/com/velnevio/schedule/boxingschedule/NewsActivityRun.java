/*
 * Builds the news screen under Robolectric, waits for its loading to end and prints each row;
 * start is shared with the screen test.
 */
package com.velnevio.schedule.boxingschedule;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (see the README): opens the news screen, waits for its feeds, prints its rows.
@RunWith(RobolectricTestRunner.class)
public class NewsActivityRun {

    static ListAdapter start() throws InterruptedException {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Join first: the adapter is posted to the main looper, so idling before the loader ends
        // could miss it.
        activity.loader.join();
        // Runs what was posted to the paused main looper, including the adapter swap.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.listView.getAdapter();
    }

    @Test
    public void run() throws Exception {
        ListAdapter adapter = start();
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println(adapter.getItem(i) + "\n");
        }
    }
}
