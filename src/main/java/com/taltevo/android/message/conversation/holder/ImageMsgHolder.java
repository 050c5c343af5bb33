/*
 * Shows an image message as a rounded image view whose size fits a square bound, with an upload
 * progress overlay while the message is still being sent. A tap opens a gallery preview built from
 * the list given to setImageMessages. A long press offers delete. Retry asks for confirmation
 * before resending. The view holder is cached in the content root's tag, so the image view is
 * inflated once per root and reused on later renders. The layoutParams field is shared by every
 * render.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.databinding.LayoutConversationMsgOperationBinding;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.Conversation;
import com.taltevo.android.message.conversation.ConversationUploadHelper;
import com.taltevo.android.message.conversation.data.ConversationMessage;
import com.taltevo.android.message.conversation.view.MsgImageView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.FileProviderUtil;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ImageBody;
import com.taltevo.message.rest.messaging.MessageDTO;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ImageMsgHolder extends GeneralMsgHolder {

    /**
     * Every image message of the conversation, in preview order. While it is null or empty, a tap
     * on an image does nothing.
     */
    private List<ConversationMessage> imageMessages;
    /**
     * One instance is reused by every render. Each render resets it to wrap_content before sizing
     * it, then assigns it to the image view.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Pixel bound for the longer side of a displayed image. Both the scaling below and the image
     * view's max width and height use it.
     */
    private int maxDisplaySize = getContext().getResources().getDimensionPixelSize(R.dimen.conversation_image_show);
    
    public ImageMsgHolder(Conversation conversation) {
        super(conversation);
    }

    @Override
    protected void renderContent(GeneralMsg generalMsg, ViewGroup contentRoot) {
        // The first render for a content root inflates and configures the image view, then stores
        // it in the root's tag. Later renders of a recycled root skip straight to binding.
        ViewHolder viewHolder = (ViewHolder) contentRoot.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();

            MsgImageView imageView = (MsgImageView) LayoutInflater.from(contentRoot.getContext())
                    .inflate(R.layout.conversation_msg_holder_item_image, contentRoot, false);

            // Own messages round the left-top corner and square the right-top. Other people's
            // messages do the reverse, and both bottom corners are always rounded, with a radius
            // of 8dp.
            if (generalMsg.myself) {
                imageView.setLeftTopCornerEnable(true);
                imageView.setRightTopCornerEnable(false);
            } else {
                imageView.setLeftTopCornerEnable(false);
                imageView.setRightTopCornerEnable(true);
            }
            imageView.setLeftBottomCornerEnable(true);
            imageView.setRightBottomCornerEnable(true);
            imageView.setCorner(DensityUtils.dp2px(getContext(), 8));
            // Opaque grey fill, visible behind the image and before it loads.
            imageView.setBackgroundColor(0xffcccccc);


            contentRoot.addView(imageView);
            viewHolder.imageView = imageView;
            viewHolder.imageView.setMaxWidth(maxDisplaySize);
            viewHolder.imageView.setMaxHeight(maxDisplaySize);

            contentRoot.setTag(viewHolder);
        }

        // This reset matters because layoutParams is shared. Without it, an image with no known
        // size would keep the pixel size left by the previous render.
        layoutParams.width =  LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ImageBody body = (ImageBody) generalMsg.body;

        // Worked example with maxDisplaySize 600. A 1200x800 image gives scale 0.5 and shows at
        // 600x400. A 300x200 image gives scale 2, which is not applied, so it stays 300x200 and is
        // never enlarged. A zero or negative dimension leaves wrap_content.
        if (body.getWidth() > 0 && body.getHeight() > 0) {

            double scale = (double) maxDisplaySize / Math.max(body.getWidth(), body.getHeight());
            if (scale < 1) {
                layoutParams.width = (int) (body.getWidth() * scale);
                layoutParams.height = (int) (body.getHeight() * scale);
            } else {
                layoutParams.width = (int) (body.getWidth());
                layoutParams.height = (int) (body.getHeight());
            }
        }

        // state 1: still uploading, show the upload progress
        if(generalMsg.state == 1){
            viewHolder.imageView.setShowProgress(true);
            // Progress is looked up by message id in a static map. If there is no entry, the view
            // keeps whatever progress it last had.
            Integer progress = ConversationUploadHelper.CONVERSATION_UPLOAD_LIST.get(generalMsg.conversationMessageId);

            if(progress != null){
                viewHolder.imageView.setProgress(progress);
            }
        }else{
            viewHolder.imageView.setShowProgress(false);
        }

        viewHolder.imageView.setLayoutParams(layoutParams);
        String imageUrl;
        // Prefers the thumbnail and falls back to the full URL when the thumbnail is empty.
        if (Utils.isNullString(body.getThumbnail())) {
            imageUrl = body.getUrl();
        } else {
            imageUrl = body.getThumbnail();
        }

        // The scheme is checked case-insensitively. Anything not http or https is treated as a
        // local file path and loaded through a FileProviderUtil uri.
        if (imageUrl.toLowerCase().startsWith("http://") || imageUrl.toLowerCase().startsWith("https://")) {
            ZLImageLoader.get().load(imageUrl).into(viewHolder.imageView);
        } else {
            ZLImageLoader.get().load(FileProviderUtil.fromFile(getContext(), imageUrl)).into(viewHolder.imageView);
        }
    }

    @Override
    protected void onContentClick(GeneralMsg generalMsg, ViewGroup contentRoot) {

        // Stays 0 when the tapped message's id is not found in imageMessages.
        int selectedIndex = 0;
        if (CollectionUtils.isEmpty(imageMessages)) {
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (int i = 0; i < imageMessages.size(); i++) {
            ConversationMessage conversationMessage = imageMessages.get(i);
            if (generalMsg.conversationMessageId == conversationMessage._id) {
                selectedIndex = i;
            }
            // Each stored message's JSON is parsed into a MessageDTO, and its body is parsed into
            // an ImageBody. The preview gets the full URL, or the thumbnail if the URL is empty. A
            // parse exception is printed and that message is left out of the preview.
            MessageDTO messageDTO = GsonHelper.fromJson(conversationMessage.json, MessageDTO.class);
            if (messageDTO != null && messageDTO.getBody() != null) {
                try {
                    ImageBody imageBody = GsonHelper.fromJson(messageDTO.getBody(), ImageBody.class);
                    images.add(!Utils.isNullString(imageBody.getUrl()) ? new Image(imageBody.getUrl()) : new Image(imageBody.getThumbnail()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Opens the preview with the collected images, starting at selectedIndex.
        AlbumPreviewActivity.activeActivity(getContext(), images, selectedIndex);
    }

    @Override
    protected boolean onContentLongClick(GeneralMsg generalMsg, ViewGroup contentRoot) {
        // Returning true consumes the long press, so it is not also handled as a click.
        showLongClickPopup(contentRoot, generalMsg);
        return true;
    }

    private void showLongClickPopup(View clickView, GeneralMsg generalMsg) {
        LayoutConversationMsgOperationBinding binding = LayoutConversationMsgOperationBinding.inflate(LayoutInflater.from(getContext()));
        // The copy row is hidden, which leaves delete as the only action for images.
        binding.layoutCopy.setVisibility(View.GONE);
        QMUIPopup popup = showPopupMenu(clickView, binding.getRoot());

        MildClickListener clickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (v.getId() == R.id.layout_delete) {
                    getConversation().deleteMessage(generalMsg.conversationMessageId);
                }
                // Any click routed through this listener closes the popup, including the delete
                // click.
                if (popup != null) {
                    popup.dismiss();
                }
            }
        };
        binding.layoutDelete.setOnClickListener(clickListener);
    }

    @Override
    protected void onRetryClicked(final GeneralMsg msg) {
        // Cancel only closes the dialog. The positive button resends the message by its id through
        // the conversation.
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(R.string.msg_retry_confirm)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.context_menu_resend, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getConversation().resendMessage(msg.conversationMessageId);
                    }
                })
                .create()
                .show();
    }

    public void setImageMessages(List<ConversationMessage> imageMessages) {
        this.imageMessages = imageMessages;
    }

    /**
     * Cached in the content root's tag. It holds the image view created on the first render.
     */
    private class ViewHolder {
        MsgImageView imageView;
    }
}
