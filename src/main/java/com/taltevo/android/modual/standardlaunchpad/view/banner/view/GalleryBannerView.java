/*
 * Shows launch-pad banners as a looping image gallery in a ViewPager whose side pages are shrunk
 * and faded, and auto-advances them on a timer. getView inflates the layout, wires the page
 * listener and applies the config (aspect ratio, auto-scroll, dots), so it must run before
 * bindData, which sizes the virtual page count and centers the start position. A Handler message
 * drives each auto-advance; the page-change listener cancels it while the pager moves, re-arms it
 * on idle and switches the scroll duration between user drags and automatic moves. Page selection
 * and clicks report exposure and click tracking.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadTrackUtils;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerUtils;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioRelativeLayout;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioViewPager;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.utils.ViewPagerUtils;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;
import com.taltevo.rest.promotion.banner.BannerDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 图集轮播
 */
public class GalleryBannerView extends BaseBannerView {


    private static final int MSG_CODE_AUTO_SCROLL = 10;

    /**
     * Scroll durations in milliseconds: 250 for moves that began as a user drag, 450 for automatic
     * moves; MESSAGE_DELAY_MILLIS is the pause between auto-advances.
     */
    private final int DEFAULT_DURATION = 250;
    private final int AUTOSCROLL_DURATION = 450;
    private final int MESSAGE_DELAY_MILLIS=3000;
    /**
     * True while the pager is dragging or settling; startRefreshBanner reads it to decide whether
     * to cancel or re-arm the timer.
     */
    private boolean isBannerMoved;
    private AspectRatioViewPager mViewPager;
    private boolean mIndicatorVisible = true;

    private BannerAdapter mAdapter;
    private HorizontalStripeIndicator mIndicator;
    /**
     * Virtual page count for the loop; bindData rounds it down to a multiple of the banner count
     * and then writes it back, so a later call with another size rounds the already-rounded value
     * again.
     */
    private int mAdapterCount = 2000;

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds this view.
     */
    private final Handler mHandler=new MainHandler();

    public GalleryBannerView(Activity activity, LayoutInflater inflater, Banners config, LaunchPadTitleViewController controller) {
        super(activity, inflater, config, controller);
    }

    @Override
    public View getView() {
        // The pager, indicator and listener are only set up here, so bindData and onDestroy rely
        // on this having run first.
        View view = mInflater.inflate(R.layout.launchpad_layout_banner_gallery_style, null, false);
        mViewPager = view.findViewById(R.id.viewpager);
        mIndicator = view.findViewById(R.id.indicator);
        mViewPager.setIntercept(false);
        mViewPager.setPageMargin(mActivity.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_large));
        mViewPager.setPageTransformer(false, new DepthPageTransformer());
        //set scroll time；
        ViewPagerUtils.setDuration(mViewPager, AUTOSCROLL_DURATION);

        initListener();
        configViews();
        return view;
    }

    @Override
    public void bindData(List<BannerDTO> bannerDTOList) {
        // mAdapterCount stays a whole multiple of size so that position % size maps pages evenly
        // onto banners. Example with 3 banners: 2000/3*3 = 1998, and the start item is
        // ceil(1998/3/2)*3 = 333*3 = 999, which is 0 mod 3, so the first banner shows with many
        // pages available on both sides for swiping back.
        mBanners = bannerDTOList;
        int size = 0;
        if (mBanners != null) {
            size = mBanners.size();
        }

        if (size > 0) {
            mAdapterCount = mAdapterCount/size*size;
            mAdapter = new BannerAdapter(mActivity, mBanners);
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOffscreenPageLimit(mBanners != null && mBanners.size() > 1 ? 2 : 0);
            mViewPager.setCurrentItem((int)Math.ceil(mAdapterCount*1.0f/size/2f)*size, false);

            mIndicator.setCount(mBanners.size());
            // Reads mIndicatorVisible, which configViews sets from the config's show-dots value;
            // with a single banner the indicator is hidden regardless.
            mIndicator.setVisibility(mIndicatorVisible && mIndicator.getCount() > 1 ? View.VISIBLE : View.GONE);
        }
        mViewPager.setVisibility(CollectionUtils.isEmpty(mBanners) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-scroll message so the handler stops touching the pager after
        // destruction.
        autoRefreshBanner(false);
        mViewPager.removeOnPageChangeListener(onPageChangeListener);
    }


    private void configViews() {
        // Auto-scroll starts on by default; a non-null auto-scroll value in the config then
        // replaces that, turning it off unless it equals 1.
        autoRefreshBanner(true);
        if(mConfig != null){
            if(mConfig.getWidthRatio() != null && mConfig.getHeightRatio() != null && mConfig.getWidthRatio() > 0 && mConfig.getHeightRatio() > 0) {
                mViewPager.setWidthRatio(mConfig.getWidthRatio());
                mViewPager.setHeightRatio(mConfig.getHeightRatio());
            }
            if(mConfig.getAutoScroll() != null) {
                autoRefreshBanner(mConfig.getAutoScroll() == 1);
            }

            if(mConfig.getShowDots() != null) {
                mIndicatorVisible = mConfig.getShowDots() == 1;
            }

            // When the dots are shown, the title controller's footer view is hidden.
            if(mIndicatorVisible && mLaunchPadTitleViewController.getFooterView() != null) {
                mLaunchPadTitleViewController.getFooterView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自动刷新开关
     * @param turnOn
     */
    private void autoRefreshBanner(boolean turnOn){
        // Removing first keeps at most one pending message, so repeated calls never stack several
        // timers.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if(turnOn&&(mHandler != null)){
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, MESSAGE_DELAY_MILLIS);
        }
    }

    /**
     * Called on every scroll-state change: while the pager is moving it cancels the pending
     * advance, and once idle it re-arms a single advance after DELAY_MILLIS, so auto-scroll pauses
     * during a drag and resumes a full delay after the page settles.
     */
    private void startRefreshBanner(Handler myhandler,int msg_type,int DELAY_MILLIS){
        if(isBannerMoved){
            myhandler.removeMessages(msg_type);
        }else{
            if (myhandler.hasMessages(msg_type)) {
                myhandler.removeMessages(msg_type);
            }
            myhandler.sendEmptyMessageDelayed(msg_type, DELAY_MILLIS);
        }

    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTO_SCROLL:
                    if (mViewPager == null || null == mAdapter) {
                        return;
                    }
                    // Advances one page and wraps to 0 at the end of the virtual range; the timer
                    // re-arms itself only when there is more than one banner.
                    int currentItem = mViewPager.getCurrentItem() + 1;
                    int count = mAdapter.getCount();
                    if (currentItem >= count) {
                        currentItem = 0;
                    }
                    mViewPager.setCurrentItem(currentItem, true);
                    if (mBanners.size() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, MESSAGE_DELAY_MILLIS);
                    }
                    break;
            }
        }
    }

    private class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.84f;
        private static final float MIN_ALPHA = 0.55f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }else if(position <= 0){ // [-1,0]
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                float alphaFactor  = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else if (position <= 1) { // (0,1]
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                float alphaFactor  = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            }else {
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }
        }
    }

    /**
     * Pages over the shared banner list; with two or more banners it reports mAdapterCount pages
     * so the gallery appears endless, and with one banner exactly one page.
     */
    private class BannerAdapter extends PagerAdapter {
        private final Context mContext;
        private final List<BannerDTO> mBannerDTOList;

        public BannerAdapter(Context context, List<BannerDTO> bannerDTOList) {
            this.mContext = context;
            this.mBannerDTOList = bannerDTOList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mBannerDTOList == null) {
                return 0;
            }
            if (mBannerDTOList.size() == 1) {
                return 1;
            }
            return mAdapterCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private BannerDTO getItem(int position) {
            // Maps a virtual position onto a real banner by modulo, e.g. page 1000 with 3 banners
            // gives banner 1.
            return CollectionUtils.isEmpty(mBannerDTOList) ? null : mBannerDTOList.get(position % mBannerDTOList.size());
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = View.inflate(mContext, R.layout.banner_gallery_page_view, null);

            AspectRatioRelativeLayout aspectRatioLayout = view.findViewById(R.id.layout_aspect_ratio);
            // Each page gets the same width/height ratio as the pager, applied only when both
            // values are present and positive.
            if(mConfig != null) {
                if(mConfig.getWidthRatio() != null && mConfig.getHeightRatio() != null && mConfig.getWidthRatio() > 0 && mConfig.getHeightRatio() > 0) {
                    aspectRatioLayout.setWidthRatio(mConfig.getWidthRatio());
                    aspectRatioLayout.setHeightRatio(mConfig.getHeightRatio());
                }
            }

            RoundedImageView imageView = view.findViewById(R.id.imageView);

            final BannerDTO bannerDTO = getItem(position);

            // A missing poster path is loaded as an empty string rather than null.
            ZLImageLoader.get().load(bannerDTO != null
                    && bannerDTO.getPosterPath() != null ? bannerDTO.getPosterPath() : "").into(imageView);

            // Each click opens the banner's detail and records a click event with the banner name
            // and launch-pad type; tracking is skipped when no banner resolved.
            view.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (mContext != null) {
                        BannerUtils.gotoBannerDetail(mContext, bannerDTO);
                    }
                    if(null != bannerDTO) {
                        LaunchPadTrackUtils.trackBannerClick(bannerDTO.getName(), mLaunchPadType);
                    }
                }
            });

            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page
            // instead of keeping stale ones.
            return POSITION_NONE; //notifyDataSetChanged刷新ViewPager
        }

    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Set when a drag starts and cleared only at idle, so the settling that follows a user
        // drag still uses the short duration.
        boolean mDragByUser = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {

            if(CollectionUtils.isNotEmpty(mBanners)) {
                // The indicator index is the virtual position reduced by the banner count; it is
                // read back and range-checked before it selects the banner whose exposure is
                // tracked.
                mIndicator.setCurrentIndex(position % mBanners.size());

                int selectIndex = mIndicator.getCurrentIndex();
                if(selectIndex < 0 || selectIndex >= mBanners.size()) {
                    return;
                }
                BannerDTO bannerDTO = mBanners.get(selectIndex);
                if (null != bannerDTO) {
                    LaunchPadTrackUtils.trackBannerItemExposure(bannerDTO.getName(), mLaunchPadType);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any non-idle state (dragging or settling) counts as moving and pauses the timer in
            // startRefreshBanner.
            isBannerMoved = state!= ViewPager.SCROLL_STATE_IDLE;
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    mDragByUser = false;
                    break;

                case ViewPager.SCROLL_STATE_DRAGGING:
                    mDragByUser = true;
                    break;
                default:
                    break;
            }
            // User-started swipes use the 250 ms duration; automatic and programmatic moves use
            // 450 ms.
            if (mDragByUser) {
                ViewPagerUtils.setDuration(mViewPager, DEFAULT_DURATION);
            }else{
                ViewPagerUtils.setDuration(mViewPager, AUTOSCROLL_DURATION);
            }
            startRefreshBanner(mHandler,MSG_CODE_AUTO_SCROLL,MESSAGE_DELAY_MILLIS);

        }
    };


}
