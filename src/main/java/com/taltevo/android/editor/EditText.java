/*
 * Wraps a platform text field that is inflated once, from the title or the content layout, on the
 * first getView. Text that arrives from a draft before then waits in pendingText; getString
 * returns it until the view exists, and getView applies it. Draft text is looked up under the
 * field's own key, then under the matching post field's view id, then, for content only, under
 * DRAFT_KEY_SUMMARY. checkValid fails only for a shown, required, empty field; it toasts the hint
 * and focuses the view.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * A text field of a post editor: a one-line title or a multi-line content text.
 */
public class EditText extends EditView {

    /**
     * Look of the field.
     */
    public enum TextStyle {
        /** One line, larger and bold. */
        TITLE,
        /** Several lines of body text. */
        CONTENT
    }

    /** Draft key under which a topic's summary text is passed to its content field. */
    public static final int DRAFT_KEY_SUMMARY = 586264441;

    private final String hint;
    private final TextStyle style;
    private boolean require;
    private android.widget.EditText editText;
    /**
     * Draft text received before the view is built; getView applies it once and clears it, so it
     * is non-null only while editText is null.
     */
    private String pendingText;
    /**
     * View.NO_ID keeps the id from the layout; any other value is applied when the view is built,
     * or at once if it already exists.
     */
    private int viewId = View.NO_ID;

    public EditText(int id, String key, String hint) {
        this(id, key, hint, TextStyle.CONTENT);
    }

    public EditText(int id, String key, String hint, TextStyle style) {
        super(key);
        this.id = id;
        this.hint = hint;
        // A null style falls back to CONTENT, so getView picks the content layout.
        this.style = style == null ? TextStyle.CONTENT : style;
    }

    public void setRequire(boolean require) {
        this.require = require;
    }

    /**
     * Gives the text view this id instead of the one of its layout.
     */
    public void setViewId(int viewId) {
        this.viewId = viewId;
        if (editText != null) {
            editText.setId(viewId);
        }
    }

    public TextStyle getStyle() {
        return style;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // Built on the first call only; later calls return the same view, and the parent serves
        // just for layout params because attachToRoot is false.
        if (editText == null) {
            editText = (android.widget.EditText) inflater.inflate(style == TextStyle.TITLE
                    ? R.layout.editor_edit_title : R.layout.editor_edit_content, parent, false);
            editText.setHint(hint);
            if (viewId != View.NO_ID) {
                editText.setId(viewId);
            }
            if (pendingText != null) {
                editText.setText(pendingText);
                pendingText = null;
            }
            // Applies visibility that was set through the base-class flag before the view existed.
            editText.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        return editText;
    }

    @Override
    public void setVisibility(boolean isVisibility) {
        super.setVisibility(isVisibility);
        if (editText != null) {
            editText.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {
        if (editText == null) {
            // Pending text is returned untrimmed, while view text is trimmed: pending " a " gives
            // " a ", but typed " a " gives "a".
            return pendingText == null ? "" : pendingText;
        }
        return editText.getText().toString().trim();
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(getString());
    }

    @Override
    public boolean checkValid() {
        // Hidden or optional fields always pass; a null hint gives an empty name in the message.
        if (visibility && require && isEmpty()) {
            ToastManager.showToastShort(TaltevoApp.getContext(),
                    TaltevoApp.getContext().getString(R.string.form_required_format, hint == null ? "" : hint));
            if (editText != null) {
                editText.requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Takes the field's own draft value, else the value stored under its view id, else (for
     * content) the topic summary.
     */
    @Override
    public void useDraft(String draftKey, SparseArray<String> values) {
        // For example, draftKey "d" and tagName "edit1" look up the key ("dedit1").hashCode().
        String value = values.get(draftKeyOf(draftKey));
        if (value == null) {
            value = values.get(style == TextStyle.TITLE ? R.id.et_post_subject : R.id.et_post_content);
        }
        if (value == null && style == TextStyle.CONTENT) {
            value = values.get(DRAFT_KEY_SUMMARY);
        }
        // With no value under any of the three keys, the current text stays as it is.
        if (value == null) {
            return;
        }
        if (editText != null) {
            editText.setText(value);
        } else {
            pendingText = value;
        }
    }

    @Override
    public void saveDraft(String draftKey, SparseArray<String> values) {
        // The value is stored even when empty, so an empty string overwrites an earlier value
        // under the same key.
        values.put(draftKeyOf(draftKey), getString());
    }
}
