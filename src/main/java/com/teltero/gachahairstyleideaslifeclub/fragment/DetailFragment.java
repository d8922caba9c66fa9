/*
 * Shows a swipeable pager of wallpapers stored as app assets and lets the user favourite, save,
 * view full screen, or crop and set the current one. Entries in wallpaperList are asset names
 * under assets/wallpaper, mixed with "native_ads" markers for ad pages. Apply runs cropWallpaper,
 * which copies the asset into the cache and hands it to uCrop. The result comes back through
 * onActivityResult, then the bottom sheet, then SetWallpaperTask. Download hands the asset to
 * Glide, whose listener writes a JPEG into the gallery. State is shared with other screens through
 * static Cons fields (POS_WALLPAPER, isFROMHOME, WALLPAPER_STRING) and with MainActivity's ad
 * objects and reward counter.
 */
package com.teltero.gachahairstyleideaslifeclub.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static android.graphics.Bitmap.CompressFormat.JPEG;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Environment.DIRECTORY_PICTURES;
import static com.teltero.gachahairstyleideaslifeclub.utils.Cons.ADS_TO_SHOW_REWARD;
import static com.teltero.gachahairstyleideaslifeclub.utils.Cons.DARK_MODE_KEY;
import static com.teltero.gachahairstyleideaslifeclub.utils.Cons.POS_WALLPAPER;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.teltero.gachahairstyleideaslifeclub.MainActivity;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.adapter.DetailAdapter;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class DetailFragment extends Fragment {

    /**
     * Asset file names relative to assets/wallpaper, with "native_ads" entries marking ad pages.
     * The pager, favourites, saving and cropping all index this list by the pager's current item,
     * so it must stay aligned with the adapter.
     */
    ArrayList<String> wallpaperList;
    ShapeableImageView imageView;
    FloatingActionButton btnApply, btnDownload, btnBack, btnFullScreen;
    ViewPager2 viewPager;
    LikeButton likeButton;
    /**
     * Favourites are keyed by the same asset-name strings held in wallpaperList.
     */
    FavouriteDatabase favouriteDatabase;
    /**
     * Both holders are recoloured for dark mode; clHolderBig is also the anchor every snackbar is
     * attached to.
     */
    ConstraintLayout clHolder, clHolderBig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {


            // The bundle list is used unless Cons.ADS_NATIVE_STATE is set and the tap came from
            // Home, in which case the shared Cons.wallpaperArrayList, with its ad slots, replaces
            // it. Everything below indexes wallpaperList, so one of these sources must supply it.
            wallpaperList = bundle.getStringArrayList(Cons.KEY_BUNDLE_WALLPAPER);

            if (Cons.ADS_NATIVE_STATE && Cons.isFROMHOME) {
                wallpaperList = Cons.wallpaperArrayList;
            }
        }

        // Set on every view creation, whatever the arguments contained.
        Cons.isFROMHOMEADS = true;

        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        imageView = view.findViewById(R.id.siv_detail);
        btnApply = view.findViewById(R.id.btn_apply);
        btnDownload = view.findViewById(R.id.btn_download);
        btnBack = view.findViewById(R.id.btn_back);
        likeButton = view.findViewById(R.id.btn_love);
        btnFullScreen = view.findViewById(R.id.btn_fullScreen);
        favouriteDatabase = new FavouriteDatabase(requireContext());

        clHolder = view.findViewById(R.id.cl_holder);
        clHolderBig = view.findViewById(R.id.cl_holder_big);

        // The file name is the package name plus "_preferences", the same file the default
        // preference manager uses, so settings saved there are read here.
        SharedPreferences prefs = requireContext().getSharedPreferences(requireActivity().getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // A missing key counts as light mode, giving white backgrounds.
        if (prefs.getBoolean(DARK_MODE_KEY, false)) {
            clHolder.setBackgroundColor(requireContext().getResources().getColor(R.color.black));
            clHolderBig.setBackgroundColor(requireContext().getResources().getColor(R.color.black));
        } else {
            clHolder.setBackgroundColor(requireContext().getResources().getColor(R.color.white));
            clHolderBig.setBackgroundColor(requireContext().getResources().getColor(R.color.white));
        }


        viewPager = view.findViewById(R.id.ultra_viewpager);
        DetailAdapter detailAdapter = new DetailAdapter(requireActivity(), wallpaperList);

        viewPager.setAdapter(detailAdapter);
        // The pager opens on the page the user tapped, which the previous screen stored in
        // Cons.POS_WALLPAPER.
        viewPager.setCurrentItem(Cons.POS_WALLPAPER);

        // The callback is registered after the initial setCurrentItem, so the like state for the
        // first page is set separately after the like listener is installed.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // On an ad page the four actions are hidden, so favourites and saving never
                // receive the "native_ads" marker. INVISIBLE rather than GONE keeps the layout
                // from shifting between pages.
                if (!wallpaperList.get(position).equals("native_ads")){
                    likeButton.setLiked(favouriteDatabase.isFavourite(wallpaperList.get(position)));
                    btnApply.setVisibility(View.VISIBLE);
                    btnDownload.setVisibility(View.VISIBLE);
                    likeButton.setVisibility(View.VISIBLE);
                    btnFullScreen.setVisibility(View.VISIBLE);
                } else {
                    btnApply.setVisibility(View.INVISIBLE);
                    btnDownload.setVisibility(View.INVISIBLE);
                    likeButton.setVisibility(View.INVISIBLE);
                    btnFullScreen.setVisibility(View.INVISIBLE);

                }
            }
        });

        // Both handlers read the pager's current item at click time rather than a captured
        // position, so they always act on the visible page.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                favouriteDatabase.AddtoFavorite(wallpaperList.get(viewPager.getCurrentItem()));
                ((MainActivity) requireContext()).updateUI(1);
                showSnackbar(view, "added to favorite");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                favouriteDatabase.RemoveFav(wallpaperList.get(viewPager.getCurrentItem()));
                ((MainActivity) requireContext()).updateUI(1);
                showSnackbar(view, "removed from favorite");
            }
        });
        // Syncs the heart with the database for the opening page, which onPageSelected did not
        // see.
        likeButton.setLiked(favouriteDatabase.isFavourite(wallpaperList.get(viewPager.getCurrentItem())));



        // The counter is bumped before the check. The reward is shown only when an ad is loaded
        // and the count is strictly greater than ADS_TO_SHOW_REWARD. In that case the crop runs
        // when the ad is dismissed or fails to show; otherwise it runs at once.
        btnApply.setOnClickListener(view1 -> {

            // Clearing this flag makes onResume keep the pager's own page when the user returns
            // from the cropper, instead of jumping back to POS_WALLPAPER.
            Cons.isFROMHOME = false;

            ((MainActivity) requireActivity()).addADSCountRwd();

            if (((MainActivity) requireActivity()).mInterstitialAd2 != null) {

                if (((MainActivity) requireActivity()).getCurAdsCountRwd() > ADS_TO_SHOW_REWARD) {


                    ((MainActivity) requireActivity()).showReward();

                    ((MainActivity) requireActivity()).mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            cropWallpaper();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            cropWallpaper();
                        }
                    });

                } else {
                    cropWallpaper();
                }
            } else {
                cropWallpaper();
            }


        });


        // Uses the same reward gate as Apply but leaves isFROMHOME unchanged. saveImage only
        // starts an asynchronous Glide load, so each snackbar appears before the file is actually
        // written.
        btnDownload.setOnClickListener(view12 -> {
            ((MainActivity) requireActivity()).addADSCountRwd();

            if (((MainActivity) requireActivity()).mInterstitialAd2 != null) {

                if (((MainActivity) requireActivity()).getCurAdsCountRwd() > ADS_TO_SHOW_REWARD) {


                    ((MainActivity) requireActivity()).showReward();

                    ((MainActivity) requireActivity()).mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            saveImage(viewPager.getCurrentItem());
                            showSnackbar(view, "wallpaper has been saved to your gallery");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            saveImage(viewPager.getCurrentItem());
                            showSnackbar(view, "wallpaper has been saved to your gallery");
                        }
                    });

                } else {
                    saveImage(viewPager.getCurrentItem());
                    showSnackbar(view, "wallpaper has been saved to your gallery");
                }
            } else {
                saveImage(viewPager.getCurrentItem());
                showSnackbar(view, "wallpaper has been saved to your gallery");
            }
        });

        btnBack.setOnClickListener(view13 -> {
            ((MainActivity) requireActivity()).onBackPressed();
        });


        // Opening full screen pauses the banner, stores the current name and index in Cons for
        // FulScreenFragment, and swaps that fragment into fl_detail_holder_full with a back-stack
        // entry so Back returns here. When the reward ad is shown, the swap happens as soon as the
        // ad appears or fails to show, not when it is dismissed.
        btnFullScreen.setOnClickListener(view14 -> {


            ((MainActivity) requireActivity()).addADSCountRwd();

            if (((MainActivity) requireActivity()).mInterstitialAd2 != null) {

                if (((MainActivity) requireActivity()).getCurAdsCountRwd() > ADS_TO_SHOW_REWARD) {


                    ((MainActivity) requireActivity()).showReward();

                    ((MainActivity) requireActivity()).mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                            if (((MainActivity) requireActivity()).mAdView != null) {
                                ((MainActivity) requireActivity()).mAdView.pause();
                            }


                            Fragment detail_holder = new FulScreenFragment();
                            Cons.WALLPAPER_STRING = wallpaperList.get(viewPager.getCurrentItem());
                            // Keeping POS_WALLPAPER in step means that when isFROMHOME is still
                            // set, onResume restores exactly this page after Back.
                            Cons.POS_WALLPAPER = viewPager.getCurrentItem();

                            // Inside this anonymous callback, this.getClass() is the callback
                            // class, so the back-stack entry name differs from the lambda
                            // branches, where this is the fragment.
                            requireActivity().getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                                    .replace(requireActivity().findViewById(R.id.fl_detail_holder_full).getId(), detail_holder)
                                    .addToBackStack(this.getClass().getName())
                                    .commit();

                            super.onAdFailedToShowFullScreenContent(adError);

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            if (((MainActivity) requireActivity()).mAdView != null) {
                                ((MainActivity) requireActivity()).mAdView.pause();
                            }


                            Fragment detail_holder = new FulScreenFragment();
                            Cons.WALLPAPER_STRING = wallpaperList.get(viewPager.getCurrentItem());
                            Cons.POS_WALLPAPER = viewPager.getCurrentItem();

                            requireActivity().getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                                    .replace(requireActivity().findViewById(R.id.fl_detail_holder_full).getId(), detail_holder)
                                    .addToBackStack(this.getClass().getName())
                                    .commit();

                            super.onAdShowedFullScreenContent();

                        }
                    });

                } else {

                    if (((MainActivity) requireActivity()).mAdView != null) {
                        ((MainActivity) requireActivity()).mAdView.pause();
                    }


                    Fragment detail_holder = new FulScreenFragment();
                    Cons.WALLPAPER_STRING = wallpaperList.get(viewPager.getCurrentItem());
                    Cons.POS_WALLPAPER = viewPager.getCurrentItem();

                    requireActivity().getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                            .replace(requireActivity().findViewById(R.id.fl_detail_holder_full).getId(), detail_holder)
                            .addToBackStack(this.getClass().getName())
                            .commit();
                }
            } else {

                if (((MainActivity) requireActivity()).mAdView != null) {
                    ((MainActivity) requireActivity()).mAdView.pause();
                }


                Fragment detail_holder = new FulScreenFragment();
                Cons.WALLPAPER_STRING = wallpaperList.get(viewPager.getCurrentItem());
                Cons.POS_WALLPAPER = viewPager.getCurrentItem();

                requireActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.animator_right_to_left, R.animator.animator_left_to_right, R.animator.animator_right_to_left, R.animator.animator_left_to_right)
                        .replace(requireActivity().findViewById(R.id.fl_detail_holder_full).getId(), detail_holder)
                        .addToBackStack(this.getClass().getName())
                        .commit();

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Resumes the banner that the full-screen path paused.
        if (((MainActivity) requireActivity()).mAdView != null) {
            ((MainActivity) requireActivity()).mAdView.resume();
        }

        // With isFROMHOME set, the pager jumps to the stored position; otherwise it is re-set to
        // its own current item, which leaves the page unchanged.
        if (Cons.isFROMHOME) {
            viewPager.setCurrentItem(POS_WALLPAPER);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem());
        }

        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because cropWallpaper starts uCrop with this fragment, the crop result is delivered here
        // with UCrop.REQUEST_CROP.
        super.onActivityResult(requestCode, resultCode, data);
        // The cropped PNG at the output Uri is decoded and offered in the bottom sheet.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            try {
                showBottomSheetDialog(MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), UCrop.getOutput(data)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The error Throwable is fetched but not used, so a failed crop shows nothing to the
            // user.
            UCrop.getError(data);
        }
    }

    private void saveImage(int position) {
        // Glide reads the asset through the android_asset file URI scheme.
        final String img_url = "file:///android_asset/wallpaper/" + wallpaperList.get(position);
        final Context context = requireActivity().getApplicationContext();
        new File(context.getExternalFilesDir(null), requireActivity().getString(R.string.download_folder));

        // Keeps only the last path segment as the saved file's name; for example, "set2/bob.jpg"
        // gives "bob.jpg".
        String fileName = Uri.parse(wallpaperList.get(position)).getLastPathSegment();

        // preload() loads without a view, so the listener below does all the saving. Returning
        // true from onResourceReady tells Glide the result was handled; returning false, including
        // from onLoadFailed, lets Glide continue its default handling.
        Glide.with(requireActivity())
                .load(img_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean first) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean first) {
                        Bitmap bitmap = drawableToBitmap(resource);
                        // From Android Q the image goes through MediaStore with a relative path,
                        // and no file path is built. IS_PENDING hides the row from other apps
                        // until the bytes are written and the flag is cleared by the update below.
                        if (SDK_INT >= Build.VERSION_CODES.Q) {

                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds; for
                            // example, 12,345,678 ms is stored as 12,345 seconds in DATE_ADDED.
                            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            values.put(MediaStore.Images.Media.TITLE, fileName);
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            // On Q and later the folder is Pictures/ plus the download_folder
                            // string, while the older branch uses Pictures/ plus app_name.
                            String dbPath = DIRECTORY_PICTURES + "/" + requireActivity().getString(R.string.download_folder);

                            values.put(MediaStore.Images.Media.RELATIVE_PATH, dbPath);
                            values.put(MediaStore.Images.Media.IS_PENDING, true);

                            Uri uri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            if (bitmap != null) {
                                try {

                                    OutputStream outputStream = requireActivity().getContentResolver().openOutputStream(uri);

                                    // Every wallpaper is re-encoded as JPEG at quality 100
                                    // whatever the asset format, which matches the image/jpeg MIME
                                    // type above; any transparency is dropped.
                                    bitmap.compress(JPEG, 100, outputStream);


                                    Objects.requireNonNull(outputStream).close();

                                    // Clearing IS_PENDING must follow the stream close, so the
                                    // image is only published once complete.
                                    values.put(MediaStore.Images.Media.IS_PENDING, false);

                                    requireActivity().getContentResolver().update(uri, values, null, null);


                                    return true;
                                } catch (Exception e) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            // Before Q the JPEG is written straight to a file under public
                            // Pictures/ plus app_name. This path needs storage write access, which
                            // checkPermission can request.
                            File directory = new File(Environment.getExternalStorageDirectory().toString() + File.separator + DIRECTORY_PICTURES + File.separator + requireActivity().getString(R.string.app_name));

                            if (!directory.exists()) {
                                directory.mkdirs();
                            }
                            OutputStream outputStream;
                            File file = new File(directory, fileName);
                            try {
                                outputStream = new FileOutputStream(file);
                                bitmap.compress(JPEG, 100, outputStream);
                                outputStream.close();

                                ContentValues values = new ContentValues();
                                // Inserting a row with the DATA path makes the gallery index the
                                // file that was just written.
                                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                                requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                return true;
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    }
                })
                .preload();
    }

    /**
     * Returns the BitmapDrawable's own bitmap when it has one. Otherwise the drawable is drawn
     * into a new ARGB_8888 bitmap of its intrinsic size. Drawables without an intrinsic size
     * report -1, as a colour drawable does, and get a 1×1 bitmap filled by drawing into it.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Returns true when write access is granted or the platform is below M, where it is granted at
     * install. Otherwise it asks for it with request code 1025 and returns false. The answer goes
     * to the activity, because the request is made on the activity.
     */
    public Boolean checkPermission() {
        int permissionState = ContextCompat.checkSelfPermission(requireActivity(), WRITE_EXTERNAL_STORAGE);

        if (permissionState != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireActivity().requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 1025);

            return false;
        } else {
            return true;
        }
    }


    /**
     * Each of the three options starts a SetWallpaperTask with a mode string the task recognises
     * and closes the sheet. requireView() is read at click time, so the fragment's view must still
     * exist.
     */
    public void showBottomSheetDialog(Bitmap bitmap) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_set_wallpaper, null);
        BottomSheetDialog dialog_desc = new BottomSheetDialog(requireActivity());
        dialog_desc.setContentView(view);
        Window bottomSheetWindow = dialog_desc.getWindow();
        // design_bottom_sheet is the Material sheet container; making it transparent leaves only
        // the inflated layout's own background visible.
        Objects.requireNonNull(bottomSheetWindow).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog_desc.show();

        TextView textHomeScreenAndLockScreen = dialog_desc.findViewById(R.id.textHomeScreenAndLockScreen);
        TextView textLockScreen = dialog_desc.findViewById(R.id.textHomeLockScreen);
        TextView textHomeScreen = dialog_desc.findViewById(R.id.textHomeScreen);

        Objects.requireNonNull(textHomeScreen).setOnClickListener(v -> {
            new SetWallpaperTask(bitmap, "HOME", requireView()).execute();
            dialog_desc.dismiss();
        });

        Objects.requireNonNull(textLockScreen).setOnClickListener(v -> {
            new SetWallpaperTask(bitmap, "LOCK", requireView()).execute();
            dialog_desc.dismiss();
        });

        Objects.requireNonNull(textHomeScreenAndLockScreen).setOnClickListener(v -> {
            new SetWallpaperTask(bitmap, "BOTH", requireView()).execute();
            dialog_desc.dismiss();
        });
    }

    /**
     * Runs after any reward ad. It writes the current asset to the cache as the crop source and
     * sends it to uCrop.
     */
    public void cropWallpaper() {

        final File uncropped = saveImageCropped();
        // Nothing is cropped when the asset could not be copied.
        if (uncropped == null) {
            return;
        }
        final Uri imageUri = Uri.fromFile(uncropped);

        // The cropped folder must exist before uCrop writes its output into it.
        new File(requireActivity().getExternalCacheDir(), "cropped").mkdirs();

        // The output path is fixed, so each crop overwrites the previous image.png.
        final Uri output = Uri.fromFile(new File(requireActivity().getExternalCacheDir(), "cropped/image.png"));

        final UCrop uCrop = UCrop.of(imageUri, output);
        basisConfig(uCrop);
        advancedConfig(uCrop);
        // Passing this fragment routes the crop result to onActivityResult here rather than to the
        // activity.
        uCrop.start(requireActivity(), this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        return uCrop.useSourceImageAspectRatio();
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        // PNG output matches the .png name given to the output file.
        options.setCompressionFormat(CompressFormat.PNG);
        return uCrop.withOptions(options);
    }

    /**
     * Decodes the current asset and writes it to the external cache as app_name/uncropped plus the
     * asset's extension, overwriting any earlier copy. An IOException is logged and yields null,
     * which makes cropWallpaper stop.
     */
    private File saveImageCropped() {
        try {
            final Bitmap bitmap = loadBitmapFromAssets(requireActivity(), wallpaperList.get(viewPager.getCurrentItem()));
            final File directory = new File(requireActivity().getExternalCacheDir(), requireActivity().getString(R.string.app_name));

            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The extension runs from the last dot; for example, "bob.jpeg" gives ".jpeg". Names
            // must contain a dot, because lastIndexOf returns -1 otherwise and substring(-1)
            // throws an unchecked exception that is not caught here.
            final String extension = wallpaperList.get(viewPager.getCurrentItem()).substring(wallpaperList.get(viewPager.getCurrentItem()).lastIndexOf("."));

            final String filePath = directory + File.separator + "uncropped" + extension;

            final File file = new File(filePath);
            final FileOutputStream fileOutputStream = new FileOutputStream(file);

            // The JPEG or PNG encoder is chosen by the extension text; for example, ".jpg" and
            // ".jpeg" use JPEG, and ".webp" falls through to PNG.
            if (extension.contains("jpg") || extension.contains("jpeg")) {
                bitmap.compress(CompressFormat.JPEG, 100, fileOutputStream);
            } else {
                bitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
            }

            fileOutputStream.close();

            return file;
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the asset cannot be opened, after logging the error. decodeStream also
     * yields null for data it cannot decode.
     */
    public Bitmap loadBitmapFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open("wallpaper/" + fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public void showSnackbar(View view, String message) {

        // Replacing the snackbar's layout params with full width and zero margins lets it span the
        // holder edge to edge.
        ConstraintLayout.LayoutParams params = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);

        // The snackbar is anchored on cl_holder_big found inside the given view, so callers must
        // pass a view that contains it.
        Snackbar snackbar = Snackbar.make(view.findViewById(R.id.cl_holder_big), message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setLayoutParams(params);
        snackbar.show();

    }

    /**
     * doInBackground does nothing and returns null, so all the work is in onPostExecute, which
     * runs on the main thread. options holds "BOTH", "HOME" or "LOCK" from the bottom sheet, and
     * view is used only to find the snackbar anchor.
     */
    public class SetWallpaperTask extends AsyncTask<String, String, String> {
        Bitmap bmImg;
        String options;

        View view;
        private SetWallpaperTask(Bitmap bitmap, String selection, View view) {
            bmImg = bitmap;
            options = selection;
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String photoURL) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(requireActivity().getApplicationContext());
            try {
                wallpaperManager.setWallpaperOffsetSteps(0.0f, 0.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A selection other than the three sets nothing and shows no snackbar.
                    switch (options) {
                        case "BOTH":
                            // The two-argument-free setBitmap form applies to both the system and
                            // the lock screen, which is what the BOTH choice needs.
                            wallpaperManager.setBitmap(bmImg);
                            showSnackbar(view, "successfully set the wallpaper");
                            break;
                        case "HOME":
                            // A null crop uses the whole bitmap and true allows backup.
                            wallpaperManager.setBitmap(bmImg, null, true, WallpaperManager.FLAG_SYSTEM);
                            showSnackbar(view, "successfully set the wallpaper");

                            break;
                        case "LOCK":
                            wallpaperManager.setBitmap(bmImg, null, true, WallpaperManager.FLAG_LOCK);

                            showSnackbar(view, "successfully set the wallpaper");

                            break;
                    }
                } else {
                    // Before N there is no separate lock-screen wallpaper, so every choice sets
                    // the one wallpaper.
                    wallpaperManager.setBitmap(bmImg);
                    showSnackbar(view, "successfully set the wallpaper");

                }
            } catch (Exception e) {
                // On failure the error is logged, the wallpaper stays as it was, and no snackbar
                // is shown.
                e.printStackTrace();
            }
        }

        @Override
        public String doInBackground(String... args) {
            return null;
        }


    }

}
