/*
 * Builds the body of a ConstraintLayout screen listing items to inspect: a summary with the item
 * count at the top, a scrolling list in the middle, a thin shadow strip and a confirm button
 * pinned to the bottom. The list comes from the activity's view model LiveData, read as Compose
 * state, so the screen recomposes when that data changes. The object is used where a composable
 * function taking a composer and change flags is expected, and it forwards that call to the stored
 * lambda.
 */
package com.taltevo.android.vendor.modual.workflow.pages.tododispatch.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.taltevo.android.R
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.widget.ExamineSummary
import com.taltevo.android.vendor.modual.workflow.pages.tododispatch.widget.ItemDivider

class ToDoDispatchInspectionActivityConstraintContent(
	private val scope: ConstraintLayoutScope,
	private val changed: Int,
	private val onHelpersChanged: () -> Unit,
	private val activity: ToDoDispatchInspectionActivity
): (Composer, Int) -> Unit {

	/**
	 * Saves the scope's helper hash before resetting and rebuilding the constraints, then calls
	 * onHelpersChanged only if the rebuild produced a different hash.
	 */
	private val content: @Composable () -> Unit = {
		val helpersHashCode = scope.helpersHashCode
		scope.reset()
		with(scope) {
			val refs = createRefs()
			val (topRef, scrollRef, bottomRef, gradientRef) = refs
			val inspectionListState = activity.viewModel.inspectionList.observeAsState()
			// Shows a count of 0 while the list is still null, for example before the LiveData
			// holds a value.
			ExamineSummary(stringResource(R.string.workflow_todo_dispatch_to_inspection_hint, inspectionListState
				.value?.size ?: 0), Modifier
				.constrainAs(topRef) {
					top.linkTo(parent.top)
				})
			Column(Modifier
				.constrainAs(scrollRef) {
					top.linkTo(topRef.bottom)
					bottom.linkTo(gradientRef.top)
					// fillToConstraints gives the list exactly the height between the summary and
					// the button, so long content scrolls instead of overlapping either one.
					height = Dimension.fillToConstraints
				}
				.fillMaxWidth()
				.verticalScroll(rememberScrollState())) {
				// A divider goes before every item except the first, so three items get two
				// dividers.
				inspectionListState.value?.forEachIndexed { index, dto ->
					if (index > 0) {
						ItemDivider()
					}
					activity.ExamineItem(dto)
				}
			}
			// Shadow above the confirm button
			Box(Modifier
				.constrainAs(bottomRef) {
					// The vertical gradient runs from transparent down to a faint dark tint, which
					// darkens toward the button.
					bottom.linkTo(gradientRef.top)
				}
				.fillMaxWidth()
				.height(5.dp)
				.background(Brush.verticalGradient(listOf(Color.Transparent, Color(0x0F000000)))))
			ZLKingButton(stringResource(R.string.confirm), Modifier
				.constrainAs(gradientRef) {
					bottom.linkTo(parent.bottom)
				}
				.background(colorResource(android.R.color.white))
				.padding(horizontal = dimensionResource(R.dimen.sdk_spacing_xl), vertical = dimensionResource(R.dimen.sdk_spacing_large))) {
				// Confirming only closes the activity and does not submit the list.
				activity.finish()
			}
		}
		if (scope
			.helpersHashCode != helpersHashCode) {
			onHelpersChanged()
		}
	}

	// A composable lambda is invoked at runtime with the composer and the change flags.
	@Suppress("UNCHECKED_CAST")
	override fun invoke(composer: Composer, changed: Int) {
		(content as (Composer, Int) -> Unit).invoke(composer, changed)
	}
}
