/*
 * Turns a view into an animated burst of particles drawn on a full-window overlay. attach2Window
 * puts the field over the activity content. explode snapshots the target view into a bitmap,
 * samples a GRID by GRID set of colours and start points into an Explosion, and runs its progress
 * from 0 to 1 with a ValueAnimator. Each frame invalidates the field, and onDraw paints every
 * Explosion in mExplosions. When the animator ends, the explosion is removed, the view's alpha and
 * scale are restored and the optional callback runs.
 */
package com.taltevo.android.sdk.widget.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-window overlay that makes a view burst into coloured particles: the view fades away,
 * particles taken from its pixels fly out and fall, and a callback runs when it is over.
 */
public class ExplosionField extends View {
    private static final long DURATION = 900;
    /**
     * Particles per side, so each explosion has GRID * GRID = 225 particles.
     */
    private static final int GRID = 15;

    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * Adds a field over the whole activity window and returns it.
     */
    public static ExplosionField attach2Window(Activity activity) {
        ExplosionField field = new ExplosionField(activity);
        if (activity != null) {
            ViewGroup root = activity.findViewById(Window.ID_ANDROID_CONTENT);
            // The field is added only if the content root is found; otherwise the caller gets a
            // detached view that draws nothing.
            if (root != null) {
                root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return field;
    }

    public void explode(View view) {
        explode(view, null);
    }

    /**
     * Blows the view up; the view is shown again when the explosion ends.
     *
     * @param onEnd run when the explosion is over, or null
     */
    public void explode(final View view, final Runnable onEnd) {
        // Bitmap.createBitmap rejects a zero width or height, so a zero-sized view runs the
        // callback at once and nothing animates.
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        Rect bounds = new Rect();
        // The visible rectangle is shifted by the field's own screen position, so particle
        // positions are relative to this overlay.
        view.getGlobalVisibleRect(bounds);
        int[] location = new int[2];
        getLocationOnScreen(location);
        bounds.offset(-location[0], -location[1]);

        // The whole view is snapshotted, not just its visible part; the Explosion constructor
        // copies the sampled colours, so the bitmap can be recycled right after.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        final Explosion explosion = new Explosion(bitmap, bounds);
        bitmap.recycle();
        mExplosions.add(explosion);

        // The view shrinks to 80 percent and fades out over 150 ms while the particles take over.
        view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(150).start();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            explosion.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // First the particles are dropped and the field redrawn, then the view is restored
                // so it shows again before onEnd runs.
                mExplosions.remove(explosion);
                invalidate();
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setScaleY(1f);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : mExplosions) {
            explosion.draw(canvas, mPaint);
        }
    }

    /** Particles of one exploding view. */
    private class Explosion {
        final float[] x;
        final float[] y;
        final float[] vx;
        final float[] vy;
        final int[] color;
        final float radius;
        float progress;

        Explosion(Bitmap bitmap, Rect bounds) {
            int count = GRID * GRID;
            x = new float[count];
            y = new float[count];
            vx = new float[count];
            vy = new float[count];
            color = new int[count];
            // Radius is half a grid cell of the shorter side, at least 2 px; bounds of 300 x 150
            // give 150 / 15 / 2 = 5.
            radius = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (float) GRID / 2f);
            // Speeds scale with the longer side; with a spread of 300, vx lies in [-225, 225) px
            // and vy in [-360, 90) px over the whole animation, so most particles fly upward.
            float spread = Math.max(bounds.width(), bounds.height());
            int index = 0;
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    // Samples the top-left pixel of cell (i, j), clamped to the last pixel; with a
                    // width of 300, i = 14 reads x = 280.
                    int px = Math.min(bitmap.getWidth() - 1, (i * bitmap.getWidth()) / GRID);
                    int py = Math.min(bitmap.getHeight() - 1, (j * bitmap.getHeight()) / GRID);
                    color[index] = bitmap.getPixel(px, py);
                    x[index] = bounds.left + (float) i * bounds.width() / GRID;
                    y[index] = bounds.top + (float) j * bounds.height() / GRID;
                    vx[index] = (mRandom.nextFloat() - 0.5f) * spread * 1.5f;
                    vy[index] = (mRandom.nextFloat() - 0.8f) * spread * 1.5f;
                    index++;
                }
            }
        }

        void draw(Canvas canvas, Paint paint) {
            float t = progress;
            // The drop grows with t squared; with a radius of 5 it reaches 2 * 5 * 15 = 150 px at
            // t = 1.
            float gravity = 2f * radius * GRID * t * t;
            for (int i = 0; i < x.length; i++) {
                // Colour 0 is a fully transparent pixel, so it yields no particle.
                if (color[i] == 0) {
                    continue;
                }
                paint.setColor(color[i]);
                // setAlpha replaces the sampled pixel's own alpha; particles fade linearly and
                // shrink to half their radius as t goes from 0 to 1.
                paint.setAlpha((int) (255 * (1f - t)));
                canvas.drawCircle(x[i] + vx[i] * t, y[i] + vy[i] * t + gravity, radius * (1f - t * 0.5f), paint);
            }
        }
    }
}
