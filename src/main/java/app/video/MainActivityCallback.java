package app.video;

import com.altario.tinkervideo.MainActivity;

 /**
  * Only stores activity and declares no methods of its own.
  */
 public final class MainActivityCallback implements c.c.b.b.b_2.b_3  {


    public final MainActivity activity ;
 public MainActivityCallback(MainActivity act){
this.activity = act;
 }


}
