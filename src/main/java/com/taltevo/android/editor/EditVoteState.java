package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.poll.PollDTO;

/**
 * The running state of a published poll while it is edited: a switch that pauses voting. Hidden
 * for a new poll; its value is the poll's process status code.
 */
public class EditVoteState extends EditView {

    /** Process status of a paused poll. */
    public static final byte STATUS_PAUSED = 4;
    /** Process status of a running poll. */
    public static final byte STATUS_RUNNING = 2;

    private Byte processStatus;
    private boolean released;
    private SwitchCompat switchPause;
    private View view;

    public EditVoteState(int id, String key) {
        super(key);
        this.id = id;
        this.visibility = false;
    }

    /**
     * Shows the row: the poll being edited is already published.
     */
    public void setReleased(boolean released) {
        this.released = released;
        setVisibility(released);
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (view == null) {
            int padding = DensityUtils.dp2px(inflater.getContext(), 16);
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView title = new TextView(inflater.getContext());
            title.setTextSize(16);
            title.setText(R.string.forum_poll_pause);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            switchPause = new SwitchCompat(inflater.getContext());
            switchPause.setChecked(isPaused());
            switchPause.setOnCheckedChangeListener((buttonView, isChecked) ->
                    processStatus = isChecked ? STATUS_PAUSED : STATUS_RUNNING);
            row.addView(switchPause);
            row.setVisibility(visibility ? View.VISIBLE : View.GONE);
            view = row;
        }
        return view;
    }

    private boolean isPaused() {
        return processStatus != null && processStatus == STATUS_PAUSED;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (view != null) {
            view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The process status code, or null when the poll is new.
     */
    public Byte getProcessStatus() {
        return released ? processStatus : null;
    }

    @Override
    public String getString() {
        return processStatus == null ? "" : String.valueOf(processStatus);
    }

    @Override
    public boolean isEmpty() {
        return processStatus == null;
    }

    /**
     * The draft value is the published poll as JSON.
     */
    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        String json = values.get(draftKeyOf(draftKey));
        PollDTO poll = json == null ? null : GsonHelper.fromJson(json, PollDTO.class);
        if (poll == null) {
            return;
        }
        processStatus = poll.getProcessStatus();
        if (switchPause != null) {
            switchPause.setChecked(isPaused());
        }
    }
}
