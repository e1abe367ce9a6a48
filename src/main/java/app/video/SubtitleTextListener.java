/*
 * Receives timed-text cues from the player and shows their text in the subtitle view, unless the
 * user is dragging the subtitle. A null cue clears the shown text. The text is also kept in
 * PlayerState.subtitleText.
 */
package app.video;

import android.media.MediaPlayer;
import android.media.TimedText;

import com.altario.tinkervideo.TinkerVideo;

public final class SubtitleTextListener
implements MediaPlayer.OnTimedTextListener {

    public final TinkerVideo activity;

    public SubtitleTextListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
        if (false == activity.subtitleDragging) {
            PlayerState.subtitleText = "";
            try {
                if (timedText != null) {
                    PlayerState.subtitleText = timedText.getText();
                }
                activity.subtitleView.setText(PlayerState.subtitleText);
            }
            catch (Exception e) {
                // Do nothing.
            }
        }
    }
}
