/*
 * Binds every entry of a list of wallpaper names to an asset thumbnail loaded by Glide, and hides
 * a Lottie loading animation once the image arrives. The list and the click handler come in
 * through setWallpaperList and setOnWallpaperClick. A tap passes the tapped item's adapter
 * position to that handler. No entry is treated as an ad slot, so every position shows an image.
 */
package com.teltero.gachahairstyleideaslifeclub.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.teltero.gachahairstyleideaslifeclub.R;
import com.teltero.gachahairstyleideaslifeclub.interfaces.OnWallpaperClick;
import com.teltero.gachahairstyleideaslifeclub.utils.Cons;
import com.teltero.gachahairstyleideaslifeclub.utils.FavouriteDatabase;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {


    Context context;
    ArrayList<String> wallpaperList;

    OnWallpaperClick onWallpaperClick;
    FavouriteDatabase favouriteDatabase;


    public WallpaperAdapter(Context context) {
        this.context = context;
        this.favouriteDatabase = new FavouriteDatabase(context);
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter; the count stays 0
     * until a list is set.
     */
    public void setWallpaperList(ArrayList<String> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    /**
     * Must be set before the first tap, because the click listener calls it directly.
     */
    public void setOnWallpaperClick(OnWallpaperClick onWallpaperClick) {
        this.onWallpaperClick = onWallpaperClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View converView =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_content, viewGroup, false);
        return new ViewHolder(converView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Glide.with(context)
                .load(Uri.parse("file:///android_asset/wallpaper/" + wallpaperList.get(position)))
                .centerCrop()
                .apply(new RequestOptions().override(Cons.SIZE_WIDTH, Cons.SIZE_HEIGHT))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The animation is hidden only when the image is ready; a failed load
                        // leaves it showing.
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return wallpaperList == null ? 0 : wallpaperList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LottieAnimationView progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_content);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be RecyclerView.NO_POSITION (-1) during a removal, and it
                    // is passed on as is.
                    onWallpaperClick.onClick(getAdapterPosition());
                }
            });
        }
    }
}
