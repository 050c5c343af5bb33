/*
 * A half-height panel for picking a path through a tree of options, with one ViewPager page and
 * tab per level. onCreate parses the title, the previously selected path and the root options
 * through subclass parsers. initViews wires the pager, tabs and progress view, then initData
 * rebuilds one item fragment per matched level of the saved path, plus an open level if the last
 * match has children. Item fragments report picks through onSelected, which relabels the tab, may
 * drop deeper levels and appends the next level. The submit menu gathers each page's selection
 * into Callback.onConfirm.
 */
package com.taltevo.android.modual.form.component.editor.switcher.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public abstract class BaseCascadePanelFragment<Item> extends BasePanelHalfFragment
        implements CascadeConstant, BaseCascadeItemFragment.Callback<Item>, UiProgress.Callback {

    private String title;
    /**
     * Root-level options; an empty or null list makes initData build nothing.
     */
    protected List<Item> cascadeOptionDTOS;
    /**
     * Previously chosen path, root first, one item per level.
     */
    protected List<Item> selectedList;
    /**
     * Kept parallel to tabTitles: index i holds the page and label for level i.
     */
    private List<BaseCascadeItemFragment<Item>> fragments;
    private List<String> tabTitles;
    private FragmentAdapter adapter;
    private Callback<Item> callback;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    protected UiProgress uiProgress;


    public interface Callback<Item> {
        void onClear();

        void onConfirm(List<Item> selectedList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化传参
        Bundle args = getArguments();
        if (args != null) {
            // Keys are title, selectedText and list; without arguments all three stay null.
            this.title = args.getString("title");
            this.selectedList = parseSelected(args.getString("selectedText"));
            this.cascadeOptionDTOS = parseOptions(args.getString("list"));
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_cascade_panel;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setNavigatorType(1)
                .addMenuItem(R.drawable.form_cascade_selection_clear, new MildClickListener() {
                    @Override
                    public void onMildClick(View view) {
                        //清除
                        if (callback != null) {
                            // Both menu actions do nothing and leave the panel open when no
                            // callback is set.
                            callback.onClear();
                            closeDialog();
                        }
                    }
                })
                .addMenuItem(R.drawable.form_cascade_selection_submit, new MildClickListener() {
                    @Override
                    public void onMildClick(View view) {
                        //提交
                        if (callback != null) {
                            // Collected in tab order, skipping levels with no selection, so the
                            // list can be shorter than the tab count.
                            List<Item> selectedList = new ArrayList<>();
                            if (fragments != null) {
                                for (BaseCascadeItemFragment<Item> fragment : fragments) {
                                    if (fragment != null && fragment.getSelected() != null) {
                                        selectedList.add(fragment.getSelected());
                                    }
                                }
                            }
                            callback.onConfirm(selectedList);
                            closeDialog();
                        }
                    }
                })
                .createTitleView();
    }

    @Override
    protected void hide() {

    }

    @Override
    protected void show() {

    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new FragmentAdapter(getChildFragmentManager());
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        //tabLayout模式
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Relies on the custom TextView each tab gets in updateViewPager, bolding only the
        // selected page's label.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    if (tabAt != null && tabAt.getCustomView() != null) {
                        if (position == i) {
                            ((TextView)tabAt.getCustomView()).setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal_Bold);
                        } else {
                            ((TextView)tabAt.getCustomView()).setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        uiProgress = new UiProgress(getContext(), this);
        uiProgress.attach((ViewGroup) findViewById(R.id.fl_container), findViewById(R.id.ll_content));

        // Must run after viewPager and tabLayout are assigned, since initData uses both.
        initData();
    }

    /**
     * Guards against touching views or resources after detach or finish.
     */
    protected boolean isFragmentValid() {
        return getContext() != null && !isFinishing() && isAdded();
    }

    protected void initData() {
        if (!isFragmentValid()) {
            return;
        }

        if (CollectionUtils.isEmpty(cascadeOptionDTOS)) {
            return;
        }

        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        }

        // 根据选项点击过的选项，tab页位置，选项列表构建tab页内容
        if (CollectionUtils.isNotEmpty(selectedList)) {
            Item lastItem = null;
            List<Item> childItems = cascadeOptionDTOS;
            // Each saved item is matched against the current level's options, and the next level
            // becomes the match's children. For example, with saved [A, A2], root options
            // containing A, A's children [A1, A2] and A2's children [X], the result is tabs A and
            // A2, then a please-choose page over [X], with page 2 shown.
            for (int i = 0; i < selectedList.size(); i++) {
                Item selectedItem = selectedList.get(i);
                String tabTitle = getTabName(selectedItem);

                // 选项
                boolean selected = false;
                for (Item childItem : childItems) {
                    if (isItemEquals(selectedItem, childItem)) {
                        selected = true;
                        BaseCascadeItemFragment<Item> cascadeItemFragment = newInstanceItemFragment(fragments.size(), childItems, childItem);
                        cascadeItemFragment.setCallback(this);
                        fragments.add(cascadeItemFragment);
                        tabTitles.add(tabTitle);

                        childItems = getChildOptions(childItem);
                        lastItem = childItem;
                        break;
                    }
                }

                // Stops at the first saved item with no match, ignoring all later saved items.
                if (!selected) {
                    break;
                }
            }

            // Appends an open level when the deepest matched item still has children.
            if (lastItem != null && CollectionUtils.isNotEmpty(getChildOptions(lastItem))) {
                BaseCascadeItemFragment<Item> cascadeItemFragment = newInstanceItemFragment(fragments.size(), getChildOptions(lastItem), null);
                cascadeItemFragment.setCallback(this);
                fragments.add(cascadeItemFragment);
                tabTitles.add(getString(R.string.form_hint_please_choice));
            }
        }

        //默认展示第一级选项列表
        if (fragments.size() == 0) {
            // Reached when nothing is saved or the first saved item matches no root option.
            BaseCascadeItemFragment<Item> cascadeItemFragment = newInstanceItemFragment(0,  cascadeOptionDTOS, null);
            cascadeItemFragment.setCallback(this);
            fragments.add(cascadeItemFragment);
            tabTitles.add(getString(R.string.form_hint_please_choice));
        }

        //刷新ViewPager
        updateViewPager();
        // Opens on the deepest page.
        viewPager.setCurrentItem(fragments.size() - 1);
    }

    private void updateViewPager() {
        if (!isFragmentValid()) {
            return;
        }

        //tabLayout连接viewPager
        viewPager.setAdapter(adapter);
        adapter.setFragments(fragments);
        // Pages within 100 of the current one are not destroyed while paging.
        viewPager.setOffscreenPageLimit(100);//保存所有的页面
        tabLayout.setupWithViewPager(viewPager);

        //设置指示器View
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabTitles.get(i));
            // Every label starts bold; onPageSelected only restyles them when the page changes.
            textView.setTextAppearance(getContext(), R.style.Sdk_TextAppearance_Black_Light_Normal_Bold);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Labels are single-line, ellipsized at the end, and at most 112dp wide.
            textView.setMaxWidth(DensityUtils.dp2px(getContext(), 112));
            tabLayout.addTab(tabLayout.newTab().setCustomView(textView));
            //自定义textView 高度设为match_parent
            tabLayout.getTabAt(i).getCustomView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }


    @Override
    public void onSelected(int position, Item dto, boolean cleanTailPages) {
        if (dto == null) {
            return;
        }

        // position is the level index. Each item fragment must have non-null arguments, because
        // the pick is written there as JSON under selectedText, with needLocation set to false.
        tabTitles.set(position, getTabName(dto));

        ((TextView) tabLayout.getTabAt(position).getCustomView()).setText(getTabName(dto));
        fragments.get(position).getArguments().putString("selectedText", GsonHelper.toJson(dto));
        fragments.get(position).getArguments().putBoolean("needLocation", false);


        // 是否是最后一个tab
        boolean isLastTab = (position == fragments.size() - 1);

        // isLastTab was computed beforehand, so it refers to the tab count before trimming. For
        // example, with four tabs and a re-pick at position 1, only tabs 0 and 1 remain.
        if (cleanTailPages) {
            fragments = fragments.subList(0, position+1);
            tabTitles = tabTitles.subList(0, position+1);
        }

        List<Item> childOptions = getChildOptions(dto);
        // If the pick has children and was on the last tab or trimmed deeper levels, a fresh
        // please-choose page is appended. Otherwise the pager just moves to the existing next
        // page, keeping its old options.
        if (CollectionUtils.isNotEmpty(childOptions)) {
            boolean addNewTab = false;

            // 选中最后一个tab项或重新选择，则追加新tab项
            if (isLastTab || cleanTailPages) {
                addNewTab = true;
            } else {
                // 否则直接切换到下一个tab
                viewPager.setCurrentItem(position+1, true);
            }

            // 追加新tab项
            if (addNewTab) {
                BaseCascadeItemFragment<Item> cascadeItemFragment = newInstanceItemFragment(position+1, childOptions, null);
                cascadeItemFragment.setCallback(this);
                fragments.add(cascadeItemFragment);
                tabTitles.add(getString(R.string.form_hint_please_choice));
                updateViewPager();
                viewPager.setCurrentItem(position+1, true);
            }
        } else {
            // A leaf pick rebuilds the pager so any trimming takes effect, then stays on the
            // picked page.
            updateViewPager();
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    protected abstract boolean isItemEquals(Item selectedItem, Item option);

    protected abstract List<Item> parseSelected(String selectedJson);

    protected abstract List<Item> parseOptions(String optionsJson);

    protected abstract List<Item> getChildOptions(Item selectedItem);

    protected abstract String getTabName(Item item);

    protected abstract BaseCascadeItemFragment<Item> newInstanceItemFragment(int index, List<Item> options, Item selectedItem);

    public void setCallback(Callback<Item> callback) {
        this.callback = callback;
    }

    /**
     * Keeps its own copy of the page list, replaced wholesale by setFragments.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private List<BaseCascadeItemFragment<Item>> fragments;

        public FragmentAdapter(FragmentManager fm) {
            // Only the current page is resumed; the others stay at most started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragments = new ArrayList<>();
        }

        public void setFragments(List<BaseCascadeItemFragment<Item>> fragments) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Using the fragment's hash gives a new page at a reused position a new id, so the
            // adapter does not reattach the old instance.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the ViewPager drop and re-create every page on each notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
