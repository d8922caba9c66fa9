/*
 * Checks the Home grid and the bottom bar: the ten tiles in three columns and their images
 * loading, opening a tile and returning from it, and back on the grid closing the activity. The
 * last test checks that each tab is the only one visible after the bar selects it.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltero.gachahairstyleideaslifeclub.R;

import org.junit.Test;

public class HomeTest extends AppTest {

    @Test
    public void startShowsEveryWallpaperLoadedInThreeColumns() throws InterruptedException {
        launch();
        RecyclerView grid = activity.findViewById(R.id.rv_home);
        // Ten tiles, wallpaper_01 to wallpaper_10. The grid holds no ad marker, even though the
        // pager list does.
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        waitFor(() -> {
            for (int i = 0; i < 10; i++) {
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
                // A holder is null until its tile is laid out. A tile is counted as loaded once
                // its progress bar is GONE.
                if (holder == null || holder.itemView.findViewById(R.id.progressBar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void tapOpensDetailAtTheTileAndBackReturnsToTheGrid() {
        launch();
        tap(R.id.rv_home, 3);
        assertEquals("wallpaper_04.png", page());
        back();
        // Back closes the detail screen and shows the grid again.
        assertNull(detail());
        assertTrue(activity.findViewById(R.id.rv_home).isShown());
        // A second back, with no detail screen open, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesTheTabs() {
        launch();
        showTab(R.id.nav_favourites);
        // Each selection shows one tab's own view and hides the view of the tab before it.
        assertTrue(activity.findViewById(R.id.cl_not_found).isShown());
        assertFalse(activity.findViewById(R.id.rv_home).isShown());
        showTab(R.id.nav_settings);
        assertTrue(activity.findViewById(R.id.switch_item).isShown());
        assertFalse(activity.findViewById(R.id.cl_not_found).isShown());
        showTab(R.id.nav_home);
        assertTrue(activity.findViewById(R.id.rv_home).isShown());
        assertFalse(activity.findViewById(R.id.switch_item).isShown());
    }
}
