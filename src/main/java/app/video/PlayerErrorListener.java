package app.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

 public final class PlayerErrorListener  implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        TinkerVideo video = this.video;
        Context ctx = video.getApplicationContext();
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(ctx,video.getString(R.string.play_error) , 1).show();
        video.onPause();
        // Returning true marks the error as handled, so MediaPlayer does not then call its
        // OnCompletionListener.
        return true;
    }
    public final TinkerVideo video ;
    public PlayerErrorListener(TinkerVideo video){
            this.video = video;
    }
}
