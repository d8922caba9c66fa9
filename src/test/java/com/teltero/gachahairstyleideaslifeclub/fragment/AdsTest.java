/*
 * Drives the ad rules through the real activity: an interstitial after a run of grid taps, the
 * reward ad in front of each detail action once its counter reaches the limit, and the native slot
 * in the detail pager. Each test sets the counters by writing the preferences file directly. It
 * then checks that the counter went back to zero and that the action still took place, even when
 * the ad fails to show.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;

import org.junit.Test;

public class AdsTest extends AppTest {

    /** Puts the reward counter at its limit, so that the next detail action passes it. */
    private void atRewardLimit() {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the value is in place before the
        // next press reads it.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit()
                .putInt(Cons.KEY_RWD_ADS_COUNT, Cons.ADS_TO_SHOW_REWARD).commit();
    }

    private int visibility(int buttonId) {
        return detail().getView().findViewById(buttonId).getVisibility();
    }

    @Test
    public void tapPastTheLimitShowsTheInterstitialAndStillOpensTheWallpaper() {
        launch();
        // Each of the first ADS_TO_SHOW taps opens its own wallpaper while the interstitial stays
        // loaded. %02d turns tile 0 into wallpaper_01.png.
        for (int tile = 0; tile < Cons.ADS_TO_SHOW; tile++) {
            tap(R.id.rv_home, tile);
            assertNotNull(activity.mInterstitialAd);
            assertEquals(String.format("wallpaper_%02d.png", tile + 1), page());
            back();
        }
        // The next tap passes the limit. The ad is shown and its field is left null, the counter
        // is back at zero, and the tapped wallpaper still opens.
        tap(R.id.rv_home, 9);
        assertNull(activity.mInterstitialAd);
        assertEquals(0, activity.getCurAdsCount());
        assertEquals("wallpaper_10.png", page());
    }

    @Test
    public void detailActionsPastTheLimitGoThroughTheRewardAndStillWork() throws InterruptedException {
        launch();
        tap(R.id.rv_home, 0);
        // The limit is set again before each press, because each action that shows the reward ad
        // resets the counter to zero.
        atRewardLimit();
        press(R.id.btn_download);
        assertEquals(0, activity.getCurAdsCountRwd());
        // Saving finishes on another thread, so the test waits for the content-resolver update
        // before pressing again.
        waitFor(() -> !shadowOf(activity.getContentResolver()).getUpdateStatements().isEmpty());
        atRewardLimit();
        press(R.id.btn_apply);
        assertEquals(0, activity.getCurAdsCountRwd());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        atRewardLimit();
        press(R.id.btn_fullScreen);
        assertEquals(0, activity.getCurAdsCountRwd());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_holder_full) instanceof FulScreenFragment);
    }

    @Test
    public void detailActionsStillWorkWhenTheRewardCannotShow() throws InterruptedException {
        launch();
        // A stub reward ad that keeps the callback the app registers and, when shown, posts a show
        // failure to the main looper. The idle in press then runs that failure.
        activity.mInterstitialAd2 = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
            }
        };
        tap(R.id.rv_home, 0);
        atRewardLimit();
        press(R.id.btn_download);
        // Even when the ad fails, the download goes ahead and its message appears.
        assertTrue(snackbar("wallpaper has been saved to your gallery"));
        waitFor(() -> !shadowOf(activity.getContentResolver()).getUpdateStatements().isEmpty());
        atRewardLimit();
        press(R.id.btn_apply);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void detailFromHomeShowsANativeAdAfterEightWallpapers() {
        launch();
        // Tile 7 is the eighth wallpaper. With the slot after every eight, pager position 8 is the
        // ad.
        tap(R.id.rv_home, 7);
        ViewPager2 pager = detail().viewPager;
        pager.setCurrentItem(8, false);
        idle();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // On the ad page the template is shown, and every action button is made invisible.
        assertEquals(View.VISIBLE, pages.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.templateview_medium).getVisibility());
        for (int button : new int[]{R.id.btn_apply, R.id.btn_download, R.id.btn_love, R.id.btn_fullScreen}) {
            assertEquals(View.INVISIBLE, visibility(button));
        }
        // The slot pushes later wallpapers back by one, so position 9 holds wallpaper_09 and the
        // buttons come back.
        pager.setCurrentItem(9, false);
        assertEquals("wallpaper_09.png", page());
        assertEquals(View.VISIBLE, visibility(R.id.btn_apply));
    }

    @Test
    public void tapsAfterAndBeforeTheSlotOpenTheirWallpaper() {
        launch();
        // Tile 8 lies after the slot, so the grid position is shifted by one to find its page.
        // Tile 3 lies before the slot and is not shifted.
        tap(R.id.rv_home, 8);
        assertEquals("wallpaper_09.png", page());
        back();
        tap(R.id.rv_home, 3);
        assertEquals("wallpaper_04.png", page());
    }

    @Test
    public void countersAreKeptApartAndLastWhenTheAppStartsAgain() {
        launch();
        activity.addADSCount();
        activity.addADSCount();
        activity.addADSCountRwd();
        // A new activity is built from scratch and reads both counters back from the preferences
        // file. The counts match the adds: 2 for the interstitial and 1 for the reward.
        controller.pause().stop().destroy();
        launch();
        assertEquals(2, activity.getCurAdsCount());
        assertEquals(1, activity.getCurAdsCountRwd());
    }
}
