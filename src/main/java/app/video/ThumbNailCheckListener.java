/*
 * Stores the thumbnail switch state in PlayerState.thumbnailEnabled, which onDrawFrame reads to
 * draw the top-left thumbnail, then requests a redraw.
 */
package app.video;

import android.widget.CompoundButton;

import com.altario.tinkervideo.TinkerVideo;

 public final class ThumbNailCheckListener implements CompoundButton.OnCheckedChangeListener  {
public final TinkerVideo  video ;
public ThumbNailCheckListener(TinkerVideo video){
this.video = video;
}
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // hideUntil becomes 3.5 seconds after the moment of the toggle.
        video.hideUntil = System.currentTimeMillis() + 3500L;
        PlayerState.thumbnailEnabled = isChecked;
        video.glView.requestRender();
    }
}
