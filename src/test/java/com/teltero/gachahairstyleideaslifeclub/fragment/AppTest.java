/*
 * Base of the screen tests: launch runs MainActivity through its whole start. Every helper that
 * acts then idles the paused main looper for one second of virtual time, so posted work and
 * fragment transactions have finished before the test checks anything. controller and activity are
 * filled by launch, so each test calls it before anything else. The tall screen lets all ten Home
 * tiles be laid out at once.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teltero.gachahairstyleideaslifeclub.MainActivity;
import com.teltero.gachahairstyleideaslifeclub.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as the launcher does, on a screen tall enough for the whole Home grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public abstract class AppTest {
    /**
     * Kept so a test can destroy the activity and launch it again.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Replaces both fields. An earlier activity is left as it was unless the test destroys it.
     */
    MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return activity = controller.get();
    }

    void showTab(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        idle();
    }

    static void idle() {
        // Runs every task that falls due within the next second of the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Idles the main thread until the work of other threads (Glide, AsyncTask) shows. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 300 times, sleeping 10 ms in real time and then idling. That gives other
        // threads about three seconds, and the final assertion fails the test if the condition
        // still does not hold.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void tap(int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        // Returns null for a position that has not been laid out, which is why the screen is tall
        // enough to lay out every tile.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Presses a button of the detail screen. */
    void press(int buttonId) {
        detail().getView().findViewById(buttonId).performClick();
        idle();
    }

    void back() {
        // Uses the activity's own back handling, the same path as the system back key.
        activity.onBackPressed();
        idle();
    }

    DetailFragment detail() {
        // Null when no detail screen is in fl_detail_holder.
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_holder);
    }

    /** The wallpaper of the detail page shown, which the pager must hold. */
    String page() {
        ViewPager2 pager = detail().viewPager;
        // Checks the position against the adapter first, so a pager that does not line up with its
        // list fails as an assertion.
        assertTrue(pager.getCurrentItem() < pager.getAdapter().getItemCount());
        // The list is read by pager position, so ad slots count as entries. A slot would return
        // its marker string.
        return detail().wallpaperList.get(pager.getCurrentItem());
    }

    /** The shown view under root with this text. */
    static View find(View root, String text) {
        // contentEquals compares any CharSequence, styled text included. isShown skips text inside
        // hidden tabs and other hidden parents.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // The instanceof check is inside the loop condition, so a plain view ends the loop at
        // once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    boolean snackbar(String text) {
        // Searches the whole window, so any visible view with this text counts, not only a
        // snackbar.
        return find(activity.getWindow().getDecorView(), text) != null;
    }
}
