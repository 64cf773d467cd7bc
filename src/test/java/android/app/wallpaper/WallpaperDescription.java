package android.app.wallpaper;

/*
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its method signatures, and
 * the SDK 35 android-all jar lacks it: without this empty stand-in, WallpaperManager cannot load
 * under the tests. Nothing here creates one.
 */
public final class WallpaperDescription {
}
