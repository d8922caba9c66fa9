/*
 * Lists favourite wallpapers as asset thumbnails and hides any "native_ads" entry so that ad slots
 * take no space. The caller supplies the list through setWallpaperList and a click handler through
 * setOnWallpaperClick. Each tap passes the tapped item's adapter position to that handler. Glide
 * loads the images at a fixed size, and a Lottie loading animation stays visible until an image is
 * ready.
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

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {


    Context context;
    ArrayList<String> wallpaperList;

    OnWallpaperClick onWallpaperClick;
    FavouriteDatabase favouriteDatabase;


    public FavAdapter(Context context) {
        this.context = context;
        this.favouriteDatabase = new FavouriteDatabase(context);
    }

    /**
     * Stores the reference without copying it or notifying the adapter; until a list is set,
     * getItemCount reports 0 and nothing is bound.
     */
    public void setWallpaperList(ArrayList<String> wallpaperList) {
        this.wallpaperList = wallpaperList;
    }

    /**
     * Must be set before the first tap, because the holder's click listener calls it without a
     * null check.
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

        if (!wallpaperList.get(position).equals("native_ads")) {
            // A holder collapsed for an ad slot may be recycled here, so it is shown at full size.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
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
                            // The animation is hidden only on success; returning false still lets
                            // Glide place the image itself.
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.imageView);
        } else {
            holder.itemView.setVisibility(View.GONE);
            // Setting the size to 0 by 0 and the visibility to GONE removes the ad slot from the
            // layout, while positions still line up with wallpaperList.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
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
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being removed, and the handler receives that value unchanged.
                    onWallpaperClick.onClick(getAdapterPosition());
                }
            });
        }
    }
}
