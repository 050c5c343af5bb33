package com.taltevo.android.message.contacts.itembinder;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.message.contacts.model.LineDivider;

/**
 * Shows the thin line between two rows of the message contacts list.
 */
public class DividerItemBinder extends QuickItemBinder<LineDivider> {

    @Override
    public int getLayoutId() {
        return R.layout.message_item_contacts_divider;
    }

    @Override
    public void convert(BaseViewHolder holder, LineDivider lineDivider) {
    }
}
