package app.video;

import com.altario.tinkervideo.MainActivity;

 public final class FinishListener implements  c.c.b.b.e{
     /**
      * Finishes the activity whatever e holds; e is never read.
      */
     @Override
     public final void b(c.c.b.b.d e) {
         activity.finish();
     }
    public final MainActivity activity;
    public FinishListener(MainActivity activity){
        this.activity = activity;
    }
}
