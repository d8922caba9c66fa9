/*
 * Builds its image when the view is created, reading Cons.WALLPAPER_STRING at that moment, so the
 * caller sets that name before adding the fragment.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;

/**
 * Shows the wallpaper named by Cons.WALLPAPER_STRING alone over the whole screen.
 */
public class FulScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView, or this cast fails.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_ful_screen, container, false);
        Glide.with(this).load("file:///android_asset/wallpaper/" + Cons.WALLPAPER_STRING).into(view);
        return view;
    }
}
