package com.taltevo.android.editor.post;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditView;

/**
 * Editor of topics written on the topic screen: a text, pictures and a link. The text field is the
 * screen's main input (id et_edit_text), which the screen focuses.
 */
public class PostEditorOfGeneral extends PostEditor {

    public PostEditorOfGeneral(Context context) {
        super(context);
    }

    @Override
    public void inflateSubLayout(Activity activity, LayoutInflater inflater, LinearLayout parent) {
        EditView content = findEditViewByTagName("edit2");
        if (content instanceof EditText) {
            ((EditText) content).setViewId(R.id.et_edit_text);
        }
        super.inflateSubLayout(activity, inflater, parent);
    }
}
