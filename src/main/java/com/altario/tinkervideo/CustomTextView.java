package com.altario.tinkervideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.video.PlayerState;

/**
 * Draws the current subtitle text with an outline, or with a shadow when the text carries font colour markup.
 */
@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

    /**
     * Layout-inflation constructor. The view is drawn from PlayerState.subtitleText rather than
     * from its own text alone.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public void onDraw(Canvas canvas) {
        // With no subtitle set, nothing is drawn at all, not even the view's own text.
        String subtitle = PlayerState.subtitleText;
        if (subtitle != null) {

            // The match is case-insensitive, so "<FONT COLOR" also selects the shadow style.
            if (!subtitle.toLowerCase().contains("<font color")) {
                // Black stroke pass first, then the light fill is drawn on top, with no shadow left
                // by an earlier subtitle of the other style.
                getPaint().clearShadowLayer();
                setTextColor(Color.parseColor("#000000"));
                getPaint().setStrokeWidth(5);
                getPaint().setStyle(Paint.Style.STROKE);
                super.onDraw(canvas);
                setTextColor(Color.parseColor("#e0e0e0"));
                // The paint is reset to fill with zero stroke, otherwise the final draw would
                // repeat the outline.
                getPaint().setStrokeWidth(0);
                getPaint().setStyle(Paint.Style.FILL);
            } else {
                setTextColor(Color.parseColor("#ffffff"));
                getPaint().setShadowLayer(3, 0,0, Color.parseColor("#000000"));

            }
            // The single draw for the shadow style, and the fill pass over the outline for the
            // other style.
            super.onDraw(canvas);
        }
    }


}
