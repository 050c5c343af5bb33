package com.taltevo.android.vendor.modual.communityforum.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;

/**
 * Asks for a link (address and display name) to attach to a post. Confirming hands both to the
 * listener; an address must start with http:// or https://, and an empty name falls back to the
 * address.
 */
public class LinkInputDialog {

    /**
     * Hears the confirmed link.
     */
    public interface OnLinkDialogClickListener {
        void onClick(String http, String http_name);
    }

    private final Context mContext;
    private final OnLinkDialogClickListener mListener;
    private final String mLink;
    private final String mLinkName;

    /**
     * @param link     address shown when the dialog opens, may be null
     * @param linkName name shown when the dialog opens, may be null
     */
    public LinkInputDialog(Context context, OnLinkDialogClickListener listener, String link, String linkName) {
        mContext = context;
        mListener = listener;
        mLink = link;
        mLinkName = linkName;
    }

    /**
     * @param postState state of the post being edited; the link can be edited in every state
     */
    public LinkInputDialog(Context context, OnLinkDialogClickListener listener, int postState, String link, String linkName) {
        this(context, listener, link, linkName);
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_forum_link_input, null);
        final EditText etLink = view.findViewById(R.id.et_link);
        final EditText etName = view.findViewById(R.id.et_link_name);
        etLink.setText(mLink);
        etName.setText(mLinkName);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.forum_link_dialog_title)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String link = etLink.getText().toString().trim();
            String name = etName.getText().toString().trim();
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                Toast.makeText(mContext, R.string.forum_link_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(name)) {
                name = link;
            }
            if (mListener != null) {
                mListener.onClick(link, name);
            }
            dialog.dismiss();
        }));
        dialog.show();
    }
}
