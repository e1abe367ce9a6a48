package app.video;

import com.altario.tinkervideo.MainActivity;

/**
 * Only stores activity and declares no methods of its own.
 */
public  final class ConnectCallbackListener implements c.c.b.b.b_2.a_2  {
      public ConnectCallbackListener(MainActivity activity) {
       this.activity = activity;
}
public final MainActivity activity;
}
