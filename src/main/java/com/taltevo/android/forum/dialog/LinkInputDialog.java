package com.taltevo.android.forum.dialog;

import android.content.Context;

/**
 * Dialog of the topic screen asking for a link (its address and name); the same dialog as the
 * community forum's, whose {@code OnLinkDialogClickListener} receives the link.
 */
public class LinkInputDialog extends com.taltevo.android.vendor.modual.communityforum.dialog.LinkInputDialog {

    /**
     * @param postState state of the post being edited; a published post keeps its kind
     */
    public LinkInputDialog(Context context, OnLinkDialogClickListener listener, int postState, String link, String linkName) {
        super(context, listener, postState, link, linkName);
    }
}
