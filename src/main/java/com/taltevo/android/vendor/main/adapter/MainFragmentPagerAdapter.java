package com.taltevo.android.vendor.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.combo.BaseCombo;
import com.taltevo.rest.launchpadbase.IndexDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen, one per tab. Also tells which tab kinds the cached index config
 * holds.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseCombo> combos = new ArrayList<>();

    public MainFragmentPagerAdapter(@NonNull FragmentManager fm, List<BaseCombo> combos) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (combos != null) {
            this.combos.addAll(combos);
        }
    }

    /**
     * The tab kinds of the cached index entries, in their order; entries of unknown kinds are
     * left out.
     */
    public static List<ComboType> getComboTypes() {
        List<ComboType> types = new ArrayList<>();
        List<IndexDTO> indexDTOs = UserSystemInfoMMKV.getIndexDTOs();
        if (indexDTOs != null) {
            for (IndexDTO dto : indexDTOs) {
                ComboType type = dto == null ? null : ComboType.fromCode(dto.getType());
                if (type != null) {
                    types.add(type);
                }
            }
        }
        return types;
    }

    public BaseCombo getCombo(int position) {
        return combos.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return combos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return combos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return combos.get(position).getName();
    }
}
