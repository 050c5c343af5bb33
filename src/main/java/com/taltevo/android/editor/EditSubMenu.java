/*
 * Serves two kinds of choice row, selected by comparing tagName with the two keys. The
 * visible-scope row starts a picker screen and reads the chosen regions, forum and scope type from
 * its result. The category row shows a list dialog and stores the picked id. Both paths end in
 * setDisplay, which sets the shown text that getString and isEmpty read. getView builds the row
 * once and afterwards finds it again as the parent of tvValue, which also serves as the built
 * flag. A row with any other key builds normally but does nothing when tapped.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.visibility.VisibleRegionType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor row that opens a choice: "visible_scope" picks who can see the post, and
 * "category_constant" picks the post's content category. The row shows the current choice.
 */
public class EditSubMenu extends EditView implements OnRequest.OnRequestListener {

    public static final String KEY_VISIBLE_SCOPE = "visible_scope";
    public static final String KEY_CATEGORY = "category_constant";

    private static final int REQUEST_SCOPE = 0x5c0e;

    /** Content categories offered by the category row, as {id, name resource}. */
    private static final long[] CATEGORY_IDS = {1001L, 1007L, 1008L, 1009L};
    /**
     * Parallel to CATEGORY_IDS: the name at index i labels the id at index i, so both arrays must
     * keep the same length and order.
     */
    private static final int[] CATEGORY_NAMES = {R.string.forum_category_topic, R.string.forum_category_used_and_rental,
            R.string.forum_category_free_stuff, R.string.forum_category_lost_and_found};

    private final Context context;
    private final String title;
    private final String hint;
    private final boolean enable;
    private final boolean showArrow;
    private TextView tvValue;

    /**
     * Region ids of the last scope result, cleared and refilled on each result and passed to the
     * picker when it opens.
     */
    private final ArrayList<Long> visibleRegionIds = new ArrayList<>();
    /**
     * Null until a scope result arrives; then it holds the result's type, or 0 when that extra is
     * absent.
     */
    private Byte visibleRegionType;
    private long forumId;
    /**
     * Id from CATEGORY_IDS of the last dialog pick; 0 until one is made.
     */
    private long contentCategory;
    /**
     * Text shown in the row for either kind of choice; null until something is chosen.
     */
    private String display;

    public EditSubMenu(int id, String key, Context context, String title, String hint) {
        // Enabled and with an arrow by default.
        this(id, key, context, title, hint, true, true);
    }

    /**
     * @param enable    whether tapping the row opens the choice
     * @param showArrow whether the row shows an arrow
     */
    public EditSubMenu(int id, String key, Context context, String title, String hint, boolean enable, boolean showArrow) {
        super(key);
        this.id = id;
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.enable = enable;
        this.showArrow = showArrow;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // tvValue doubles as the built flag: the first call returns the new row, and later calls
        // return its parent.
        if (tvValue == null) {
            int padding = DensityUtils.dp2px(context, 16);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView tvTitle = new TextView(context);
            tvTitle.setTextSize(16);
            tvTitle.setText(title);
            row.addView(tvTitle);
            tvValue = new TextView(context);
            tvValue.setTextSize(15);
            tvValue.setGravity(Gravity.END);
            tvValue.setHint(hint);
            tvValue.setText(display);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // The left margin keeps the value clear of the title.
            params.leftMargin = padding;
            row.addView(tvValue, params);
            if (showArrow) {
                TextView arrow = new TextView(context);
                arrow.setText(" \u203a");
                arrow.setTextSize(18);
                row.addView(arrow);
            }
            // A disabled row gets no listener, so choose never runs from it.
            if (enable) {
                row.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        choose();
                    }
                });
            }
            // Applies a visibility set before the view was built.
            row.setVisibility(visibility ? View.VISIBLE : View.GONE);
            // The row carries this editor as its view tag.
            row.setTag(this);
            return row;
        }
        // The row is tvValue's parent, so this returns the same row built above.
        return (View) tvValue.getParent();
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        // Reaches the row through tvValue, since no field keeps the row itself.
        if (tvValue != null) {
            ((View) tvValue.getParent()).setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    private void choose() {
        if (KEY_VISIBLE_SCOPE.equals(tagName)) {
            // The current region ids are passed to the picker.
            Intent intent = PostVisibleScopeChosenFragment.buildIntent(context, visibleRegionIds);
            // A host set as onRequest starts the screen. Otherwise only an Activity context can
            // start it, and any other context leaves the tap without effect.
            if (onRequest != null) {
                onRequest.onRequest(this, intent, REQUEST_SCOPE);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_SCOPE);
            }
        } else if (KEY_CATEGORY.equals(tagName)) {
            // Names are read from resources each time the dialog opens.
            String[] names = new String[CATEGORY_NAMES.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = context.getString(CATEGORY_NAMES[i]);
            }
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(names, (dialog, which) -> {
                        // which indexes both arrays: tapping the second item stores 1007 and shows
                        // that item's name.
                        contentCategory = CATEGORY_IDS[which];
                        setDisplay(names[which]);
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scope request with an OK result and data is handled; the category row never
        // starts a screen.
        if (requestCode != REQUEST_SCOPE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Long> ids = GsonHelper.fromJson(data.getStringExtra(PostVisibleScopeChosenFragment.KEY_SELECT_REGION_ID_LIST),
                new TypeToken<List<Long>>() {
                }.getType());
        visibleRegionIds.clear();
        // A null list leaves the ids empty rather than keeping the old ones.
        if (ids != null) {
            visibleRegionIds.addAll(ids);
        }
        // Missing extras read as 0.
        forumId = data.getLongExtra(PostVisibleScopeChosenFragment.KEY_FORUM_ID, 0L);
        visibleRegionType = data.getByteExtra(PostVisibleScopeChosenFragment.KEY_VISIBLE_REGION_TYPE, (byte) 0);
        // A missing display extra sets the text to null, which makes the row count as empty.
        setDisplay(data.getStringExtra(PostVisibleScopeChosenFragment.KEY_DISPLAY));
    }

    private void setDisplay(String display) {
        this.display = display;
        if (tvValue != null) {
            tvValue.setText(display);
        }
    }

    @Override
    public String getString() {
        return display == null ? "" : display;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness follows only the shown text, not the ids or the category.
        return TextUtils.isEmpty(display);
    }

    /** True when "everyone" was chosen as the scope. */
    public boolean isAllScope() {
        // All three must hold: the type equals the ALL code, there are no region ids, and there is
        // a display text. A scope never chosen has a null type and is not counted as all.
        return visibleRegionType != null && VisibleRegionType.ALL.getCode().equals(visibleRegionType) && visibleRegionIds.isEmpty()
                && display != null;
    }

    public List<Long> getVisibleRegionIds() {
        // Returns the live list, so later results change what callers hold.
        return visibleRegionIds;
    }

    public Byte getVisibleRegionType() {
        return visibleRegionType;
    }

    public long getForumId() {
        return forumId;
    }

    /** The chosen content category, or 0. */
    public long getContentCategory() {
        return contentCategory;
    }
}
