/*
 * Copies the checkbox state into the shared flipped flag and keeps the control panel up another
 * 3.5 s. It then asks the GL view to redraw so the next frame is drawn with the new flag.
 */
package app.video;

import android.widget.CompoundButton;

import com.altario.tinkervideo.TinkerVideo;

public final class FlipCheckListener
implements CompoundButton.OnCheckedChangeListener {

    public final TinkerVideo activity;

    public FlipCheckListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        PlayerState.flipped = isChecked;
        activity.glView.requestRender();
    }
}
