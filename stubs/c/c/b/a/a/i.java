package c.c.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.c.b.a.e.a.eo;
import c.c.b.a.e.a.wp;

/**
 * Stand-in for the ads SDK's banner view. No ad is fetched: a loaded request shows a plain banner
 * saying whether it asked for personalized ads, and c_4.i is the banner's controller.
 */
public class i extends FrameLayout {

    public final wp c_4 = new wp();

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e request) {
        if (c_4.i == null) {
            c_4.i = new eo();
        }
        Bundle extras = request.a.a(getContext());
        boolean nonPersonalized = extras != null && "1".equals(extras.getString("npa"));
        TextView banner = new TextView(getContext());
        banner.setText(nonPersonalized ? "Ad (non-personalized)" : "Ad (personalized)");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.parseColor("#FFD54F"));
        banner.setMinHeight(120);
        removeAllViews();
        addView(banner);
    }
}
