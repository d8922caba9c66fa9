/*
 * Tests the detail screen reached from the Home grid: moving between pages, the heart bound to the
 * favourites table, and saving to the gallery as JPEG. Applying goes through the uCrop screen and
 * a choice of home, lock or both screens. It also covers the full-screen view and leaving the
 * screen. The crop screen is built and answered by hand, and its result is fed back into the
 * activity, because Robolectric only records activities that are started.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

public class DetailTest extends AppTest {

    private boolean liked() {
        // The heart's selected state shows whether the current page's wallpaper is a favourite.
        return detail().getView().findViewById(R.id.btn_love).isSelected();
    }

    /** Taps the crop screen's button and hands its result back to the app. */
    private ShadowActivity crop(Intent request) {
        // Robolectric does not open the crop screen itself, so it is built from the request
        // intent. The button with the text "Crop" is pressed, and its result is handed back.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        find(crop.getWindow().getDecorView(), "Crop").performClick();
        ShadowActivity result = shadowOf(crop);
        shadowOf(activity).receiveResult(request, result.getResultCode(), result.getResultIntent());
        idle();
        return result;
    }

    private void apply(int choiceId) {
        press(R.id.btn_apply);
        crop(shadowOf(activity).getNextStartedActivityForResult().intent);
        // The latest dialog is the sheet that appears after a crop succeeds. The id picks the home
        // screen, the lock screen or both.
        ShadowDialog.getLatestDialog().findViewById(choiceId).performClick();
    }

    @Test
    public void swipesThroughTheListToTheLastWallpaper() {
        launch();
        // Because of the ad slot after the eighth wallpaper, tile 9 lands on pager position 10.
        // Moving to position 9 therefore shows wallpaper_09.
        tap(R.id.rv_home, 9);
        assertEquals("wallpaper_10.png", page());
        detail().viewPager.setCurrentItem(9);
        assertEquals("wallpaper_09.png", page());
    }

    @Test
    public void heartShowsAndTogglesTheFavouriteOfThePage() {
        launch();
        tap(R.id.rv_home, 0);
        // A second helper on the same database file sees what the detail screen writes.
        FavouriteDatabase favourites = new FavouriteDatabase(activity);
        assertFalse(liked());
        press(R.id.btn_love);
        assertTrue(favourites.isFavourite("wallpaper_01.png"));
        assertTrue(snackbar("added to favorite"));
        // Another page clears the heart and coming back sets it again, so the heart follows the
        // page, not the last press.
        detail().viewPager.setCurrentItem(1);
        assertFalse(liked());
        detail().viewPager.setCurrentItem(0);
        assertTrue(liked());
        press(R.id.btn_love);
        assertFalse(favourites.isFavourite("wallpaper_01.png"));
        assertTrue(snackbar("removed from favorite"));
    }

    @Test
    public void downloadSavesTheWallpaperAsJpegToTheGallery() throws Exception {
        launch();
        tap(R.id.rv_home, 1);
        press(R.id.btn_download);
        assertTrue(snackbar("wallpaper has been saved to your gallery"));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Saving runs off the main thread. The update statement comes after the insert, so the
        // test waits for it before reading.
        waitFor(() -> !resolver.getUpdateStatements().isEmpty());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/Wallpapers", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        Uri saved = resolver.getUpdateStatements().get(0).getUri();
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void applySetsTheCroppedWallpaperOnTheChosenScreens() throws Exception {
        launch();
        tap(R.id.rv_home, 0);
        // The Robolectric shadow keeps a separate bitmap for each flag, so each screen can be
        // checked on its own.
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        apply(R.id.textHomeLockScreen);
        waitFor(() -> shadowOf(manager).getBitmap(FLAG_LOCK) != null);
        assertTrue(snackbar("successfully set the wallpaper"));
        // Choosing the lock screen leaves the home-screen bitmap unset.
        assertNull(shadowOf(manager).getBitmap(FLAG_SYSTEM));
        Bitmap lock = shadowOf(manager).getBitmap(FLAG_LOCK);
        apply(R.id.textHomeScreen);
        waitFor(() -> shadowOf(manager).getBitmap(FLAG_SYSTEM) != null);
        // Setting only the home screen leaves the earlier lock bitmap as the very same object.
        assertSame(lock, shadowOf(manager).getBitmap(FLAG_LOCK));
        apply(R.id.textHomeScreenAndLockScreen);
        waitFor(() -> shadowOf(manager).getBitmap(FLAG_LOCK) != lock);
        // Choosing both screens puts one bitmap on both flags and replaces the earlier lock
        // bitmap.
        assertSame(shadowOf(manager).getBitmap(FLAG_LOCK), shadowOf(manager).getBitmap(FLAG_SYSTEM));
    }

    @Test
    public void failedCropShowsNoSheet() {
        launch();
        tap(R.id.rv_home, 0);
        press(R.id.btn_apply);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Deleting the uncropped image that the app wrote before starting the crop makes uCrop
        // fail. The assertTrue checks that the file was there.
        assertTrue(new File(activity.getExternalCacheDir(), "Wallpapers/uncropped.png").delete());
        assertEquals(UCrop.RESULT_ERROR, crop(request).getResultCode());
        // An error result from the crop opens no sheet at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullScreenShowsTheWallpaperAloneAndBackReturnsToIt() throws Exception {
        launch();
        tap(R.id.rv_home, 2);
        press(R.id.btn_fullScreen);
        // The full-screen view goes into its own container, on top of the detail screen.
        Fragment fullScreen = activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_holder_full);
        assertTrue(fullScreen instanceof FulScreenFragment);
        // The page's name is placed in the static field that FulScreenFragment reads.
        assertEquals("wallpaper_03.png", Cons.WALLPAPER_STRING);
        // Glide loads the image asynchronously, so the test waits until a drawable is set.
        waitFor(() -> ((ImageView) fullScreen.getView()).getDrawable() != null);
        back();
        // Back removes only the full-screen view, and the detail screen stays on the same page.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_holder_full));
        assertEquals("wallpaper_03.png", page());
    }

    @Test
    public void backButtonReturnsToTheGrid() {
        launch();
        tap(R.id.rv_home, 0);
        press(R.id.btn_back);
        assertNull(detail());
    }
}
