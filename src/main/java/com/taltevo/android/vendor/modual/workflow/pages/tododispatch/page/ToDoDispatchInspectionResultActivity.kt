/*
 * Shows the inspection results recorded for one flow log event as a pass/fail summary and a list.
 * startPage packs the event id into an Intent. onCreate sets the Compose content, styles the
 * status bar, reads the id back and asks the view model to load the inspections. MainContent
 * observes the view model's request state and result LiveData. It switches between a spinner, one
 * of three hint pages, or the summary and list. An inspection counts as failed only when its
 * grades value is 0; any other value is a pass, in both the summary counts and each row.
 */
package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.viewmodel.TodoDispatchInspectionViewModel
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.widget.ExamineSummary
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.ticket.ListTicketInspectionsResponse
import com.taltevo.rest.ticket.TicketInspectionDTO
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils

class ToDoDispatchInspectionResultActivity() : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun startPage(context: Context?, flowLogEventId: Long?) {
            // A null context makes this a no-op, so nothing is started.
            context?.run {
                Intent().let {
                    it.setClass(context, ToDoDispatchInspectionResultActivity::class.java)
                    // A null id is stored as 0L. This matches the default used when reading the
                    // extra, so a null id and a missing extra both load id 0.
                    it.putExtra("flowLogEventId", flowLogEventId ?: 0L)
                    startActivity(it)
                }
            }
        }
    }

    /**
     * The Composable's viewModel() call resolves through this activity as its ViewModelStoreOwner,
     * so it gets this same instance and observes the request started below.
     */
    private val viewModel: TodoDispatchInspectionViewModel by viewModels()

    private var flowLogEventId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content is set before the id is read. Composition only observes LiveData, so it
        // renders whatever state the view model holds once the load starts at the end of onCreate.
        setContent {
            ZlMaterialTheme {
                MainContent()
            }
        }

        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true).init()

        // The key must match the one written in startPage.
        flowLogEventId = intent.getLongExtra("flowLogEventId", 0)

        // This runs on every onCreate, so a recreated activity requests the list again for the
        // same id.
        viewModel.listTicketInspections(flowLogEventId)
    }

    @Composable
    fun MainContent(model: TodoDispatchInspectionViewModel = viewModel()) {

        val imageModifier = Modifier.background(colorResource(R.color.activity_bg))
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)

        Column(modifier = imageModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val loadingState = model.listInspectionsStateLiveData.observeAsState()

            val taskResult = model.listInspectionsResultLiveData.observeAsState()

            // RUNNING and QUIT are matched explicitly. Every other state falls to the else branch,
            // including null before the first value arrives.
            when (loadingState.value) {
                RestRequestBase.RestState.RUNNING -> {
                    LoadingView()
                }

                RestRequestBase.RestState.QUIT -> {
                    ErrorHint(stringResource(id = R.string.load_overtime_network), painterResource(id = R.drawable.uikit_blankpage_no_wifi_icon))
                }

                else -> {

                    // A null result fails this check, so it shows the generic load error rather
                    // than the empty page.
                    if (taskResult.value?.isSuccess == true) {
                        var dtos: List<TicketInspectionDTO> = ArrayList()

                        val result = taskResult.value?.getOrNull()
                        // If the success value is not a ListTicketInspectionsResponse, dtos stays
                        // the empty list and the empty hint is shown.
                        if (result is ListTicketInspectionsResponse) {
                            dtos = result.list
                        }
                        // CollectionUtils.isNotEmpty is false for both null and empty lists, so a
                        // null list from the response also reaches the empty hint.
                        if (CollectionUtils.isNotEmpty(dtos)) {
                            InspectionDetail(dtos)
                        } else {
                            ErrorHint(stringResource(id = R.string.empty_hint_text), painterResource(id = R.drawable.uikit_blankpage_empty_icon))
                        }
                    } else {
                        ErrorHint(stringResource(id = R.string.load_error), painterResource(id = R.drawable.blankpage_api_error_light))
                    }
                }
            }
        }
    }

    @Composable
    @Preview
    private fun MainContentPreview() {
        MainContent()
    }


    /**
     * Both this spinner and ErrorHint pad 60dp at the bottom of a full-size column, which lifts
     * the centered content slightly above the true center.
     */
    @Composable
    private fun LoadingView() {
        val modifier =
            Modifier
                .padding(bottom = 60.dp)
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)

        Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            // AndroidView hosts a classic indeterminate ProgressBar inside Compose.
            AndroidView(factory = { context -> ProgressBar(context) })
        }
    }

    /**
     * Used for the timeout, empty and load-error cases; only the text and image differ.
     */
    @Composable
    private fun ErrorHint(errorText: String, imgPainter: Painter) {
        val modifier =
            Modifier
                .padding(bottom = 60.dp)
                .fillMaxWidth(1f)
                .fillMaxHeight(1f)

        Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

            Image(painter = imgPainter, contentDescription = "", modifier = Modifier.padding(bottom = 8.dp).width(150.dp).height(150.dp))
            Text(text = errorText, style = TextStyle(color = colorResource(id = R.color.sdk_color_gray_dark), fontSize = 15.sp))
        }
    }

    @Composable
    private fun InspectionDetail(list: List<TicketInspectionDTO>) {

        val imageModifier = Modifier.fillMaxWidth(1f).fillMaxHeight(1f)

        Column(modifier = imageModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val nShouldChecks = list.size
            // Only a grades value of exactly 0 is a failure; passes are whatever remains. For
            // example, 5 inspections with two graded 0 give a summary of 5, 2 and 3.
            val nCheckedFails = list.count { it.getGrades() == 0 }
            val nCheckedPasses = nShouldChecks - nCheckedFails
            // The three counts are passed as format arguments in this order: total, failures,
            // passes.
            val summary = stringResource(id = R.string.workflow_todo_dispatch_inspection_result_summary, nShouldChecks, nCheckedFails, nCheckedPasses)

            ExamineSummary(summary)

            val state = rememberLazyListState()
            // Each TicketInspectionDTO becomes one InspectionItem row below the summary.
            LazyColumn(modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(1f), state = state, content = {
                items(list) { item ->
                    InspectionItem(item)
                }
            })
        }
    }

    @Composable
    fun InspectionItem(dto: TicketInspectionDTO) {
        // The row has a white background, so rows show on top of the activity_bg color set in
        // MainContent.
        Row(modifier = Modifier.background(Color.White).fillMaxWidth(1f).padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            val subjectName = dto.getInspectionName()

            // weight(1f) lets the name take all width left over after the fixed 48dp result
            // column. The end padding keeps long names clear of it.
            val weightModifier =
                Modifier
                    .padding(end = 36.dp)
                    .weight(1f)

            Text(text = subjectName, modifier = weightModifier, style = TextStyle(color = colorResource(id = R.color.sdk_color_black_light), fontSize = 16.sp))

            // The pass flag follows the same grades != 0 rule as the summary counts. It is held in
            // rememberSaveable state and selects both the label text and its color.
            val isPassed = rememberSaveable { mutableStateOf(dto.getGrades() != 0) }
            val result = stringResource(id = if (isPassed.value)
                R.string.workflow_todo_dispatch_inspection_pass
            else
                R.string.workflow_todo_dispatch_inspection_fail)

            // The fixed width with end alignment keeps the pass/fail labels right-aligned in a
            // column across rows.
            Text(text = result, modifier = Modifier.width(48.dp), textAlign = TextAlign.End, style = TextStyle(color = if (isPassed.value) colorResource(id = R.color.sdk_color_130)
            else colorResource(id = R.color.sdk_color_016), fontSize = 16.sp))
        }
    }
}
