/*
 * On click, releases the activity's media, then finishes this activity and the activities below it
 * in the task with the same affinity.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class PowerClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public PowerClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View image) {
        activity.releaseMedia();
        activity.finishAffinity();
    }
}
