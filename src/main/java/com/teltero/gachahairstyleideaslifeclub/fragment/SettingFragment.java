/*
 * Builds the settings screen: a day/night switch backed by a stored boolean, plus rows that open
 * the Play Store listing, the developer's store page, a privacy-policy link, a share sheet or an
 * about dialog. The stored dark-mode flag is read from shared preferences whenever the view is
 * created, applied to both the switch and AppCompatDelegate, and rewritten by the switch listener
 * on every toggle.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.zaldaro.switchdn.DayNightSwitch;
import com.zaldaro.switchdn.DayNightSwitchListener;

import java.util.Objects;

public class SettingFragment extends Fragment {
    DayNightSwitch nightSwitch;
    /**
     * Read once per view creation; the listener writes preferences directly and does not update
     * this field.
     */
    boolean isDarkMode;
    ConstraintLayout moreAppsBtn, privacyPolicyBtn, shareButton, rateBtn, aboutUsBtn;

    public SettingFragment() {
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
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        nightSwitch = view.findViewById(R.id.switch_item);


        // The name packageName + "_preferences" matches the file PreferenceManager uses for
        // default preferences, so both read the same store. A missing key means light mode.
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences(requireActivity().getPackageName() + "_preferences", Context.MODE_PRIVATE);
        isDarkMode = sharedPreferences.getBoolean(Cons.DARK_MODE_KEY, false);
        moreAppsBtn = view.findViewById(R.id.more_apps);
        privacyPolicyBtn = view.findViewById(R.id.cl_privacy_policy);
        shareButton = view.findViewById(R.id.cl_share);
        rateBtn = view.findViewById(R.id.cl_rate);
        aboutUsBtn = view.findViewById(R.id.cl_about);

        aboutUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutDialog();
            }
        });

        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this app's own package id.
                String link = "https://play.google.com/store/apps/details?id=" + requireActivity().getPackageName();
                requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Plain-text message ending in the store link; it goes straight to startActivity
                // with no chooser, so the system picks or asks for the handling app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download " + requireActivity().getString(R.string.app_name) + " in : " + "\nhttps://play.google.com/store/apps/details?id=" + requireActivity().getPackageName());
                sendIntent.setType("text/plain");
                requireActivity().startActivity(sendIntent);
            }
        });

        moreAppsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The developer page id comes from a string resource.
                String url = "https://play.google.com/store/apps/dev?id=" + requireActivity().getString(R.string.play_developer_id);
                requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)) );
            }
        });
        privacyPolicyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requireActivity().getString(R.string.privacy_police))));
            }
        });

        // Applied every time the view is created; when the mode differs from the current one,
        // AppCompat recreates running activities.
        if (isDarkMode){
            nightSwitch.setIsNight( true );
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        else{
            nightSwitch.setIsNight( false );
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Each toggle sets the night mode first, then saves the new value with apply(), which
        // updates the in-memory store at once and writes to disk in the background.
        nightSwitch.setListener(new DayNightSwitchListener() {
            @Override
            public void onSwitch(boolean is_night) {
                if(is_night){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Cons.DARK_MODE_KEY,true);
                    editor.apply();
                }
                else{
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Cons.DARK_MODE_KEY,false);
                    editor.apply();
                }
            }
        });
        return view;
    }


    /**
     * Inflated with a null parent, so the about_us root's layout parameters are not applied, and
     * the transparent window background lets the layout's own background show. requireNonNull
     * throws if the dialog has no window. Because the dialog is cancelable, back closes it.
     */
    public void aboutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.popupDialog);
        builder.setView(requireActivity().getLayoutInflater().inflate(R.layout.about_us, null));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
