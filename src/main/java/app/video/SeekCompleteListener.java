/*
 * After a seek, writes the new position to the label, sets PlayerState.frameReady so the next
 * onDrawFrame latches a new frame even while paused, then requests that redraw.
 */
package app.video;

import android.media.MediaPlayer;

import com.altario.tinkervideo.TinkerVideo;

 public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        video.positionLabel.setText(video.formatTime( mp.getCurrentPosition()));
        PlayerState.frameReady = true;
        video.glView.requestRender();
    }
    public final TinkerVideo video;
    public SeekCompleteListener(TinkerVideo video){
       this.video =  video;
    }
}
