/*
 * Shows a user's smart cards as pages of a RecyclerView, drawing each card's bar code and/or QR
 * code, or a "not opened" hint when neither applies. CardPreferences and the card type decide
 * which of three content layouts a card gets. The layout is inflated into the item's content
 * container only when it differs from what that holder already shows, and is then filled with
 * codes built by SmartCardUtils. The bitmaps are rendered after binding through a posted task. A
 * refresh button asks the hosting ActivityCallback for new data. Its spinning icon is toggled
 * through a payload-only rebind, so the codes are not redrawn.
 */
package com.taltevo.android.vendor.modual.card.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.databinding.ItemSmartCardLayoutBinding;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.card.CardModel;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardSettingV2Activity;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;
import com.taltevo.android.vendor.modual.card.module.SmartCardModuleController;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Each holder keeps its own content type and child views, so a recycled holder reuses its inflated
 * layout when the next card needs the same kind of content.
 */
public class SmartCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload passed to notifyItemChanged when only the refresh icon's rotation must change; the
     * payload overload of onBindViewHolder recognises it.
     */
    private static final int NOTIFY_BTN_REFRESH = 100;

    /**
     * Content kinds a holder can show: 0 bar code plus QR code, 1 QR code only, 2 no code (the
     * not-opened hint); they match ItemHolder.contentType.
     */
    private final int TYPE_CONTENT_BAR_QR = 0;
    private final int TYPE_CONTENT_QR = 1;
    private final int TYPE_CONTENT_NONE = 2;
    private Context context;
    private LayoutInflater layoutInflater;
    private String smartCardName;
    private List<CardModel> cardModels = new ArrayList<>();
    private SmartCardInfo mSmartCardInfo;
    private boolean mIsSupportAccess;//是否支持门禁
    private boolean mIsSupportPay;//是否支持支付
    private boolean mIsSupportCustom;//是否支持扩展卡
    private int currentIndex = 0;//当前正在显示的项
    private Animation fadeIn;
    private boolean needRefreshAnim = false;//需要执行加载动画
    private ActivityCallback activityCallback;


    /**
     * Loads the fade-in used when codes are redrawn and reads the card name once, so later name
     * changes are not seen by this adapter.
     */
    public SmartCardAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.smart_qr_fade_in);
        smartCardName = SmartCardUtils.getSmartCardName();

        // refreshAnim is already built here although declared lower down, because field
        // initializers run before the constructor body; it spins one full turn every 500 ms,
        // forever, until cleared.
        refreshAnim.setInterpolator(new LinearInterpolator());
        refreshAnim.setDuration(500L);
        refreshAnim.setRepeatCount(RotateAnimation.INFINITE);
    }

    /**
     * True while the host is reloading data; every bind path starts or clears the refresh spin
     * from this flag.
     */
    private boolean isRefreshingData;

    public void setRefreshingData(boolean refreshingData) {
        isRefreshingData = refreshingData;
    }

    /**
     * Rotates about the view's centre (0.5, 0.5 relative to itself).
     */
    private RotateAnimation refreshAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public SmartCardAdapter setSmartCardInfo(SmartCardInfo info) {
        mSmartCardInfo = info;
        return this;
    }

    /**
     * Replaces the list reference without copying it and redraws all items; a null list gives a
     * count of zero, although binding any position would then fail.
     */
    public SmartCardAdapter setCardModels(List<CardModel> cardModels) {
        this.cardModels = cardModels;
        notifyDataSetChanged();
        return this;
    }

    /**
     * A null argument leaves the flag unchanged. bind() reloads this flag and the pay flag from
     * CardPreferences for every item, so the preference values are the ones used when drawing.
     */
    public SmartCardAdapter setSupportAccess(Boolean isSupportAccess) {
        if (isSupportAccess != null) {
            this.mIsSupportAccess = isSupportAccess;
        }
        return this;
    }

    public SmartCardAdapter setSupportPay(Boolean isSupportPay) {
        if (isSupportPay != null) {
            this.mIsSupportPay = isSupportPay;
        }
        return this;
    }

    /**
     * Index of the page on screen; only that position plays the fade-in when needRefreshAnim is
     * set.
     */
    public SmartCardAdapter setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * One-shot request: the next bind of the current position fades the codes in, and the posted
     * draw task then clears the flag.
     */
    public SmartCardAdapter setNeedRefreshAnim(boolean needRefreshAnim) {
        this.needRefreshAnim = needRefreshAnim;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same item binding; the per-card layout differences are added
        // inside it by ItemHolder.
        return new ItemHolder(
                ItemSmartCardLayoutBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        CardModel card = cardModels.get(position);
        itemHolder.bind(card, position);
    }

    //有payload的onBindViewHolder方法会在notifyItem...执行时被调用。
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only known Integer payloads are
        // handled and anything else is ignored, so the codes and listeners stay as they were.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    switch ((int) payload) {
                        case NOTIFY_BTN_REFRESH:
                            // Same start/clear logic as the end of bind(), applied without
                            // rebuilding the card.
                            if (isRefreshingData) {
                                ((ItemHolder) holder).viewBinding.ivRefresh.startAnimation(refreshAnim);
                            } else {
                                if (((ItemHolder) holder).viewBinding.ivRefresh.getAnimation() != null) {
                                    ((ItemHolder) holder).viewBinding.ivRefresh.clearAnimation();
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because setCardModels accepts whatever list it is given.
        return cardModels == null ? 0 : cardModels.size();
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the card.
        return position;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Starts at -1 so the first bind never matches a real type and always inflates a layout.
         */
        private int contentType = -1;//卡片内容（条形+二维码/二维码/其他） 0 ，1，2

        public ItemSmartCardLayoutBinding viewBinding;
        public String barCode;
        public String qrCode;
        /**
         * Inflated lazily from a ViewStub by updateNoneView and kept, so it can later be hidden
         * when a code is available.
         */
        private View smartCardCloseTipView;//未开通提示
        private TextView tvSmartCardFuncTip;//智能卡提示功能
        private ImageView imgBar, imgQr;

        public ItemHolder(ItemSmartCardLayoutBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }

        /**
         * Builds the page for one card: chooses a content type, inflates a layout if the type
         * changed, fills it, then posts bitmap rendering and wires the click handlers. The
         * handlers capture this call's card and position, and rebinding replaces them.
         */
        private void bind(CardModel cardModel, int position) {
            // Preferences override any values given through the adapter's setters.
            mIsSupportAccess = CardPreferences.isSupportAccess();
            mIsSupportPay = CardPreferences.isSupportPay();
            mIsSupportCustom = CardPreferences.isSupportCustom();

            // Custom support, or pay plus access, gives bar+QR when pay is on and QR otherwise.
            // Without custom support: pay only gives bar+QR, access only gives QR, neither gives
            // none. For example, custom on and pay off yields QR; pay on and access off yields
            // bar+QR.
            int newContentType = 0;
            if (mIsSupportCustom || (mIsSupportPay && mIsSupportAccess)) {
                newContentType = mIsSupportPay ? TYPE_CONTENT_BAR_QR : TYPE_CONTENT_QR;
            } else if (mIsSupportPay) {
                newContentType = TYPE_CONTENT_BAR_QR;
            } else if (mIsSupportAccess) {
                newContentType = TYPE_CONTENT_QR;
            } else {
                newContentType = TYPE_CONTENT_NONE;
            }

            //拓展卡
            if (cardModel.getCardType() == 1) {
                // Card type 1 (the extended card) always shows a QR code whatever the flags say,
                // and hides the help and settings buttons.
                newContentType = TYPE_CONTENT_QR;
                viewBinding.ivHelp.setVisibility(View.GONE);
                viewBinding.ivSetting.setVisibility(View.GONE);
            } else {
                //智能卡
                if (Utils.isNullString(smartCardName)) {
                    viewBinding.tvSmartTitle.setText(TaltevoApp.getContext().getString(R.string.smart_card_mine));
                } else {
                    viewBinding.tvSmartTitle.setText(smartCardName);
                }
                viewBinding.ivHelp.setVisibility(View.VISIBLE);
                viewBinding.ivSetting.setVisibility(View.VISIBLE);
            }
            viewBinding.ivRefresh.setVisibility(View.VISIBLE);

            // Only a changed type rebuilds the content container. An unchanged type keeps the
            // existing views and just refreshes their data below.
            if (newContentType != contentType) {
                contentType = newContentType;
                viewBinding.layoutContent.removeAllViews();
                switch (contentType) {
                    case TYPE_CONTENT_BAR_QR:
                        addBarQrView();
                        break;
                    case TYPE_CONTENT_QR:
                        addQrView();
                        break;
                    default:
                        addNoneView();
                        break;
                }
            }
            // The update step runs on every bind and sets barCode/qrCode, which the posted
            // renderer and the click handlers read later.
            switch (contentType) {
                case TYPE_CONTENT_BAR_QR:
                    updateBarQrView(cardModel, position);
                    break;
                case TYPE_CONTENT_QR:
                    updateQrView(cardModel, position);
                    break;
                default:
                    updateNoneView();
                    break;
            }

            // The tip view exists only in the two code layouts; addNoneView sets it to null, so
            // the "none" case skips this block.
            if (tvSmartCardFuncTip != null) {
                tvSmartCardFuncTip.setVisibility(View.VISIBLE);
                if (mIsSupportCustom || (mIsSupportPay && mIsSupportAccess)) {
                    tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_pay_or_access, smartCardName));
                } else if (mIsSupportPay) {
                    tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_pay, smartCardName));
                } else if (mIsSupportAccess) {
                    tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_access, smartCardName));
                } else {
                    tvSmartCardFuncTip.setVisibility(View.GONE);
                }
                // Extended cards never show the function tip, even when the flags above chose a
                // text.
                if (cardModel.getCardType() == 1) {
                    tvSmartCardFuncTip.setVisibility(View.GONE);
                }

            }

            //如果正在刷新数据 加载动画
            if (isRefreshingData) {
                viewBinding.ivRefresh.startAnimation(refreshAnim);
            } else {
                if (viewBinding.ivRefresh.getAnimation() != null) {
                    viewBinding.ivRefresh.clearAnimation();
                }
            }
            // Rendering is deferred to the view's message queue, so the widths and heights it
            // reads come after binding and not while they may still be unset. imgBar and imgQr are
            // read when the task runs, not when it is posted.
            viewBinding.layoutContent.post(new Runnable() {
                @Override
                public void run() {
                    if (imgBar != null) {
                        // The bar code bitmap is generated at the image view's current size.
                        Bitmap bitmapBarCode = ZlScanUtils.INSTANCE.createBarCodeBitmap(barCode, imgBar.getWidth(), imgBar.getHeight());
                        if (currentIndex == position && needRefreshAnim) {
                            imgBar.startAnimation(fadeIn);
                        }
                        imgBar.setImageBitmap(bitmapBarCode);
                    }

                    if (imgQr != null) {
                        // Shrinks the QR drawing area by padding. With a width of 300 and a size
                        // ratio of 0.8, each side gets (300 × 0.2) / 2 = 30 pixels, leaving 240
                        // for the code.
                        int padding = (int) (imgQr.getMeasuredWidth() * (1.0f - CardPreferences.getQrSizeRatio()) / 2);
                        imgQr.setPadding(padding, padding, padding, padding);
                        Bitmap bitmapQrCode = ZlScanUtils.INSTANCE.createQRCodeBitmap(qrCode, ZlScanUtils.INSTANCE.getDefaultSize(),
                                Color.BLACK, ZlScanUtils.INSTANCE.getDefaultBgColor(), 0);
                        if (currentIndex == position && needRefreshAnim) {
                            imgQr.startAnimation(fadeIn);
                        }
                        imgQr.setImageBitmap(bitmapQrCode);
                    }

                    // The fade plays once, on the current page, and then turns itself off.
                    if (currentIndex == position && needRefreshAnim) {
                        needRefreshAnim = false;
                    }
                }
            });

            if (imgBar != null) {
                imgBar.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Opens the landscape bar code screen with the card serialized to JSON
                        // plus the bar code string.
                        SmartCardBarCodeLandscapeActivity.actionActivity(context, GsonHelper.toJson(cardModel), barCode);
                    }
                });
            }
            if (imgQr != null) {
                imgQr.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        // Opens the landscape QR screen for the same card; the last argument is
                        // passed as false.
                        SmartCardQrCodeLandscapeActivity.actionActivity(context, GsonHelper.toJson(cardModel), qrCode, false);
                    }
                });
            }
            viewBinding.ivHelp.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Does nothing until setSmartCardInfo has been called. Otherwise it appends
                    // the card name as the smartCardName query parameter to the description link
                    // and opens it.
                    if (mSmartCardInfo != null) {
                        String url = mSmartCardInfo.getSmartCardDescLink();
                        Map<String, String> param = new HashMap<>();
                        param.put("smartCardName", SmartCardUtils.getSmartCardName());
                        UrlHandler.redirect(context, UrlUtils.appendParameters(url, param));
                    }
                }
            });
            viewBinding.ivRefresh.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (activityCallback != null) {
                        // The flag is set before notifying, so the payload rebind below sees it as
                        // true and starts the spin; clearing it is left to the host through
                        // setRefreshingData.
                        isRefreshingData = true;
                        activityCallback.onRefresh();
                        // Passes the refresh payload so only the icon animation changes and the
                        // codes are not redrawn.
                        notifyItemChanged(position, NOTIFY_BTN_REFRESH);
                    }
                }
            });
            viewBinding.ivSetting.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    SmartCardSettingV2Activity.startActivity(context);
                }
            });
            // The test button gets a listener only in debuggable builds; its visibility is set
            // separately in the update methods.
            if (StaticUtils.isDebuggable()) {
                viewBinding.btnTest.setOnClickListener(new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        if (activityCallback != null) {
                            activityCallback.test(qrCode, barCode);
                        }
                    }
                });
            }
        }

        /**
         * Inflates the bar+QR layout and caches its image and tip views for the update and render
         * steps.
         */
        private void addBarQrView() {
            View view = layoutInflater.inflate(R.layout.smart_card_bar_qr_layout, viewBinding.layoutContent, false);
            imgQr = view.findViewById(R.id.img_qr);
            imgBar = view.findViewById(R.id.img_bar);
            tvSmartCardFuncTip = view.findViewById(R.id.tv_smart_cart_func_tip);
            viewBinding.layoutContent.addView(view);
        }

        /**
         * Both codes derive from the card's key; the QR code also uses the card's handlers. Any
         * earlier not-opened hint is hidden.
         */
        private void updateBarQrView(CardModel cardModel, int position) {
            barCode = SmartCardUtils.getBarCode(cardModel.getSmartCardKey());
            qrCode = SmartCardUtils.getQrCode(cardModel.getSmartCardKey(), cardModel.getSmartCardHandlers());
            if (smartCardCloseTipView != null) {
                smartCardCloseTipView.setVisibility(View.GONE);
            }
            viewBinding.btnTest.setVisibility(StaticUtils.isDebuggable() ? View.VISIBLE : View.GONE);
        }

        /**
         * The QR-only layout has no bar image, so imgBar is set to null and the renderer and click
         * wiring skip the bar code.
         */
        private void addQrView() {
            View view = layoutInflater.inflate(R.layout.smart_card_qr_layout, viewBinding.layoutContent, false);
            imgQr = view.findViewById(R.id.img_qr);
            imgBar = null;
            tvSmartCardFuncTip = view.findViewById(R.id.tv_smart_cart_func_tip);
            viewBinding.layoutContent.addView(view);
        }

        /**
         * barCode is cleared because this layout never shows one. A standard card (type 0) gets
         * its QR code from its key and handlers; any other type is treated as an extended card.
         */
        private void updateQrView(CardModel cardModel, int position) {
            barCode = null;
            if (cardModel.getCardType() == 0) {
                qrCode = SmartCardUtils.getQrCode(cardModel.getSmartCardKey(), cardModel.getSmartCardHandlers());
                // An empty QR code shows the not-opened hint on top of the QR layout instead of a
                // blank code.
                if (Utils.isNullString(qrCode)) {
                    //兼容
                    updateNoneView();
                } else {
                    if (smartCardCloseTipView != null) {
                        smartCardCloseTipView.setVisibility(View.GONE);
                    }
                    viewBinding.btnTest.setVisibility(StaticUtils.isDebuggable() ? View.VISIBLE : View.GONE);
                }
            } else {
                //拓展二维码
                SmartCardHandler handler = SmartCardModuleController.
                        getBusinessHandler(cardModel.getStandaloneHandler(), false);
                // The resolved handler, possibly null, is written back into the card, so the JSON
                // passed to the landscape screen carries it.
                cardModel.setStandaloneHandler(handler);
                if (handler != null) {
                    viewBinding.tvSmartTitle.setText(handler.getTitle());
                    qrCode = SmartCardUtils.getExtendQrCode(handler);
                } else {
                    qrCode = null;
                }
                //兼容
                if (Utils.isNullString(qrCode)) {
                    updateNoneView();
                } else {
                    if (smartCardCloseTipView != null) {
                        smartCardCloseTipView.setVisibility(View.GONE);
                    }
                    viewBinding.btnTest.setVisibility(View.GONE);
                }
            }
        }

        /**
         * No content is inflated for this type; nulling the cached views stops the renderer and
         * click wiring from touching views of the previous layout.
         */
        private void addNoneView() {
            imgQr = null;
            imgBar = null;
            tvSmartCardFuncTip = null;
        }

        /**
         * The ViewStub is inflated on first use only; later calls reuse the stored view and just
         * update its text.
         */
        private void updateNoneView() {
            if (smartCardCloseTipView == null) {
                ViewStub viewStub = itemView.findViewById(R.id.smart_card_close_tip_view_stub);
                smartCardCloseTipView = viewStub.inflate();
            }
            if (smartCardCloseTipView != null) {
                TextView tvSmartCardNotOpenHint = smartCardCloseTipView.findViewById(R.id.tv_smart_card_not_open_hint);
                if (tvSmartCardNotOpenHint != null) {
                    tvSmartCardNotOpenHint.setText(TaltevoApp.getContext().getString(R.string.layout_smart_card_header_text_0, smartCardName));
                }
                smartCardCloseTipView.setVisibility(View.VISIBLE);
            }
            viewBinding.btnTest.setVisibility(View.GONE);
            // Hides the refresh button that bind() made visible just before, so a card without a
            // code offers no refresh.
            viewBinding.ivRefresh.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the host screen: onRefresh reloads card data, and test receives the current
     * QR and bar code strings from the debug button.
     */
    public interface ActivityCallback {
        void onRefresh();

        void test(String qrCode, String barCode);
    }
}
