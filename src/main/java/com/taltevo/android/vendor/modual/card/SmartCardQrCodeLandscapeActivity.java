/*
 * Full-screen screen that shows a card's code as a QR code, optionally with a small logo over it
 * showing the user's avatar or the launcher icon. onCreate protects and brightens the window,
 * reads the card JSON, code and logo flag from the intent, and draws the QR code straight away.
 * While the screen is resumed, a timer starts GetUserConfigService every 30 seconds for every
 * card. The QR code is recomputed from cardModel in initCard only when an UpdateUserConfigEvent
 * arrives. Tapping the content closes the screen. Scan-result events from the server either open a
 * dialog or route to another page.
 */
package com.taltevo.android.vendor.modual.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.GetUserConfigService;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.smartcard.constants.SmartCardScanResultType;
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO;
import com.taltevo.rest.user.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartCardQrCodeLandscapeActivity extends BaseFragmentActivity {

    private static final String KEY_CARD_MODEL = "key_card_model";
    private static final String KEY_DEFAULT_CODE = "key_default_code";
    /**
     * Read with a default of false, so the logo stays hidden unless the caller asks for it.
     */
    private static final String KEY_IS_SHOW_LOGO = "key_is_show_logo";

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            finish();
        }
    };

    private ImageView imgView, imgLogo;
    private View layoutLogo;
    private CardModel cardModel;
    private String defaultCode;
    private boolean isShowLogo;

    /**
     * The context must be an Activity because of the cast for the fade transition. cardModel is a
     * JSON string parsed back with Gson in parseData.
     */
    public static void actionActivity(Context context, String cardModel, String defaultCode, boolean isShowLogo){
        Intent intent = new Intent(context, SmartCardQrCodeLandscapeActivity.class);
        intent.putExtra(KEY_CARD_MODEL, cardModel);
        intent.putExtra(KEY_DEFAULT_CODE, defaultCode);
        intent.putExtra(KEY_IS_SHOW_LOGO, isShowLogo);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the QR code out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.layout_smart_card_qr_code_landscape);
        ImmersionBar.with(this)
                .supportActionBar(false)
                .keyboardEnable(false)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full brightness for this window only, so scanners can read the code.
        params.screenBrightness = 1f;
        getWindow().setAttributes(params);

        // parseData and the view lookups must come before showQrCode, which uses defaultCode,
        // imgView, imgLogo and layoutLogo.
        parseData();
        imgView = findViewById(R.id.img_qr);
        imgLogo = findViewById(R.id.img_logo);
        layoutLogo = findViewById(R.id.layout_logo);
        setListener();
        showQrCode();
    }

    private void parseData() {
        cardModel = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD_MODEL), CardModel.class);
        defaultCode = getIntent().getStringExtra(KEY_DEFAULT_CODE);
        isShowLogo = getIntent().getBooleanExtra(KEY_IS_SHOW_LOGO, false);
    }

    /**
     * A null cardModel (a missing or unparsable extra) keeps the current code. Otherwise a card
     * with a standalone handler gets the extended QR code, and any other card builds its code from
     * its key and handler list.
     */
    private void initCard(){
        if (cardModel == null) {
            return ;
        }

        //无论是否独立部署都请求一下
        if (cardModel.getStandaloneHandler() != null) {
            defaultCode = SmartCardUtils.getExtendQrCode(cardModel.getStandaloneHandler());
        } else {
            defaultCode = SmartCardUtils.getQrCode(cardModel.getSmartCardKey(), cardModel.getSmartCardHandlers());
        }
        showQrCode();
    }

    /**
     * Skips a null or empty code, and also skips work when an event arrives while the screen is
     * closing.
     */
    private void showQrCode(){
        if(TextUtils.isEmpty(defaultCode) || isFinishing()){
            return ;
        }
        // Unlike the barcode screen, the bitmap is built at once without a target size, so it does
        // not wait for layout.
        Bitmap bitmap = ZlScanUtils.INSTANCE.createQRCodeBitmap(defaultCode, null);
        imgView.setImageBitmap(bitmap);

        if (isShowLogo) {
            layoutLogo.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                // The avatar is cached on disk and falls back to the launcher icon both while
                // loading and on error, cropped to fill with 4 dp rounded corners.
                Glide.with(this)
                        .load(userInfo.getAvatarUrl())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4)))
                        )
                        .into(imgLogo);
            } else {
                // With no user info or no avatar URL, the launcher icon is shown with the same
                // crop and corners.
                Glide.with(this)
                        .load(R.mipmap.ic_launcher)
                        .apply(new RequestOptions()
                                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(this, 4)))
                        )
                        .into(imgLogo);
            }
            //直接获取imgView的高度会是0，所以要在绘制时才获取
            imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int size = (int) (imgView.getHeight() * 0.2F);
                    ViewGroup.LayoutParams lp = imgLogo.getLayoutParams();
                    lp.width = size;
                    lp.height = size;
                    imgLogo.setLayoutParams(lp);
                    return false;
                }
            });
        } else {
            // GONE also removes the logo layout from measurement, not just from view.
            layoutLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    private TimerTask timerTask;
    private Timer timer;

    /**
     * Unlike the barcode screen, nothing gates the timer. Each resume schedules a new task that
     * runs at once and then every 30000 ms on the reused Timer.
     */
    private void startTimer(){
        if(timer == null){
            timer = new Timer();
        }
        timerTask = getTimerTask();
        timer.schedule(timerTask, 0, 30000);
    }

    private TimerTask getTimerTask(){
        return new TimerTask() {
            @Override
            public void run() {
                // Starting the service is posted to the UI thread from the Timer thread. The tick
                // itself does not redraw anything; only onUpdateUserConfigEvent does.
                runOnUiThread(() -> {
                    GetUserConfigService.startService(SmartCardQrCodeLandscapeActivity.this);
                });
            }
        };
    }

    /**
     * Only the task is cancelled on pause, so the Timer thread survives for the next resume and is
     * shut down in onDestroy.
     */
    private void cancelTimer(){
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer != null) {
            timer.cancel();
            // purge removes the cancelled tasks from the Timer's queue.
            timer.purge();
            timer = null;
        }
    }

    private void setListener(){
        findViewById(R.id.layout_content).setOnClickListener(mildClickListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes with the same fade that actionActivity uses on opening.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 服务端扫码后下发的数据，在对应界面弹框
     * @param event 下发的消息DTO
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(SmartCardMessageHandler.ScanSmartCardEvent event){
        // Dropped while closing, when not in the foreground, or when there is no message.
        if(isFinishing() || !isForeground() || event == null || event.getMessageDTO() == null){
            return;
        }
        SmartCardScanOnlineMessageDTO messageDTO = event.getMessageDTO();

        // Only these two result types are handled; any other type is ignored.
        if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT) {
            //弹框显示服务端返回的信息
            SmartCardScanResultDialog.showDialog(this, messageDTO.getSmartCardScanResultDTO());
        } else if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE) {
            // A routed result without router data is ignored.
            if (messageDTO.getSmartCardScanResultWithRouterPageDTO() == null) {
                return ;
            }
            //根据路由跳转页面
            ModuleDispatchingController.forward(
                    this,
                    AccessControlType.LOGON.getCode(),
                    messageDTO.getSmartCardScanResultWithRouterPageDTO().getRouterUrl()
            );
        }
    }

    /**
     * Triggers initCard on the main thread, which recomputes the QR code from cardModel and
     * redraws it. Events arriving while the screen is closing are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event){
        if (isFinishing()) {
            return;
        }
        initCard();
    }

}
