/*
 * Shows one full-size asset image per entry, and shows a native ad card for each entry equal to
 * "native_ads". getItemViewType maps each entry to view_item or view_native, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder loads an image with Glide only for ordinary
 * entries. An ad card is filled once, when its holder is built, from the first ad in
 * Cons.nativeAdArrayList.
 */
package com.teltero.gachahairstyleideaslifeclub.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;

import java.util.ArrayList;

public class DetailAdapter extends RecyclerView.Adapter {

    Activity context;
    /**
     * Asset file names under wallpaper/, with "native_ads" marking an ad slot; stored by
     * reference, so the caller's later edits appear on the next bind.
     */
    ArrayList<String> wallpaperList;


    View imageLayout;
    FavouriteDatabase favouriteDatabase;
    public final int view_item = 0;
    public final int view_native = 1;
    /**
     * Each ad holder overwrites this as it is built, and every one reads index 0, so all ad slots
     * show the same ad.
     */
    private NativeAd nativeAd;

    public DetailAdapter(Activity context, ArrayList<String> wallpaperList) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        this.favouriteDatabase = new FavouriteDatabase(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other value than view_item builds the ad holder, which matches the two values
        // getItemViewType returns.
        if (viewType == view_item)
            return new OriginalViewHolderDetail(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_detail, parent, false));
        else
            return new NativeExpressAdViewHolderDetail(LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_max, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad entries need no binding here because their holder attached the ad when it was
        // created; this test uses the same string as getItemViewType, so the cast below only meets
        // OriginalViewHolderDetail.
        if (wallpaperList.get(position).equals("native_ads")) {
        } else {
            OriginalViewHolderDetail detail = (OriginalViewHolderDetail) holder;
            String PATH = "file:///android_asset/wallpaper/" + wallpaperList.get(position);
            Glide.with(context).load(PATH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false in both callbacks leaves Glide's default handling in place,
                    // so Glide itself puts the result into the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(detail.imageView);

        }


    }


    @Override
    public int getItemCount() {
        return wallpaperList.size();

    }

    @Override
    public int getItemViewType(int position) {
        if (!wallpaperList.get(position).equals("native_ads")) {
            return view_item;
        } else {
            return view_native;
        }
    }

    class NativeExpressAdViewHolderDetail extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolderDetail(View view) {
            super(view);
            TemplateView template = view.findViewById(R.id.templateview_medium);
            template.setVisibility(View.VISIBLE);
            // Cons.nativeAdArrayList must hold at least one ad before any "native_ads" entry is
            // laid out, or get(0) throws IndexOutOfBoundsException.
            nativeAd = Cons.nativeAdArrayList.get(0);
            nativeTemplateView(nativeAd, view, template);
        }
    }

    class OriginalViewHolderDetail extends RecyclerView.ViewHolder {
        public ImageView imageView;

        OriginalViewHolderDetail(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.siv_detail);
        }
    }

    public void nativeTemplateView(NativeAd nativeAd, View view, TemplateView template) {
        // Wraps the gnt_white colour in a drawable for the template's main background, then passes
        // the ad to the template to render.
        ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.gnt_white));
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
