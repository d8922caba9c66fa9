package android.app.wallpaper;

/**
 * Robolectric 4.18's WallpaperManager shadow names this API 36 class, which android-all 15 lacks.
 */
public class WallpaperDescription {
}
