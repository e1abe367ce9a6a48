/*
 * On click, moves focus to the activity's focusImage; PlayerPreparedListener attaches it to the
 * subtitle checkbox.
 */
package app.video;

import android.view.View;

import com.altario.tinkervideo.TinkerVideo;

public final class FocusClickListener
implements View.OnClickListener {

    public final TinkerVideo activity;

    public FocusClickListener(TinkerVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.focusImage.requestFocus();
    }
}
