/*
 * Shows the given targets as a list dialog and reports either the tapped target or a cancel to the
 * listener. Each item is labelled by PathConfig.toString, and a one-element flag array lets the
 * dismiss handler tell a choice from leaving the dialog.
 */
package com.taltevo.android.browser;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of several targets of a page namespace.
 */
public class ChoosePathDialog {

    /**
     * Told the chosen target, or that the dialog was left without a choice.
     */
    public interface OnChoosedListener {
        void onChoosed(PathConfig model);

        void onCancel();
    }

    private final Context context;
    private final List<PathConfig> pathConfigs;
    private OnChoosedListener listener;

    public ChoosePathDialog(Context context, List<PathConfig> pathConfigs) {
        this.context = context;
        // A null list becomes empty, so show() still works and the dialog simply has no items.
        this.pathConfigs = pathConfigs == null ? new ArrayList<>() : pathConfigs;
    }

    public void setOnChoosedListener(OnChoosedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[pathConfigs.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf yields the name, else className, else url; a null entry reads "null".
            names[i] = String.valueOf(pathConfigs.get(i));
        }
        // Tapping an item also dismisses the dialog, so the dismiss handler runs after a choice
        // too; this flag keeps onCancel from following onChoosed.
        final boolean[] chosen = {false};
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    chosen[0] = true;
                    if (listener != null) {
                        listener.onChoosed(pathConfigs.get(which));
                    }
                })
                .setOnDismissListener(dialog -> {
                    if (!chosen[0] && listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
