/*
 * Builds a confirmation bottom sheet for one face photo and stores it in the fragment's
 * bottomDialog field. Confirming starts the delete through the fragment's DeletePhotoViewModel,
 * then waits for a single deleteResult emission before hiding progress and reloading the list.
 */
package com.taltevo.android.vendor.module.aclink.main.face.panel

import android.view.View
import com.taltevo.aclink.rest.aclink.FaceRecognitionPhotoDTO
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.BottomDialog
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.observeOnce

// Asks for confirmation, then deletes the photo and refreshes the face list
class DeletePhotoClickListener(
    private val fragment: FaceUploadedPanelFragment,
    private val dto: FaceRecognitionPhotoDTO
) : MildClickListener() {
    override fun onMildClick(v: View?) {
        val bottomDialogItems = arrayListOf<BottomDialogItem>()
        bottomDialogItems.add(BottomDialogItem(1, R.string.aclink_face_photo_delete_dialog_msg, 2))
        bottomDialogItems.add(BottomDialogItem(2, R.string.aclink_dialog_ask_for_delete, 1))

        fragment.bottomDialog = BottomDialog(fragment.context, bottomDialogItems) {
            // Only the item with id 2, the delete entry, does anything; tapping item 1 leaves the
            // sheet as it is.
            if (it.id == 2) {
                fragment.showProgress(fragment.getString(R.string.aclink_deleting))
                fragment.deletePhotoViewModel.deletePhoto(dto.id)
                // The same cleanup runs whatever deleteResult carries, and the observer is bound
                // to the view lifecycle rather than the fragment.
                fragment.deletePhotoViewModel.deleteResult.observeOnce(fragment.viewLifecycleOwner) {
                    fragment.hideProgress()
                    fragment.viewModel.refresh(true)
                    fragment.closeDialog()
                }
            }
        }
        fragment.bottomDialog.show()
    }
}
