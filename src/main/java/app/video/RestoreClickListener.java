/*
 * Resets the eight picture sliders to 100, clears the negative effect and extends the panel
 * deadline; the audio sliders are left as they are.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class RestoreClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public RestoreClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View image) {
        activity.brightnessSeekBar.setProgress(100);
        activity.contrastSeekBar.setProgress(100);
        activity.shadowsSeekBar.setProgress(100);
        activity.highlightsSeekBar.setProgress(100);
        activity.saturationSeekBar.setProgress(100);
        activity.redSeekBar.setProgress(100);
        activity.greenSeekBar.setProgress(100);
        activity.blueSeekBar.setProgress(100);
        activity.hideUntil = System.currentTimeMillis() + 3500L;

        // setChecked(false) on a checked box fires its change listener, which flags a rebuild and
        // redraws. An unchecked box fires nothing, so the else branch does that work here.
        if (activity.flipCheckBox.isChecked()) {
            // The actual update happens later, in NegativeLabelListener.
            activity.flipCheckBox.setChecked(false);
        }
        else {
            PlayerState.needsRender = true;
            activity.glView.requestRender();
        }
    }
}
