/*
 * Clips the image that AppCompatImageView draws to a rounded rectangle with its own radius at each
 * corner, read as pixel sizes from styled attributes. A corner left at the default takes the
 * shared round_radius. onLayout caches the view size, and onDraw builds a path of straight edges
 * joined by quadratic curves and clips the canvas to it before the image is drawn.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 定义圆角图片大小
 */
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Zero works as "unset": a corner given an explicit 0 also takes round_radius.
     */
    private int defaultRadius = 0;
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * These are cached in onLayout and are 0 before the first layout, so the size test in onDraw
     * fails and no clip is applied.
     */
    float width;
    float height;

    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Example: round_radius 8px with left_top_radius 16px gives 16px at the top-left and 8px at
     * the other three corners.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Round_Image_View);
        radius = typedArray.getDimensionPixelOffset(R.styleable.Round_Image_View_round_radius,
                defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Image_View_left_bottom_radius, defaultRadius);
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each side needs room for its larger corner radius. Width must be at least left plus
        // right and height strictly more than top plus bottom, or the image is drawn unclipped.
        // For example, radii of 20 on the left and 10 on the right need a width of 30 or more.
        int left = Math.max(leftTopRadius, leftBottomRadius);
        int right = Math.max(rightTopRadius, rightBottomRadius);
        int top = Math.max(leftTopRadius, rightTopRadius);
        int bottom = Math.max(leftBottomRadius, rightBottomRadius);
        //在图片宽度小于圆角弧长时，不裁减圆角 或者 图片高度小于圆角弧长时，不裁减圆角
        if(width >= left + right && height > top + bottom) {
            Path path = new Path();
            // The path starts where the top-left curve ends and runs clockwise. Each quadTo uses
            // the corner point as its control point, so every corner becomes a curve spanning its
            // radius along both edges.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip is set before super.onDraw so the image is drawn only inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    /**
     * These setters only store the radius and do not trigger a redraw.
     */
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }
}
