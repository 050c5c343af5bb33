/*
 * Keeps the cursor and builds one ActivityDTO from its current row each time a row is bound, so
 * the adapter holds no list of its own. changeCursor and swapCursor swap the data source and
 * redraw every row. The favourite state lives only in favouriteIds: it starts empty, is changed
 * only by a tap on a row's favourite label, and after each tap the matching listener is told and
 * that row is rebound so its label flips.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.modual.activity.activity.ActivityDetailActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.activity.ActivityDTO;

import java.util.HashSet;
import java.util.Set;

/**
 * The activity list, read row by row from a cursor of the activity cache. A row shows the
 * subject, time, place and sign-ups, opens the activity on tap, and has a favourite toggle; a long
 * press and the toggle are passed to the listeners.
 */
public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityHolder> {

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ActivityDTO activityDTO);
    }

    public interface OnFavClickListener {
        void onFavClickListener(int position, ActivityDTO activityDTO);
    }

    public interface OnCancelFavClickListener {
        void onCancelFavClickListener(int position, ActivityDTO activityDTO);
    }

    private final Context context;
    private Cursor cursor;
    private Byte listStyle;
    /** Activities marked as favourite on this list, by activity id. */
    private final Set<Long> favouriteIds = new HashSet<>();
    private OnItemLongClickListener onItemLongClickListener;
    private OnFavClickListener onFavClickListener;
    private OnCancelFavClickListener onCancelFavClickListener;

    /**
     * The cursor is kept as given; a later changeCursor closes it.
     */
    public ActivityAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    /**
     * The list style of the activity list; every style shows the common row.
     */
    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getListStyle() {
        return listStyle;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.onFavClickListener = listener;
    }

    public void setOnCancelFavClickListener(OnCancelFavClickListener listener) {
        this.onCancelFavClickListener = listener;
    }

    /**
     * Shows newCursor and closes the previous cursor.
     */
    public void changeCursor(Cursor newCursor) {
        Cursor old = swapCursor(newCursor);
        if (old != null && !old.isClosed()) {
            old.close();
        }
    }

    /**
     * Shows newCursor and returns the previous cursor without closing it (null when unchanged).
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Passing the cursor already shown returns null without a redraw, so changeCursor never
        // closes the cursor that is still on screen.
        if (newCursor == cursor) {
            return null;
        }
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as an empty list instead of failing on getCount.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    private ActivityDTO getItem(int position) {
        // moveToPosition returns false when position is outside the rows; getItem then gives null
        // and onBindViewHolder skips bind for that holder.
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        // Reads the row the cursor was just moved to, so every bind moves the shared cursor
        // position.
        return ActivityCache.build(cursor);
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        ActivityDTO dto = getItem(position);
        if (dto != null) {
            holder.bind(dto);
        }
    }

    class ActivityHolder extends RecyclerView.ViewHolder {

        private final TextView tvSubject;
        private final TextView tvTime;
        private final TextView tvLocation;
        private final TextView tvEnroll;
        private final TextView tvFavourite;

        ActivityHolder(Context context) {
            // The row is built in code: a vertical LinearLayout with five text lines, added in
            // order: subject, time, place, sign-ups, favourite label.
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = DensityUtils.dp2px(context, 12);
            root.setPadding(padding, padding, padding, padding);
            // RecyclerView.LayoutParams with MATCH_PARENT width makes each row span the full list
            // width.
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvSubject = addText(root, 16, Color.BLACK);
            tvTime = addText(root, 13, Color.GRAY);
            tvLocation = addText(root, 13, Color.GRAY);
            tvEnroll = addText(root, 13, Color.GRAY);
            tvFavourite = addText(root, 13, Color.DKGRAY);
        }

        private TextView addText(LinearLayout parent, int sizeSp, int color) {
            TextView textView = new TextView(parent.getContext());
            textView.setTextSize(sizeSp);
            textView.setTextColor(color);
            parent.addView(textView);
            return textView;
        }

        void bind(final ActivityDTO dto) {
            tvSubject.setText(dto.getSubject());
            // Example: start "09:00" and stop "11:00" give "09:00 ~ 11:00"; a missing stop gives
            // "09:00"; a null start with stop "11:00" gives " ~ 11:00".
            String time = dto.getStartTime() == null ? "" : dto.getStartTime();
            if (!TextUtils.isEmpty(dto.getStopTime())) {
                time = time + " ~ " + dto.getStopTime();
            }
            tvTime.setText(time);
            tvLocation.setText(dto.getLocation());
            // An empty place hides its line rather than leaving a blank gap in the row.
            tvLocation.setVisibility(TextUtils.isEmpty(dto.getLocation()) ? View.GONE : View.VISIBLE);
            // A null sign-up count is shown as 0.
            int enrolled = dto.getEnrollUserCount() == null ? 0 : dto.getEnrollUserCount();
            tvEnroll.setText(context.getString(R.string.activity_enroll_count, enrolled));
            // An activity with no id is never shown as favourite.
            boolean favourite = dto.getActivityId() != null && favouriteIds.contains(dto.getActivityId());
            tvFavourite.setText(favourite ? R.string.activity_cancel_favourite : R.string.activity_favourite);

            itemView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The detail page receives the whole activity serialised as JSON, not just its
                    // id.
                    ActivityDetailActivity.actionActivity(v.getContext(), GsonHelper.toJson(dto));
                }
            });
            // The long press is consumed only when a listener is set; with none it returns false
            // and the event goes on to other handlers.
            itemView.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(getBindingAdapterPosition(), dto);
                    return true;
                }
                return false;
            });
            tvFavourite.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    toggleFavourite(dto);
                }
            });
        }

        private void toggleFavourite(ActivityDTO dto) {
            Long id = dto.getActivityId();
            // The position is read at tap time rather than bind time, so it follows rows that
            // moved after binding.
            int position = getBindingAdapterPosition();
            // remove returns true only when the id was stored, choosing between the two branches.
            // Example: id 5 stored means a tap removes it and calls the cancel listener; not
            // stored means it is added and the favourite listener is called. A null id always
            // takes the favourite branch and is never stored.
            if (id != null && favouriteIds.remove(id)) {
                if (onCancelFavClickListener != null) {
                    onCancelFavClickListener.onCancelFavClickListener(position, dto);
                }
            } else {
                if (id != null) {
                    favouriteIds.add(id);
                }
                if (onFavClickListener != null) {
                    onFavClickListener.onFavClickListener(position, dto);
                }
            }
            // Rebinding the row switches its label between favourite and cancel favourite.
            notifyItemChanged(position);
        }
    }
}
