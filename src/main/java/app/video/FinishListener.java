/*
 * When the form load fails, finishes the held MainActivity; the FormError is not inspected and
 * nothing else is cleaned up.
 */
package app.video;

import app.consent.FormError;
import app.consent.FormLoadListener;

import com.altario.tinkervideo.MainActivity;

 public final class FinishListener implements  FormLoadListener{
     @Override
     public final void onFormLoadFailed(FormError e) {
         activity.finish();
     }
    public final MainActivity activity;
    public FinishListener(MainActivity activity){
        this.activity = activity;
    }
}
