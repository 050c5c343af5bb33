package com.taltevo.android.vendor.modual.address.ui.activity;

import androidx.annotation.ColorRes;

import com.taltevo.android.vendor.modual.address.model.BaseModel;

/**
 * What the address switch fragments ask of their activity.
 */
public interface ActivityCallback {

    /**
     * A row (enterprise or community) was picked.
     */
    void onItemClick(BaseModel baseModel);

    /**
     * The shown fragment wants this page background colour.
     */
    void onChangeBackground(@ColorRes int colorRes);
}
