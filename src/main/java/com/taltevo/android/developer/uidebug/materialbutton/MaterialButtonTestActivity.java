/*
 * Builds a debug screen in code from two toggle groups of three outlined MaterialButtons. One
 * group lets only a single button be checked and the other lets several be checked. One shared
 * text line above them reports, for the group that changed last, how many of its buttons are
 * checked. After both groups exist, each gets its first button checked, and then the content is
 * set.
 */
package com.taltevo.android.developer.uidebug.materialbutton;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DebugViews;

/**
 * Debug page for checkable MaterialButtons in a toggle group, single and multiple selection.
 */
public class MaterialButtonTestActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("MaterialButton toggle");
        Context context = new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_MaterialComponents_Light);
        DebugViews views = new DebugViews(context);
        // The state line is made first so it sits above both groups, and both groups' listeners
        // write into it.
        TextView state = views.text("");
        MaterialButtonToggleGroup single = addGroup(views, context, state, "Single", true);
        MaterialButtonToggleGroup multiple = addGroup(views, context, state, "Multiple", false);
        // getChildAt(0) is the first of the three buttons addGroup added. check takes its
        // generated id.
        single.check(single.getChildAt(0).getId());
        multiple.check(multiple.getChildAt(0).getId());
        setContentView(views.getRoot());
    }

    private MaterialButtonToggleGroup addGroup(DebugViews views, Context context, TextView state, String name, boolean singleSelection) {
        views.text(name);
        MaterialButtonToggleGroup group = views.add(new MaterialButtonToggleGroup(context));
        group.setSingleSelection(singleSelection);
        for (int i = 1; i <= 3; i++) {
            MaterialButton button = new MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
            // The toggle group checks and reports buttons by view id, so each button needs its own
            // unique id.
            button.setId(View.generateViewId());
            button.setText(name + " " + i);
            button.setAllCaps(false);
            group.addView(button);
        }
        // On every change the text shows the group name and the size of getCheckedButtonIds. For
        // example, after a second button is checked in the multiple group it reads "Multiple: 2
        // checked". In the single group, checking one button unchecks the other, so the count
        // there stays at most 1.
        group.addOnButtonCheckedListener((g, checkedId, isChecked) ->
                state.setText(name + ": " + g.getCheckedButtonIds().size() + " checked"));
        return group;
    }
}
