package com.taltevo.android.vendor.main.combo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.rest.launchpadbase.IndexDTO;

/**
 * One tab of the main screen: the server's index entry it comes from, its display name, and the
 * fragment it shows.
 */
public abstract class BaseCombo {

    protected IndexDTO indexDTO;
    protected String name;

    public void setIndexDTO(IndexDTO dto) {
        this.indexDTO = dto;
    }

    public IndexDTO getIndexDTO() {
        return indexDTO;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether the tab is shown; every tab is unless a subclass says otherwise.
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * A new instance of the tab's fragment, with its arguments set.
     */
    public abstract Fragment getFragment();

    /**
     * Class name of the fragment getFragment creates.
     */
    public abstract String getFragmentClassName();

    /**
     * Arguments of the tab's fragment: the display name, the index-page flag, and the entry's
     * config JSON as "param".
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", name);
        bundle.putBoolean("key_index", true);
        if (indexDTO != null) {
            bundle.putString("param", indexDTO.getConfigJson());
        }
        return bundle;
    }

    /**
     * Drawable (normally a selector) shown as the tab icon when the entry has no icon URLs; 0 for
     * none.
     */
    public int getDefaultSelectorResId() {
        return 0;
    }

    /**
     * Whether interstitial ads may show over this tab.
     */
    public boolean isInterstitialEnable() {
        return false;
    }

    /**
     * Whether the floating smart card button shows over this tab.
     */
    public boolean isFloatingSmartCardVisible() {
        return false;
    }
}
