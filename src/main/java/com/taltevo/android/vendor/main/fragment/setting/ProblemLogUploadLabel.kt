/*
 * Shows the problem-diagnosis upload-log caption as a text label in white at the design's large
 * font size. It is an extension on RowScope, so it can only be called from inside a Row's content.
 */
package com.taltevo.android.vendor.main.fragment.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.taltevo.android.R
import com.taltevo.android.sdk.widget.compose.ZlDesign

@Composable
fun RowScope.ProblemLogUploadLabel() {
    Text(
        text = stringResource(id = R.string.problem_diagnosis_upload_log),
        style = TextStyle(color = colorResource(id = android.R.color.white),
            fontSize = ZlDesign.FontSize.Large)
    )
}
