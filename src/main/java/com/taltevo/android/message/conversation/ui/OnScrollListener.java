package com.taltevo.android.message.conversation.ui;

import android.widget.AbsListView;

/**
 * Scroll listener of the conversation screens' message lists; the same as {@link
 * AbsListView.OnScrollListener}, so its scroll states can be named briefly in this package.
 */
public interface OnScrollListener extends AbsListView.OnScrollListener {
}
