/*
 * Full-screen screen that shows a card's code as a barcode, laid out sideways by rotating the
 * whole root layout 90 degrees. onCreate protects and brightens the window, reads the card JSON
 * and code from the intent, builds the rotated layout and draws the barcode once the image view
 * has a measured size. When the card supports payment, a timer scheduled in onResume and cancelled
 * in onPause calls initCard on the UI thread every 30 seconds to redraw the code. Tapping the
 * content closes the screen. Scan-result events from the server either open a dialog or route to
 * another page.
 */
package com.taltevo.android.vendor.modual.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler;
import com.taltevo.android.sdk.scan.utils.ZlScanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.smartcard.constants.SmartCardScanResultType;
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartCardBarCodeLandscapeActivity extends BaseFragmentActivity {

    private static final String KEY_CARD_MODEL = "key_card_model";
    private static final String KEY_DEFAULT_CODE = "key_default_code";

    /**
     * Attached to the content area in setListener, so a tap anywhere there closes the screen.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            finish();
        }
    };

    private ImageView imgView;
    private TextView tvCode;
    private CardModel cardModel;
    private String defaultCode;
    /**
     * Read once in parseData; when false, startTimer schedules nothing and the code is never
     * refreshed.
     */
    private boolean isSupportPay;

    /**
     * The context must be an Activity because of the cast for the fade transition. cardModel is a
     * JSON string that parseData turns back into a CardModel with Gson.
     */
    public static void actionActivity(Context context, String cardModel, String defaultCode){
        Intent intent = new Intent(context, SmartCardBarCodeLandscapeActivity.class);
        intent.putExtra(KEY_CARD_MODEL, cardModel);
        intent.putExtra(KEY_DEFAULT_CODE, defaultCode);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the code out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.layout_smart_card_bar_code_landscape);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A value of 1f sets this window to full brightness, independent of the system setting, so
        // scanners can read the code.
        params.screenBrightness = 1f;
        getWindow().setAttributes(params);

        // parseData must run first because showBarCode needs defaultCode, and initView must run
        // before it because showBarCode uses imgView and tvCode.
        parseData();
        initView();
        setListener();
        showBarCode();
    }

    private void initView() {
        ImmersionBar.with(this)
                .supportActionBar(false)
                .keyboardEnable(false)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        imgView = findViewById(R.id.img_bar);
        View viewTip = findViewById(R.id.tv_tip);
        tvCode = findViewById(R.id.tv_bar);

        //将整个屏幕横转过来，
        RelativeLayout rlRoot = findViewById(R.id.root);
        // Width and height are swapped because the root is rotated 90 degrees: on a 1080x2340
        // portrait display the root becomes 2340 wide and 1080 high, which fills the screen once
        // it is turned.
        int deviceWidth = DensityUtils.displayHeight(this);
        int deviceHeight = DensityUtils.displayWidth(this);
        ViewGroup.LayoutParams params = rlRoot.getLayoutParams();
        params.height = deviceHeight;
        params.width = deviceWidth;
        rlRoot.setLayoutParams(params);
        rlRoot.setRotation(90);
        //重新设置位置
        rlRoot.setY((deviceWidth - deviceHeight) / 2f);
        rlRoot.setX((deviceHeight - deviceWidth) / 2f);

        //进入页面播放一次动画，动画期间隐藏码文字
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.smart_card_bar_code_rotate);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewTip.setVisibility(View.INVISIBLE);
                tvCode.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewTip.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgView.startAnimation(anim);
    }

    /**
     * cardModel is null if the extra is missing or cannot be parsed; in that case initCard does
     * nothing and only the passed code is shown.
     */
    private void parseData() {
        isSupportPay = CardPreferences.isSupportPay();
        cardModel = GsonHelper.fromJson(getIntent().getStringExtra(KEY_CARD_MODEL), CardModel.class);
        defaultCode = getIntent().getStringExtra(KEY_DEFAULT_CODE);
    }

    /**
     * Runs on each timer tick. A new barcode is fetched only when the card has no standalone
     * handler; otherwise the existing defaultCode is drawn again.
     */
    private void initCard(){
        if (cardModel == null) {
            return ;
        }
        if (cardModel.getStandaloneHandler() == null) {
            defaultCode = SmartCardUtils.getBarCode(cardModel.getSmartCardKey());
        }
        showBarCode();
    }

    /**
     * A null or empty code leaves the image blank and the text unchanged. Each call registers a
     * new pre-draw listener, and the listener removes itself so it draws only once.
     */
    private void showBarCode(){
        if (Utils.isNullString(defaultCode)) {
            return ;
        }
        //直接获取imgView的宽高会是0，所以要在绘制时才获取
        ((ViewGroup)tvCode.getParent()).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ((ViewGroup)tvCode.getParent()).getViewTreeObserver().removeOnPreDrawListener(this);
                // The bitmap is sized to imgView's measured size, which is known only at pre-draw
                // time.
                Bitmap bitmap = ZlScanUtils.INSTANCE.createBarCodeBitmap(defaultCode, imgView.getMeasuredWidth(), imgView.getMeasuredHeight());
                imgView.setImageBitmap(bitmap);
                return true;
            }
        });

        // 每四个字符后面加两个空格
        String text = defaultCode.replaceAll("(.{4})", "$1  ");
        tvCode.setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    private TimerTask timerTask;
    private Timer timer;

    /**
     * The Timer is reused across resumes, and each resume schedules a fresh task with no delay and
     * a 30000 ms period. initCard therefore runs right away and then every 30 seconds.
     */
    private void startTimer(){
        if (!isSupportPay) {
            return ;
        }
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
                // TimerTask runs on the Timer's background thread, so the work is posted to the UI
                // thread because initCard touches views.
                runOnUiThread(() -> {
                    initCard();
                });
            }
        };
    }

    /**
     * Only the task is cancelled here, so the Timer thread stays alive for the next onResume. The
     * Timer itself is shut down in onDestroy.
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
            // purge drops the cancelled tasks from the Timer's queue.
            timer.purge();
            timer = null;
        }
    }

    private void setListener(){
        findViewById(R.id.layout_content).setOnClickListener(mildClickListener);
    }

    @Override
    public void finish() {
        // Applies the same fade to closing that actionActivity uses when opening.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 服务端扫码后下发的数据，在对应界面弹框
     * @param event 下发的消息DTO
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(SmartCardMessageHandler.ScanSmartCardEvent event){
        // Ignored while closing, when the screen is not in the foreground, or when the event
        // carries no message.
        if(isFinishing() || !isForeground() || event == null || event.getMessageDTO() == null){
            return;
        }
        SmartCardScanOnlineMessageDTO messageDTO = event.getMessageDTO();

        // Result types other than these two are ignored.
        if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT) {
            //弹框显示服务端返回的信息
            SmartCardScanResultDialog.showDialog(this, messageDTO.getSmartCardScanResultDTO());
        } else if (SmartCardScanResultType.fromCode(messageDTO.getScanResultType()) == SmartCardScanResultType.SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE) {
            // A routed result without its router data is dropped.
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
}
