package com.taltevo.android.vendor.modual.remind.table.button;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a module shows below the colleagues' busy-time table (e.g. to book the selected
 * time). A module registers its layout in {@link ButtonLayoutMapping}; the table activity adds
 * {@link #getView()} below the table and calls {@link #onDestroy()} when it closes.
 */
public abstract class BaseButtonLayout {

    protected final Context context;
    protected final Long moduleId;
    protected final List<String> sourceTypes;
    protected final ActivityCallback activityCallback;

    public BaseButtonLayout(Context context, Long moduleId, List<String> sourceTypes, ActivityCallback activityCallback) {
        this.context = context;
        this.moduleId = moduleId;
        this.sourceTypes = sourceTypes != null ? sourceTypes : new ArrayList<>();
        this.activityCallback = activityCallback;
    }

    /** The view of the buttons, or null for none. */
    public abstract View getView();

    /** The activity closes: cancel work and drop references here. */
    public void onDestroy() {
    }
}
