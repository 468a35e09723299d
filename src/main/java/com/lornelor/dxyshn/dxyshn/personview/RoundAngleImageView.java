/*
 * Clips the image drawing to a rounded rectangle covering the whole view. The radius is read once
 * at construction, the path is rebuilt on each size change, and onDraw applies it.
 */
package com.lornelor.dxyshn.dxyshn.personview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lornelor.dxyshn.dxyshn.R;

/**
 * 圆角图片：四个角按固定半径（R.dimen.pv_round_angle_radius）裁剪
 */
public class RoundAngleImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // getDimension converts the resource to pixels for the current screen density.
        mRadius = context.getResources().getDimension(R.dimen.pv_round_angle_radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the full bounds, ignoring padding, so the corners round at the view's edge.
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip to this draw only; without it, later drawing on the
        // canvas would stay clipped.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
