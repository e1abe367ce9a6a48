/*
 * On click, calls the activity's own onPause directly; it neither extends hideUntil nor touches
 * the player here.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class FolderClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public FolderClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View image) {
        activity.onPause();
    }
}
