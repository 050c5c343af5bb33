/*
 * Builds one row of a settings list in Compose: a fixed-height white row with a label on the left,
 * an optional caller-supplied slot that fills the remaining width and pushes its content to the
 * right, and an optional trailing arrow icon. SettingRightText is a single-line value text meant
 * for that slot, and the preview stacks the common combinations.
 */
package com.taltevo.android.vendor.main.fragment.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltevo.android.R

@Composable
fun SettingItem(
    itemName: String,
    showArrow: Boolean = true,
    onClick: (() -> Unit)? = null,
    rightContent: (@Composable () -> Unit)? = null,
) {
    // The row is clickable only when onClick is non-null, so rows without a callback get no click
    // handling or ripple; clickable comes before background and padding, so the touch area covers
    // the whole 55dp row, padding included.
    Row(modifier = Modifier
        .clickable(onClick != null) { onClick?.invoke() }
        .background(Color.White)
        .fillMaxWidth(1f)
        .height(55.dp)
        .padding(start = 16.dp, end = 10.dp, ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = itemName, style = TextStyle(
                color = colorResource(id = R.color.sdk_color_black_light),
                fontSize = 16.sp
            )
        )
        Spacer(modifier = Modifier.width(5.dp))
        // weight(1f) gives this inner row all width left after the label, the 5dp spacer and the
        // arrow, and Arrangement.End right-aligns the slot content; with rightContent null the
        // empty row still takes that space, keeping the arrow at the far right.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.End) {
            rightContent?.invoke()
        }
        // The arrow depends only on showArrow (default true), not on whether onClick is set.
        if (showArrow) {
            Image(
                painter = painterResource(R.drawable.ic_navigation_next), contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.sdk_spacing_small))
                    .width(14.dp)
                    .height(14.dp)
            )
        }
    }
}

@Composable
fun SettingRightText(value: String?) {
    // A null value renders as empty text, and long values are cut to one line with an ellipsis
    // within the width the weighted slot allows.
    Text(
        modifier= Modifier,
        text = value?:"",
        style = TextStyle(color = colorResource(id = R.color.sdk_color_106), fontSize = 16.sp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}


@Preview
@Composable
private fun SettingItemPreview() {
    // Each preview row varies showArrow and the slot: empty, text, a switch, or an icon.
    Column() {
        SettingItem(itemName = "xxx", showArrow = false, onClick = null, rightContent = null)
        SettingItem(itemName = "xxx", showArrow = false, onClick = null, rightContent = { SettingRightText(value = "xxxxxx") })
        SettingItem(itemName = "xxx", showArrow = false, onClick = null, rightContent = { SettingRightText(value = "xxxxxx") })
        SettingItem(itemName = "xxx")
        SettingItem(itemName = "xxx", rightContent = { SettingRightText(value = "xxxxxx") })
        SettingItem(itemName = "xxx", rightContent = {
            Switch(checked = false, onCheckedChange = {})
        })
        SettingItem(itemName = "xxx", showArrow = false, rightContent = {
            Image(painter = painterResource(id = R.drawable.ic_comment_success), contentDescription = null,
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp))
        })
    }
}
