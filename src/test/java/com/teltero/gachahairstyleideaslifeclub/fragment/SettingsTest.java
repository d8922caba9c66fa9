/*
 * Robolectric tests for the settings tab, using helpers inherited from AppTest to launch the
 * activity, pick a tab and tap views. The night switch tests check three effects together: the
 * process-wide AppCompatDelegate mode, the stored dark mode preference, and the background of the
 * detail screen. Other tests check that a stored night mode survives a full restart, that each
 * link button starts its intent with the expected data, that About opens a dialog, and that
 * DayNightSwitch reports only taps.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.zaldaro.switchdn.DayNightSwitch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Native graphics makes Robolectric rasterize real pixels, which the pixel check after a restart
 * needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {

    private void tapSwitch() {
        showTab(R.id.nav_settings);
        activity.findViewById(R.id.switch_item).performClick();
        idle();
        // Switching night mode can recreate the activity, so the reference is read again from the
        // controller before the next step uses it.
        activity = controller.get();
    }

    private int detailBackground() {
        showTab(R.id.nav_home);
        tap(R.id.rv_home, 0);
        // The cast needs the holder's background to be a plain colour drawable; it is read from
        // the detail of the first home item.
        int color = ((ColorDrawable) detail().getView().findViewById(R.id.cl_holder).getBackground()).getColor();
        // Going back leaves the home tab showing, so the helper can be called again from the same
        // state.
        activity.onBackPressed();
        idle();
        return color;
    }

    private boolean darkMode() {
        // The package name plus "_preferences" in private mode is the file behind the default
        // shared preferences, so this reads what the app stored.
        return activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0).getBoolean(Cons.DARK_MODE_KEY, false);
    }

    @After
    public void followTheSystemAgain() {
        // The default night mode is static and outlives the activity, so it is reset to keep one
        // test's choice out of the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    @Test
    public void switchTurnsNightModeOnAndOff() {
        launch();
        tapSwitch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(darkMode());
        assertEquals(0xFF000000, detailBackground());
        tapSwitch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0xFFFFFFFF, detailBackground());
    }

    @Test
    public void nightModeHoldsWhenTheAppStartsAgain() {
        launch();
        tapSwitch();
        controller.pause().stop().destroy();
        // Clearing the static mode before relaunching means night mode can only come back from
        // what the app stored.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        launch();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        showTab(R.id.nav_settings);
        View nightSwitch = activity.findViewById(R.id.switch_item);
        Bitmap bitmap = Bitmap.createBitmap(nightSwitch.getWidth(), nightSwitch.getHeight(), Bitmap.Config.ARGB_8888);
        nightSwitch.draw(new Canvas(bitmap));
        assertEquals(0xFF263238, bitmap.getPixel(1, 1));
    }

    private Intent started(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity takes and removes the next intent not yet read, so each click is
        // matched with its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsStartTheirIntents() {
        launch();
        showTab(R.id.nav_settings);
        String store = "https://play.google.com/store/apps/details?id=com.teltero.gachahairstyleideaslifeclub";
        Intent rate = started(R.id.cl_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());
        Intent share = started(R.id.cl_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Download Wallpapers in : \n" + store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"), started(R.id.more_apps).getData());
        assertEquals(Uri.parse("https://example.com/privacy"), started(R.id.cl_privacy_policy).getData());
    }

    @Test
    public void aboutShowsTheAboutDialog() {
        launch();
        showTab(R.id.nav_settings);
        activity.findViewById(R.id.cl_about).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Wallpapers") != null);
    }

    @Test
    public void onlyATapTellsTheListener() {
        launch();
        DayNightSwitch nightSwitch = new DayNightSwitch(activity, null);
        List<Boolean> told = new ArrayList<>();
        nightSwitch.setListener(told::add);
        // Setting the state from code must not notify; the later tap flips night to day, so the
        // listener gets false exactly once.
        nightSwitch.setIsNight(true);
        assertTrue(told.isEmpty());
        nightSwitch.performClick();
        assertEquals(Collections.singletonList(false), told);
    }
}
