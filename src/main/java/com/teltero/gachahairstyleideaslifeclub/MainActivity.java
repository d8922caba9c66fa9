/*
 * Builds the app's main screen: three tab fragments stacked in one container and switched by
 * hiding and showing, so each keeps its views and scroll state. The sorted wallpaper names, the
 * tile size and the native-ad list are written into static fields of Cons, which is how this
 * activity shares them with the other screens. loadAds starts four ad loads, and each one fills
 * its field only when it succeeds. Two counters in SharedPreferences count up through the add
 * methods and go back to zero when showInter or showReward shows an ad.
 */
package com.teltero.gachahairstyleideaslifeclub;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.teltero.gachahairstyleideaslifeclub.fragment.FavFragment;
import com.teltero.gachahairstyleideaslifeclub.fragment.HomeFragment;
import com.teltero.gachahairstyleideaslifeclub.fragment.SettingFragment;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Holds the Home, Favourites and Settings tabs, the detail screens over them and the ads.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Created in loadAds and added to fl_banner, then asked to load.
     */
    public AdView mAdView;
    /**
     * Stays null until the interstitial load succeeds, and showInter dereferences it, so callers
     * check it first.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Filled from the ADMOB_REWARD unit, and shown by showReward; it is null until that load
     * succeeds.
     */
    public InterstitialAd mInterstitialAd2;
    /**
     * The package name plus "_preferences" file, which AdsTest also opens by that name to set the
     * counters directly.
     */
    SharedPreferences prefs;
    /**
     * Index 0 is Home, 1 is Favourites and 2 is Settings; the same numbers are the fragment tags
     * and the positions updateUI takes.
     */
    Fragment[] tabs = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        // Started from the launcher, the activity lists assets/wallpaper for HomeFragment itself.
        ArrayList<String> wallpaperList = getIntent().getStringArrayListExtra(Cons.KEY_INTENT_WALLPAPER);
        // The extra is null on a launch from the launcher, so the list is built here.
        if (wallpaperList == null) {
            try {
                // If listing the folder fails, the list is empty, so the grid gets no tiles and
                // the native-ad step adds no slots.
                wallpaperList = new ArrayList<>(Arrays.asList(getAssets().list("wallpaper")));
            } catch (IOException e) {
                wallpaperList = new ArrayList<>();
            }
            // Asset listing order is not guaranteed, so the names are sorted. Because of the zero
            // padding, "wallpaper_02.png" sorts before "wallpaper_10.png"; the tests depend on
            // tile 9 being wallpaper_10.
            Collections.sort(wallpaperList);
            // Written back under the same key, so anything that reads this extra later gets the
            // sorted list instead of null.
            getIntent().putStringArrayListExtra(Cons.KEY_INTENT_WALLPAPER, wallpaperList);
        }
        // The tile width is a third of the screen width, and the height follows a 16:9 upright
        // ratio. For example, 1080 px gives 360 × 640, since 360*16 = 5760 and 5760/9 = 640.
        // Multiplying before dividing matters: 16/9 in integers is 1, which would make the tiles
        // square.
        Cons.SIZE_WIDTH = getResources().getDisplayMetrics().widthPixels / 3;
        Cons.SIZE_HEIGHT = Cons.SIZE_WIDTH * 16 / 9;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a first create adds the fragments. On re-creation the FragmentManager has already
        // restored them, and adding them again would stack duplicates, so they are found by their
        // tags.
        if (savedInstanceState == null) {
            tabs = new Fragment[]{new HomeFragment(), new FavFragment(), new SettingFragment()};
            // All three are added in one transaction, with 1 and 2 hidden. From then on, switching
            // tabs never removes a fragment.
            fragmentManager.beginTransaction()
                    .add(R.id.fl_tabs, tabs[0], "0")
                    .add(R.id.fl_tabs, tabs[1], "1").hide(tabs[1])
                    .add(R.id.fl_tabs, tabs[2], "2").hide(tabs[2])
                    .commit();
        } else {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = fragmentManager.findFragmentByTag(String.valueOf(i));
            }
        }
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        // Passing null turns off tinting, so the menu icons keep their own colours.
        navigation.setItemIconTintList(null);
        navigation.setOnItemSelectedListener(item -> {
            // Any item other than Home or Favourites maps to 2, the Settings tab.
            int tab = item.getItemId() == R.id.nav_home ? 0 : item.getItemId() == R.id.nav_favourites ? 1 : 2;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every tab is hidden first, the one shown included, and then the chosen one is shown
            // in the same transaction, so exactly one stays visible.
            for (Fragment fragment : tabs) {
                transaction.hide(fragment);
            }
            transaction.show(tabs[tab]).commit();
            // Returning true tells the view to mark the tapped item as selected.
            return true;
        });

        loadAds(wallpaperList);
    }

    private void loadAds(ArrayList<String> wallpaperList) {
        // The same request is used for all four loads below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Cons.ADMOB_BANNER);
        ((FrameLayout) findViewById(R.id.fl_banner)).addView(mAdView);
        mAdView.loadAd(adRequest);

        // The load is asynchronous. No failure callback is set, so a failed load leaves the field
        // null.
        InterstitialAd.load(this, Cons.ADMOB_INTER, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
        InterstitialAd.load(this, Cons.ADMOB_REWARD, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd2 = interstitialAd;
            }
        });

        // The detail pager from Home shows a native ad after every Cons.ADS_NATIVE_PLACEMENT
        // wallpapers.
        new AdLoader.Builder(this, Cons.ADMOB_NATIVE).forNativeAd(nativeAd -> {
            // Each native ad that arrives is appended, and the list with slots is rebuilt from
            // scratch each time. TOTAL_NATIVE is reset so it is not counted twice. If
            // ADS_NATIVE_PLACEMENT is 8 and there are 10 names, i = 7 gives (7+1) % 8 == 0. The
            // list becomes 8 names, "native_ads", then 2 names: 11 entries, with TOTAL_NATIVE at
            // 1.
            Cons.nativeAdArrayList.add(nativeAd);
            Cons.wallpaperArrayList = new ArrayList<>();
            Cons.TOTAL_NATIVE = 0;
            for (int i = 0; i < wallpaperList.size(); i++) {
                Cons.wallpaperArrayList.add(wallpaperList.get(i));
                if ((i + 1) % Cons.ADS_NATIVE_PLACEMENT == 0) {
                    Cons.wallpaperArrayList.add("native_ads");
                    Cons.TOTAL_NATIVE++;
                }
            }
            // Set only after the list is complete, so code that checks the flag never sees a
            // half-built list.
            Cons.ADS_NATIVE_STATE = true;
        }).build().loadAd(adRequest);
    }

    public void addADSCount() {
        // Reads and then writes. apply writes to disk later but updates the in-memory value at
        // once, so getCurAdsCount called right after sees the new count.
        prefs.edit().putInt(Cons.KEY_ADS_COUNT, getCurAdsCount() + 1).apply();
    }

    public int getCurAdsCount() {
        // Until anything is stored, the starting value is Cons.ADS_COUNT.
        return prefs.getInt(Cons.KEY_ADS_COUNT, Cons.ADS_COUNT);
    }

    public void addADSCountRwd() {
        // Uses its own key, so the two counters never change each other, as AdsTest checks.
        prefs.edit().putInt(Cons.KEY_RWD_ADS_COUNT, getCurAdsCountRwd() + 1).apply();
    }

    public int getCurAdsCountRwd() {
        // The starting value is Cons.ADS_COUNT_REWARD.
        return prefs.getInt(Cons.KEY_RWD_ADS_COUNT, Cons.ADS_COUNT_REWARD);
    }

    public void showInter() {
        // The counter goes back to zero right after the ad is asked to show, whatever the ad then
        // does.
        mInterstitialAd.show(this);
        prefs.edit().putInt(Cons.KEY_ADS_COUNT, 0).apply();
    }

    public void showReward() {
        // Resets only the reward counter.
        mInterstitialAd2.show(this);
        prefs.edit().putInt(Cons.KEY_RWD_ADS_COUNT, 0).apply();
    }

    /**
     * Builds the tab at position again, so that it shows what changed on a detail screen over it.
     */
    public void updateUI(int position) {
        // Detach destroys the tab's view and attach builds it again through onCreateView. Each
        // step is committed with commitNow so that it has run before the next begins.
        getSupportFragmentManager().beginTransaction().detach(tabs[position]).commitNow();
        getSupportFragmentManager().beginTransaction().attach(tabs[position]).commitNow();
    }
}
