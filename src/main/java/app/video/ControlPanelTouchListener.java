/*
 * Keeps the control panel showing while it is touched by pushing hideUntil 3.5 s ahead; returning
 * false lets the view still handle the touch itself.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class ControlPanelTouchListener
implements View.OnTouchListener {

    public final TinkerVideo activity;

    public ControlPanelTouchListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        return false;
    }
}
