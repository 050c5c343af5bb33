/*
 * Builds a debug screen in code from four MaterialButtons stacked through DebugViews, and shows it
 * as the activity's content. Every button is made in a Material Components light themed context.
 * Each one gets the style attribute of its variant, and a tap shows a toast with its label.
 */
package com.taltevo.android.developer.uidebug.materialbutton;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DebugViews;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Debug page showing the MaterialButton styles: filled, outlined, text and disabled.
 */
public class MaterialButtonActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("MaterialButton");
        // MaterialButton requires a Material Components theme, so the wrapper supplies one
        // whatever theme the activity itself uses.
        Context context = new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_MaterialComponents_Light);
        DebugViews views = new DebugViews(context);
        addButton(views, context, "Filled", 0);
        addButton(views, context, "Outlined", com.google.android.material.R.attr.materialButtonOutlinedStyle);
        addButton(views, context, "Text", com.google.android.material.R.attr.borderlessButtonStyle);
        MaterialButton disabled = addButton(views, context, "Disabled", 0);
        disabled.setEnabled(false);
        setContentView(views.getRoot());
    }

    private MaterialButton addButton(DebugViews views, Context context, String text, int styleAttr) {
        // A style attribute of 0 marks the default filled button, built with the one-argument
        // constructor. Any other value is passed as the default style attribute; for example, the
        // outlined attribute gives the outlined look.
        MaterialButton button = styleAttr == 0 ? new MaterialButton(context) : new MaterialButton(context, null, styleAttr);
        button.setText(text);
        button.setAllCaps(false);
        // The lambda captures text, so each button toasts its own label.
        button.setOnClickListener(v -> ToastManager.show(this, text));
        return views.add(button);
    }
}
