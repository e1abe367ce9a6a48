/*
 * Runs on the activity's handler every 100 ms while the control panel is visible. Once hideUntil
 * has passed it hides the panel; until then it moves the seek bar and position label to the
 * playing position.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class PositionUpdater implements Runnable {

    public final TinkerVideo activity;

    public PositionUpdater(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.controlPanel.getVisibility() == View.VISIBLE) {
            // Hiding the panel ends the loop, because no new updater is posted; if the panel is
            // already gone, run posts nothing either.
            if (System.currentTimeMillis() >= activity.hideUntil) {
                activity.controlPanel.setVisibility(View.GONE);
            }
            else {
                if (PlayerState.mediaPlayer.isPlaying()) {
                    activity.seekBar.setProgress
                                    (PlayerState.mediaPlayer.getCurrentPosition() / 1000);
                    activity.positionLabel.setText(activity.formatTime
                                                    (PlayerState.mediaPlayer.getCurrentPosition()));
                }
                PositionUpdater updater = new PositionUpdater(activity);
                activity.handler.postDelayed(updater, 100L);
            }
        }
    }
}
