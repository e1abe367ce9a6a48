package app.video;

import com.altario.tinkervideo.MainActivity;

 public final class DialogResultListener implements c.c.b.b.a_2.a_3 {
     /**
      * e is ignored; every result shows the consent form again.
      */
     @Override
     public final void a(c.c.b.b.d e) {
         activity.showConsentForm();
     }
     public final MainActivity  activity ;
     public DialogResultListener(final MainActivity activity){
         this.activity = activity;
     }
 }
