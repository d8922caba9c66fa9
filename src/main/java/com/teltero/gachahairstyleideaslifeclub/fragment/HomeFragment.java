/*
 * Shows the wallpaper list passed in the activity's launch intent as a three-column grid and opens
 * a DetailFragment for the tapped cell. Each tap first bumps the activity's ad counter, then, when
 * native ads are on, shifts the stored position past the ad slots that precede it. Once the
 * counter exceeds Cons.ADS_TO_SHOW and an interstitial is loaded, the detail screen opens from the
 * interstitial's callback after it shows or fails to show; otherwise it opens at once. Position,
 * origin flag and the current view travel through shared static fields in Cons.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.teltero.gachahairstyleideaslifeclub.MainActivity;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.adapter.WallpaperAdapter;
import com.teltero.gachahairstyleideaslifeclub.interfaces.OnWallpaperClick;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    ArrayList<String> wallpaperList;
    RecyclerView rv_home;
    public WallpaperAdapter wallpaperAdapter;
    GridLayoutManager layoutManager;
    View view;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // If the activity was started without this extra, the list is null.
        wallpaperList = requireActivity().getIntent().getStringArrayListExtra(Cons.KEY_INTENT_WALLPAPER);

        initRecylerView(view);
        // Publishes the root view in a static field so code outside this fragment can reach it.
        Cons.CURRENT_VIEW = view;

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so that the field does not keep the destroyed view and its activity alive.
        Cons.CURRENT_VIEW = null;
    }


    private void initRecylerView(View view) {
        rv_home = view.findViewById(R.id.rv_home);
        wallpaperAdapter = new WallpaperAdapter(requireContext());
        wallpaperAdapter.setWallpaperList(wallpaperList);
        layoutManager = new GridLayoutManager(requireContext(), 3);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(wallpaperAdapter);

        // One bundle and one DetailFragment per grid setup, reused and given fresh arguments on
        // every tap.
        final Bundle bundle = new Bundle();
        final DetailFragment detailFragment = new DetailFragment();

        wallpaperAdapter.setOnWallpaperClick(new OnWallpaperClick() {
            @Override
            public void onClick(int pos) {
                ((MainActivity) requireActivity()).addADSCount();
                // The counter was bumped before the threshold check below, so this tap itself
                // counts toward it.
                Cons.POS_WALLPAPER = pos;
                if (Cons.ADS_NATIVE_STATE){
                    // Shift the position by the number of native ad slots (one per 8 items) before it
                    Cons.CURRENT_POS = 0;
                    // CURRENT_POS is reset just above because the static keeps the previous tap's
                    // value. The loop keeps the largest i up to TOTAL_NATIVE with POS_WALLPAPER >=
                    // i * ADS_NATIVE_PLACEMENT. With a placement of 8 and three slots, position 17
                    // passes i=1 (8) and i=2 (16) but not i=3 (24), so CURRENT_POS is 2 and 19 is
                    // stored.
                    for (int i = 1; i <= Cons.TOTAL_NATIVE; i++) {
                        if (Cons.POS_WALLPAPER == (i * Cons.ADS_NATIVE_PLACEMENT) || Cons.POS_WALLPAPER >= (i * Cons.ADS_NATIVE_PLACEMENT)) {
                            Cons.CURRENT_POS = i;
                        }
                    }
                    Cons.POS_WALLPAPER += Cons.CURRENT_POS ;
                }
                // Above the threshold the interstitial, if loaded, is shown and the detail screen
                // opens from its callback; at or below it, the detail screen opens directly.
                if (((MainActivity) requireActivity()).getCurAdsCount() > Cons.ADS_TO_SHOW) {
                    if (((MainActivity) requireActivity()).mInterstitialAd != null) {
                        ((MainActivity) requireActivity()).showInter();
                        ((MainActivity) requireActivity()).mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Navigation also happens when the ad cannot show, so a failed ad
                            // still leads to the detail screen.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                bundle.putStringArrayList(Cons.KEY_BUNDLE_WALLPAPER, wallpaperList);
                                detailFragment.setArguments(bundle);
                                Cons.isFROMHOME = true;
                                // this.getClass() inside the callback names the anonymous callback
                                // class as the back-stack entry.
                                requireActivity().getSupportFragmentManager().beginTransaction()
                                        .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                                        .replace(requireActivity().findViewById(R.id.fl_detail_holder).getId(), detailFragment)
                                        .addToBackStack(this.getClass().getName())
                                        .commit();
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            // The detail fragment is committed while the ad covers the screen, so
                            // it is already in place when the ad is dismissed; the dismiss
                            // callback adds nothing.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                bundle.putStringArrayList(Cons.KEY_BUNDLE_WALLPAPER, wallpaperList);
                                detailFragment.setArguments(bundle);
                                Cons.isFROMHOME = true;
                                requireActivity().getSupportFragmentManager().beginTransaction()
                                        .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                                        .replace(requireActivity().findViewById(R.id.fl_detail_holder).getId(), detailFragment)
                                        .addToBackStack(this.getClass().getName())
                                        .commit();

                                // Release the interstitial that has just been shown
                                ((MainActivity) requireActivity()).mInterstitialAd = null;
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                            }
                        });
                    }else {
                        // Over the threshold but no interstitial loaded, so the detail screen
                        // opens without an ad.
                        bundle.putStringArrayList(Cons.KEY_BUNDLE_WALLPAPER, wallpaperList);
                        detailFragment.setArguments(bundle);
                        Cons.isFROMHOME = true;
                        requireActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                                .replace(requireActivity().findViewById(R.id.fl_detail_holder).getId(), detailFragment)
                                .addToBackStack(this.getClass().getName())
                                .commit();
                    }
                }else {
                    // Counter not yet over the threshold.
                    bundle.putStringArrayList(Cons.KEY_BUNDLE_WALLPAPER, wallpaperList);
                    detailFragment.setArguments(bundle);
                    Cons.isFROMHOME = true;
                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                            .replace(requireActivity().findViewById(R.id.fl_detail_holder).getId(), detailFragment)
                            .addToBackStack(this.getClass().getName())
                            .commit();
                }
            }
        });
    }

}
