/*
 * Shows a grid of emoji plus a trailing delete cell and types the tapped one into an attached
 * EditText. The constructor builds the GridView with an EmojiAdapter whose positions map onto
 * EMOJI, and each click goes to onKey. onKey either inserts the emoji's characters at the cursor
 * or sends a backspace key. Clicks do nothing until setHandleEditTextView has supplied the
 * EditText. updateLayoutHeight sizes the panel from the keyboard height SmileyUtils records, so
 * the panel can swap with the keyboard at the same height.
 */
package com.taltevo.android.sdk.widget.expression;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Emoji panel of an input bar: a grid of emoji that are typed into the handled EditText at its
 * cursor, and a delete key. It takes the place of the keyboard at the keyboard's height.
 */
public class ExpressionView extends LinearLayout {
    /**
     * Eight columns over 80 emoji and the delete cell give 11 rows, the last of which holds only
     * the delete cell.
     */
    private static final int COLUMNS = 8;
    /**
     * Label of the delete cell, which sits at position EMOJI.length.
     */
    private static final String DELETE = "\u232B";
    /**
     * Unicode code points; Character.toChars turns those above 0xFFFF into a two-char surrogate
     * pair and the rest into one char.
     */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F923, 0x1F603, 0x1F604, 0x1F605, 0x1F606,
            0x1F609, 0x1F60A, 0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619,
            0x1F61A, 0x1F642, 0x1F917, 0x1F914, 0x1F610, 0x1F611, 0x1F636, 0x1F644,
            0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F, 0x1F62A, 0x1F62B,
            0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614,
            0x1F615, 0x1F643, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624,
            0x1F622, 0x1F62D, 0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630,
            0x1F631, 0x1F633, 0x1F635, 0x1F621, 0x1F620, 0x1F637, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x1F91D, 0x2764, 0x1F494,
            0x1F339, 0x1F389, 0x1F381, 0x2600, 0x1F319, 0x2B50, 0x1F525, 0x1F4A9
    };

    private final GridView mGridView;
    private EditText mEditText;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setSelector(android.R.color.transparent);
        mGridView.setAdapter(new EmojiAdapter());
        mGridView.setOnItemClickListener((parent, view, position, id) -> onKey(position));
        // Height 0 with weight 1 lets the grid fill whatever height the panel is given.
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The EditText the emoji are typed into. */
    public void setHandleEditTextView(EditText editText) {
        mEditText = editText;
    }

    /**
     * Makes the panel as tall as the keyboard last measured, so switching does not move the bar.
     */
    public void updateLayoutHeight() {
        Activity activity = findActivity(getContext());
        int height = activity != null ? SmileyUtils.getKeyboardHeight(activity) : 0;
        // With no activity or no measured keyboard, the height falls back to 260 dp, which is 780
        // px at density 3.
        if (height <= 0) {
            height = (int) (260 * getResources().getDisplayMetrics().density);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height can't be set until a parent has given the view layout params, so this must be
        // called after the view is added.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void onKey(int position) {
        if (mEditText == null) {
            return;
        }
        // The last cell is delete: a down and up KEYCODE_DEL pair makes the EditText delete as a
        // hardware backspace would.
        if (position >= EMOJI.length) {
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        String emoji = new String(Character.toChars(EMOJI[position]));
        Editable text = mEditText.getText();
        // Selection ends are -1 when there is no cursor, so they are clamped to 0, and min/max
        // covers a selection made backwards. Equal ends insert the emoji; differing ends replace
        // the selection.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers such as a themed wrapper around the activity; returns null
        // when the chain ends without an Activity, as with the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra item for the delete cell.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EMOJI.length ? new String(Character.toChars(EMOJI[position])) : DELETE;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused and every property is set again, because the cell may
            // have shown another item.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setText((String) getItem(position));
            return textView;
        }
    }
}
