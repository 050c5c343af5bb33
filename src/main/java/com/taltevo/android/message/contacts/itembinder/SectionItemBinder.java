/*
 * Binds a Section header by writing its title into the section title view; the section id is not
 * shown.
 */
package com.taltevo.android.message.contacts.itembinder;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.message.contacts.model.Section;

/**
 * Shows the title of a section of the message contacts list.
 */
public class SectionItemBinder extends QuickItemBinder<Section> {

    @Override
    public int getLayoutId() {
        return R.layout.message_item_contacts_section;
    }

    @Override
    public void convert(BaseViewHolder holder, Section section) {
        holder.setText(R.id.tv_section_title, section.getTitle());
    }
}
