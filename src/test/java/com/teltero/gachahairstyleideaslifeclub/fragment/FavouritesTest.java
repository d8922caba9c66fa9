/*
 * Tests the Favourites tab against the table it is built from. It checks the empty state, the
 * order in which hearts were pressed, and removal from a detail screen opened on that tab. It also
 * checks that favourites survive a new launch and that the table itself forgets removed names. It
 * also covers FavAdapter reusing a view holder that was collapsed for an ad marker.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.adapter.FavAdapter;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class FavouritesTest extends AppTest {

    private RecyclerView grid() {
        return activity.findViewById(R.id.rv_fav);
    }

    private boolean notFoundShown() {
        // isShown is false while the tab itself is hidden, so callers switch to the tab first.
        return activity.findViewById(R.id.cl_not_found).isShown();
    }

    /**
     * Opens the tile's detail screen, presses the heart and goes back to the grid.
     */
    private void like(int tile) {
        tap(R.id.rv_home, tile);
        press(R.id.btn_love);
        back();
    }

    @Test
    public void withoutFavouritesTheTabSaysSo() {
        launch();
        showTab(R.id.nav_favourites);
        assertTrue(notFoundShown());
        // With no favourites, no adapter is set on the grid at all.
        assertNull(grid().getAdapter());
    }

    @Test
    public void likedWallpapersShowInTheOrderTheyWereLiked() {
        launch();
        like(2);
        like(0);
        showTab(R.id.nav_favourites);
        assertFalse(notFoundShown());
        assertEquals(2, grid().getChildCount());
        // Tag "1" is the one MainActivity gave the Favourites tab.
        FavFragment favourites = (FavFragment) activity.getSupportFragmentManager().findFragmentByTag("1");
        // Wallpaper 3 was liked before wallpaper 1, and the list keeps that order, not name order.
        assertEquals(Arrays.asList("wallpaper_03.png", "wallpaper_01.png"), favourites.favData);
    }

    @Test
    public void unlikingAFavouriteOnItsDetailTakesItOutOfTheGrid() {
        launch();
        like(9);
        showTab(R.id.nav_favourites);
        tap(R.id.rv_fav, 0);
        // The tab's only favourite is tile 0, and it opens wallpaper_10.
        assertEquals("wallpaper_10.png", page());
        press(R.id.btn_love);
        back();
        // Once the heart is cleared and the screen closed, the tab shows the empty state without
        // switching tabs.
        assertTrue(notFoundShown());
        assertNull(grid().getAdapter());
    }

    @Test
    public void favouritesLastWhenTheAppStartsAgain() {
        launch();
        like(4);
        // The new activity reads the same database file, so the single favourite is still there.
        controller.pause().stop().destroy();
        launch();
        showTab(R.id.nav_favourites);
        assertEquals(1, grid().getChildCount());
    }

    @Test
    public void aCellCollapsedForAnAdSlotShowsTheFavouriteItIsReusedFor() {
        launch();
        // A standalone three-column grid serves only as the parent for creating a holder.
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        FavAdapter adapter = new FavAdapter(activity);
        adapter.setWallpaperList(new ArrayList<>(Arrays.asList("native_ads", "wallpaper_01.png")));
        FavAdapter.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        // The marker is bound first and collapses the cell. Binding a wallpaper into the same
        // holder must undo that: the cell is visible again and full width.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, holder.itemView.getLayoutParams().width);
    }

    @Test
    public void databaseForgetsRemovedNamesAndKeepsTheOrderOfAdding() {
        // The application context is used, so no activity is needed.
        FavouriteDatabase favourites = new FavouriteDatabase(RuntimeEnvironment.getApplication());
        favourites.AddtoFavorite("b.png");
        // The apostrophe checks that names pass to SQLite as bound arguments.
        favourites.AddtoFavorite("it's a.png");
        favourites.AddtoFavorite("c.png");
        favourites.RemoveFav("c.png");
        assertFalse(favourites.isFavourite("c.png"));
        assertTrue(favourites.isFavourite("it's a.png"));
        // After "c.png" is removed, the other two come back in the order they were added.
        assertEquals(Arrays.asList("b.png", "it's a.png"), favourites.getAllData());
    }
}
