package com.taltevo.android.vendor.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ActionProvider;

import com.taltevo.android.R;

/**
 * Action provider of the "menu_alert" toolbar item of the main pages: a message icon with the
 * unread count as a badge. A tap opens the message sessions; update refreshes the count.
 */
public class MessageAlterProvider extends ActionProvider {

    private final Context context;
    private MessageMenuView menuView;

    public MessageAlterProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        menuView = new MessageMenuView(context);
        return menuView;
    }

    /**
     * The message icon, for pages that tint the toolbar icons.
     */
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.ic_main_message_alert);
    }

    /**
     * Reads the unread count again and updates the badge of the action view, if it exists.
     */
    public void update() {
        if (menuView != null) {
            menuView.update();
        }
    }
}
