/*
 * Shows banners as a looping gallery carousel: a ViewPager whose adapter reports a large virtual
 * page count, trimmed to a multiple of the banner count, so that position % size always gives the
 * real banner. getView must run before bindData, because it creates mViewPager, attaches the page
 * listener and starts the handler's 3-second auto-scroll ticks. As each poster loads, a background
 * colour is pulled from it into mColorBg. onPageScrolled blends neighbouring colours and, for the
 * first widget, posts them through EventBus as a BannerEvent. Side pages are shrunk vertically and
 * faded by DepthPageTransformer.
 */
package com.taltevo.android.modual.standardlaunchpad.view.banner.view;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.standardlaunchpad.LaunchPadTrackUtils;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerUtils;
import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioRelativeLayout;
import com.taltevo.android.sdk.widget.aspectratioview.AspectRatioViewPager;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.sdk.widget.indicator.HorizontalStripeIndicator;
import com.taltevo.android.utils.BitmapUtils;
import com.taltevo.android.utils.ViewPagerUtils;
import com.taltevo.rest.launchpadbase.groupinstanceconfig.Banners;
import com.taltevo.rest.promotion.banner.BannerDTO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.michaelevans.colorart.library.ColorArt;

public class GangWanGalleryBannerView extends BaseBannerView {
    /**
     * Holds one colour per banner, indexed by real position; 0 means no colour has been extracted
     * yet. bindData reallocates it all-zero, and image-load callbacks fill it.
     */
    private int[] mColorBg;
    ArgbEvaluator mArgbEvaluator;
    /**
     * Created lazily in onPageSelected and then reused by onPageScrolled, so scroll colours are
     * posted only once a first event exists.
     */
    BannerEvent mBannerEvent;
    private AspectRatioViewPager mViewPager;
    private HorizontalStripeIndicator mIndicator;

    /**
     * default animator duration
     */
    private final int DEFAULT_DURATION = 250;

    /**
     * autoScrolled animator duration
     */
    private final int AUTOSCROLL_DURATION = 450;

    /**
     * banner auto scroll interval
     */
    private final int MESSAGE_DELAY_MILLIS = 3000;

    /**
     * default display indicator
     */
    private boolean mIndicatorVisible = true;
    private static final int MSG_CODE_AUTO_SCROLL = 10;
    /**
     * True while the pager is dragging or settling; startRefreshBanner uses it to hold back
     * auto-scroll during movement.
     */
    private boolean isBannerMoved;
    /**
     * Built in a field initializer with the no-argument Handler constructor, so it runs on the
     * looper of the thread that constructs this view.
     */
    private final Handler mHandler = new MainHandler();

    /**
     * Each tick advances one page and queues the next tick only while more than one banner is
     * bound. After onDestroy clears mBanners, the chain stops.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CODE_AUTO_SCROLL) {
                if (mViewPager != null && mAdapter != null) {
                    int currentPage = mViewPager.getCurrentItem() + 1;
                    // Wraps past the virtual end. With 3 banners the count is 1998, so current
                    // item 1997 gives 1998, which resets to 0.
                    if (currentPage >= mAdapter.getCount()) {
                        currentPage = 0;
                    }
                    mViewPager.setCurrentItem(currentPage, true);
                    if (mHandler != null && mBanners.size() > 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, MESSAGE_DELAY_MILLIS);
                    }
                }
            }
        }
    }

    public GangWanGalleryBannerView(Activity activity, LayoutInflater inflater, Banners config, LaunchPadTitleViewController launchPadTitleViewController) {
        super(activity, inflater, config, launchPadTitleViewController);
    }

    @Override
    public View getView() {
        View view = mInflater.inflate(R.layout.launchpad_layout_banner_gallery_style, null, false);
        mViewPager = (AspectRatioViewPager) view.findViewById(R.id.viewpager);
        mIndicator = (HorizontalStripeIndicator) view.findViewById(R.id.indicator);
        // 设置两边缩放位置
        mViewPager.setPageMargin(mActivity.getResources().getDimensionPixelOffset(R.dimen.sdk_spacing_large));

        mViewPager.setPageTransformer(false, new DepthPageTransformer());

        // 修改viewpager滑动速度
        ViewPagerUtils.setDuration(mViewPager, AUTOSCROLL_DURATION);

        mArgbEvaluator = new ArgbEvaluator();
        // The listener must be attached before auto-scroll starts in configViews, so the first
        // ticks already update the indicator and colours.
        initListener();
        configViews();

        return view;
    }

    /**
     * Virtual page count. bindData rounds it down to a multiple of the banner count on every call,
     * so repeated binds can only shrink it.
     */
    private int mAdapterCount = 2000;
    private BannerAdapter mAdapter;
    @Override
    public void bindData(List<BannerDTO> banners) {
        this.mBanners = banners;
        int size = 0;
        if (this.mBanners != null) {
            size = this.mBanners.size();
        }
        if (size > 0) {
            // For example, 2000 with 3 banners gives 666 * 3 = 1998, so position % 3 cycles evenly
            // through the whole range.
            mAdapterCount = (mAdapterCount / size) * size;
            mAdapter = new BannerAdapter(mActivity, mBanners);
            mViewPager.setAdapter(mAdapter);
            // Keeps two pages on each side alive so the partially visible neighbours are drawn.
            // ViewPager raises a limit below 1 to 1.
            mViewPager.setOffscreenPageLimit(mBanners != null && mBanners.size() > 1 ? 2 : 0);
            // Starts near the middle on a multiple of size, which lands on the first banner with
            // room to swipe both ways. For 1998 and 3: ceil(333) * 3 = 999, and 999 % 3 = 0. With
            // one banner the count is 1, and ViewPager clamps the item to 0.
            mViewPager.setCurrentItem((int) Math.ceil(mAdapterCount * 1.0f / size / 2) * size, false);
            mIndicator.setCount(mBanners.size());
            mIndicator.setVisibility(mIndicatorVisible && mIndicator.getCount() > 1 ? View.VISIBLE : View.GONE);
        }
        // INVISIBLE rather than GONE keeps the widget's space when there are no banners.
        mViewPager.setVisibility(CollectionUtils.isEmpty(mBanners) ? View.INVISIBLE : View.VISIBLE);
        // 广告位不可用
        if (isFirstIndex() && size == 0) {
            EventBus.getDefault().post(new BannerEvent(false));
        }
        // Sized after the adapter is set. An empty list yields a zero-length array, and the page
        // listener never indexes it because it checks for banners first.
        mColorBg = new int[size];
    }

    @Override
    public void onDestroy() {
        // Teardown order: drop the shared event and colours, empty the list so any pending tick
        // stops rescheduling, detach the listener, then cancel the queued tick.
        super.onDestroy();

        mBannerEvent = null;
        mColorBg = null;
        mBanners.clear();
        mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        autoRefreshBanner(false);
    }

    private void configViews() {
        // Auto-scroll is on by default; a non-null autoScroll setting below overrides it, where 1
        // enables and any other value cancels.
        autoRefreshBanner(true);
        if (mConfig != null) {
            // Ratios are applied only when both are present and positive; otherwise the layout's
            // own aspect ratio stays.
            if (mConfig.getWidthRatio() != null && mConfig.getWidthRatio() > 0
                    && mConfig.getHeightRatio() != null && mConfig.getHeightRatio() > 0) {
                mViewPager.setWidthRatio(mConfig.getWidthRatio());
                mViewPager.setHeightRatio(mConfig.getHeightRatio());
            }

            Byte autoScroll = mConfig.getAutoScroll();
            if (autoScroll != null) {
                autoRefreshBanner(autoScroll == 1);
            }
            Byte showDots = mConfig.getShowDots();
            if (showDots != null) {
                mIndicatorVisible = showDots == 1 ? true : false;
            }
            // When dots are shown, the title controller's footer is hidden.
            if (mIndicatorVisible && mLaunchPadTitleViewController.getFooterView() != null) {
                mLaunchPadTitleViewController.getFooterView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean disableWidgetBackgroundColor() {
        return true;
    }

    /**
     * Always clears the pending tick first, so at most one auto-scroll message is queued at a
     * time.
     */
    private void autoRefreshBanner(boolean autoScroll) {
        // remove msg
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CODE_AUTO_SCROLL);
        }
        if (autoScroll && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_CODE_AUTO_SCROLL, MESSAGE_DELAY_MILLIS);
        }
    }

    /**
     * While the pager moves, the pending tick is cancelled. Once it is idle, a fresh full delay is
     * started, so the next auto-scroll comes delayMillis after the last movement.
     */
    private void startRefreshBanner(Handler handler, int action, int delayMillis) {
        if (isBannerMoved) {
            handler.removeMessages(action);
        } else {
            if (handler.hasMessages(action)) {
                handler.removeMessages(action);
            }
            handler.sendEmptyMessageDelayed(action, delayMillis);
        }
    }

    private int mCurrentPosition = 0;
    /**
     * mDragByUser stays true from a drag through settling and resets only at idle, so the whole
     * swipe uses the short duration.
     */
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        private boolean mDragByUser = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (CollectionUtils.isNotEmpty(mBanners)) {
                int offset = position % mBanners.size();
                // Blends the current page's colour toward the next one by scroll fraction. With 3
                // banners, offset 2 blends toward (2 + 1) % 3 = 0, wrapping around. Colours not
                // extracted yet are 0 and take part in the blend as they are.
                int color = (int) mArgbEvaluator.evaluate(positionOffset, mColorBg[offset % mColorBg.length], mColorBg[(offset + 1) % mColorBg.length]);
                if (isFirstIndex() && mBannerEvent != null) {
                    mBannerEvent.setThemeColor(color);
                    mBannerEvent.setHeight(mViewPager.getHeight());
                    mBannerEvent.setAutoTint(true);
                    EventBus.getDefault().post(mBannerEvent);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (CollectionUtils.isNotEmpty(mBanners)) {
                // Maps the virtual position to the real banner index. The image callback also
                // calls this method directly with a real index, which maps to itself.
                int offset = position % mBanners.size();

                mCurrentPosition = offset;
                mIndicator.setCurrentIndex(offset);

                if (isFirstIndex()) {
                    // Height above 30 is taken as the pager being laid out. The event is created
                    // once; if posting throws EventBusException, it is reset so a later selection
                    // retries.
                    if (mBannerEvent == null && mViewPager.getHeight() > 30) {
                        mBannerEvent = new BannerEvent();
                        try {
                            if (mColorBg.length > offset) {
                                mBannerEvent.setThemeColor(mColorBg[offset]);
                            }
                            mBannerEvent.setHeight(mViewPager.getHeight());
                            EventBus.getDefault().post(mBannerEvent);
                        } catch (EventBusException e) {
                            mBannerEvent = null;
                        }
                    }
                }

                // An exposure is tracked on every selection, including repeats of the same banner
                // as the carousel loops.
                if (offset >= 0 && offset < mBanners.size()) {
                    BannerDTO bannerDTO = mBanners.get(offset);
                    if (bannerDTO != null) {
                        LaunchPadTrackUtils.trackBannerItemExposure(bannerDTO.getName(), mLaunchPadType);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any state other than idle counts as moving for startRefreshBanner.
            isBannerMoved = state != ViewPager.SCROLL_STATE_IDLE;
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    mDragByUser = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    mDragByUser = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
            }
            // User swipes finish in 250 ms; auto-scroll and idle use 450 ms.
            if (mDragByUser) {
                ViewPagerUtils.setDuration(mViewPager, DEFAULT_DURATION);
            } else {
                ViewPagerUtils.setDuration(mViewPager, AUTOSCROLL_DURATION);
            }
            startRefreshBanner(mHandler, MSG_CODE_AUTO_SCROLL, MESSAGE_DELAY_MILLIS);
        }
    };

    private void initListener() {
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Clamps one colour channel to [25, 225]. For example, 240 becomes 225 and 10 becomes 25, so
     * the extracted backdrop is never pure white or pure black.
     */
    private int setRGBShift(int data) {
        if (data > 225) {
            data = 225;
        } else if (data < 25) {
            data = 25;
        }
        return data;
    }

    private class BannerAdapter extends PagerAdapter {
        private final Context mContext;
        private final List<BannerDTO> mBannerDTOList;

        public BannerAdapter(Context context, List<BannerDTO> banners) {
            this.mContext = context;
            this.mBannerDTOList = banners;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A single banner gives exactly one page, so it cannot loop. Otherwise the virtual
            // mAdapterCount is used.
            return mBannerDTOList == null? 0 : mBannerDTOList.size() == 1 ? 1 : mAdapterCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all live pages.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private BannerDTO getItem(int position) {
            return CollectionUtils.isEmpty(mBannerDTOList) ? null : mBannerDTOList.get(position % mBannerDTOList.size());
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // A new page view is inflated for every instantiation; destroyItem only removes it.
            final View convertView = View.inflate(mContext, R.layout.banner_gallery_page_view, null);
            AspectRatioRelativeLayout aspectRatioLayout = (AspectRatioRelativeLayout) convertView.findViewById(R.id.layout_aspect_ratio);
            if (mConfig != null && mConfig.getWidthRatio() != null && mConfig.getWidthRatio() > 0
                    && mConfig.getHeightRatio() != null && mConfig.getHeightRatio() > 0) {
                aspectRatioLayout.setWidthRatio(mConfig.getWidthRatio());
                aspectRatioLayout.setHeightRatio(mConfig.getHeightRatio());
            }
            // p is the real banner index and is captured for the callback, which writes mColorBg
            // by real index.
            int p = CollectionUtils.isNotEmpty(mBannerDTOList) ? position % mBannerDTOList.size() : 0;
            RoundedImageView imageView = (RoundedImageView) convertView.findViewById(R.id.imageView);
            final BannerDTO bannerDTO = getItem(position);
            final int finalPos = p;
            // A missing poster path loads an empty string, so the callback runs with whatever the
            // loader reports for it.
            ZLImageLoader.get().load(bannerDTO != null && bannerDTO.getPosterPath() != null ? bannerDTO.getPosterPath() : "").into(imageView, new com.taltevo.android.imageloader.Callback() {
                @Override
                public void onSuccess(Drawable targetDrawable, Bitmap targetBitmap) {
                    Bitmap bitmap = targetBitmap == null ? BitmapUtils.drawableToBitmap(targetDrawable) : targetBitmap;
                    if (bitmap != null && mColorBg != null) {
                        // Extracts a colour only once per banner: slots that are already non-zero
                        // are left alone, as are indices outside an array reallocated by a later
                        // bind.
                        if (finalPos >= 0 && finalPos < mColorBg.length && mColorBg[finalPos] == 0) {
                            ColorArt colorArt = new ColorArt(bitmap);
                            int colorBg = colorArt.getBackgroundColor();
                            float[] hsb = new float[3];
                            Color.colorToHSV(colorBg, hsb);
                            int red = Color.red(colorBg);
                            int green = Color.green(colorBg);
                            int blue = Color.blue(colorBg);

                            red = setRGBShift(red);
                            green = setRGBShift(green);
                            blue = setRGBShift(blue);
                            mColorBg[finalPos] = Color.rgb(red, green, blue);

                            // the image finished loading for the page currently shown
                            if (finalPos == mCurrentPosition) {
                                mOnPageChangeListener.onPageSelected(finalPos);
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });

            convertView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    if (mContext != null) {
                        BannerUtils.gotoBannerDetail(mContext, bannerDTO);
                        if (bannerDTO != null) {
                            LaunchPadTrackUtils.trackBannerClick(bannerDTO.getName(), mLaunchPadType);
                        }
                    }
                }
            });

            // View.inflate with a null root returns a parentless view, and addView throws if the
            // child already has a parent.
            if (convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
            }

            container.addView(convertView);
            return convertView;
        }
    }

    /**
     * Only Y is scaled, so side pages keep full width and look shorter and faded next to the
     * centred page.
     */
    private class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.84f;

        private static final float MIN_ALPHA = 0.55f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            } else if (position <= 0) { // [-1,0]
                // Linear in distance from centre. At position -0.5 the scale is 0.84 + 0.16 * 0.5
                // = 0.92 and the alpha is 0.55 + 0.45 * 0.5 = 0.775.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else if (position <= 1) { // (0,1]
                // Mirrors the left-hand case, so a page at 0.5 also gets scale 0.92 and alpha
                // 0.775. At 1 it reaches the minimums.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
                view.setScaleY(scaleFactor);
                view.setAlpha(alphaFactor);
            } else {
                // This page is way off-screen to the right.
                view.setScaleY(MIN_SCALE);
                view.setAlpha(MIN_ALPHA);
            }
        }
    }

}
