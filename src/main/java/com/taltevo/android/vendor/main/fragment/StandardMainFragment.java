/*
 * Hosts the main screen: a ViewPager whose pages come from the cached index entries, a bottom tab
 * bar drawn in code, and a floating smart card button. buildTabs turns each entry with a known
 * ComboType into a combo and keeps the visible ones. It then replaces the previous pages and
 * adapter and redraws the bar; it runs on view creation, on UserSystemInfoChangedEvent and before
 * the workbench alert. Selection goes through selectTab, which moves the pager, restyles the tabs,
 * updates the card button and notifies listeners. Listeners are matched to pages by fragment tag,
 * so the adapter's item ids and pageTag must agree.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.events.main.ShowWorkBenchOpenAlertEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.combo.BaseCombo;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.rest.launchpadbase.IndexDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen content: the tab pages built from the cached index config, the bottom tab bar
 * and the floating smart card button. Pages register an OnMainPageListener to hear when their tab
 * is selected or tapped again. When the config has no tab, an EmptyIndexEvent is posted.
 */
public class StandardMainFragment extends BaseFragment {

    /**
     * Alpha of the card button while dimmed; the button goes back to 1 when shown fully.
     */
    private static final float ECARD_TRANSPARENT_ALPHA = 0.3f;
    private static final int TEXT_COLOR_NORMAL = Color.parseColor("#FF999999");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#FF333333");

    /**
     * Told about its own tab: selected, or tapped again while selected.
     */
    public interface OnMainPageListener {
        void onCurrentPageClick();

        void onCurrentPageSelected();
    }

    /**
     * Posted when the index config yields no tab to show.
     */
    public static class EmptyIndexEvent {
    }

    /**
     * Keyed by fragment, so each fragment holds at most one listener; removeOldPages drops the
     * entries of pages it removes.
     */
    private final Map<Fragment, OnMainPageListener> mainPageListeners = new LinkedHashMap<>();
    private final List<BaseCombo> combos = new ArrayList<>();
    /**
     * Parallel to combos: tabViews.get(i) is the tab of combos.get(i), which selectTab relies on.
     */
    private final List<View> tabViews = new ArrayList<>();

    private NoSwipeViewPager viewPager;
    private LinearLayout tabBar;
    private ImageView ivECard;
    private MainFragmentPagerAdapter adapter;
    /**
     * -1 means no tab is selected. notifyCurrentPage then does nothing, and a tap on any tab
     * selects it.
     */
    private int currentIndex = -1;
    /** Counts the tab builds, so each build's pages get their own ids. */
    private int buildCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout content = new FrameLayout(context);
        viewPager = new NoSwipeViewPager(context);
        // FragmentPagerAdapter adds its pages into the pager by id and puts that id into each page
        // tag (see pageTag), so the pager needs a real id.
        viewPager.setId(View.generateViewId());
        content.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ivECard = new ImageView(context);
        ivECard.setImageResource(R.drawable.ic_main_ecard);
        ivECard.setVisibility(View.GONE);
        int margin = DensityUtils.dp2px(context, 16);
        FrameLayout.LayoutParams eCardParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        eCardParams.setMargins(margin, margin, margin, margin);
        content.addView(ivECard, eCardParams);
        ivECard.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                SmartCardActivity.actionActivity(getContext(), new Bundle());
            }
        });
        // Weight 1 with zero height lets the content take all the space above the tab bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tabBar = new LinearLayout(context);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildTabs();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Lets fragment hear about its tab. A listener registered again for the same fragment
     * replaces the earlier one.
     */
    public void registerOnMainPageListener(Fragment fragment, OnMainPageListener listener) {
        if (fragment != null && listener != null) {
            mainPageListeners.put(fragment, listener);
        }
    }

    /**
     * Position of the tab that shows fragment (directly or through a parent fragment); -1 when
     * none does.
     */
    public int getFragmentIndex(Fragment fragment) {
        // Walks from the fragment up through its parents, since the fragment that registered may
        // sit inside a page. The first fragment whose tag matches a current page tag decides the
        // result. For example, on build 2 a child of the page at position 1 matches
        // "android:switcher:<pager id>:2001" through its parent.
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            String tag = f.getTag();
            for (int i = 0; i < combos.size(); i++) {
                // Tags left from an earlier build carry older ids, so they never match and give
                // -1.
                if (tag != null && tag.equals(pageTag(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Dims the floating smart card button (while the page scrolls) or shows it fully.
     */
    public void updateECardAlpha(boolean transparent) {
        if (ivECard != null) {
            ivECard.setAlpha(transparent ? ECARD_TRANSPARENT_ALPHA : 1f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Without a view there is no tab bar to fill; onViewCreated builds the tabs once the view
        // exists.
        if (getView() != null) {
            buildTabs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWorkBenchOpenAlert(ShowWorkBenchOpenAlertEvent event) {
        if (getContext() == null || isFinishing()) {
            return;
        }
        // The workbench tab only shows once a workbench address exists, so the tabs are rebuilt.
        buildTabs();
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.main_workbench_open_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
        updateECardVisibility();
    }

    private void buildTabs() {
        Context context = getContext();
        if (context == null || viewPager == null) {
            return;
        }
        combos.clear();
        // Each build gets its own id range: build 1 uses 1000, 1001 and so on, and build 2 uses
        // 2000, 2001 and so on. The ranges stay apart while a build has fewer than 1000 tabs.
        buildCount++;
        final long idBase = (long) buildCount * 1000;
        List<IndexDTO> indexDTOs = UserSystemInfoMMKV.getIndexDTOs();
        if (indexDTOs != null) {
            for (IndexDTO dto : indexDTOs) {
                // A null entry, or a type code that ComboType does not know, is skipped, just as
                // in MainFragmentPagerAdapter.getComboTypes.
                ComboType type = dto == null ? null : ComboType.fromCode(dto.getType());
                if (type == null) {
                    continue;
                }
                BaseCombo combo = type.createCombo(context, dto);
                if (isVisible(combo)) {
                    combos.add(combo);
                }
            }
        }
        // The empty case still goes on to clear the old pages and the tab bar, so nothing from the
        // previous config stays on screen.
        if (combos.isEmpty()) {
            EventBus.getDefault().post(new EmptyIndexEvent());
        }

        // The old pages must go before the new adapter is set; otherwise the child fragment
        // manager would still hold the previous build's fragments.
        removeOldPages();
        // The adapter copies the list it is given, so each change to combos needs a new adapter,
        // and buildTabs always makes one.
        adapter = new MainFragmentPagerAdapter(getChildFragmentManager(), combos) {
            @Override
            public long getItemId(int position) {
                // A new id per build, so rebuilt tabs get new fragments.
                return idBase + position;
            }
        };
        // The offscreen limit covers every page, so switching tabs never destroys a page's view.
        viewPager.setOffscreenPageLimit(Math.max(1, combos.size()));
        viewPager.setAdapter(adapter);

        tabBar.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < combos.size(); i++) {
            View tab = createTabView(context, combos.get(i), i);
            tabViews.add(tab);
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // A single tab hides the bar, since there is nothing to switch to.
        tabBar.setVisibility(combos.size() > 1 ? View.VISIBLE : View.GONE);
        // Reset so that, with no tabs, no stale index is left for notifyCurrentPage and
        // updateECardVisibility to read.
        currentIndex = -1;
        if (!combos.isEmpty()) {
            selectTab(0);
        }
    }

    /**
     * Drops the pages of the previous build, so they stop listening and free their views.
     */
    private void removeOldPages() {
        // The adapter is cleared before its fragments are removed, so the pager holds no pages of
        // the old build.
        viewPager.setAdapter(null);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // FragmentPagerAdapter tags its pages with this prefix; other child fragments are left
            // alone.
            if (fragment.getTag() != null && fragment.getTag().startsWith("android:switcher:")) {
                mainPageListeners.remove(fragment);
                transaction.remove(fragment);
            }
        }
        // Committed at once so the removal is done before the new adapter adds pages. State loss
        // is allowed because a rebuild can be triggered by an event after the state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * A tab whose visibility cannot be worked out (for example a container without config) is
     * left out.
     */
    private boolean isVisible(BaseCombo combo) {
        try {
            return combo.isVisible();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private View createTabView(Context context, BaseCombo combo, final int index) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(context, 4);
        tab.setPadding(0, padding, 0, padding);

        ImageView icon = new ImageView(context);
        int size = DensityUtils.dp2px(context, 24);
        tab.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText(combo.getName());
        title.setTextSize(11);
        tab.addView(title);

        tab.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A tap on the selected tab calls onCurrentPageClick on its page instead of
                // selecting it again.
                if (index == currentIndex) {
                    notifyCurrentPage(true);
                } else {
                    selectTab(index);
                }
            }
        });
        return tab;
    }

    private void selectTab(int index) {
        currentIndex = index;
        // false makes the pager jump without the scroll animation.
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabViews.size(); i++) {
            // Every tab is restyled, not only the old and the new one, so the bar cannot drift out
            // of step with currentIndex.
            bindTabState((ViewGroup) tabViews.get(i), combos.get(i), i == index);
        }
        updateECardVisibility();
        // The new page may not be attached yet; its listener is told once it is.
        viewPager.post(() -> notifyCurrentPage(false));
    }

    private void bindTabState(ViewGroup tab, BaseCombo combo, boolean selected) {
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        IndexDTO dto = combo.getIndexDTO();
        Drawable placeholder = combo.getDefaultSelectorResId() != 0
                ? ContextCompat.getDrawable(tab.getContext(), combo.getDefaultSelectorResId()) : null;
        if (placeholder != null) {
            // Sets the selector's state so the placeholder draws its selected or normal look.
            placeholder.setState(selected ? new int[]{android.R.attr.state_selected} : new int[0]);
        }
        // The selected tab loads the select icon URL and the others load the plain icon URL; with
        // no DTO the URL is null.
        String url = dto == null ? null : (selected ? dto.getSelectIconUrl() : dto.getIconUrl());
        MainIndexIconPreloadUtils.loadUrl(tab.getContext(), icon, url, placeholder);
        title.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
        tab.setSelected(selected);
    }

    private void notifyCurrentPage(boolean click) {
        if (currentIndex < 0) {
            return;
        }
        // Iterates a copy, so a listener that registers or removes listeners during its callback
        // cannot break the loop. Several fragments of one page can listen, and each of them is
        // told.
        for (Map.Entry<Fragment, OnMainPageListener> entry : new ArrayList<>(mainPageListeners.entrySet())) {
            if (getFragmentIndex(entry.getKey()) == currentIndex) {
                if (click) {
                    entry.getValue().onCurrentPageClick();
                } else {
                    entry.getValue().onCurrentPageSelected();
                }
            }
        }
    }

    private void updateECardVisibility() {
        if (ivECard == null) {
            return;
        }
        // The button stays hidden when no tab is selected (-1) or the index is outside combos.
        boolean visible = currentIndex >= 0 && currentIndex < combos.size()
                && combos.get(currentIndex).isFloatingSmartCardVisible();
        ivECard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The tag FragmentPagerAdapter gives the page at position.
     */
    private String pageTag(int position) {
        if (viewPager == null || adapter == null) {
            return "";
        }
        // Must equal the tag FragmentPagerAdapter builds from the container id and getItemId,
        // including the per-build id base.
        return "android:switcher:" + viewPager.getId() + ":" + adapter.getItemId(position);
    }

    /**
     * The page container; the tabs switch pages, swiping does not.
     */
    private static class NoSwipeViewPager extends ViewPager {

        NoSwipeViewPager(Context context) {
            super(context);
        }

        NoSwipeViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Returning false here and in onTouchEvent makes the pager ignore touches, so swiping
            // never changes the page. Touches still reach the views inside the pages.
            return false;
        }

        @Override
        @SuppressWarnings("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent ev) {
            return false;
        }
    }
}
