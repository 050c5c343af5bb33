/*
 * Shows one line of text with the user's pending-task count, starting with the "none" text. While
 * attached to a window, the view is registered on the default EventBus. Each UpdateEvent posted
 * there sets the count. While the view is detached, events are missed and the last text stays.
 */
package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content of the launchpad "to do" card: the number of the user's pending tasks. The number is
 * updated by posting an UpdateEvent while the view is attached.
 */
public class TaskTodoContentView extends FrameLayout {

    /**
     * Carries the new number of pending tasks.
     */
    public static class UpdateEvent {
        /**
         * Zero or a negative value makes the view show the "none" text.
         */
        public final int count;

        public UpdateEvent(int count) {
            this.count = count;
        }
    }

    private final TextView mTvCount;

    public TaskTodoContentView(Context context) {
        this(context, null);
    }

    public TaskTodoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvCount = new TextView(context);
        mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        // Starts at 0, so the "none" text shows until the first event arrives.
        setCount(0);
    }

    public void setCount(int count) {
        // For example, 5 is formatted into the count string, while 0 or -1 shows the "none" text.
        mTvCount.setText(count > 0
                ? getResources().getString(R.string.launchpad_task_todo_count_format, count)
                : getResources().getString(R.string.launchpad_task_todo_none));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, so the check covers a view
        // that is attached again without an unregister in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops updates for an off-screen view and drops the bus's
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * MAIN delivers the event on the UI thread, so setCount can touch the TextView even when the
     * event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateEvent event) {
        // Ignores a null event, leaving the current text unchanged.
        if (event != null) {
            setCount(event.count);
        }
    }
}
