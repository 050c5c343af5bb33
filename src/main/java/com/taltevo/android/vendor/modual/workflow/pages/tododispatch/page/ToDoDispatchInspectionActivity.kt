/*
 * Hosts a Compose screen where a workflow step's inspection items are loaded and their results
 * saved back to the server, then returns RESULT_OK to the caller. The companion launcher checks
 * the ids and packs them into the intent extras. onCreate reads those extras into fields,
 * registers LiveData observers and asks the view model for the inspections tied to buttonId.
 * submit copies the same ids, together with the view model's inspection list, into a
 * TicketInspectionsCommand. A successful save ends the activity, so this page must be started for
 * a result.
 */
package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.viewmodel.TodoDispatchInspectionViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.ticket.TicketInspectionDTO
import com.taltevo.rest.ticket.TicketInspectionsCommand
import com.gyf.immersionbar.ImmersionBar

/**
 * Keeps the launch ids in plain fields so that submit can send them back unchanged in the save
 * command.
 */
class ToDoDispatchInspectionActivity : BaseFragmentActivity() {
    companion object {
        /**
         * Launches the page for a result. A null activity is ignored silently. If any of
         * flowCaseId, flowMainId, buttonId or flowNodeId is null, a toast is shown and nothing
         * starts. pageTitle and stepCount may be null.
         */
        @JvmStatic
        fun startPageForResult(
            activity: Activity?,
            requestCode: Int,
            pageTitle: String?,
            flowCaseId: Long?,
            flowMainId: Long?,
            stepCount: Long?,
            buttonId: Long?,
            flowNodeId: Long?
        ) {
            if (activity == null) {
                return
            }
            if (flowCaseId == null || flowMainId == null || buttonId == null || flowNodeId == null) {
                ToastManager.show(activity, "参数错误！")
                return
            }
            val intent = Intent()
            intent.setClass(activity, ToDoDispatchInspectionActivity::class.java)
            val bundle = Bundle()
            bundle.putString("pageTitle", pageTitle)
            bundle.putLong("flowCaseId", flowCaseId)
            bundle.putLong("flowMainId", flowMainId)
            // stepCount is written only when it is present. The reader then falls back to 0, so a
            // null here reaches the command as 0.
            stepCount?.let {
                bundle.putLong("stepCount", it)
            }
            bundle.putLong("buttonId", buttonId)
            bundle.putLong("flowNodeId", flowNodeId)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * viewModels() ties the view model to this activity, so its LiveData outlives configuration
     * changes while the activity is alive.
     */
    private val viewModel:TodoDispatchInspectionViewModel by viewModels()

    /**
     * These defaults stay in place when the intent carries no extras. In that case every id is 0
     * and the title is empty.
     */
    private var pageTitle = ""
    private var flowCaseId = 0L
    private var flowMainId = 0L
    private var stepCount = 0L
    private var buttonId = 0L
    private var flowNodeId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ZlMaterialTheme {
                MainContent()
            }
        }

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // Has to run before the load call below, otherwise buttonId would still hold its default
        // of 0.
        parseArguments()

        // The activity title is replaced only when pageTitle passes the Utils.isNullString check.
        // Otherwise the default title remains.
        if (!Utils.isNullString(pageTitle)) {
            setTitle(pageTitle)
        }
        initObserves()
        viewModel.listInspectionsByButtonId(buttonId)
    }

    private fun parseArguments() {
        intent.extras?.let {
            // Bundle.getLong without a default returns 0 for a missing key. An id left out of the
            // extras therefore becomes 0 here rather than failing.
            pageTitle = it.getString("pageTitle", "")
            flowCaseId = it.getLong("flowCaseId")
            flowMainId = it.getLong("flowMainId")
            stepCount = it.getLong("stepCount", 0L)
            buttonId = it.getLong("buttonId")
            flowNodeId = it.getLong("flowNodeId")
        }
    }

    @Composable
    fun MainContent() {
        ConstraintLayout(
            Modifier
                .background(colorResource(id = R.color.activity_bg))
                .fillMaxWidth()
                .fillMaxHeight()) {

        }
    }

    @Preview
    @Composable
    private fun MainContentPreview(){
        MainContent()
    }

    /**
     * Shows one inspection as its name followed by a pass/fail pair. Both check texts read the
     * same isPassed flag, so exactly one of them appears checked at any time.
     */
    @Composable
    fun ExamineItem(dto: TicketInspectionDTO) {
        Row(
            modifier = Modifier.background(Color.White)
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = dto.inspectionName,
                modifier = Modifier
                    .padding(end = 36.dp)
                    .weight(1f),
                style = TextStyle(color = colorResource(id = R.color.sdk_color_black_light), fontSize = 16.sp)
            )

            // rememberSaveable keeps the choice across recomposition and activity recreation. It
            // starts as false, so "fail" is checked first. Tapping pass sets it to true, which
            // swaps both icons.
            var isPassed by rememberSaveable { mutableStateOf(false) }
            CheckText(stringResource(id = R.string.workflow_todo_dispatch_inspection_pass), isPassed) {
                isPassed = true
            }
            Spacer(modifier = Modifier.width(16.dp))
            CheckText(stringResource(id = R.string.workflow_todo_dispatch_inspection_fail), !isPassed) {
                isPassed = false
            }
        }
    }

    /**
     * Draws an icon followed by a label. The icon is the filled one when isChecked is true and the
     * blank one otherwise.
     */
    @Composable
    private fun CheckText(text: String, isChecked: Boolean, onClickCallback: () -> Unit) {
        // The interaction source is remembered so that the clickable receives the same instance on
        // every recomposition. With indication set to null, a tap shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }

        Row(
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClickCallback() }
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = if (isChecked) R.drawable.form_choice_multiple_icon else R.drawable.form_choice_multiple_blank_icon),
                contentDescription = ""
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 8.dp),
                style = TextStyle(color = colorResource(id = R.color.sdk_color_008), fontSize = 16.sp)
            )
        }
    }

    private fun initObserves() {
        // The progress dialog appears only while the state is RUNNING. Any other value, null
        // included, hides it.
        viewModel.saveInspectionsStateLiveData.observe(this) { state ->
            if (state === RestRequestBase.RestState.RUNNING) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.saveInspectionsResultLiveData.observe(this) { result ->
            if (result?.isSuccess == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    /**
     * Creates the save request from the stored launch ids and the current inspection list, then
     * hands it to the view model. The observers above react to the outcome.
     */
    fun submit(){
        val cmd = TicketInspectionsCommand()
        // The namespace comes from the app's base config, not from the intent.
        cmd.namespaceId = TaltevoApp.getBaseConfig().namespace
        cmd.flowCaseId = flowCaseId
        cmd.flowNodeId = flowNodeId
        cmd.flowMainId = flowMainId
        cmd.stepCount = stepCount
        cmd.buttonId = buttonId
        // Sends whatever list the view model holds at the time of the call.
        cmd.ticketInspections = viewModel.inspectionList.value
        viewModel.saveTicketInspections(cmd)
    }
}
