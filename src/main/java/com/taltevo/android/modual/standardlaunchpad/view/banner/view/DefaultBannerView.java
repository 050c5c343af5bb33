/*
 * Shows launchpad banners as a carousel that auto-advances every 3 seconds, with a dot indicator,
 * click-through and tracking. getView must run before bindData: it inflates the layout, finds the
 * pager, indicator and container, and sets up the adapter that bindData later refreshes. The
 * adapter pages over the shared mBanners list as a long virtual run of pages mapped back by
 * modulo. That same modulo drives the indicator index and exposure tracking. MainHandler posts one
 * message code that scroll-state callbacks cancel while the user drags and re-arm when the pager
 * is idle. The Banners config sets margins, aspect ratio, corner and shadow style, and whether
 * dots show.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadTrackUtils;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerUtils;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioViewPager;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.sdk.widget.viewpagerindicator.CyclicCirclePageIndicator;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;
import com.taltevo.rest.promotion.banner.BannerDTO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 默认 Banner View
 */
public class DefaultBannerView extends BaseBannerView implements CyclicCirclePageIndicator.OnPageScrollStateChanged, ViewPager.OnPageChangeListener {

    /**
     * Set only in getView, so bindData and the pager callbacks rely on getView having run first.
     */
    private View mView;
    private QMUILinearLayout mQmuiLl;
    private AspectRatioViewPager mPager;
    private HorizontalStripeIndicator mIndicator;
    //banner 轮播图适配器
    private BannerAdapter mBannerAdapter;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds this
     * view, so ticks run on that thread.
     */
    private final Handler mHandler = new MainHandler();
    /**
     * One code marks the pending auto-scroll tick, so removeMessages with it cancels that tick
     * wherever it was posted.
     */
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    //banner 是否正在滚动
    private boolean isBannerMoved;
    //是否显示指示器
    private boolean mIndicatorVisible = true;

    //左右padding默认值:dp
    private static final int SCREEN_PADDING_16 = 16;
    //边框样式
    private byte borderStyle = (byte) 0;
    //边框角度
    private Integer borderRadian = null;
    //root-ll leftMargin
    private int rootLeftMargin = 0;
    //root-ll topMargin
    private int rootTopMargin = 0;
    //root-ll RightMargin
    private int rootRightMargin = 0;
    //root-ll BottomMargin
    private int rootBottomMargin = 0;

    public DefaultBannerView(Activity activity, LayoutInflater inflater, final Banners config, LaunchPadTitleViewController titleViewController) {
        super(activity, inflater, config, titleViewController);
    }

    @Override
    public View getView() {
        mView = mInflater.inflate(R.layout.launchpad_layout_banner_default_style, null, false);
        mQmuiLl = mView.findViewById(R.id.qmui_ll);
        mPager = mView.findViewById(R.id.pager);
        mIndicator = mView.findViewById(R.id.indicator);
        // The indicator starts empty until bindData supplies the real count.
        mIndicator.setCount(0);
        // The adapter keeps a reference to mBanners itself, so the clear and addAll in bindData
        // are what it shows after notifyDataSetChanged.
        mBannerAdapter = new BannerAdapter(mBanners);
        mPager.setAdapter(mBannerAdapter);
        mPager.setOnPageChangeListener(this);
        // The 3-second timer starts here, before any data is bound.
        autoRefreshBanner(true);
        // Runs after the views are found because it writes to mPager and mQmuiLl.
        configViews();
        return mView;
    }

    @Override
    public void bindData(List<BannerDTO> datas) {
        // Collection.addAll throws on a null argument, so datas must not be null.
        mBanners.clear();
        mBanners.addAll(datas);
        //banner
        mBannerAdapter.notifyDataSetChanged();
        // ViewPager raises limits below 1 to 1, so 0 here still keeps one neighbour page on each
        // side.
        mPager.setOffscreenPageLimit(mBanners != null && mBanners.size() > 1 ? 2 : 0);
        // Page 0 is the first of the virtual pages, so after a rebind the carousel can only move
        // forward.
        mPager.setCurrentItem(0, false);
        //指示器
        mIndicator.setCount(mBanners.size());
        // Dots are hidden when showDots turned them off or when there are zero or one banners.
        mIndicator.setVisibility(!mIndicatorVisible || mIndicator.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 配置views
     */
    private void configViews() {
        // With no config, margins stay 0, style stays 0 and dots stay visible.
        if (null != mConfig) {
            // A null style becomes 0, which takes the default branch of settingCorner.
            borderStyle = mConfig.getBorderStyle() == null ? (byte) 0 : mConfig.getBorderStyle();
            borderRadian = mConfig.getBorderRadian();
            // A null flag leaves the margins at their current values, which start at 0.
            if (mConfig.getPaddingFlag() != null) {
                TrueOrFalseFlag paddingFlag = TrueOrFalseFlag.fromCode(mConfig.getPaddingFlag());
                switch (paddingFlag) {
                    case TRUE:
                        rootLeftMargin = DensityUtils.dp2px(mActivity, SCREEN_PADDING_16);
                        rootTopMargin = 0;
                        rootRightMargin = DensityUtils.dp2px(mActivity, SCREEN_PADDING_16);
                        rootBottomMargin = 0;
                        break;
                    case FALSE:
                    default:
                        rootLeftMargin = 0;
                        rootTopMargin = 0;
                        rootRightMargin = 0;
                        rootBottomMargin = 0;
                        break;
                }
            }

            // Both ratios must be positive; otherwise the pager keeps the ratio it has from its
            // layout.
            if (null != mConfig.getWidthRatio() && mConfig.getWidthRatio() > 0 &&
                    null != mConfig.getHeightRatio() && mConfig.getHeightRatio() > 0) {
                mPager.setWidthRatio(mConfig.getWidthRatio());
                mPager.setHeightRatio(mConfig.getHeightRatio());
            }
            final Byte showDots = mConfig.getShowDots();
            // A value of 1 shows the dots, any other non-null value hides them, and null keeps the
            // default.
            if (null != showDots) {
                mIndicatorVisible = showDots == 1;
            }
        }
        // This must come before the margins are applied because the default style adds 12dp to
        // each side margin. Example: with padding on and a positive widget radius, the left margin
        // is dp2px(16) plus dp2px(12).
        settingCorner();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(rootLeftMargin, rootTopMargin, rootRightMargin, rootBottomMargin);
        mQmuiLl.setLayoutParams(params);
    }

    /**
     * 设置corner
     */
    private void settingCorner() {
        // Style 1 gives square corners with no shadow, and style 2 uses the config radian. Any
        // other value, including the null-mapped 0, follows the widget-wide radius.
        switch (borderStyle) {
            case 1:
                mQmuiLl.setRadiusAndShadow(0, 0, 0F);
                break;
            case 2:
                // The comparison unboxes borderRadian, so style 2 depends on the config supplying
                // a radian.
                if (borderRadian > 0) {
                    // The radian is passed as is, without dp conversion, with a 0.5dp shadow
                    // elevation at 0.2 alpha.
                    mQmuiLl.setRadiusAndShadow(borderRadian, DensityUtils.dp2px(mActivity, 0.5F), 0.2F);
                } else {
                    mQmuiLl.setRadiusAndShadow(0, 0, 0f);
                }
                break;
            default:
                if (mWidgetCornersRadius > 0) {
                    rootLeftMargin += DensityUtils.dp2px(mActivity, 12F);
                    rootRightMargin += DensityUtils.dp2px(mActivity, 12F);
                    mQmuiLl.setRadiusAndShadow(mWidgetCornersRadius, DensityUtils.dp2px(mActivity, 0.5F), 0.2F);
                } else {
                    mQmuiLl.setRadiusAndShadow(0, 0, 0F);
                }
                break;
        }
    }

    /**
     * 延迟回调
     *
     * @param refresh 是否开始自动轮播
     */
    private void autoRefreshBanner(boolean refresh) {
        if (null != mHandler) {
            // Removing first keeps repeated calls from stacking two ticks; with refresh false the
            // call only cancels.
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (refresh) {
            if (null != mHandler) {
                mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3 * 1000);
            }
        }
    }

    /**
     * 滑动状态变化回调
     *
     * @param moved 是否正在滑动
     */
    @Override
    public void onScrollStateChanged(boolean moved) {
        // Records the drag state the same way as onPageScrollStateChanged and re-arms or cancels
        // the timer.
        isBannerMoved = moved;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3 * 1000);
    }

    /**
     * 开始刷新 banner
     *
     * @param handler   handler
     * @param msgCode   操作code
     * @param sleepTime 间隔时长
     */
    private void startRefreshBanner(Handler handler, int msgCode, int sleepTime) {
        // While moving, no tick is pending, so an auto-advance can't fight the user's swipe.
        if (isBannerMoved) {
            handler.removeMessages(msgCode);
        } else {
            if (handler.hasMessages(msgCode)) {
                handler.removeMessages(msgCode);
            }
            // Once idle, a fresh 3-second delay is posted, so the next advance is counted from
            // when the page stops.
            handler.sendEmptyMessageDelayed(msgCode, sleepTime);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (CollectionUtils.isNotEmpty(mBanners)) {
            // The last virtual page has no next page, so its offset is ignored. A single banner
            // gives a count of 1, so nothing is set.
            if (position + 1 != mBannerAdapter.getCount()) {
                // 设置指示点
                if (position < mBannerAdapter.getCount()) {
                    // A match means the drag leaves the current dot toward the next one. Otherwise
                    // it is moving back, e.g. 3 banners, dot at 1, position 3 (index 0), so the
                    // offset is shifted into -1..0.
                    if (mIndicator.getCurrentIndex() == position % mBanners.size()) {
                        mIndicator.setIndicatorOffset(positionOffset);
                    } else {
                        mIndicator.setIndicatorOffset(positionOffset - 1);
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (CollectionUtils.isNotEmpty(mBanners)) {
            // 设置指示点
            if (null != mIndicator) {
                // Maps the virtual page to a real index, e.g. page 5 with 3 banners gives dot 2.
                mIndicator.setCurrentIndex(position % mBanners.size());
                int currentIndex = mIndicator.getCurrentIndex();
                if (currentIndex >= 0 && currentIndex < mBanners.size()) {
                    BannerDTO item = mBanners.get(currentIndex);
                    if (item != null) {
                        // banner曝光，滑动
                        LaunchPadTrackUtils.trackBannerItemExposure(item.getName(), mLaunchPadType);
                    }
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging and settling both count as moving. A smooth setCurrentItem from the timer also
        // settles, so its pending tick is replaced when the pager goes idle.
        isBannerMoved = state != ViewPager.SCROLL_STATE_IDLE;
        startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, 3 * 1000);
    }

    /**
     * 自动轮播定时器
     */
    private class MainHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mPager != null && mBannerAdapter != null) {
                        int curPos = mPager.getCurrentItem();
                        curPos++;
                        // Past the last virtual page it wraps to page 0.
                        if (curPos >= mBannerAdapter.getCount()) {
                            curPos = 0;
                        }
                        mPager.setCurrentItem(curPos, true);
                        // The chain continues only when there is more than one page; with one
                        // banner it stops here.
                        if (mHandler != null && mBannerAdapter.getCount() > 1) {
                            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, 3 * 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * banner adapter
     */
    private class BannerAdapter extends PagerAdapter {
        private final List<BannerDTO> mBannerDTOList;

        public BannerAdapter(List<BannerDTO> bannerDTOList) {
            this.mBannerDTOList = bannerDTOList;
        }

        @Override
        public int getCount() {
            // Null gives 0 and one banner gives a single page. Any other size, empty included,
            // gives 2000 virtual pages; an empty list yields null from getBanner on each.
            return mBannerDTOList == null ? 0 : mBannerDTOList.size() == 1 ? 1 : 2000;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the inflated view that instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new page view is inflated for each instantiation, and destroyItem removes it.
            final View view = View.inflate(container.getContext(), R.layout.banner_page_view, null);
            final ImageView img = view.findViewById(R.id.banner_page);
            final BannerDTO banner = getBanner(position);
            Glide.with(img).asBitmap()
                    .placeholder(R.drawable.default_bg)
                    .load((banner == null || banner.getPosterPath() == null) ? "" : banner.getPosterPath())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            img.setImageBitmap(resource);
                        }
                    });
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (banner != null) {
                        // Navigation is skipped for a missing or finishing activity, but the click
                        // is still tracked.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            BannerUtils.gotoBannerDetail(mActivity, banner);
                        }
                        LaunchPadTrackUtils.trackBannerClick(banner.getName(), mLaunchPadType);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        private BannerDTO getBanner(int position) {
            // Wraps a virtual position onto the list, e.g. position 7 with 3 banners gives item 1.
            return CollectionUtils.isEmpty(mBannerDTOList) ? null : mBannerDTOList.get(position % mBannerDTOList.size());
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages from the
            // new list.
            return POSITION_NONE;
        }
    }
}
