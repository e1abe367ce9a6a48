/*
 * Handles the fast-forward button. It extends the panel deadline and seeks the shared player ahead
 * by seekStep, or to 500 ms before the end. When paused it updates the seconds-based seek bar
 * itself, and in every case it requests a GL redraw.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class ForwardClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public ForwardClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View image) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        // Skips ahead seekStep ms only if that stays before the end. Otherwise it lands 500 ms
        // before the end, e.g. step 10,000 at 55,000 of 60,000 goes to 59,500.
        if (PlayerState.mediaPlayer.getCurrentPosition() <
                PlayerState.mediaPlayer.getDuration() - activity.seekStep) {
            // From API 26 the seek uses the sync frame at or after the target, so a skip never
            // lands before the requested time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlayerState.mediaPlayer.seekTo
                    (PlayerState.mediaPlayer.getCurrentPosition() + activity.seekStep,
                     MediaPlayer.SEEK_NEXT_SYNC);
            }
            else {
                PlayerState.mediaPlayer.seekTo(PlayerState.mediaPlayer.getCurrentPosition() +
                                               activity.seekStep);
            }
            // While playing, PositionUpdater keeps the seek bar in step, so only a paused player
            // needs its progress set here, in whole seconds.
            if (!PlayerState.mediaPlayer.isPlaying()) {
                activity.seekBar.setProgress
                    ((PlayerState.mediaPlayer.getCurrentPosition() + activity.seekStep) /
                                                                                1000);
            }
        }
        else {
            // The target stays 500 ms inside the clip. For a 60,000 ms video it is 59,500, and the
            // seek bar shows 59 because 59,500 / 1000 truncates.
            PlayerState.mediaPlayer.seekTo(PlayerState.mediaPlayer.getDuration() -
                                                                                500);
            if (!PlayerState.mediaPlayer.isPlaying()) {
                activity.seekBar.setProgress
                              ((PlayerState.mediaPlayer.getDuration() - 500)
                                                                                / 1000);
            }
        }
        activity.glView.requestRender();
    }
}
