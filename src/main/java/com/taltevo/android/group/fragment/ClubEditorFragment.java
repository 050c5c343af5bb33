/*
 * Builds a one-field text editor in code, with no layout file: an EditText, capped by an input
 * length filter when a maximum is given, and a right-aligned counter showing the typed length over
 * that maximum. onCreateView reads the arguments written by buildDescIntent once, into the min and
 * max fields, and the counter is refreshed after every edit. The save item in the navigation bar
 * trims the text and checks it against the minimum. When the text passes, save hands it back to
 * the calling activity as its result and finishes that activity.
 */
package com.taltevo.android.group.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Edits one text of a club application (such as the company name). Started for result with
 * {@link #buildDescIntent}; saving returns the trimmed text under {@link #KEY_RESULT}. The text
 * must be at least the given minimum and at most the given maximum length.
 */
public class ClubEditorFragment extends BaseFragment {

    /**
     * Extra key under which the result intent carries the saved text; the starting screen reads
     * its result with it.
     */
    public static final String KEY_RESULT = "result";

    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_HINT = "hint";
    private static final String KEY_MIN_LENGTH = "min_length";
    private static final String KEY_MAX_LENGTH = "max_length";

    private static final int MENU_SAVE = 1;

    /**
     * Both views are created in onCreateView; updateCount and save read them, so neither may run
     * before it.
     */
    private EditText mEditText;
    private TextView mCountView;
    /**
     * Copied from the arguments in onCreateView; 0 in either turns off that check.
     */
    private int mMinLength;
    private int mMaxLength;

    /**
     * @param title     the page title
     * @param text      the text so far, shown for editing
     * @param hint      the hint in the empty field
     * @param minLength the fewest characters that can be saved (0 allows an empty text)
     * @param maxLength the most characters that can be typed (0 for no limit)
     */
    public static Intent buildDescIntent(Context context, String title, String text, String hint,
                                         int minLength, int maxLength) {
        Bundle args = new Bundle();
        // The title is stored twice, also under "displayName", a key this class never reads
        // itself.
        args.putString("displayName", title);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_TEXT, text);
        args.putString(KEY_HINT, hint);
        args.putInt(KEY_MIN_LENGTH, minLength);
        args.putInt(KEY_MAX_LENGTH, maxLength);
        return FragmentLaunch.newIntent(context, ClubEditorFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Without arguments an empty bundle is used, so both lengths fall back to 0 and the hint,
        // text and title are absent.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mMinLength = args.getInt(KEY_MIN_LENGTH, 0);
        mMaxLength = args.getInt(KEY_MAX_LENGTH, 0);
        int padding = DensityUtils.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        mEditText = new EditText(context);
        mEditText.setHint(args.getString(KEY_HINT));
        // The filter is set before the preset text, so a preset text longer than the limit is cut
        // as well; with a limit of 20 only its first 20 characters are kept.
        if (mMaxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        String text = args.getString(KEY_TEXT);
        if (text != null) {
            mEditText.setText(text);
            // Puts the cursor after the last character, so typing continues the text.
            mEditText.setSelection(mEditText.length());
        }
        root.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mCountView = new TextView(context);
        // Without a maximum the counter is hidden, since it would read like "5/0".
        mCountView.setVisibility(mMaxLength > 0 ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countParams.gravity = android.view.Gravity.END;
        root.addView(mCountView, countParams);
        // Called once by hand because the watcher is added after the preset text and never saw it.
        updateCount();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null && getArguments().getString(KEY_TITLE) != null) {
            setTitle(getArguments().getString(KEY_TITLE));
        }
    }

    private void updateCount() {
        // Counts characters as they stand, spaces included, while save checks the trimmed length;
        // "  ab " shows 5/20 here but saves as "ab".
        mCountView.setText(mEditText.length() + "/" + mMaxLength);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_SAVE, R.string.text_editor_save);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SAVE) {
            save();
            // Returning true marks the save item as handled, so the base class is not asked about
            // it.
            return true;
        }
        return super.onMenuClick(id);
    }

    private void save() {
        // Trims before checking: with a minimum of 2, "  a " becomes "a", its length 1 fails, a
        // toast shows and the page stays open.
        String text = mEditText.getText().toString().trim();
        if (text.length() < mMinLength) {
            ToastManager.showToastShort(getContext(), R.string.text_editor_empty_error);
            return;
        }
        hideSoftInputFromWindow();
        Activity activity = getActivity();
        // Without an attached activity nothing is returned and nothing is finished.
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra(KEY_RESULT, text);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
