/*
 * A single-text editor page started for result. Callers build the launch Intent with either
 * buildIntent overload; every setting travels as an extra, and onCreate reads them back to set the
 * explanation, field hint, line mode, length filter and counter. The save item added to the
 * navigation bar runs save, which trims the text, checks the empty and length rules and shows a
 * failure in the error view; otherwise it returns the text under KEY_RESULT with RESULT_OK. Each
 * edit hides the error and refreshes the counter.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;

/**
 * Edits one text (a name, a signature...): started for result with buildIntent, it returns the
 * text under "result" when saved. Length, lines, whether it may be empty and the hints come from
 * the caller.
 */
public class TextEditorActivity extends BaseFragmentActivity {

    /**
     * Key under which the caller finds the saved text in the result Intent.
     */
    public static final String KEY_RESULT = "result";

    private static final String KEY_REQUEST_CODE = "request_code";
    private static final String KEY_TITLE = "title_res";
    private static final String KEY_HINT = "hint_res";
    private static final String KEY_LENGTH_ERROR = "length_error_res";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_MAX_LENGTH = "max_length";
    private static final String KEY_MAX_LINES = "max_lines";
    private static final String KEY_NOT_EMPTY = "not_empty";
    private static final String KEY_MULTI_LINE = "multi_line";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_EDIT_HINT = "edit_hint_res";

    /**
     * Id of the save text menu in the navigation bar, matched again in onMenuClick.
     */
    private static final int MENU_SAVE = 1;

    private EditText mContentView;
    private TextView mCountView;
    private TextView mErrorView;
    /**
     * A value of 0 or less means no limit: no length filter, no counter and no length check in
     * save.
     */
    private int mMaxLength;

    /**
     * @param hintRes    hint shown in the empty field (0 for none)
     * @param notEmpty   whether saving an empty text is refused
     * @param multiLine  whether line breaks may be typed
     */
    public static Intent buildIntent(Context context, int requestCode, int titleRes, int hintRes, int lengthErrorRes,
                                     String content, int maxLength, boolean notEmpty, boolean multiLine) {
        // The short form shows no explanation above the field; its hintRes becomes the in-field
        // hint. It asks for 5 lines when multiLine and 1 otherwise, and always requests the
        // counter, which onCreate still hides unless maxLength is above 0.
        return buildIntent(context, requestCode, titleRes, 0, lengthErrorRes, content, maxLength,
                multiLine ? 5 : 1, notEmpty, multiLine, true, hintRes);
    }

    /**
     * @param hintRes     explanation shown above the field (0 for none)
     * @param maxLines    lines the field shows
     * @param showCount   whether the typed and allowed length are shown
     * @param editHintRes hint shown in the empty field (0 for none)
     */
    public static Intent buildIntent(Context context, int requestCode, int titleRes, int hintRes, int lengthErrorRes,
                                     String content, int maxLength, int maxLines, boolean notEmpty,
                                     boolean multiLine, boolean showCount, int editHintRes) {
        Intent intent = new Intent(context, TextEditorActivity.class);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        intent.putExtra(KEY_TITLE, titleRes);
        intent.putExtra(KEY_HINT, hintRes);
        intent.putExtra(KEY_LENGTH_ERROR, lengthErrorRes);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_MAX_LENGTH, maxLength);
        intent.putExtra(KEY_MAX_LINES, maxLines);
        intent.putExtra(KEY_NOT_EMPTY, notEmpty);
        intent.putExtra(KEY_MULTI_LINE, multiLine);
        intent.putExtra(KEY_SHOW_COUNT, showCount);
        intent.putExtra(KEY_EDIT_HINT, editHintRes);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        Intent intent = getIntent();
        int titleRes = intent.getIntExtra(KEY_TITLE, 0);
        if (titleRes != 0) {
            setTitle(titleRes);
        }
        // Missing extra gives 0, that is no length limit.
        mMaxLength = intent.getIntExtra(KEY_MAX_LENGTH, 0);

        TextView hintView = findViewById(R.id.tv_text_editor_hint);
        int hintRes = intent.getIntExtra(KEY_HINT, 0);
        if (hintRes != 0) {
            hintView.setText(hintRes);
            hintView.setVisibility(View.VISIBLE);
        }

        mContentView = findViewById(R.id.et_text_editor_content);
        mCountView = findViewById(R.id.tv_text_editor_count);
        mErrorView = findViewById(R.id.tv_text_editor_error);

        boolean multiLine = intent.getBooleanExtra(KEY_MULTI_LINE, false);
        // Clamped to at least 1, so a caller passing 0 or a negative count still gets one line.
        int maxLines = Math.max(1, intent.getIntExtra(KEY_MAX_LINES, 1));
        // In multi-line mode maxLines becomes the minimum height in lines; single-line mode
        // ignores it.
        if (multiLine) {
            mContentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mContentView.setMinLines(maxLines);
        } else {
            mContentView.setSingleLine(true);
        }
        if (mMaxLength > 0) {
            // setFilters replaces the field's whole filter array with this LengthFilter, which
            // caps typed and set text at mMaxLength characters.
            mContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        int editHint = intent.getIntExtra(KEY_EDIT_HINT, 0);
        if (editHint != 0) {
            mContentView.setHint(editHint);
        }
        String content = intent.getStringExtra(KEY_CONTENT);
        if (content != null) {
            mContentView.setText(content);
            // Puts the cursor after the preloaded text.
            mContentView.setSelection(mContentView.length());
        }
        // The counter shows only when requested and a positive limit exists; updateCount still
        // runs so its text is ready.
        boolean showCount = intent.getBooleanExtra(KEY_SHOW_COUNT, false) && mMaxLength > 0;
        mCountView.setVisibility(showCount ? View.VISIBLE : View.GONE);
        updateCount();
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears an error left by a refused save.
                mErrorView.setVisibility(View.GONE);
                updateCount();
            }
        });
    }

    private void updateCount() {
        // For example 12 characters with a limit of 30 shows "12/30"; with no limit it would read
        // "12/0", but the view is hidden then.
        mCountView.setText(mContentView.length() + "/" + mMaxLength);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        zlNavigationBar.addTextMenuView(MENU_SAVE, getString(R.string.text_editor_save));
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SAVE) {
            save();
            return true;
        }
        return super.onMenuClick(id);
    }

    private void save() {
        // Leading and trailing whitespace is dropped before the checks and in the result, so "  ab
        // " saves as "ab" and a text of only spaces counts as empty.
        String text = mContentView.getText().toString().trim();
        if (getIntent().getBooleanExtra(KEY_NOT_EMPTY, false) && TextUtils.isEmpty(text)) {
            showError(getString(R.string.text_editor_empty_error));
            return;
        }
        if (mMaxLength > 0 && text.length() > mMaxLength) {
            int lengthError = getIntent().getIntExtra(KEY_LENGTH_ERROR, 0);
            // Without a length-error resource showError gets null and shows nothing, yet the save
            // is still refused.
            showError(lengthError != 0 ? getString(lengthError) : null);
            return;
        }
        hideSoftInputFromWindow();
        Intent data = new Intent();
        data.putExtra(KEY_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * A null message leaves the error view as it was.
     */
    private void showError(String message) {
        if (message == null) {
            return;
        }
        mErrorView.setText(message);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
