/*
 * Builds a launchpad widget that groups apps by category. It shows the categories as tabs over a
 * ViewPager, and each tab's page holds an inner pager of app grids, eight apps per page in two
 * rows of four. getView inflates the layout and sets margins and shadow from the corner radius.
 * bindData then groups mLaunchPadApps into categories and installs the outer adapter and the tab
 * items. Outer pages are recycled through a stack, and each page creates an inner adapter whose
 * pages are RecyclerViews that slice the category's shared app list by offset. The outer pager
 * height is computed once, when the first grid item holder is created, from measurements that
 * instantiateItem records in the shared fields.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadTrackUtils;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.LaunchPadCategory;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.widget.NavigatorTab;
import com.taltevo.android.sdk.widget.BadgeDotView;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.message.rest.messaging.ModuleBadge;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 标签模块
 */
public class TabNavigatorView extends BaseNavigatorView implements NavigatorTab.OnTabListener {
    /**
     * Outer adapter over the categories; a new one is created on every bindData call.
     */
    private TabViewPagerAdapter mAdapter;
    private NavigatorTab mNavigatorTab;
    private ViewPager mViewPager;
    private TextView mTvTitle;
    /**
     * Zero means the outer pager height has not been computed yet; once set by updateViewHeight it
     * is never recomputed.
     */
    private int mViewPagerHeight;
    /**
     * One inner page holds PAGE_SIZE apps, which fill MAX_ROW_COUNT rows of MAX_COLUMN_COUNT
     * columns (2 × 4 = 8).
     */
    private static final int PAGE_SIZE = 8;
    private static final int MAX_ROW_COUNT = 2;
    private static final int MAX_COLUMN_COUNT = 4;
    /**
     * Zero means not yet recorded; the first nonzero padding read from an inner pager is kept for
     * the height calculation.
     */
    private int mGridPaddingTop = 0;
    private int mGridPaddingBottom = 0;
    /**
     * Overwritten by every outer instantiateItem with that page's measured height, so the last
     * page instantiated supplies the value.
     */
    private int mIndicatorHeight;
    /**
     * Categories in first-seen order. The outer adapter holds this same list object, so clearing
     * and refilling it changes what the adapter reads.
     */
    private final List<LaunchPadCategory> mCategryItemDTOS = new ArrayList<>();
    private View mView;
    private QMUILinearLayout mLlQMUi;

    public TabNavigatorView(Activity context, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO groupItemDTO, OnDataListener mOnDataListener) {
        super(context, inflater, launchpadType, layoutId, groupItemDTO, mOnDataListener);
    }

    @Override
    public View getView(LinearLayout parent, ViewGroup viewGroup) {
        // Passing viewGroup with attachToRoot false gives the root proper layout params without
        // adding it to the parent.
        mView = mInflater.inflate(R.layout.navigator_tab, viewGroup, false);
        mNavigatorTab = mView.findViewById(R.id.navigator_tab);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mViewPager = mView.findViewById(R.id.view_pager);
        mLlQMUi = mView.findViewById(R.id.qmui_ll);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlQMUi.getLayoutParams();
        // A positive corner radius gives small 4dp/1dp margins and a light 1dp shadow. Otherwise
        // the root padding is cleared and the container gets 8dp/16dp margins with a fixed 2dp
        // radius and an 8dp shadow at 0.5 alpha.
        if (mWidgetCornersRadius > 0) {
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 4f);
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 1f);
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 4f);
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 1f);
            mLlQMUi.setRadiusAndShadow(mWidgetCornersRadius, DensityUtils.dp2px(mContext, 1f), 0.2f);
        } else {
            mView.setPadding(0, 0, 0, 0);
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 8f);
            layoutParams.topMargin = DensityUtils.dp2px(mContext, 16f);
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 8f);
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, 16f);
            mLlQMUi.setRadiusAndShadow(DensityUtils.dp2px(mContext, 2f), DensityUtils.dp2px(mContext, 8f), 0.5f);
        }
        mLlQMUi.setLayoutParams(layoutParams);
        // Runs after the views are looked up, because it registers on mNavigatorTab and
        // mViewPager.
        initListener();
        return mView;
    }

    @Override
    protected void bindData() {
        // LinkedHashMap keyed by category id keeps categories in the order their first app
        // appears. Example: apps A(cat 1), B(cat 2), C(cat 1) give categories [1: A, C] and [2:
        // B].
        Map<Long, LaunchPadCategory> categoryMap = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(mLaunchPadApps)) {
            for (LaunchPadApp launchPadApp : mLaunchPadApps) {
                LaunchPadCategory category = categoryMap.get(launchPadApp.getCategoryId());
                if (category == null) {
                    category = new LaunchPadCategory();
                    // Name and icon of a category come from the first app seen with that id.
                    category.setName(launchPadApp.getCategoryName());
                    category.setIconUrl(launchPadApp.getCategoryIconUrl());
                    category.setLaunchPadApps(new ArrayList<LaunchPadApp>());
                    categoryMap.put(launchPadApp.getCategoryId(), category);
                }
                category.getLaunchPadApps().add(launchPadApp);
            }
        }
        // A null or empty app list leaves no categories, so the adapter is empty and isDataEmpty
        // returns true.
        mCategryItemDTOS.clear();
        mCategryItemDTOS.addAll(categoryMap.values());
        mAdapter = new TabViewPagerAdapter(mCategryItemDTOS);
        mViewPager.setAdapter(mAdapter);

        List<NavigatorTab.TabItem> tabItemList = new ArrayList<>();
        int index = 0;
        // Holds the first category's name; it stays null when there are no categories.
        String title = null;
        for (LaunchPadCategory launchPadCategory : mCategryItemDTOS) {
            tabItemList.add(new NavigatorTab.TabItem(launchPadCategory.getName()));
            if (index == 0) {
                title = launchPadCategory.getName();
            }
            index++;
        }
        mNavigatorTab.setTabItemList(tabItemList);
        // With exactly one category the tab strip is hidden and its name shows as a title. With
        // zero categories the empty tab strip stays visible and the title is hidden.
        mNavigatorTab.setVisibility(mCategryItemDTOS.size() == 1 ? View.GONE : View.VISIBLE);
        mTvTitle.setVisibility(mCategryItemDTOS.size() == 1 ? View.VISIBLE : View.GONE);
        mTvTitle.setText(title);
    }

    @Override
    public void updateAppearanceStyle(int appearanceStyle) {

    }

    @Override
    public void setWidgetCornersRadius(int widgetCornersRadius) {
        // The parent stores the radius first. The background is then transparent for rounded
        // widgets and white for square ones.
        super.setWidgetCornersRadius(widgetCornersRadius);
        if (widgetCornersRadius > 0) {
            mContentBackgroundColor = ContextCompat.getColor(mContext, android.R.color.transparent);
        } else {
            mContentBackgroundColor = ContextCompat.getColor(mContext, R.color.bg_white);
        }
    }

    @Override
    public boolean isDataEmpty() {
        // Reflects the last bindData; before any bind the list is empty.
        return CollectionUtils.isEmpty(mCategryItemDTOS);
    }

    private void initListener() {
        mNavigatorTab.setOnTabListener(this);
        // All callbacks are empty, so swiping the outer pager does not change the selected tab;
        // only tab selection moves the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position equals the category index, because bindData builds the tabs and the
        // adapter from the same list in the same order.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private class TabViewPagerAdapter extends PagerAdapter {
        private final List<LaunchPadCategory> categoryList;
        /**
         * Page views removed by destroyItem wait here so instantiateItem can reuse them instead of
         * inflating new ones.
         */
        private final Stack<View> viewStack;

        public TabViewPagerAdapter(List<LaunchPadCategory> mCategryItemDTOS) {
            this.categoryList = mCategryItemDTOS;
            this.viewStack = new Stack<>();
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its view itself, as returned by instantiateItem.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed view is kept for reuse rather than discarded.
            viewStack.push(view);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View view = null;
            // The pop happens only when the stack is not empty; the catch also swallows an
            // EmptyStackException.
            if (!viewStack.empty()) {
                try {
                    view = viewStack.pop();
                } catch (Exception ignored) {
                }
            }

            if (view == null) {
                view = View.inflate(container.getContext(), R.layout.pager_tab_navigator, null);
            }
            // measure(0, 0) uses UNSPECIFIED specs for both axes, giving the page's natural size
            // read later into mIndicatorHeight.
            view.measure(0, 0);
            ViewPager pager = view.findViewById(R.id.viewpager_grid);
            HorizontalStripeIndicator indicator = view.findViewById(R.id.indicator);
            // A fresh inner adapter is set even on a recycled view, replacing whatever category it
            // showed before.
            NavigatorViewPagerAdapter pagerAdapter = new NavigatorViewPagerAdapter(mContext, categoryList.get(position).getLaunchPadApps());
            pager.setAdapter(pagerAdapter);
            container.addView(view);
            indicator.setCount(pagerAdapter.getCount());
            // A single inner page hides the stripe with INVISIBLE, which still reserves its space
            // in the layout.
            indicator.setVisibility(pagerAdapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
            final HorizontalStripeIndicator finalIndicator = indicator;
            // Keeps the stripe's highlighted index in step with the inner page the user swipes to.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    finalIndicator.setCurrentIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Stores the whole page view's measured height from the earlier measure call.
            mIndicatorHeight = view.getMeasuredHeight();
            // Top and bottom padding are read only while still zero, so the first values seen are
            // kept.
            if (mGridPaddingTop == 0) {
                mGridPaddingTop = pager.getPaddingTop();
            }
            if (mGridPaddingBottom == 0) {
                mGridPaddingBottom = pager.getPaddingBottom();
            }
            return view;
        }
    }

    private class NavigatorViewPagerAdapter extends PagerAdapter {
        private final List<LaunchPadApp> launchpadItems;
        private final Context mContext;

        public NavigatorViewPagerAdapter(Context context, List<LaunchPadApp> list) {
            mContext = context;
            launchpadItems = list;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (launchpadItems != null) {
                int pageSize = launchpadItems.size();

                // Ceiling division. Example: 17 apps give 17 / 8 = 2, and the remainder 1 adds a
                // page, for 3. An empty list gives 0 pages, and so does a null one.
                count = pageSize / PAGE_SIZE;
                if (launchpadItems.size() % PAGE_SIZE != 0) {
                    count++;
                }
            }

            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page layout's root must be a RecyclerView, since the inflated view is cast
            // directly.
            RecyclerView recyclerView = (RecyclerView) View.inflate(container.getContext(), R.layout.layout_tab_navigator_page, null);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // Four columns, so a full page of eight apps forms two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, MAX_COLUMN_COUNT));
            // Each page's adapter shares the category's full list and starts at its own offset;
            // page 2 starts at index 16.
            recyclerView.setAdapter(new ItemAdapter(launchpadItems, position * PAGE_SIZE));
            container.addView(recyclerView);
            return recyclerView;
        }

        private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

            private final List<LaunchPadApp> mApps;
            private final int mStartIndex;

            public ItemAdapter(List<LaunchPadApp> launchpadItems, int startIndex) {
                this.mApps = launchpadItems;
                this.mStartIndex = startIndex;
            }

            @NonNull
            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new ItemViewHolder(mInflater.inflate(R.layout.navigator_item_default, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
                itemViewHolder.onBindViewHolder(position);
            }

            @Override
            public int getItemCount() {
                if (mApps == null)
                    return 0;

                // Example with 17 apps: offset 0 gives 8 items, while offset 16 gives 16 + 8 ≥ 17,
                // so 17 − 16 = 1 item. With exactly 16 apps, offset 8 gives 8.
                return mStartIndex + PAGE_SIZE >= mApps.size() ? mApps.size() - mStartIndex : PAGE_SIZE;
            }

            private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
                private final AppCompatImageView ivIcon;
                private final TextView tvDesc;
                private LaunchPadApp appDTO;
                private BadgeDotView dotView;


                public ItemViewHolder(@NonNull View itemView) {
                    super(itemView);
                    ivIcon = itemView.findViewById(R.id.img);
                    tvDesc = itemView.findViewById(R.id.tv_desc);
                    // The badge view is kept in the icon's tag, so it is created only once per
                    // icon view.
                    dotView = (BadgeDotView) ivIcon.getTag();
                    if (dotView == null) {
                        dotView = new BadgeDotView(ivIcon.getContext());
                        dotView.setOffset(5, 7, 5, 0);
                        dotView.setTargetView(ivIcon);
                        ivIcon.setTag(dotView);
                    }
                    itemView.setOnClickListener(this);
                    // Every new holder calls this, but only the first one, while mViewPagerHeight
                    // is still 0, changes anything.
                    updateViewHeight(itemView);
                }

                public void onBindViewHolder(int position) {
                    // The absolute index in the category list is the page offset plus the position
                    // within the page.
                    appDTO = mApps.get(mStartIndex + position);
                    ZLImageLoader.get().load(appDTO.getIconUrl())
                            .placeholder(R.drawable.uikit_default_icon)
                            .into(ivIcon);
                    tvDesc.setText(appDTO.getName());

                    ModuleBadge moduleBadge = appDTO.getModuleBadge();
                    int count = 0;
                    // A missing badge or missing count leaves the count at 0.
                    if (moduleBadge != null && moduleBadge.getCountNum() != null) {
                        count = moduleBadge.getCountNum();
                    }
                    if (moduleBadge != null) {
                        int badgeType = 0;
                        if (moduleBadge.getBadgeType() != null) {
                            badgeType = moduleBadge.getBadgeType();
                        }
                        dotView.setCount(count);
                        // A badge type of 0 (or none) shows the ellipsis dot
                        if (badgeType != 0) {
                            dotView.setOffset(5, 7, 5, 0);
                            dotView.setDotMode(BadgeDotView.DotMode.DEFAULT);
                        } else {
                            // Two-digit counts get a wider horizontal offset: count 12 uses 12,
                            // count 5 uses 7.
                            if (count > 9) {
                                dotView.setOffset(12, 7, 12, 0);
                            } else {
                                dotView.setOffset(7, 7, 7, 0);
                            }
                            dotView.setDotMode(BadgeDotView.DotMode.ELLIPSIS);
                        }
                    } else {
                        // Holders are reused, so an app without a badge must hide any badge left
                        // from a previously bound app.
                        dotView.hide();
                    }
                }

                @Override
                public void onClick(View v) {
                    // appDTO is null until the holder is first bound, so earlier clicks do
                    // nothing.
                    if (appDTO != null) {
                        // Navigates by the app's access-control type and router, then records the
                        // click with this launchpad's type.
                        ModuleDispatchingController.forward(mContext, appDTO.getAccessControlType(), appDTO.getRouter());
                        LaunchPadTrackUtils.trackItemClick(appDTO, mLaunchpadType);
                    }
                }
            }
        }
    }

    /**
     * Sets the outer pager height once. It takes ceil(apps / 4) rows per category, keeps the
     * largest, caps it at two, and adds the recorded page and padding heights. Example: categories
     * with 3 and 6 apps give 1 and 2 rows, so maxRowCount is 2.
     */
    private void updateViewHeight(View itemView) {
        //为了viewpager中的所有项都展示出来
        if (mViewPagerHeight == 0) {
            // UNSPECIFIED measure gives the item's natural height, independent of its parent.
            itemView.measure(0, 0);
            int itemHeight = itemView.getMeasuredHeight();

            int maxRowCount = 0;

            for (LaunchPadCategory category : mCategryItemDTOS) {
                int size = category.getLaunchPadApps() == null ? 0 : category.getLaunchPadApps().size();
                int rowCount = size / MAX_COLUMN_COUNT + (size % MAX_COLUMN_COUNT > 0 ? 1 : 0);
                if (rowCount > maxRowCount) {
                    maxRowCount = rowCount;
                }
            }

            if (maxRowCount > MAX_ROW_COUNT) {
                maxRowCount = MAX_ROW_COUNT;
            }
            // Example: item 80 px, 2 rows, mIndicatorHeight 20, paddings 8 and 8 give 80 × 2 + 20
            // + 8 + 8 = 196 px. If all categories are empty, the rows add nothing.
            mViewPagerHeight = itemHeight * maxRowCount + mIndicatorHeight + mGridPaddingTop + mGridPaddingBottom;
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            layoutParams.height = mViewPagerHeight;
            mViewPager.setLayoutParams(layoutParams);
        }
    }
}
