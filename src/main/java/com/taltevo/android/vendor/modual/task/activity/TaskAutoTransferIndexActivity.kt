/*
 * Shows an organization's automatic task transfer rule and lets the user create, edit or delete
 * it. The organization id comes from the launch intent. On every start the view model is
 * initialised with that id and re-fetches the rule. The Compose tree observes the rule LiveData
 * and shows either a setup hint or a rule card. Creating a rule takes two steps: the setup button
 * asks the view model for the restraint, and the restraint observer then decides between the add
 * panel and a refusal dialog. Deleting also goes through an observer that reloads the rule on
 * success, and a shared state observer drives the progress indicator for both requests.
 */
package com.taltevo.android.vendor.modual.task.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.vendor.modual.task.event.ReloadAutoTransferSettingEvent
import com.taltevo.android.vendor.modual.task.viewmodel.TaskAutoTransferSettingViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen state lives in the activity-scoped view model. The activity only keeps the organization
 * id, the two header brushes, and the callbacks that open dialogs and panels.
 */
class TaskAutoTransferIndexActivity : BaseFragmentActivity() {

    /**
     * This instance is passed explicitly into MainContentWithViewModel, so the Compose tree and
     * the observers in initObserves read the same LiveData.
     */
    private val viewModel by viewModels<TaskAutoTransferSettingViewModel>()

    /**
     * This stays 0 when the launch intent carries no id. It is passed both to viewModel.init and
     * into the add panel's arguments.
     */
    private var organizationId: Long = 0

    // Header backgrounds for a running rule and a pending rule
    private val activeGradientBg = Brush.horizontalGradient(listOf(Color(0xFF1F6ADC), Color(0xFF54BAF6)))
    private val inactiveGradientBg = Brush.horizontalGradient(listOf(Color(0xFFF58738), Color(0xFFF7B839)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onStart, because onStart hands organizationId to the view model.
        parseArguments()
        setContent {
            ZlMaterialTheme {
                MainContentWithViewModel(viewModel)
            }
        }
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        navigationBar.setShowDivider(true)
        // Observers are registered once here against the activity lifecycle. Results that arrive
        // while the screen is stopped are delivered when it starts again.
        initObserves()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible. The rule is therefore fetched again
        // after returning from the record page, not only on first launch.
        viewModel.init(organizationId)
        viewModel.getTransferRule()
    }

    private fun parseArguments() {
        organizationId = intent.getLongExtra(ARG_ORGANIZATION_ID, 0L)
    }

    @Preview
    @Composable
    private fun MainContentPreview() {
        // With a null rule the preview renders the unset hint and needs no view model.
        MainContent(null)
    }

    @Composable
    fun MainContentWithViewModel(model: TaskAutoTransferSettingViewModel = viewModel()) {
        // observeAsState yields null until the LiveData emits. The first frame shows the unset
        // hint even when a rule exists.
        val taskAutoSettingRule by model.taskTransferRuleLiveData.observeAsState()
        MainContent(taskAutoSettingRule)
    }

    @Composable
    private fun MainContent(dto: TaskTransferRuleDTO?) {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)
                .background(colorResource(R.color.activity_bg))
                .padding(dimensionResource(R.dimen.sdk_spacing_xl)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Null covers both "no rule configured" and "rule not loaded yet"; both render the
            // same hint.
            if (dto == null) {
                AutoTransferUnsetHint()
            } else {
                // 显示转交说明
                AutoTransferInfo(dto)
            }
            // 查看转交记录按钮
            ViewRecordButton()
        }
    }

    @Composable
    private fun AutoTransferUnsetHint() {
        Card(
            shape = RoundedCornerShape(6.dp),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(Color.White)
                    .padding(horizontal = 30.dp, vertical = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.task_auto_transfer),
                    style = TextStyle(
                        color = colorResource(R.color.sdk_color_black_light),
                        fontSize = dimensionResource(R.dimen.sdk_text_size_xl).value.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                Text(
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.sdk_spacing_xl)),
                    textAlign = TextAlign.Center,
                    text = stringResource(R.string.task_transfer_hint),
                    style = TextStyle(
                        color = colorResource(R.color.sdk_color_gray_dark),
                        fontSize = dimensionResource(R.dimen.sdk_text_size_normal).value.sp,
                    ),
                )
                ZLKingButton(
                    text = stringResource(R.string.task_transfer_setting_immediately),
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.sdk_spacing_xxl))
                        .width(128.dp)
                        .height(37.dp),
                    onClick = {
                        viewModel.getRestraint()
                    },
                )
            }
        }
    }

    @Composable
    private fun AutoTransferInfo(dto: TaskTransferRuleDTO) {
        val shape = RoundedCornerShape(6.dp)
        Card(
            modifier = Modifier.fillMaxWidth(1f),
            shape = shape,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(Color.White)
                    .clickable(onClick = { showAddPanel(dto) }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Inspection mode (the IDE preview) has no real clock-dependent data, so the
                // header is forced into the running style.
                val isRunning = if (LocalInspectionMode.current) {
                    rememberSaveable { mutableStateOf(true) }
                } else {
                    // The key-less rememberSaveable computes the flag once and keeps it across
                    // recomposition and recreation. It is not re-evaluated when a new dto arrives
                    // or when the clock passes beginTime or endTime while the card stays on
                    // screen.
                    rememberSaveable {
                        val now = System.currentTimeMillis()
                        // Both bounds are inclusive and compared against epoch milliseconds. For
                        // example, with beginTime 1000 and endTime 2000, now = 2000 is running,
                        // while now = 999 or 2001 is pending.
                        mutableStateOf(now >= dto.beginTime && now <= dto.endTime)
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(32.dp)
                        .background(
                            brush = if (isRunning.value) activeGradientBg else inactiveGradientBg,
                        )
                        .padding(start = 12.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.task_entrust_icon),
                        contentDescription = "",
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .weight(1f),
                        text = stringResource(
                                R.string.task_transfer_target, dto.toUserName ?: ""
                        ),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = dimensionResource(R.dimen.sdk_text_size_normal).value.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 6.dp)
                            .width(4.dp)
                            .height(4.dp)
                            .background(color = Color.White, shape = CircleShape),
                    )
                    Text(
                            text = stringResource(
                                    id = if (isRunning.value) R.string.task_transfer_active
                                    else R.string.task_transfer_pending
                            ),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = dimensionResource(R.dimen.sdk_text_size_normal).value.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Both DateTime columns take weight 1f, so they split the width left after the
                    // arrow icon equally. The end column is right-aligned.
                    DateTime(dto.beginTime, isRunning.value, modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.task_entrust_arrow_icon),
                        contentDescription = ""
                    )
                    DateTime(
                        dto.endTime,
                        isRunning.value,
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.End
                    )
                }
                Divider(
                    color = colorResource(R.color.sdk_color_107),
                    thickness = 0.25.dp,
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .clickable(onClick = { confirmToDelete() })
                        .padding(vertical = dimensionResource(R.dimen.sdk_spacing_xl)),
                    text = stringResource(R.string.task_transfer_delete_rule),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.sdk_color_red),
                        fontSize = dimensionResource(R.dimen.sdk_text_size_large).value.sp,
                    ),
                )
            }
        }
    }

    /**
     * Renders one timestamp as a date line over a larger hour-and-minute line, both formatted by
     * DateUtils. A non-active rule uses the muted colour for both lines.
     */
    @Composable
    private fun DateTime(
            time: Long,
        isActive: Boolean = false,
        modifier: Modifier = Modifier,
        horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    ) {
        Column(
            modifier = modifier.padding(
                horizontal = dimensionResource(id = R.dimen.sdk_spacing_xxl),
                vertical = 24.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment,
        ) {
            val normalStyle = TextStyle(
                color = if (isActive) colorResource(R.color.sdk_color_black_light)
                else colorResource(R.color.sdk_color_106),
                fontSize = dimensionResource(id = R.dimen.sdk_text_size_normal).value.sp,
            )
            val largeStyle = TextStyle(
                color = if (isActive) colorResource(R.color.sdk_color_black_light)
                else colorResource(R.color.sdk_color_106),
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = DateUtils.getYearMonthDay(time),
                modifier = Modifier,
                style = normalStyle,
            )
            Text(
                text = DateUtils.getHourAndMinTime(time),
                modifier = Modifier,
                style = largeStyle
            )
        }
    }

    /**
     * The Material Card overload that takes onClick is experimental, hence the opt-in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun ViewRecordButton() {
        val shape = RoundedCornerShape(6.dp)
        Card(
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.sdk_spacing_xl))
                .fillMaxWidth(1f)
                .height(55.dp),
            shape = shape,
            onClick = {
                TaskAutoTransferRecordActivity.startPage(this@TaskAutoTransferIndexActivity)
            }
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .fillMaxHeight(1f),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = stringResource(R.string.task_transfer_record))
            }
        }
    }

    private fun initObserves() {
        // The same observer serves the restraint request and the delete request. RUNNING shows
        // progress, and every other state hides it, so each request must leave RUNNING for the
        // indicator to disappear.
        val restStateObserver = Observer<RestRequestBase.RestState> {
            when (it) {
                RestRequestBase.RestState.RUNNING -> showProgress()
                else -> hideProgress()
            }
        }
        viewModel.getRestraintStateLiveData.observe(this, restStateObserver)
        // A failed Result is ignored here. Only a success carrying a null restraint produces the
        // server-busy tip.
        viewModel.getRestraintResultLiveData.observe(this) {
            if (it.isSuccess) {
                val restraint = it.getOrNull()
                if (restraint == null) {
                    TopTip.show(this, TopTip.Param().apply {
                        message = "服务器繁忙，请稍后再试"
                        style = 1
                    })
                } else {
                    // The restraint is stored in the view model because settingTransfer and
                    // showAddPanel both read it from there rather than taking it as a parameter.
                    viewModel.transferRestraint.value = restraint
                    settingTransfer()
                }
            }
        }

        viewModel.deleteTransferRuleStateLiveData.observe(this, restStateObserver)
        // Only a successful delete triggers a reload. The fresh result then replaces the card, and
        // an empty rule returns the screen to the unset hint.
        viewModel.deleteTransferRuleResultLiveData.observe(this) {
            if (it.isSuccess) {
                viewModel.getTransferRule()
            }
        }
    }

    private fun settingTransfer() {
        val transferRestraint = viewModel.transferRestraint.value
        // If no restraint has been stored, nothing is shown at all.
        if (transferRestraint != null) {
            // The panel opens only when the flag equals TrueOrFalseFlag.TRUE.code. Any other value
            // shows an informational dialog whose button simply dismisses it.
            if (transferRestraint.createAllowedFlag == TrueOrFalseFlag.TRUE.code) {
                showAddPanel()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_hint)
                    .setMessage(R.string.task_transfer_add_disable_hint)
                    .setPositiveButton(R.string.task_btn_know, null)
                    .show()
            }
        }
    }

    /**
     * A null rule means "create" and a non-null rule means "edit". The rule travels to the panel
     * fragment as JSON under the "rule" key, next to the organization id.
     */
    fun showAddPanel(rule: TaskTransferRuleDTO? = null) {
        val args = Bundle()
        args.putLong(ARG_ORGANIZATION_ID, organizationId)
        args.putString("rule", GsonHelper.toJson(rule))
        if (rule == null) {
            // The blacklist is a list shared through the fragment class, not a bundle argument. It
            // is refilled before the panel builds the fragment, so the new fragment sees the
            // current restraint's excluded user ids.
            val tempList = TaskAddAutoTransferFragment.toUserIdBlackList
            // Clearing first keeps ids from an earlier restraint from lingering. If the restraint
            // or its list is null, the blacklist is left empty.
            tempList.clear()
            val taskRestraint = viewModel.transferRestraint.value
            taskRestraint?.toUserIdBlackList?.let { list ->
                tempList.addAll(list)
            }
        }

        PanelFullDialog.Builder(this)
                .setPanelBackgroundColor(ContextCompat.getColor(this, R.color.activity_bg))
                .setPanelFragmentBuilder(TaskAddAutoTransferFragment.newBuilder(args))
                .show()
    }

    fun confirmToDelete() {
        val dataList = ArrayList<BottomDialogItem?>()
        // The item id 0 here must match the check in the selection callback below.
        dataList.add(BottomDialogItem(0, getString(R.string.dialog_delete_confirm), 1))
        BottomDialog(this, dataList) { item ->
            if (item.id == 0) {
                viewModel.deleteTransferRule()
            }
        }.show()
    }

    /**
     * With ThreadMode.MAIN, delivery happens on the main thread, so the view model call matches
     * the thread used by the other callers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadAutoTransferSettingEvent(event: ReloadAutoTransferSettingEvent) {
        viewModel.getTransferRule()
    }

    companion object {
        /**
         * The same key is used for the launch intent extra and for the add panel's bundle
         * argument.
         */
        private const val ARG_ORGANIZATION_ID = "organizationId"

        @JvmStatic
        fun startPage(context: Context?, organizationId: Long) {
            // A null context makes the call a silent no-op.
            if (context == null) {
                return
            }
            // The intent carries only the target class and the organization id. parseArguments
            // reads that id back with 0 as its default.
            val intent = Intent()
            intent.setClass(context, TaskAutoTransferIndexActivity::class.java)
            intent.putExtra(ARG_ORGANIZATION_ID, organizationId)
            context.startActivity(intent)
        }
    }

}
