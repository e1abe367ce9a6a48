/*
 * Keeps the control panel up 3.5 s longer on any touch of the layout. Returning true consumes the
 * touch, so it goes no further.
 */
package app.video;

import android.view.MotionEvent;
import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class LinearTouchListener
implements View.OnTouchListener {

    public final TinkerVideo activity;

    public LinearTouchListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideUntil = System.currentTimeMillis() + 3500L;
        return true;
    }
}
