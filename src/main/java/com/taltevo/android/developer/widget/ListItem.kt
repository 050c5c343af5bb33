/*
 * Renders one clickable list row: a 42dp, full-width Compose ConstraintLayout holding a text label
 * and a thin divider. The label is centred vertically because it is linked to both parent edges,
 * while the divider is linked only to the bottom, so it runs along the row's lower edge.
 */
package com.taltevo.android.developer.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.taltevo.android.R
import com.taltevo.android.sdk.widget.compose.ZlDesign

@Composable
fun ListItem(
    name: String,
    onClick: () -> Unit,
) {
    val modifier = Modifier
            .fillMaxWidth(1F)
            .height(42.dp)
    // clickable is applied to the sized row modifier, so a tap anywhere in the 42dp row, not only
    // on the text, calls onClick.
    ConstraintLayout(modifier = modifier.clickable(onClick = onClick)) {

        val (labelRef, lineRef) = createRefs()

        // Padding comes after constrainAs, so the sdk_spacing_xl start inset shifts the text
        // inside its constrained slot.
        Text(
            modifier = Modifier
                    .constrainAs(labelRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .padding(start = dimensionResource(R.dimen.sdk_spacing_xl))
                    .fillMaxWidth(1F),
            text = name,
            style = TextStyle(
                    color = colorResource(id = R.color.sdk_color_black_light),
                    fontSize = ZlDesign.FontSize.large
            )
        )

        // Height and thickness both use divider_tiny, and a startIndent of 0dp lets the line span
        // the full row width.
        Divider(
                modifier = Modifier
                        .constrainAs(lineRef) {
                            bottom.linkTo(parent.bottom)
                        }
                        .fillMaxWidth(1F)
                        .height(dimensionResource(id = R.dimen.divider_tiny)),
                color = colorResource(R.color.sdk_color_divider),
                thickness = dimensionResource(R.dimen.divider_tiny),
                startIndent = 0.dp
        )
    }
}
