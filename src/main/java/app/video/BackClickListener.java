/*
 * Handles the rewind button. It pushes the control panel's hide deadline 3.5 s ahead and seeks the
 * shared player back by the activity's seekStep, or to the start. When the player is paused it
 * also moves the seek bar itself, then asks the GL view to redraw so the frame at the new position
 * shows.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class BackClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public BackClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View image) {
        // Every control listener sets hideUntil to now plus 3500 ms, and PositionUpdater hides the
        // panel once the clock passes that time.
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        // Rewinds seekStep ms when the position is past that step. Otherwise it goes to 0,
        // e.g. step 10,000 at 4,000 goes to 0.
        if (PlayerState.mediaPlayer.getCurrentPosition() > activity.seekStep) {
            // From API 26 the seek uses the sync frame at or before the target, so a rewind never
            // lands after the requested time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PlayerState.mediaPlayer.seekTo
                    (PlayerState.mediaPlayer.getCurrentPosition() - activity.seekStep,
                     MediaPlayer.SEEK_PREVIOUS_SYNC);
            }
            else {
                PlayerState.mediaPlayer.seekTo
                                (PlayerState.mediaPlayer.getCurrentPosition() - activity.seekStep);
            }
            // Seek bar progress is in whole seconds (ms / 1000). While playing, PositionUpdater
            // moves the bar, so only a paused player needs it set here.
            if (!PlayerState.mediaPlayer.isPlaying()) {
                activity.seekBar.setProgress
                    ((PlayerState.mediaPlayer.getCurrentPosition() - activity.seekStep) /
                                                                                1000);
            }
            }
        else {
            PlayerState.mediaPlayer.seekTo(0);
            if (!PlayerState.mediaPlayer.isPlaying()) {
                activity.seekBar.setProgress(0);
            }
        }
        activity.glView.requestRender();
    }
}
