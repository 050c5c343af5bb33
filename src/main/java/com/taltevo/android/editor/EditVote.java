/*
 * Edits the options of a poll as a vertical layout: a list of option rows followed by a row that
 * adds an option. editVoteItems holds the rows in display order, and each row is built with the
 * items layout, this as its delete listener and the current onRequest. The count is kept between
 * MIN_ITEMS and limit: addItem ignores calls at the limit, onDeleteItem ignores calls at the
 * minimum, and updateState shows delete icons only above the minimum and hides the add row at the
 * limit. Options from a draft that arrive before the view exists wait in pendingItems; otherwise a
 * new poll starts with two rows.
 */
package com.taltevo.android.editor;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.customsp.rest.poll.PollItemDTO;
import com.taltevo.customsp.rest.poll.PollShowResultResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a poll: at least two rows, each with a text and an optional picture, and a row
 * that adds one more option (up to the limit).
 */
public class EditVote extends EditView implements EditVoteItem.OnDeleteItemListener {

    /**
     * Fewest options a poll keeps; it is also the floor of limit and the number of rows a new poll
     * starts with.
     */
    private static final int MIN_ITEMS = 2;

    /**
     * One option: its text and the path or URL of its picture.
     */
    public static class VoteItem {
        public String text;
        public String imagePath;
    }

    private final int limit;
    private final List<EditVoteItem> editVoteItems = new ArrayList<>();
    /**
     * Options from useDraft received before the view is built; getView turns them into rows and
     * empties the list.
     */
    private final List<VoteItem> pendingItems = new ArrayList<>();
    private LinearLayout root;
    private LinearLayout itemsLayout;
    private TextView addView;

    /**
     * @param limit most options of the poll
     */
    public EditVote(String tag, int limit) {
        super(tag);
        // A limit below 2 is raised, so limit 1 gives 2 and the two starting rows always fit.
        this.limit = Math.max(MIN_ITEMS, limit);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (root == null) {
            root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            itemsLayout = new LinearLayout(inflater.getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            root.addView(itemsLayout);

            int padding = DensityUtils.dp2px(inflater.getContext(), 16);
            addView = new TextView(inflater.getContext());
            addView.setText(R.string.forum_poll_add_option);
            addView.setTextColor(0xff3b82f6);
            addView.setTextSize(15);
            addView.setGravity(Gravity.CENTER_VERTICAL);
            addView.setPadding(padding, padding, padding, padding);
            addView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    addItem(null);
                }
            });
            root.addView(addView);

            // Draft options take the place of the two starting rows; if a draft has more options
            // than limit, addItem drops the extra ones.
            if (pendingItems.isEmpty()) {
                for (int i = 0; i < MIN_ITEMS; i++) {
                    addItem(null);
                }
            } else {
                for (VoteItem item : pendingItems) {
                    addItem(item);
                }
                pendingItems.clear();
            }
            root.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return root;
    }

    /**
     * A call at the limit is ignored; a null voteItem asks for a row with no preset option.
     */
    private void addItem(VoteItem voteItem) {
        if (editVoteItems.size() >= limit) {
            return;
        }
        // The row receives onRequest as it is now, so it must be set before the view is built, as
        // PostEditor.inflateSubLayout does just before calling getView.
        EditVoteItem item = new EditVoteItem(onRequest, itemsLayout, this, voteItem);
        editVoteItems.add(item);
        updateState();
    }

    @Override
    public void onDeleteItem(EditVoteItem voteItem) {
        if (editVoteItems.size() <= MIN_ITEMS) {
            return;
        }
        // The row's view is removed before the list entry, and updateState then sees the reduced
        // count.
        voteItem.removeView();
        editVoteItems.remove(voteItem);
        updateState();
    }

    private void updateState() {
        // For example, with limit 5: three rows all show delete and the add row shows; two rows
        // show no delete icon; five rows hide the add row.
        boolean canDelete = editVoteItems.size() > MIN_ITEMS;
        for (EditVoteItem item : editVoteItems) {
            item.showDeleteIcon(canDelete);
        }
        if (addView != null) {
            addView.setVisibility(editVoteItems.size() < limit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change the rows tracked here.
     */
    public List<EditVoteItem> getEditVoteItems() {
        return editVoteItems;
    }

    /**
     * The options in their order.
     */
    public List<VoteItem> getVoteItems() {
        // Each call reads every row's current option again, in display order.
        List<VoteItem> items = new ArrayList<>();
        for (EditVoteItem item : editVoteItems) {
            items.add(item.getVoteItem());
        }
        return items;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (root != null) {
            root.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        // Joins the option texts with no separator, so "Yes" and "No" give "YesNo"; pictures are
        // not included.
        StringBuilder builder = new StringBuilder();
        for (VoteItem item : getVoteItems()) {
            if (item.text != null) {
                builder.append(item.text);
            }
        }
        return builder.toString();
    }

    @Override
    public boolean isEmpty() {
        // Empty when every option text is null or blank, even if pictures are set.
        return getString().trim().isEmpty();
    }

    @Override
    public boolean checkValid() {
        if (!visibility) {
            return true;
        }
        // Before the view is built there are no rows, so the check fails without a dialog; after a
        // one-option draft it shows the dialog.
        if (editVoteItems.size() < MIN_ITEMS) {
            if (root != null) {
                new AlertDialog.Builder(root.getContext())
                        .setMessage(R.string.form_please_improve_option_content)
                        .setPositiveButton(R.string.known, null)
                        .show();
            }
            return false;
        }
        // Stops at the first row that fails; later rows are not checked.
        for (EditVoteItem item : editVoteItems) {
            if (!item.checkValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the options of an earlier poll, whose embedded JSON is stored under the field's key.
     */
    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        // The value is an earlier poll result as JSON; each item's subject becomes the text and
        // its cover URL becomes the picture.
        String json = values.get(draftKeyOf(draftKey));
        if (json == null) {
            return;
        }
        PollShowResultResponse result = GsonHelper.fromJson(json, PollShowResultResponse.class);
        // A null result, or a missing or empty item list, leaves the current options unchanged.
        if (result == null || result.getItems() == null || result.getItems().isEmpty()) {
            return;
        }
        List<VoteItem> items = new ArrayList<>();
        for (PollItemDTO dto : result.getItems()) {
            VoteItem item = new VoteItem();
            item.text = dto.getSubject();
            item.imagePath = dto.getCoverUrl();
            items.add(item);
        }
        // Before the view exists, the options replace any earlier pending ones and wait for
        // getView.
        if (root == null) {
            pendingItems.clear();
            pendingItems.addAll(items);
            return;
        }
        // With the view built, the old rows are dropped and rebuilt from the draft, and addItem
        // still applies the limit.
        for (EditVoteItem item : editVoteItems) {
            item.removeView();
        }
        editVoteItems.clear();
        for (VoteItem item : items) {
            addItem(item);
        }
    }
}
