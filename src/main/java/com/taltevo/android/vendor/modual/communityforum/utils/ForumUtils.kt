/*
 * Stateless helpers for the community forum screens. They turn attachment lists into URL lists or
 * AttachmentDTOs, format counters, size and load images with Glide, filter post types, and map
 * post-type and comment-permission codes to labels or yes/no answers. Image sizing takes two
 * steps: getImageViewWidth gives the width per column, then measureBigPictureSize fits a view to
 * that width using dimensions read from the image URL. The functions read their arguments plus
 * app-wide singletons such as TaltevoApp and StaticUtils, so they can be called in any order.
 */
package com.taltevo.android.vendor.modual.communityforum.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.FormatUtils
import com.taltevo.android.vendor.modual.park.util.ParkUtil
import com.taltevo.customsp.rest.forum.AttachmentDTO
import com.taltevo.customsp.rest.forum.AttachmentDescriptor
import com.taltevo.customsp.rest.forum.enums.PostsCommentConfEnum
import com.taltevo.customsp.rest.forum.enums.PostsTypeEnum
import com.taltevo.customsp.rest.forum.vo.AttachmentVO
import com.taltevo.customsp.rest.forum.vo.PostsTypeVO
import com.taltevo.customsp.rest.forum.vo.PostsVO
import kotlin.jvm.JvmStatic

object ForumUtils {

    @JvmStatic
    fun getImageUrl(list: List<AttachmentDescriptor>): List<String> {
        val urlList = ArrayList<String>()
        for (attachmentDescriptor in list) {
            // contentUri must be non-null for every descriptor; a null one throws and no list is
            // returned.
            urlList.add(attachmentDescriptor.contentUri!!)
        }
        return urlList
    }

    @JvmStatic
    fun getImageUrlByAttachmentVO(list: List<AttachmentVO>?): List<String> {
        val urlList = ArrayList<String>()
        // A null list yields an empty result instead of failing.
        list?.let {
            for (attachmentVO in list) {
                urlList.add(attachmentVO.url)
            }
        }
        return urlList
    }

    @JvmStatic
    fun getAttachmentList(list: List<AttachmentVO>): MutableList<AttachmentDTO> {
        val attachmentList = ArrayList<AttachmentDTO>()
        for (mAttachment in list) {
            val attachmentDTO = AttachmentDTO()
            // Only the url and the uri are carried over to the new AttachmentDTO.
            attachmentDTO.contentUrl = mAttachment.url
            attachmentDTO.contentUri = mAttachment.uri
            attachmentList.add(attachmentDTO)
        }
        return attachmentList
    }

    @JvmStatic
    fun parseCount(count: Int?): String {
        // Both overloads turn null into "0" and otherwise give the plain decimal, e.g. 1234 gives
        // "1234".
        var strCount = "0"
        if (count != null) {
            strCount = count.toString()
        }
        return strCount
    }

    @JvmStatic
    fun parseCount(count: Long?): String {
        var strCount = "0"
        if (count != null) {
            strCount = count.toString()
        }
        return strCount
    }

    fun parseTopicNum(count: Int?): String {
        var strCount = "0"
        // Null, zero and negative counts all show "0". Up to 999 the number is shown as is. Above
        // that it is divided by 1000 before formatting, e.g. 1500 passes 1.5 to
        // FormatUtils.getFormatNum4.
        if (count != null && count > 0) {
            strCount = if (count <= 999) {
                count.toString()
            } else {
                FormatUtils.getFormatNum4(count.toDouble() / 1000)
            }
        }
        return strCount
    }

    fun measureBigPictureSize(url: String?, iv: ImageView, maxWidth: Int) {
        // Uses maxWidth as the fallback height too, so an image without usable size parameters
        // gets a square box.
        measureBigPictureSize(url, iv, maxWidth, maxWidth)
    }

    // Scales the view to the pixel size carried in the url's "pxw"/"pxh" query parameters
    private fun measureBigPictureSize(url: String?, iv: ImageView, maxWidth: Int, maxHeight: Int) {
        var changed = false
        val params = iv.layoutParams
        val uri = Uri.parse(url)
        var pxw = 0
        var pxh: Int
        // A missing or non-integer parameter sets pxh to 1, and pxw stays 0 unless it had already
        // parsed. The sizing below therefore runs only when pxw holds a positive parsed value.
        try {
            pxw = uri.getQueryParameter("pxw")!!.toInt()
            pxh = uri.getQueryParameter("pxh")!!.toInt()
        } catch (e: Exception) {
            pxh = 1
        }
        if (pxw > 0 && pxh > 0) {
            // The longer side is scaled to maxWidth and the other side keeps the aspect ratio. For
            // example, 800x400 with maxWidth 600 gives a scale of 0.75 and a 600x300 view, and
            // 400x800 gives 300x600.
            val widthScale: Double =
                maxWidth * 1.0 / (if (pxw > pxh) pxw else pxh).toDouble()
            val newPxw = (pxw.toDouble() * widthScale).toInt()
            val newPxh = (pxh.toDouble() * widthScale).toInt()
            if (params != null) {
                params.width = newPxw
                params.height = newPxh
                iv.layoutParams = params
                changed = true
            }
        }
        // Without positive dimensions, the view falls back to maxWidth by maxHeight.
        if (!changed && params != null) {
            params.width = maxWidth
            params.height = maxHeight
            iv.layoutParams = params
        }
    }

    fun getImageViewWidth(context: Context, column: Int): Int {
        // Subtracts a fixed 32 dp plus 4 dp for each gap between columns, then splits the rest
        // evenly; with 3 columns, 40 dp is removed before dividing by 3.
        return (DensityUtils.displayWidth(context) -
                DensityUtils.dp2px(context, (32f + (column - 1) * 4))) / column
    }

    fun loadGlideInto(context: Context?, url: String?, iv: ImageView?, resourceId: Int) {
        // Decodes as RGB_565 with no animation or transformation and shows resourceId while
        // loading; context and iv must be non-null or this throws.
        Glide.with(context!!).load(url)
            .apply(RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(resourceId))
            .into(iv!!)
    }

    fun getPostsListPostsType(
        list: List<PostsTypeVO>?,
    ): List<PostsTypeVO> {
        val postsListPostsType = ArrayList<PostsTypeVO>()
        if (list != null) {
            for (postsTypeVO in list) {
                // Only dynamic and vote entries are kept, in input order; a null list gives an
                // empty list.
                when (postsTypeVO.type) {
                    PostsTypeEnum.DYNAMIC.type -> {
                        postsListPostsType.add(postsTypeVO)
                    }
                    PostsTypeEnum.VOTE.type -> {
                        postsListPostsType.add(postsTypeVO)
                    }
                }
            }
        }
        return postsListPostsType
    }

    fun isAllowAddComment(addCommentConf: Int?): Boolean {
        // Registered-user posts allow everyone, authenticated-user posts defer to ParkUtil for the
        // current community, and any other code denies.
        return if (addCommentConf == PostsCommentConfEnum.ALL_REGISTERED_USER.type) {
            true
        } else if (addCommentConf == PostsCommentConfEnum.AUTHENTICATED_USER.type) {
            ParkUtil.isServiceAccessStrategy(GenericDataHelper.getCurrentCommunityId())
        } else {
            false
        }
    }

    fun getPostTypeName(mPostType: Int?): String {
        // Falls back to the generic forum-content label for codes other than dynamic, vote and
        // article.
        var postType = TaltevoApp.getContext().getString(R.string.community_forum_content)
        if (mPostType == PostsTypeEnum.DYNAMIC.type) {
            postType = TaltevoApp.getContext().getString(R.string.dynamic)
        } else if (mPostType == PostsTypeEnum.VOTE.type) {
            postType = TaltevoApp.getContext().getString(R.string.vote)
        } else if (mPostType == PostsTypeEnum.ARTICLE.type) {
            postType = TaltevoApp.getContext().getString(R.string.article)
        }
        return postType
    }

    fun getHongYuanAccountUrl(post: PostsVO?, appId: Long): String {
        // Builds the profile page address from the server base, the post author's uid, the app
        // namespace and appId. A null post puts the text "null" in place of the uid.
        val serverBase = StaticUtils.getServerBase()
        val uid = post?.createUid
        val namespace = TaltevoApp.getBaseConfig().getNamespace()
        val accountUrl = "${serverBase}/communities-center/build/index.html#/user/${uid}?ns=${namespace}&appId=${appId}";
        return accountUrl
    }

}
