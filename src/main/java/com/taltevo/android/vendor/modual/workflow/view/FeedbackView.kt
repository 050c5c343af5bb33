/*
 * Renders a feedback record, stored as a JSON string in a KeyValue, as a form item. It shows type,
 * content, up to three image thumbnails, grid area, address, reporter, phone and an expected date
 * with a time-of-day label. getView inflates the binding once and reuses it, and bindData writes
 * into that binding, so getView has to run before bindData. Missing fields fall back to the form's
 * empty text. MediaAdapter supplies the thumbnails, and when more than three images exist its
 * ViewHolder shows the total count on the last shown cell.
 */
package com.taltevo.android.vendor.modual.workflow.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.ViewFeedbackLayoutBinding
import com.taltevo.android.gallery.module.Image
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.modual.workflow.model.BdFeedbackInfoDTO
import com.taltevo.android.vendor.modual.workflow.model.CmCommunityAttachmentDTO
import com.taltevo.android.volley.vendor.tools.GsonHelper
import org.apache.commons.collections4.CollectionUtils
import java.util.ArrayList

class FeedbackView(context: Context?) : BaseItemView(context) {
    /**
     * Set only by the first getView call; because it is lateinit, reading it earlier throws.
     */
    private lateinit var binding : ViewFeedbackLayoutBinding
    override fun getView(): View {
        if (mView == null) {
            binding = ViewFeedbackLayoutBinding.inflate(LayoutInflater.from(mContext))
            mView = binding.root
        }
        return mView
    }

    override fun bindData(keyValue: KeyValue?) {
        // When parsing gives null, nothing below runs and the views keep their previous content.
        val FeedbackInfo = GsonHelper.fromJson(keyValue?.value,BdFeedbackInfoDTO::class.java)
        if (FeedbackInfo != null) {
            val emptyStr:String = TaltevoApp.getString(R.string.form_empty)
            binding.tvType.setText(FeedbackInfo.eventType?:emptyStr)
            binding.tvContent.setText(FeedbackInfo.eventContent?:emptyStr)
            val transparentDrawable = ContextCompat.getDrawable(mContext,R.drawable.shape_transparent);
            val itemDecoration = DividerItemDecoration(mContext,0,transparentDrawable,false)
            itemDecoration.setWidth(DensityUtils.dp2px(mContext,2f))
            binding.recyclerViewImage.addItemDecoration(itemDecoration)
            // A null or empty image list shows the empty text in place of the image grid.
            if (CollectionUtils.isEmpty(FeedbackInfo.reportImgList) ) {
                binding.tvImageValue.setText(R.string.form_empty)
                binding.recyclerViewImage.setVisibility(View.GONE)
                binding.tvImageValue.setVisibility(View.VISIBLE)
            } else {
                val mediaAdapter = MediaAdapter(FeedbackInfo.reportImgList)
                // The span equals the shown image count, so the thumbnails fill one row. For
                // example, two images give two columns, and five images give three because the
                // adapter caps at three.
                binding.recyclerViewImage.setLayoutManager(GridLayoutManager(mContext,
                    if (mediaAdapter.getItemCount() == 0) 3 else mediaAdapter.getItemCount()))
                binding.recyclerViewImage.setAdapter(mediaAdapter)
                binding.recyclerViewImage.setVisibility(View.VISIBLE)
                binding.tvImageValue.setVisibility(View.GONE)
            }
            binding.tvArea.setText(
                if (FeedbackInfo.gridInfo?.gridName != null) FeedbackInfo.gridInfo!!.gridName
                else emptyStr)
            binding.tvLocation.setText(FeedbackInfo.reportAddress?:emptyStr)
            binding.tvReporter.setText(FeedbackInfo.reportPersonName ?: emptyStr)
            binding.tvPhone.setText(FeedbackInfo.reportPersonPhone ?: emptyStr)
            // The date comes from appointedTimeFrom, and appointedTimeTo picks the period: 2 gives
            // afternoon, 3 gives night, and any other value or null gives forenoon. With no
            // appointedTimeFrom the empty text is shown.
            binding.tvExpectedTime.setText(if (FeedbackInfo.appointedTimeFrom == null)
                emptyStr
            else DateUtils.getYearMonthDay(FeedbackInfo.appointedTimeFrom.time) +
                    " " + if (FeedbackInfo.appointedTimeTo != null && FeedbackInfo.appointedTimeTo!!.toInt() == 2) TaltevoApp.getString(R.string.afternoon) else if (FeedbackInfo.appointedTimeTo != null && FeedbackInfo.appointedTimeTo!!.toInt() == 3) TaltevoApp.getString(R.string.night) else TaltevoApp.getString(R.string.forenoon))
            }
    }

    /**
     * Binds the leading attachments of the list it is given, at most three, loading each URL into
     * a thumbnail cell.
     */
    inner class MediaAdapter(imageValueItems: List<CmCommunityAttachmentDTO>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
        val imageValueItems: List<CmCommunityAttachmentDTO>

        val mImages : ArrayList<Image> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.form_recycler_item_image_horizontal, parent, false)
            return ViewHolder(view)
        }

        /**
         * The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bindData(imageValueItems[position], position)
        }

        override fun getItemCount(): Int {
            // Caps the count at three, so a list of five attachments yields three cells and only
            // indexes 0 to 2 are bound.
            return if (CollectionUtils.isEmpty(imageValueItems)) 0 else if (imageValueItems.size > 3) 3 else imageValueItems.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val imageView: AppCompatImageView
            var mPosition = 0
            private val mTvImageCount: TextView
            private val mildClickListener: MildClickListener

            /**
             * A null item leaves the recycled cell's image and count overlay as they were.
             */
            fun bindData(imageValueItem: CmCommunityAttachmentDTO?, position: Int) {
                mPosition = position
                if (imageValueItem != null) {
                    ZLImageLoader.get().load(imageValueItem.url ?:"").into(imageView)
                    // itemCount is the adapter's capped count. With five attachments, the overlay
                    // appears only at position 2 and shows the total of five. The text is set even
                    // when the overlay is hidden.
                    mTvImageCount.visibility =
                        if (position == itemCount - 1 && imageValueItems.size > 3) View.VISIBLE else View.GONE
                    mTvImageCount.text =
                        mContext.getString(R.string.form_image_count, imageValueItems.size)
                }
            }

            init {
                imageView = itemView.findViewById(R.id.imageview)
                mTvImageCount = itemView.findViewById(R.id.tv_image_count)
                mildClickListener = object : MildClickListener() {
                    override fun onMildClick(view: View) {
                    }
                }
                itemView.setOnClickListener(mildClickListener)
            }
        }

        init {
            this.imageValueItems = imageValueItems
        }
    }
}
