/*
 * A FrameLayout that moves each child vertically by its bias after the normal frame layout.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ConstraintLayout library, which no reachable registry serves: a FrameLayout
 * that places each child at its vertical bias O within the height left free (0 top, 1 bottom),
 * read from layout_constraintVertical_bias.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            float bias = ((LayoutParams) child.getLayoutParams()).O;
            // Unlike the real ConstraintLayout, no other constraint is solved here. For example,
            // bias 0.5 with height 1000 and a child of 200 gives top 400.
            int y = Math.round(bias * (bottom - top - child.getMeasuredHeight()));
            child.offsetTopAndBottom(y - child.getTop());
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params.width, params.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {

        /** Vertical bias. */
        public float O = 0.5f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            O = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, O);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
