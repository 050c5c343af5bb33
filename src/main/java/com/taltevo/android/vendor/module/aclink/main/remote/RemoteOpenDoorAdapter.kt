package com.taltevo.android.vendor.module.aclink.main.remote

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R

/**
 * Rows of the remote open-door list: the door name and an open button (R.id.btn_open_door).
 * Taps on the button reach the screen through the child-click listener; the screen puts the
 * button into its running state while the request is out and back to idle when it ends.
 */
class RemoteOpenDoorAdapter(data: MutableList<AesUserKeyDTO>) :
    BaseQuickAdapter<AesUserKeyDTO, BaseViewHolder>(R.layout.aclink_item_remote_open_door, data) {

    override fun convert(holder: BaseViewHolder, item: AesUserKeyDTO) {
        holder.setText(R.id.tv_door_name, item.doorName.orEmpty())
        // A recycled row may still show the running state of the door it showed before.
        holder.getView<SubmitMaterialButton>(R.id.btn_open_door).updateState(SubmitMaterialButton.STATE_IDLE)
    }
}
