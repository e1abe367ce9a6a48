/*
 * When onFormLoaded fires, asks the held MainActivity to show its consent form; the FormError
 * argument is never inspected.
 */
package app.video;

import app.consent.FormError;
import app.consent.ResultCallbacks;

import com.altario.tinkervideo.MainActivity;

public final class ActivityResultListener implements ResultCallbacks.ResultCallback  {

     public final MainActivity  activity ;
     public ActivityResultListener (final MainActivity activity){
    this.activity = activity;
     }
    @Override
    public final void onFormLoaded(FormError e) {
        activity.showConsentForm();
    }

}
