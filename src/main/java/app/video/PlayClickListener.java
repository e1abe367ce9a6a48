/*
 * Toggles play and pause on the shared player, swapping the button icon to show the action
 * available next. On resume it reapplies the speed chosen on the speed seek bar, relabels it, and
 * requests a GL redraw.
 */
package app.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

public final class PlayClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;
    public final ImageView icon;
    public final TextView label;

    public PlayClickListener(TinkerVideo activity, ImageView icon, TextView label) {
        this.activity = activity;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void onClick(View image) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        // With no player yet, the click only extends the panel deadline.
        if (PlayerState.mediaPlayer != null) {
            if (PlayerState.mediaPlayer.isPlaying()) {
                PlayerState.mediaPlayer.pause();
                icon.setImageResource(R.drawable.baseline_play_arrow_white_24);
            }
            else {
                PlayerState.mediaPlayer.start();
                icon.setImageResource(R.drawable.baseline_pause_white_24);
                final float speed = activity.speedForStep(activity.speedSeekBar.getProgress());
                // Step 5 is normal speed and is shown by name. Other steps show their offset from
                // 5, e.g. step 7 shows "2" and step 3 shows "-2".
                label.setText(activity.speedSeekBar.getProgress() == 5 ? activity.getString(R.string.normal) :
                                        String.valueOf(activity.speedSeekBar.getProgress() - 5));
                // setPlaybackParams throws IllegalArgumentException for parameters the player does
                // not support. The exception is caught and ignored, so the click still ends with a
                // redraw.
                try {
                    PlayerState.mediaPlayer.setPlaybackParams(
                                        PlayerState.mediaPlayer.getPlaybackParams().setSpeed(speed));
                }
                catch (IllegalArgumentException e) {
                    // do nothing
                }
                activity.glView.requestRender();
            }
        }
    }
}
