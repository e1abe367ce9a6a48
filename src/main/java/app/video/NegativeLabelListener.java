/*
 * Drives the shared effect name from the negative checkbox. PlayerPreparedListener binds this
 * listener to cbNegative, and RestoreClickListener unchecks that box to undo the effect. Each
 * change also extends the panel deadline by 3.5 s.
 */
package app.video;

import android.widget.CompoundButton;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

public final class NegativeLabelListener
implements CompoundButton.OnCheckedChangeListener {

    public final TinkerVideo activity;

    public NegativeLabelListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        // Unchecked maps to "None". Setting needsRender tells the renderer to rebuild before the redraw.
        PlayerState.effect = isChecked ? activity.getString
                                                (R.string.negative) : "None";
        PlayerState.needsRender = true;
        activity.glView.requestRender();
    }
}
