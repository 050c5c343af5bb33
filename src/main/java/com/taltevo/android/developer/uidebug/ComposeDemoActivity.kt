/*
 * Shows one scrollable Compose screen that displays image and button widgets side by side.
 * onCreate sets the window title and installs MainContent inside ZlMaterialTheme, so every widget
 * on the screen renders under that theme. MainContent stacks a local drawable, a row of three
 * GlideImage variants that all load the same remote model, and then four button groups. Each
 * button group shows its widget in the default, loading and disabled states. Other code opens the
 * screen through the companion's startPage. The file-level opt-in is what allows the experimental
 * GlideImage composable to be called.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
package com.taltevo.android.developer.uidebug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.taltevo.android.R
import com.taltevo.android.app.ZlMaterialTheme
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.compose.ZLBlockButton
import com.taltevo.android.sdk.widget.compose.ZLCandyButton
import com.taltevo.android.sdk.widget.compose.ZLKingButton
import com.taltevo.android.sdk.widget.compose.ZLNormalButton

class ComposeDemoActivity : BaseFragmentActivity() {

    companion object {

        /**
         * JvmStatic lets Java callers invoke startPage directly on the class. A null context does
         * nothing because apply only runs for a non-null receiver, and inside it this is the
         * Context that both builds the explicit Intent and starts it.
         */
        @JvmStatic
        fun startPage(context: Context?) {
            context?.apply {
                val intent = Intent(this, ComposeDemoActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The title is assigned before setContent, so it is in place when the Compose content is first
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Compose"
        setContent {
            ZlMaterialTheme {
                MainContent()
            }
        }
    }


    @Composable
    fun MainContent() {
        // Modifier order matters here. The background comes before padding, so the colour fills
        // the whole screen including the inset. verticalScroll comes after padding, so the
        // scrolling viewport sits inside the padding and the content can grow taller than the
        // screen.
        Column(modifier = Modifier
            .fillMaxWidth(1.0f)
            .fillMaxHeight(1.0f)
            .background(colorResource(id = R.color.activity_bg))
            .padding(dimensionResource(id = R.dimen.sdk_spacing_small))
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            //图片
            Image(painterResource(id = R.drawable.img_community_forum_default), contentDescription = null,
                modifier = Modifier
                    .width(120.dp)
                    .height(120.dp))
            // The top padding separates this row from the drawable above it, and the three images
            // line up from the start edge.
            Row(modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.sdk_spacing_small))
                .fillMaxWidth(1.0f), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The first two images share this shape so that their clip and border follow the
                // same 8dp corners.
                val imgShape = RoundedCornerShape(8.dp)
                // Size is applied before padding, so the 100dp box is inset by 2dp on each side,
                // leaving 96dp by 96dp for the clipped image and its border. Crop fills that area
                // and trims whatever overflows.
                GlideImage(model = "http://media.example/image/0/2/SAMPLE_IMAGE_ID?pxh=465&pxw=827&acl=1&sign=SIGNATURE_PLACEHOLDER", contentDescription = "",
                    modifier = Modifier
                        .width(100.dp)
                        .height(100.dp)
                        .padding(2.dp)
                        .clip(imgShape)
                        .border(BorderStroke(2.dp, colorResource(id = R.color.sdk_color_134)), imgShape),
                    contentScale = ContentScale.Crop)
                // The start padding comes before width, so it adds a gap beside the image instead
                // of shrinking it. An alpha of 0.5 draws the image at half opacity.
                GlideImage(model = "http://media.example/image/0/2/SAMPLE_IMAGE_ID?pxh=465&pxw=827&acl=1&sign=SIGNATURE_PLACEHOLDER", contentDescription = "",
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.sdk_spacing_small))
                        .width(100.dp)
                        .height(100.dp)
                        .padding(2.dp)
                        .clip(imgShape)
                        .border(BorderStroke(2.dp, colorResource(id = R.color.sdk_color_134)), imgShape),
                    contentScale = ContentScale.Crop,
                    alpha = 0.5f)
                // This variant swaps the rounded rectangle for CircleShape in the clip, the border
                // and the 5dp shadow, so all three follow the same circle.
                GlideImage(model = "http://media.example/image/0/2/SAMPLE_IMAGE_ID?pxh=465&pxw=827&acl=1&sign=SIGNATURE_PLACEHOLDER", contentDescription = "",
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.sdk_spacing_small))
                        .width(100.dp)
                        .height(100.dp)
                        .padding(2.dp)
                        .clip(CircleShape)
                        .border(BorderStroke(2.dp, colorResource(id = R.color.sdk_color_134)), CircleShape)
                        .shadow(5.dp, CircleShape),
                    contentScale = ContentScale.Crop)
            }
            Spacer(modifier = Modifier.height(16.dp))
            //声明按钮区域
            Text("通用按钮")
            // Every group repeats this pattern: a plain button, one with isLoading set to true,
            // and one with enable set to false. The onClick handlers are empty, so taps have no
            // effect.
            ZLNormalButton("确定", modifier = Modifier.padding(horizontal = 8.dp), onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLNormalButton("确定", modifier = Modifier.padding(horizontal = 8.dp), isLoading = true, onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLNormalButton("确定", modifier = Modifier.padding(horizontal = 8.dp), enable = false, onClick = {})
            Spacer(modifier = Modifier.height(16.dp))
            Text("至尊按钮")
            ZLKingButton("确定", modifier = Modifier.padding(horizontal = 8.dp), onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLKingButton("确定", modifier = Modifier.padding(horizontal = 8.dp), isLoading = true, onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLKingButton("确定", modifier = Modifier.padding(horizontal = 8.dp), enable = false, onClick = {})
            Spacer(modifier = Modifier.height(16.dp))
            Text("糖豆按钮")
            ZLCandyButton("确定", modifier = Modifier.padding(horizontal = 8.dp), onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLCandyButton("确定", modifier = Modifier.padding(horizontal = 8.dp), isLoading = true, onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLCandyButton("确定", modifier = Modifier.padding(horizontal = 8.dp), enable = false, onClick = {})
            Spacer(modifier = Modifier.height(16.dp))
            Text("通栏按钮")
            // Unlike the groups above, these buttons get no horizontal padding modifier.
            ZLBlockButton("确定", onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLBlockButton("确定", isLoading = true, onClick = {})
            Spacer(modifier = Modifier.height(8.dp))
            ZLBlockButton("确定", enable = false, onClick = {})
        }
    }

    /**
     * The preview calls MainContent without the ZlMaterialTheme wrapper that onCreate adds, so it
     * renders outside that theme.
     */
    @Preview(showBackground = true)
    @Composable
    private fun MainContentPreview() {
        MainContent()
    }
}
