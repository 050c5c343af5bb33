/*
 * Swaps the pager's private scroller, by reflection, for one that ignores the duration callers
 * pass and scrolls over a fixed time, so page changes animate at the chosen speed with a
 * decelerating curve. If the swap fails, the pager keeps scrolling as before.
 */
package com.taltevo.android.utils;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager helpers.
 */
public class ViewPagerUtils {

    private ViewPagerUtils() {
    }

    /** Makes the pager's page changes scroll over the given number of milliseconds. */
    public static void setDuration(ViewPager viewPager, int duration) {
        if (viewPager == null) {
            return;
        }
        try {
            // The lookup is by the private field name, so a library build without "mScroller"
            // throws here and leaves the pager unchanged.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new FixedDurationScroller(viewPager.getContext(), new DecelerateInterpolator(), duration));
        } catch (Exception e) {
            // keep the pager's own scroller
        }
    }

    private static class FixedDurationScroller extends Scroller {
        private final int mDuration;

        FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is dropped: with mDuration at 1000, a scroll asked for 600 ms
            // still takes 1000 ms.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
