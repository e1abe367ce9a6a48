/*
 * Turns subtitles on or off and extends the panel deadline on each change. Checking installs a
 * SubtitleTextListener and selects the first timed-text track found at prepare time. Unchecking
 * removes the listener and blanks the subtitle view.
 */
package app.video;

import android.widget.CompoundButton;

import com.altario.tinkervideo.TinkerVideo;

public final class SubtitleToggleListener
implements CompoundButton.OnCheckedChangeListener {

    public final TinkerVideo activity;

    public SubtitleToggleListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        if (checked) {
            PlayerState.mediaPlayer.setOnTimedTextListener(new SubtitleTextListener(activity));
            PlayerState.mediaPlayer.selectTrack(activity.subtitleTracks.get(0));
        }
        else {
            PlayerState.mediaPlayer.setOnTimedTextListener(null);
            activity.subtitleView.setText("");
        }
    }
}
