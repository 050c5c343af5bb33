/*
 * Launch-pad card that shows the signed-in user's smart card as a QR code, and also as a barcode
 * when paying is supported, or a closed-state panel when no card is opened or nobody is logged in.
 * newView inflates the layout, wires one shared click handler and starts a timer that reposts
 * updateView every 30 seconds. bindView and updateData reload the stored user config before
 * redrawing, and event-bus subscribers redraw on cache, feature or config changes. updateView
 * rebuilds the card model, derives the code strings and draws the bitmaps once layout sizes are
 * known. In debuggable builds, tapping the tip decodes the drawn codes on a thread pool and sends
 * them to verify requests, whose results appear in a dialog.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler;
import com.taltevo.android.sdk.scan.model.ScanResult;
import com.taltevo.android.sdk.scan.utils.CodeUtils;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.card.CardModel;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity;
import com.taltevo.android.vendor.modual.card.SmartCardScanResultDialog;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.vendor.modual.card.request.SmartCardBarcodeVerifyRequest;
import com.taltevo.android.vendor.modual.card.request.SmartCardVerifyRequest;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.smartcard.constants.SmartCardScanResultType;
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardBarcodeVerifyRestResponse;
import com.taltevo.rest.user.SmartCardInfo;
import com.taltevo.rest.user.SmartCardVerifyCommand;
import com.taltevo.rest.user.SmartCardVerifyResponse;
import com.taltevo.rest.user.SmartCardVerifyRestResponse;
import com.taltevo.rest.user.user.UserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class VankeSmartCardView extends LaunchPadBaseView implements RestCallback {

    /**
     * Request ids set on the two verify requests; onRestComplete uses them to cast each response
     * to its own type.
     */
    private static final int REST_ID_VERIFY_BAR_CODE = 1;
    private static final int REST_ID_VERIFY_QR_CODE = 2;

    /**
     * Open and closed panels; updateView always makes one visible and hides the other.
     */
    private RelativeLayout layoutSmartCardOpenState;
    private LinearLayout layoutSmartCardCloseState;
    private TextView tvSmartCardFuncTip;
    private ImageView imgBar;
    private ImageView imgQr;
    private ImageView imgLogo;

    /**
     * Created on the first full updateView and reused afterwards; id, key and handlers are
     * overwritten from the stored SmartCardInfo on each pass, and the model goes out as JSON when
     * a landscape code screen opens.
     */
    private CardModel cardModel;

    private String qrCode;
    private String smartCardName;
    /**
     * Null whenever paying is unsupported, which makes the pre-draw listener and the debug path
     * skip barcode rendering.
     */
    private String barCode;
    private TextView tvCloseHint;
    private Timer timer;
    private View layoutImg;
    private boolean isNoOpenCard;

    /**
     * Runs on the Timer's own thread, so it posts updateView to mHandler and leaves view changes
     * to that handler's thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    };
    /**
     * Config snapshot read from CardPreferences in bindView and onUpdateUserConfigEvent;
     * updateView stops after switching panels when it is null.
     */
    private GetUserConfigAfterStartupResponse userConfigAfterStartupResponse;
    /**
     * Shared handler for the title, the open button, the help icon and both code images.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // Every click first has to pass the AUTH access check; if it fails, the click does
            // nothing further.
            if (!AccessController.verify(mActivity, Access.AUTH)) {
                return;
            }

            if (view.getId() == R.id.layout_title) {
                SmartCardActivity.actionActivity(mActivity);
            } else if (view.getId() == R.id.btn_open_now) {
                // no action for this button
            } else if (view.getId() == R.id.img_bar) {
                // The landscape screens get the card model as JSON plus the code string computed
                // by the latest updateView.
                SmartCardBarCodeLandscapeActivity.actionActivity(mActivity, GsonHelper.toJson(cardModel), barCode);
            } else if (view.getId() == R.id.img_qr) {
                SmartCardQrCodeLandscapeActivity.actionActivity(mActivity, GsonHelper.toJson(cardModel), qrCode, true);
            } else if (view.getId() == R.id.iv_help) {
                // The help link opens only when both the config and its card info are present.
                if (userConfigAfterStartupResponse != null && userConfigAfterStartupResponse.getSmartCardInfo() != null) {
                    UrlHandler.redirect(mActivity, userConfigAfterStartupResponse.getSmartCardInfo().getSmartCardDescLink());
                }
            }
        }
    };


    public VankeSmartCardView(BaseFragment fragment, LayoutInflater inflater, Handler handler, RequestHandler requestHandler) {
        super(fragment, inflater, handler, requestHandler);
    }

    @Override
    protected boolean isUnifiedSettingWidgetCorner() {
        return true;
    }

    @Override
    public View newView() {
        // Inflated with no parent; the launch pad attaches the returned view itself.
        mView = mLayoutInflater.inflate(R.layout.launchpad_vanke_smart_card, null);

        layoutSmartCardCloseState = (LinearLayout) mView.findViewById(R.id.layout_smart_card_close_state);
        layoutSmartCardOpenState = (RelativeLayout) mView.findViewById(R.id.layout_smart_card_open_state);
        tvCloseHint = (TextView) mView.findViewById(R.id.tv_close_hint);
        tvSmartCardFuncTip = (TextView) mView.findViewById(R.id.tv_smart_cart_func_tip);
        layoutImg = mView.findViewById(R.id.layout_img);
        imgBar = (ImageView) mView.findViewById(R.id.img_bar);
        imgQr = (ImageView) mView.findViewById(R.id.img_qr);
        imgLogo = (ImageView) mView.findViewById(R.id.img_logo);
        // Has to run after the lookups above: the listener setup uses imgQr and imgBar, and the
        // timer it starts calls updateView, which touches every view found here.
        setListener();
        return mView;
    }

    @Override
    public void bindView() {
        // With no config or no card info, this passes status 4 and returns without drawing;
        // otherwise it passes status 2 and redraws.
        userConfigAfterStartupResponse = CardPreferences.getUserConfig();
        if (userConfigAfterStartupResponse == null || userConfigAfterStartupResponse.getSmartCardInfo() == null) {
            updateStatus(4);
            return;
        }

        smartCardName = SmartCardUtils.getSmartCardName();
        updateStatus(2);

        updateView();
    }

    @Override
    public void updateData() {
        super.updateData();
        bindView();
    }

    @Override
    public Integer getExposeEventNo() {
        return 8;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created only in setListener, so it stays null if newView never ran; cancel
        // stops further runs and purge drops the cancelled task.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    private void updateView() {
        // The timer and event callbacks can still arrive while the activity is finishing, so
        // drawing is skipped then.
        if (mActivity.isFinishing()) {
            return;
        }
        boolean isSupportAccess = CardPreferences.isSupportAccess();
        boolean isSupportPay = CardPreferences.isSupportPay();
        boolean isSupportCustom = CardPreferences.isSupportCustom();
        isNoOpenCard = !CardPreferences.isOpenECard();
        // The closed panel wins when the card isn't opened or the user is logged out; the method
        // returns before the code strings are touched, so they keep their previous values.
        if (isNoOpenCard || !LogonHelper.isLoggedIn()) {
            layoutSmartCardOpenState.setVisibility(View.GONE);
            layoutSmartCardCloseState.setVisibility(View.VISIBLE);
            return;
        }
        layoutSmartCardOpenState.setVisibility(View.VISIBLE);
        layoutSmartCardCloseState.setVisibility(View.GONE);


        if (userConfigAfterStartupResponse == null) {
            return;
        }
        SmartCardInfo smartCardInfo = userConfigAfterStartupResponse.getSmartCardInfo();
        if (cardModel == null) {
            cardModel = new CardModel();
        }
        cardModel.setSmartCardId(smartCardInfo.getSmartCardId());
        cardModel.setSmartCardKey(smartCardInfo.getSmartCardKey());
        cardModel.setSmartCardHandlers(smartCardInfo.getSmartCardHandlers());

        // Recomputed on every pass, so the timer regenerates the QR string every 30 seconds from
        // the current key and handlers.
        qrCode = SmartCardUtils.getQrCode(cardModel.getSmartCardKey(), cardModel.getSmartCardHandlers());
        int pandingSize;
        // With paying supported the barcode shows and padding is 16dp; without it the barcode is
        // hidden and padding grows to 20dp.
        if (isSupportPay) {
            barCode = SmartCardUtils.getBarCode(cardModel.getSmartCardKey());
            imgBar.setVisibility(View.VISIBLE);
            pandingSize = DensityUtils.dp2px(mActivity, 16);
        } else {
            barCode = null;
            imgBar.setVisibility(View.GONE);
            pandingSize = DensityUtils.dp2px(mActivity, 20);
        }
        layoutImg.setPadding(pandingSize, pandingSize, pandingSize, pandingSize);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutImg.getLayoutParams();
        // Each side margin is one eighth of the display width; on a 1080 px wide display that is
        // 135 px per side, leaving 810 px for the code block.
        layoutParams.rightMargin = DensityUtils.displayWidth(mActivity) / 8;
        layoutParams.leftMargin = DensityUtils.displayWidth(mActivity) / 8;
        layoutImg.setLayoutParams(layoutParams);

        tvCloseHint.setText(TaltevoApp.getContext().getString(R.string.layout_smart_card_header_text_0, smartCardName));
        tvSmartCardFuncTip.setVisibility(View.VISIBLE);
        // When custom support is set, the pay-or-access text is used whatever the other two flags
        // say; otherwise the flags pick the text, and the tip is hidden when neither applies.
        if (isSupportCustom) {
            tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_pay_or_access, smartCardName));
        } else {
            if (isSupportAccess && isSupportPay) {
                tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_pay_or_access, smartCardName));
            } else if (isSupportAccess) {
                tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_access, smartCardName));
            } else if (isSupportPay) {
                tvSmartCardFuncTip.setText(TaltevoApp.getContext().getString(R.string.show_smart_card_to_pay, smartCardName));
            } else {
                tvSmartCardFuncTip.setVisibility(View.GONE);
            }
        }

        // An avatar URL loads with 4dp rounded corners and the launcher icon as placeholder and
        // error image; with no URL the launcher icon itself is loaded with the same corners.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            Glide.with(mActivity).load(userInfo.getAvatarUrl()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mActivity, 4)))).into(imgLogo);
        } else {
            Glide.with(mActivity).load(R.mipmap.ic_launcher).apply(new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(mActivity, 4)))).into(imgLogo);
        }

        if (isNoOpenCard) {
            return;
        }

        // Views measure 0 until layout, and the barcode bitmap needs real pixel sizes, so drawing
        // waits for a pre-draw pass.
        layoutImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself once the QR image has a width or the barcode has
                // both dimensions, yet still finishes this pass; until then it retries on every
                // pre-draw.
                if (imgQr.getWidth() > 0 || (imgBar.getWidth() > 0 && imgBar.getHeight() > 0)) {
                    layoutImg.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                if (!TextUtils.isEmpty(barCode) && imgBar.getWidth() > 0 && imgBar.getHeight() > 0) {
                    // Sized exactly to the barcode view's pixels, black bars on a transparent
                    // background.
                    Bitmap bitmap = ZlScanUtils.INSTANCE.createBarCodeBitmap(barCode, imgBar.getWidth(), imgBar.getHeight(), Color.BLACK, Color.TRANSPARENT);
                    imgBar.setImageBitmap(bitmap);
                }

                if (!TextUtils.isEmpty(qrCode)) {
                    // Always rendered at 400 regardless of the view's size; the ImageView scales
                    // the bitmap to fit.
                    Bitmap bitmap = ZlScanUtils.INSTANCE.createQRCodeBitmap(qrCode, 400, Color.BLACK, Color.TRANSPARENT, 0);
                    imgQr.setImageBitmap(bitmap);
                }

                // The logo is sized and shown only once the QR view is square and non-zero: it
                // gets 20% of the side, so a 600 px QR gives a 120 px logo.
                if (imgQr.getHeight() == imgQr.getWidth() && imgQr.getHeight() != 0) {
                    int wh = (int) (imgQr.getHeight() * 0.2f);
                    ViewGroup.LayoutParams layoutParams = imgLogo.getLayoutParams();
                    layoutParams.width = wh;
                    layoutParams.height = wh;
                    imgLogo.setLayoutParams(layoutParams);
                    imgLogo.setVisibility(View.VISIBLE);
                }

                // Returning true lets the current frame draw.
                return true;
            }
        });

        // The debug tap re-renders each code with a different background, then hands the bitmap to
        // test for decoding and server verification.
        if (StaticUtils.isDebuggable()) {
            tvSmartCardFuncTip.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The barcode is checked only if a drawable is already set, meaning the
                    // pre-draw pass has rendered it, and only while the view has a size.
                    if (imgBar != null && imgBar.getDrawable() != null && !TextUtils.isEmpty(barCode) && imgBar.getWidth() > 0 && imgBar.getHeight() > 0) {
                        Bitmap bitmap = ZlScanUtils.INSTANCE.createBarCodeBitmap(barCode, imgBar.getWidth(), imgBar.getHeight(), Color.BLACK, Color.parseColor("#f2ffffff"));
                        test(bitmap);
                    }
                    // The QR is likewise checked only after a drawable has been set on its view.
                    if (imgQr != null && imgQr.getDrawable() != null && !TextUtils.isEmpty(qrCode)) {
                        Bitmap bitmap = ZlScanUtils.INSTANCE.createQRCodeBitmap(qrCode, 400, Color.parseColor("#ff000000"), Color.parseColor("#f2ffffff"), 0);
                        test(bitmap);
                    }
                }
            });
        }

    }

    private void setListener() {
        mView.findViewById(R.id.layout_title).setOnClickListener(mildClickListener);
        mView.findViewById(R.id.btn_open_now).setOnClickListener(mildClickListener);
        mView.findViewById(R.id.iv_help).setOnClickListener(mildClickListener);
        imgQr.setOnClickListener(mildClickListener);
        imgBar.setOnClickListener(mildClickListener);

        // Reuses an existing timer; the delay is 0, so the first refresh runs at once and then
        // every 30000 ms.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(timerTask, 0, 30000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        // User cache changes only redraw; the stored config is not reloaded here.
        if (mActivity.isFinishing()) {
            return;
        }
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSmartCardFuncEvent(UpdateSmartCardFuncEvent event) {
        if (mActivity.isFinishing()) {
            return;
        }
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
        if (mActivity.isFinishing()) {
            return;
        }
        // The config is reloaded, but the card is redrawn only when it has card info; otherwise
        // the views keep their current state.
        userConfigAfterStartupResponse = CardPreferences.getUserConfig();
        if (userConfigAfterStartupResponse != null && userConfigAfterStartupResponse.getSmartCardInfo() != null) {
            updateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(SmartCardMessageHandler.ScanSmartCardEvent event) {
        // The local cast shadows the field and requires the activity to be a BaseFragmentActivity;
        // scan messages are handled only while it is in the foreground.
        BaseFragmentActivity mActivity = (BaseFragmentActivity) this.mActivity;
        if (mActivity == null || mActivity.isFinishing() || !mActivity.isForeground()) {
            return;
        }
        if (event == null || event.getMessageDTO() == null) {
            return;
        }
        SmartCardScanOnlineMessageDTO messageDTO = event.getMessageDTO();
        // A plain scan result opens the result dialog; a result with a router page forwards to its
        // router URL under the LOGON access type; any other result type is ignored.
        if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT) {
            SmartCardScanResultDialog.showDialog(mActivity, messageDTO.getSmartCardScanResultDTO());
        } else if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE) {
            if (messageDTO.getSmartCardScanResultWithRouterPageDTO() != null) {
                ModuleDispatchingController.forward(mActivity, AccessControlType.LOGON.getCode(), messageDTO.getSmartCardScanResultWithRouterPageDTO().getRouterUrl());
            }

        }
    }


    @Override
    public boolean onRestError(RestRequestBase request, int error, String errorDescription) {
        return false;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The id set in testBarCodeReq or testQrCodeReq picks the response type to cast to; both
        // branches feed the same dialog.
        int restId = request.getId();
        if (restId == REST_ID_VERIFY_BAR_CODE) {
            SmartCardBarcodeVerifyRestResponse restResponse = (SmartCardBarcodeVerifyRestResponse) response;
            SmartCardVerifyResponse smartCardVerifyResponse = restResponse.getResponse();
            if (smartCardVerifyResponse != null) {
                showTestResultDialog(smartCardVerifyResponse.getVerifyResults());
            }
        } else if (restId == REST_ID_VERIFY_QR_CODE) {
            SmartCardVerifyRestResponse restResponse = (SmartCardVerifyRestResponse) response;
            SmartCardVerifyResponse smartCardVerifyResponse = restResponse.getResponse();
            if (smartCardVerifyResponse != null) {
                showTestResultDialog(smartCardVerifyResponse.getVerifyResults());
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress indicator shows while a request runs and hides on QUIT or DONE; other
        // states leave it unchanged.
        switch (state) {
            case RUNNING:
                mRequestHandler.progressShow();
                break;
            case QUIT:
            case DONE:
                mRequestHandler.progressHide();
                break;
        }
    }

    /**
     * Wraps the decoded text in a verify command and tags the request with the barcode id, so
     * onRestComplete casts to the barcode response.
     */
    private void testBarCodeReq(String barCode) {
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(barCode);
        SmartCardBarcodeVerifyRequest req = new SmartCardBarcodeVerifyRequest(mActivity, cmd);
        req.setId(REST_ID_VERIFY_BAR_CODE);
        req.setRestCallback(this);
        mRequestHandler.call(req.call());
    }

    /**
     * Same as testBarCodeReq, but through the QR verify request and its id.
     */
    private void testQrCodeReq(String qrCode) {
        SmartCardVerifyCommand cmd = new SmartCardVerifyCommand();
        cmd.setCardCode(qrCode);
        SmartCardVerifyRequest req = new SmartCardVerifyRequest(mActivity, cmd);
        req.setId(REST_ID_VERIFY_QR_CODE);
        req.setRestCallback(this);
        mRequestHandler.call(req.call());
    }

    private void showTestResultDialog(List<String> verifyResults) {
        // A null or empty result list shows no dialog; otherwise each result goes on its own line.
        if (CollectionUtils.isEmpty(verifyResults)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String verifyResult : verifyResults) {
            stringBuilder.append(verifyResult).append("\n");
        }
        new AlertDialog.Builder(mActivity).setTitle(R.string.smartcard_verify_result)
                .setMessage(stringBuilder.toString())
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Decodes the bitmap off the main flow on the app thread pool; a null bitmap gives a null
     * result, which ends in the no-code toast.
     */
    private void test(final Bitmap bitmap) {
        ThreadPool.Job<ScanResult> job = new ThreadPool.Job<ScanResult>() {
            @Override
            public ScanResult run(ThreadPool.JobContext jc) {
                if (bitmap == null) {
                    return null;
                }
                ScanResult result = ZlScanUtils.INSTANCE.decodeFromBitmap(mActivity, bitmap);
                return result;
            }
        };
        TaltevoApp.getThreadPool().submit(job, new FutureListener<ScanResult>() {
            @Override
            public void onFutureDone(Future<ScanResult> future) {
                ScanResult result = future.get();
                if (result != null) {
                    String text = result.getValue();
                    // The request is chosen by the decoded format, not by which image produced the
                    // bitmap: QR results go to the QR verify request, everything else to the
                    // barcode one.
                    if (CodeUtils.isQrCode(result)) {
                        testQrCodeReq(text);
                    } else {
                        testBarCodeReq(text);
                    }

                } else {
                    ToastManager.showToastShort(mActivity, R.string.scan_no_code);
                }
            }
        }, true);
    }


}
