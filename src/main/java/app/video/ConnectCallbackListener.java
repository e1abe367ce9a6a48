/*
 * Only stores the MainActivity passed in; it overrides no method of
 * TaskException.UpdateFailureListener.
 */
package app.video;

import app.consent.TaskException;

import com.altario.tinkervideo.MainActivity;

public  final class ConnectCallbackListener implements TaskException.UpdateFailureListener  {
      public ConnectCallbackListener(MainActivity activity) {
       this.activity = activity;
}
public final MainActivity activity;
}
