/*
 * Renders a form field for a shift-exchange request with an optional return-shift part, each shown
 * through its own PunchExchangeView. createView inflates the layout, builds both views with hint
 * text, wires taps to open the exchange route (request 10004) or the return route (10005), then
 * fills the views from the field's stored JSON. onActivityResult stores the chosen
 * ExchangeTargetDTO in mTargetDto or mAlsoDto and redraws, and a new exchange choice discards the
 * return choice. checkInput, getInput and getDraftDataInput read those two fields back to validate
 * the field and serialize it as a ComponetExchangeValue.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponetExchangeValue;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.EventBus;

//换班的输入框控件
public class ClassExchangeInputView extends BaseComponent {

    /**
     * Cast from mContext; it launches both routes, whose results come back through
     * onActivityResult.
     */
    private Activity mActivity;
    private View mRootView;

    private LinearLayout mllPunchExchange;
    private LinearLayout mllPunchAlsoClass;

    private PunchExchangeView mExchangeView;
    private PunchExchangeView mAlsoClassView;

    /**
     * Read once when the component is constructed, and sent as organizationId to both routes.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Current exchange choice; null until it is loaded from the stored value or returned by the
     * exchange screen.
     */
    private ExchangeTargetDTO mTargetDto;
    /**
     * Current return-shift choice; reset to null whenever a new exchange choice arrives.
     */
    private ExchangeTargetDTO mAlsoDto;
    /**
     * Hidden when the exchange target has a positive targetTimeRuleId, shown otherwise.
     */
    private LinearLayout mllPunchAlsoContainer;
    private TextView mTvClassExchangeTitle;

    public ClassExchangeInputView(Context context, FormLayoutController parent, GeneralFormFieldDTO dto) {
        super(context, parent, dto);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_class_exchange, null, false);

        // Order matters: initView creates both PunchExchangeViews and initListener attaches
        // callbacks to them, so running initListener first would dereference null views.
        parseArgument();

        initView();

        initListener();

        // Any failure while parsing the stored JSON or filling the views is swallowed, leaving the
        // hint-only state set up by initView; mExchangeValue may then be null, which getInput
        // handles.
        try {
            mExchangeValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponetExchangeValue.class);

            initData();
        } catch (Exception ignored) {
        }

        return mRootView;
    }

    private void parseArgument() {
        // Throws ClassCastException if the component is created with a context that is not an
        // Activity.
        mActivity = (Activity) mContext;
    }

    private void initView() {
        mllPunchExchange = (LinearLayout) mRootView.findViewById(R.id.ll_punch_change_class);
        mllPunchAlsoClass = (LinearLayout) mRootView.findViewById(R.id.ll_punch_also_class);
        mllPunchAlsoContainer = (LinearLayout) mRootView.findViewById(R.id.ll_punch_also_container);
        mTvClassExchangeTitle = (TextView) mRootView.findViewById(R.id.tv_class_exchange_title);

        initPunchExchangeView();
    }

    private void initListener() {
        mllPunchExchange.setOnClickListener(mildClickListener);
        mllPunchAlsoClass.setOnClickListener(mildClickListener);

        // Both callbacks of the exchange view open the same screen as tapping its row, passing the
        // current choice as data, which is the JSON of null when nothing is chosen yet.
        mExchangeView.setOnPunchExchageListener(new PunchExchangeView.OnPunchExchangeListener() {
            @Override
            public void onPunchInitiator() {
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/exchangeClass").withParam("organizationId", mOrganizationId)
                        .withParam("data", GsonHelper.toJson(mTargetDto))
                        .build(), 10004);
            }

            @Override
            public void onPunchAccpter() {
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/exchangeClass").withParam("organizationId", mOrganizationId)
                        .withParam("data", GsonHelper.toJson(mTargetDto))
                        .build(), 10004);
            }
        });

        // The return screen receives the exchange choice as target and the current return choice
        // as data, under request code 10005.
        mAlsoClassView.setOnPunchExchageListener(new PunchExchangeView.OnPunchExchangeListener() {
            @Override
            public void onPunchInitiator() {
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/alsoClass").withParam("organizationId", mOrganizationId)
                        .withParam("target", GsonHelper.toJson(mTargetDto))
                        .withParam("data", GsonHelper.toJson(mAlsoDto))
                        .build(), 10005);
            }

            @Override
            public void onPunchAccpter() {
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/alsoClass").withParam("organizationId", mOrganizationId)
                        .withParam("target", GsonHelper.toJson(mTargetDto))
                        .withParam("data", GsonHelper.toJson(mAlsoDto))
                        .build(), 10005);
            }
        });
    }

    /**
     * Handles taps on the two rows by id; a click from any other view does nothing.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.ll_punch_change_class) {
                //发起换班
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/exchangeClass").withParam("organizationId", mOrganizationId)
                        .withParam("data", GsonHelper.toJson(mTargetDto))
                        .build(), 10004);

            } else if (v.getId() == R.id.ll_punch_also_class) {
                //还班
                Router.openForResult(new Route.Builder(mActivity).path("zl://punch/alsoClass").withParam("organizationId", mOrganizationId)
                        .withParam("target", GsonHelper.toJson(mTargetDto))
                        .withParam("data", GsonHelper.toJson(mAlsoDto))
                        .build(), 10005);
            }
        }
    };

    /**
     * Each PunchExchangeView's view is added to its row, then both are reset to hint text; the
     * update calls need both views to exist already, which is why this runs at the end of
     * initView.
     */
    private void initPunchExchangeView() {
        mExchangeView = new PunchExchangeView(mContext);
        View exhangeContentView = mExchangeView.getView();
        mllPunchExchange.addView(exhangeContentView);

        mAlsoClassView = new PunchExchangeView(mContext);
        View alsoClassContentView = mAlsoClassView.getView();
        mllPunchAlsoClass.addView(alsoClassContentView);

        updateExchangeTargetUI(null);
        updateAlsoClassUI(null);
    }

    private ComponetExchangeValue mExchangeValue;

    /**
     * Requires mExchangeValue to be non-null; if it is null, the resulting NullPointerException is
     * caught in createView.
     */
    private void initData() {
        mTargetDto = mExchangeValue.getExchangeVal();
        mAlsoDto = mExchangeValue.getExchangeBackVal();

        updateExchangeTargetUI(mTargetDto);
        updateAlsoClassUI(mAlsoDto);

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with codes 10004 or 10005 are consumed here; everything else goes
        // to the base class. A consumed result with no extras or an empty ExchangeTargetDTO string
        // keeps the current choice.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10004) {
                if (data == null || data.getExtras() == null) {
                    return true;
                }

                String targetJson = data.getExtras().getString("ExchangeTargetDTO");
                if (!TextUtils.isEmpty(targetJson)) {
                    ExchangeTargetDTO targetDTO = GsonHelper.newGson().fromJson(targetJson, ExchangeTargetDTO.class);
                    mTargetDto = targetDTO;
                    updateExchangeTargetUI(mTargetDto);

                    // A new exchange target makes the earlier return choice stale, so it is
                    // cleared and its view goes back to hints.
                    mAlsoDto = null;
                    updateAlsoClassUI(null);
                }

                return true;
            } else if (requestCode == 10005) {
                if (data == null || data.getExtras() == null) {
                    return true;
                }

                String targetJson = data.getExtras().getString("ExchangeTargetDTO");
                if (!TextUtils.isEmpty(targetJson)) {
                    ExchangeTargetDTO targetDTO = GsonHelper.newGson().fromJson(targetJson, ExchangeTargetDTO.class);
                    mAlsoDto = targetDTO;
                    updateAlsoClassUI(mAlsoDto);
                }

                return true;
            }
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With null, shows hint text; otherwise fills names and classes, using the current time when
     * no exchange date is set and empty strings for missing names. Both sides of the view share
     * the same date.
     */
    private void updateAlsoClassUI(ExchangeTargetDTO dto) {
        if (dto == null) {
            mAlsoClassView.setInitiatorNameHint("我");
            mAlsoClassView.setInitiatorClassesHint("日期 班次");
            mAlsoClassView.setAccepterClassesHint("日期 班次");

        } else {
            Long dateLong = (dto.getExchangeDate() == null) ? System.currentTimeMillis() : dto.getExchangeDate();
            String initiatorTime = (dto.getRequestTimeRuleName() == null) ? "" : dto.getRequestTimeRuleName();
            String accepterName = (dto.getTargetContactName() == null) ? "" : dto.getTargetContactName();
            String accepterTime = (dto.getTargetTimeRuleName() == null) ? "" : dto.getTargetTimeRuleName();

            mAlsoClassView.setInitiatorName("我");
            mAlsoClassView.setAccepterName(accepterName);
            mAlsoClassView.setInitiatorClasses(dateLong, initiatorTime);
            mAlsoClassView.setAccepterClasses(dateLong, accepterTime);

        }
        // Posted after every update, including the hint reset done during createView.
        EventBus.getDefault().post(new FormInputUpdateEvent());// 更新ui
    }

    private void updateExchangeTargetUI(ExchangeTargetDTO dto) {
        if (dto == null) {
            mExchangeView.setAccepterNameHint("换班对象");
            mExchangeView.setAccepterClassesHint("日期 班次");


            mExchangeView.setInitiatorClassesHint("日期 班次");
            mExchangeView.setInitiatorNameHint("我");

        } else {
            Long dateLong = (dto.getExchangeDate() == null) ? System.currentTimeMillis() : dto.getExchangeDate();
            String initiatorTime = (dto.getRequestTimeRuleName() == null) ? "" : dto.getRequestTimeRuleName();
            String accepterName = (dto.getTargetContactName() == null) ? "" : dto.getTargetContactName();
            String accepterTime = (dto.getTargetTimeRuleName() == null) ? "" : dto.getTargetTimeRuleName();

            mExchangeView.setInitiatorName("我");
            mExchangeView.setAccepterName(accepterName);
            mExchangeView.setInitiatorClasses(dateLong, initiatorTime);
            mExchangeView.setAccepterClasses(dateLong,accepterTime);


            // The return view's accepter hint shows the exchange partner's name, so the return row
            // starts out naming the same person.
            mAlsoClassView.setAccepterNameHint(accepterName);
            //获取ExchangeTargetDTO 中 targetTimeRuleId 判断是否显示还班
            Long targetTimeRuleId = mTargetDto.getTargetTimeRuleId();
            // Reads mTargetDto rather than dto, so callers must assign mTargetDto first, as
            // initData and onActivityResult do. Example: a targetTimeRuleId of 7 hides the return
            // container, while null or 0 shows it.
            boolean isShowAlsoClass = (targetTimeRuleId != null && targetTimeRuleId > 0L);
            mllPunchAlsoContainer.setVisibility(isShowAlsoClass ? View.GONE : View.VISIBLE);

        }
        EventBus.getDefault().post(new FormInputUpdateEvent());// 更新ui
    }

    @Override
    public int getTitleViewWidth() {
        if (mTvClassExchangeTitle != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the width is the title's natural width
            // rather than one limited by its parent.
            mTvClassExchangeTitle.measure(0, 0);
            return mTvClassExchangeTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }

    @Override
    public CheckResult checkInput(boolean needCheckNecessary) {
        // Both checks run whatever the value of needCheckNecessary; the base check runs only when
        // they pass.
        if (mTargetDto == null) {
            return new CheckResult(true, false, "请填写换班信息。");
        }
        // The return part is required only when the exchange target has no positive
        // targetTimeRuleId, matching when updateExchangeTargetUI shows the return container.
        // Example: an id of null with no return choice fails, while an id of 5 passes without one.
        boolean isAlsoItem = mTargetDto.getTargetTimeRuleId() != null && mTargetDto.getTargetTimeRuleId() > 0L;
        if(null == mAlsoDto && !isAlsoItem){
            return new CheckResult(true, false, "请填写还班信息。");
        }
        return super.checkInput(needCheckNecessary);
    }

    @Override
    public boolean isInputEmpty() {
        // Counts as empty only when neither part has been chosen.
        return mTargetDto == null && mAlsoDto == null;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // mExchangeValue is null when the stored value failed to parse; a fresh one is created so
        // the two choices can still be serialized, with null for any unset part.
        if (mExchangeValue == null) {
            mExchangeValue = new ComponetExchangeValue();
        }
        mExchangeValue.setExchangeVal(mTargetDto);
        mExchangeValue.setExchangeBackVal(mAlsoDto);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mExchangeValue));

        return mFormFieldDTO;
    }

    @Override
    public GeneralFormFieldDTO getDraftDataInput() {
        // An incomplete exchange is saved to drafts as a null field value rather than as partial
        // JSON; complete input goes through the base class.
        boolean isCheckInputSuccess = checkInput(true).isValid;
        if (!isCheckInputSuccess) {
            mFormFieldDTO.setFieldValue(null);
            return mFormFieldDTO;
        }
        return super.getDraftDataInput();
    }

    /**
     * Pads to two digits: 5 gives "05", 0 gives "00", and 12 stays "12".
     */
    public static String formatTime(int n) {
        StringBuilder sb;
        if (n > 9) {
            sb = new StringBuilder("");
        } else {
            sb = new StringBuilder("0");
        }
        return sb.append(n).toString();
    }

}
