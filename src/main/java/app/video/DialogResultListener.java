/*
 * When onFormLoaded fires, tells the held MainActivity to show its consent form, whatever
 * FormError is passed; ClickListener creates a new one per click.
 */
package app.video;

import app.consent.FormError;
import app.consent.ResultCallbacks;

import com.altario.tinkervideo.MainActivity;

 public final class DialogResultListener implements ResultCallbacks.ResultCallback {
     @Override
     public final void onFormLoaded(FormError e) {
         activity.showConsentForm();
     }
     public final MainActivity  activity ;
     public DialogResultListener(final MainActivity activity){
         this.activity = activity;
     }
 }
