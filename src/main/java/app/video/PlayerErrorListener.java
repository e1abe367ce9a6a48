/*
 * Handles a MediaPlayer error by showing the play_error string as a long Toast and calling the
 * activity's onPause; VideoSurfaceView also posts one to the UI thread when prepare throws
 * IOException.
 */
package app.video;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

 public final class PlayerErrorListener  implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(video.getApplicationContext(),video.getString(R.string.play_error) , Toast.LENGTH_LONG).show();
        video.onPause();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
    public final TinkerVideo video ;
    public PlayerErrorListener(TinkerVideo video){
            this.video = video;
    }
}
