/*
 * A tap on the top layer zeroes hideUntil when the control panel is not gone, so the next
 * PositionUpdater run hides it. The tap then moves focus to focusImage.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class TopLayerClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public TopLayerClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View layer) {
        if (activity.controlPanel.getVisibility() != View.GONE) {
            activity.hideUntil = 0L;
        }
        activity.focusImage.requestFocus();
    }
}
