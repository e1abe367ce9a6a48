/*
 * Every field is static, so the player screen, its listeners and the renderer all share one copy
 * whose values outlive any one activity. Tests set videoFile before opening the player and read
 * mediaPlayer, zoom, pan and fit back.
 */
package app.video;

import android.media.MediaPlayer;
import android.net.Uri;

/**
 * State shared by the player screen, its listeners and the renderer.
 */
public class PlayerState {
    public static MediaPlayer mediaPlayer;
    public static Uri videoFile;
    public static String subtitleText;
    public static String effect;
    public static boolean ready, flipped, frameReady, needsRender, thumbnailEnabled;
    public static float fitX, fitY, panScale, videoAspect, redGain, greenGain, blueGain;
    public static float zoom, panX, panY, screenAspect, stretch;
    public static int brightness, contrast, saturation, highlights, shadows;
    public static int screenWidth, screenHeight, statusBarHeight;
}
