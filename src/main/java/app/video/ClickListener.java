/*
 * On a click, casts the activity's consentCallbacks to c.c.b.a.e.d.s and calls its a with the
 * activity and a new DialogResultListener, whose onFormLoaded shows the consent form.
 */
package app.video;

import android.view.View;

import app.consent.ResultCallbacks;

import com.altario.tinkervideo.MainActivity;

 public final class ClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The cast below throws ClassCastException if consentCallbacks holds any other
        // ResultCallbacks type.
        ResultCallbacks form = activity.consentCallbacks;
        DialogResultListener listener = new DialogResultListener(activity);
        ((c.c.b.a.e.d.s) form).a(activity, listener);
    }

      public final MainActivity activity;
      public ClickListener(MainActivity activity){
          this.activity = activity;

      }
}
