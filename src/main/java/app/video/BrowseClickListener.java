package app.video;

import android.content.Intent;
import android.view.View;

import com.altario.tinkervideo.MainActivity;

public final class BrowseClickListener
implements View.OnClickListener {

    public final MainActivity activity;

    public BrowseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The start layout stays hidden until onActivityResult brings it back or opens the player.
        activity.mainLayout.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        activity.startActivityForResult(intent, 777);
    }
}
