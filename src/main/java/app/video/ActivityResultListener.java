package app.video;

import com.altario.tinkervideo.MainActivity;

public final class ActivityResultListener implements c.c.b.b.a_2.a_3  {

     public final MainActivity  activity ;
     public ActivityResultListener (final MainActivity activity){
    this.activity = activity;
     }
    /**
     * e is ignored; any result reopens the consent form.
     */
    @Override
    public final void a(c.c.b.b.d e) {
        activity.showConsentForm();
    }

}
