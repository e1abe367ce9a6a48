/*
 * Keeps the control panel showing while the pointer hovers over it by pushing hideUntil 3.5 s
 * ahead; returning false leaves the event for other handlers.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class ControlPanelHoverListener
implements View.OnHoverListener {

    public final TinkerVideo activity;

    public ControlPanelHoverListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        return false;
    }
}
