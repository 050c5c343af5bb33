/*
 * Holds a shared link as an address and a name and shows them in a card. The card stays hidden
 * while the address is empty or the row is hidden. Every change goes through setLink or
 * setVisibility, both of which call update, and update does nothing until getView has built the
 * card. The remove button clears both fields through setLink. Drafts use the two fixed keys rather
 * than the key passed in.
 */
package com.taltevo.android.editor;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;

/**
 * The link shared by a topic, shown as a card with its name and address; the card can be removed.
 */
public class EditLink extends EditView {

    /** Draft key of the link address. */
    public static final int DRAFT_KEY_URL = -889731953;
    /** Draft key of the link name. */
    public static final int DRAFT_KEY_NAME = -1162961169;

    private LinearLayout card;
    private TextView tvName;
    private TextView tvUrl;
    private String url;
    private String name;

    public EditLink(String tag) {
        super(tag);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Built once. The update call at the end applies any link or visibility set before the
        // card existed.
        if (card == null) {
            int padding = DensityUtils.dp2px(inflater.getContext(), 12);
            card = new LinearLayout(inflater.getContext());
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setPadding(padding, padding, padding, padding);
            card.setBackgroundColor(0xfff3f4f6);

            LinearLayout texts = new LinearLayout(inflater.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            tvName = new TextView(inflater.getContext());
            tvName.setTextSize(15);
            tvName.setTextColor(Color.BLACK);
            texts.addView(tvName);
            tvUrl = new TextView(inflater.getContext());
            tvUrl.setTextSize(12);
            tvUrl.setTextColor(Color.GRAY);
            tvUrl.setMaxLines(1);
            // A long address is cut to one line ending in an ellipsis.
            tvUrl.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(tvUrl);
            card.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            TextView remove = new TextView(inflater.getContext());
            remove.setText("\u00d7");
            remove.setTextSize(20);
            remove.setPadding(padding, 0, 0, 0);
            remove.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Clears the link, which hides the card through update.
                    setLink(null, null);
                }
            });
            card.addView(remove);
            update();
        }
        return card;
    }

    private void setLink(String url, String name) {
        this.url = url;
        this.name = name;
        update();
    }

    private void update() {
        // Before getView there are no views; the fields still hold the values for later.
        if (card == null) {
            return;
        }
        // Shown only when visible and with an address, so a name with no address stays hidden.
        boolean has = visibility && !TextUtils.isEmpty(url);
        card.setVisibility(has ? View.VISIBLE : View.GONE);
        // Uses the address as the title when no name is given.
        tvName.setText(TextUtils.isEmpty(name) ? url : name);
        tvUrl.setText(url);
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        update();
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getString() {
        // Gives an empty string, not null, when there is no link.
        return url == null ? "" : url;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }

    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        String newUrl = values.get(DRAFT_KEY_URL);
        // A draft without an address leaves the link unchanged. With one, the name is taken as
        // stored, null included.
        if (newUrl != null) {
            setLink(newUrl, values.get(DRAFT_KEY_NAME));
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        // Null entries are written too when there is no link.
        values.put(DRAFT_KEY_URL, url);
        values.put(DRAFT_KEY_NAME, name);
    }
}
