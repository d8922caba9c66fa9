/*
 * Callback interface that reports the position of a clicked wallpaper.
 */
package com.teltero.gachahairstyleideaslifeclub.interfaces;

public interface OnWallpaperClick {

    void onClick(int pos);
}
