/*
 * Holds app-wide state as public, non-final static fields: ad unit IDs, ad counters and targets,
 * native ad state and loaded ads, the wallpaper list and position, key names and screen size. Any
 * class can reassign these fields, so every screen sees one shared in-memory copy.
 */
package com.teltero.gachahairstyleideaslifeclub.utils;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

public class Cons {


    public static String ADMOB_INTER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_REWARD = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_NATIVE = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Both counters start at 0, and both targets paired with them start at 6.
     */
    public static int ADS_COUNT = 0;
    public static int ADS_COUNT_REWARD = 0;
    public static int ADS_TO_SHOW = 6;
    public static int ADS_TO_SHOW_REWARD = 6;
    /**
     * Preference keys of the two ad counters.
     */
    public static String KEY_ADS_COUNT = "KEY_ADS_COUNT";
    public static String KEY_RWD_ADS_COUNT = "KEY_RWD_ADS_COUNT";
    public static boolean isFROMHOME;
    public static int ADS_NATIVE_PLACEMENT = 8;
    public static boolean ADS_NATIVE_STATE = false;
    public static boolean ADS_NATIVE_STATE_REFRESHED = false;

    /**
     * Unassigned static ints and booleans in this class, such as this one, isFROMHOME and
     * SIZE_WIDTH, default to 0 and false.
     */
    public static int TOTAL_NATIVE;
    /**
     * ArrayList is not synchronized, so access from several threads needs outside coordination.
     */
    public static ArrayList<NativeAd> nativeAdArrayList = new ArrayList<>();
    /**
     * A static View reference keeps that view alive until this field is replaced, or cleared when
     * the home view is destroyed.
     */
    public static View CURRENT_VIEW;

    public static String WALLPAPER_STRING;
    /**
     * Both position fields, this one and CURRENT_POS, start at 0.
     */
    public static int POS_WALLPAPER = 0;
    public static ArrayList<String> wallpaperArrayList = new ArrayList<>();

    public static String KEY_INTENT_WALLPAPER = "KEY_INTENT_WALLPAPER";
    public static String KEY_BUNDLE_WALLPAPER = "KEY_BUNDLE_WALLPAPER";
    public static int CURRENT_POS = 0;

    public static int SIZE_WIDTH;
    public static int SIZE_HEIGHT;

    public static boolean isFROMHOMEADS = false;

    public static String DARK_MODE_KEY = "DARK_MODE_KEY";
}
