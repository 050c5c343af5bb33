package com.taltevo.android.vendor.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.modual.activity.fragment.OfficialActivitesFragment;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsFragment;
import com.taltevo.android.vendor.main.combo.BaseCombo;
import com.taltevo.android.vendor.main.combo.ContainerCombo;
import com.taltevo.android.vendor.main.combo.FragmentCombo;
import com.taltevo.android.vendor.main.fragment.AccountFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.ApplicationTabFragment;
import com.taltevo.android.vendor.main.fragment.AssetManagementFragment;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.rest.launchpadbase.IndexDTO;

/**
 * The kinds of main screen tab, by the type code of the server's index entry: each has its name,
 * the fragment it shows, and whether the page shows its own action bar. Code 5 (the smart card) is
 * opened as a page of its own and is no tab.
 */
public enum ComboType {

    LAUNCHPAD((byte) 1, R.string.combo_launchpad, null, false),
    ACCOUNT((byte) 2, R.string.combo_account, AccountFragment.class, false),
    ACTIVITIES((byte) 3, R.string.combo_activities, ActivitiesScrollableTabFragment.class, false),
    NEWSFLASH((byte) 4, R.string.combo_newsflash, NewsFlashListFragment.class, false),
    CONTACTS((byte) 6, R.string.combo_contacts, OAContactsFragment.class, false),
    STATION((byte) 7, R.string.combo_station, WebViewFragment.class, true),
    ASSET_MANAGEMENT((byte) 8, R.string.combo_asset_management, AssetManagementFragment.class, false),
    ASSOCIATION((byte) 9, R.string.combo_association, AssociationIndexFragment.class, false),
    OFFICIAL_ACTIVITIES((byte) 10, R.string.combo_official_activities, OfficialActivitesFragment.class, false),
    ICON_CLASSIFY((byte) 11, R.string.combo_icon_classify, ApplicationTabFragment.class, false);

    private final byte code;
    private final int nameResId;
    private final Class<? extends Fragment> fragmentClass;
    private final boolean showActionBar;

    ComboType(byte code, int nameResId, Class<? extends Fragment> fragmentClass, boolean showActionBar) {
        this.code = code;
        this.nameResId = nameResId;
        this.fragmentClass = fragmentClass;
        this.showActionBar = showActionBar;
    }

    public byte getCode() {
        return code;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Whether the tab's page shows its own action bar inside the main screen.
     */
    public boolean isShowActionBar() {
        return showActionBar;
    }

    /**
     * The tab of this kind for an index entry, named after the kind.
     */
    public BaseCombo createCombo(Context context, IndexDTO dto) {
        BaseCombo combo = fragmentClass == null ? new ContainerCombo() : new FragmentCombo(fragmentClass);
        combo.setName(context.getString(nameResId));
        combo.setIndexDTO(dto);
        return combo;
    }

    /**
     * The kind of an index entry type code; null for codes that are no tab.
     */
    public static ComboType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ComboType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
