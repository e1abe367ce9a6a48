package app.video;

import app.consent.TaskException;

import com.altario.tinkervideo.MainActivity;

 /**
  * Opens the consent form once the consent information is updated.
  */
 public final class MainActivityCallback implements TaskException.UpdateSuccessListener  {


    public final MainActivity activity ;
 public MainActivityCallback(MainActivity act){
this.activity = act;
 }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        activity.showConsentForm();
    }


}
