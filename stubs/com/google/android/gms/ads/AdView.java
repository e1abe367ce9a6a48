package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import c.c.b.a.a.i;

/**
 * Stand-in for the ads SDK's AdView, the banner of the start screen (see c.c.b.a.a.i).
 */
public class AdView extends i {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
