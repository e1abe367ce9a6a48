/*
 * Handles a consent info update for MainActivity by storing the callbacks on the activity and
 * branching on an integer status. Status 0 finishes the activity and 1 sets up ads. Status 3 shows
 * the settings button and sets up ads. Status 2 shows the button and hands the callbacks the
 * activity with an ActivityResultListener. Any other value does nothing more.
 */
package app.video;

import android.view.View;

import c.c.b.a.e.d.s;
import c.c.b.a.e.d.w1;
import app.consent.ConsentStatusListener;
import app.consent.ResultCallbacks;

import com.altario.tinkervideo.MainActivity;

public final class StatusObserver
implements ConsentStatusListener 
{
    public final MainActivity activity;

    public StatusObserver( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdated( ResultCallbacks callbacks )
    {
        // Stored before the switch, so the activity holds the callbacks in every branch, including
        // the default one.
        activity.consentCallbacks = callbacks;
        int status = ( ( w1 ) activity.consentInformation ).a();
        switch( status )
        {
            case 0:
                activity.finish();  
                break;
        
            case 1:
                activity.setupAds();  
            break;
            
            case 3:
                activity.settingsButton.setVisibility(View.VISIBLE);
                activity.setupAds();  
            break;
        
            case 2:
                activity.settingsButton.setVisibility(View.VISIBLE);
                ActivityResultListener listener = new ActivityResultListener( activity );
                ((s)callbacks).a( activity, listener );  
            break;
        
            default:
                return;   
        }
    }
}
