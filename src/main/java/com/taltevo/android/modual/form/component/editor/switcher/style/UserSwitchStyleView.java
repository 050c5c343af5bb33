/*
 * Replaces the option dialog of the collapsed row with the organization's contacts picker.
 * onRowClick starts the picker through the component with this view's request code, allowing any
 * number of people in a multiple choice and one otherwise. When the result comes back,
 * onActivityResult reads the picked people from the shared ContactsTempData list, converts each to
 * a member and keeps its contact name, then clears that list. The names replace the chosen
 * options, and onCheckChanged redraws the row.
 */
package com.taltevo.android.modual.form.component.editor.switcher.style;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice among the people of the organization ("user" / "orgMember" options): shown collapsed
 * like a drop box, and tapping it opens the contacts picker; the chosen people's names are the
 * chosen options.
 */
public class UserSwitchStyleView extends CollapseSingleSwitchStyleView {

    /** Request code of the contacts picker, unique to this field instance. */
    private final int mRequestCode = (hashCode() & 0x7FFF) | 0x4000;

    public UserSwitchStyleView(Context context, BaseComponent component, GeneralFormFieldDTO formFieldDTO,
                               List<String> options, List<String> checkOptions, String placeHolder) {
        super(context, component, formFieldDTO, options, checkOptions, placeHolder);
    }

    @Override
    protected void onRowClick() {
        OAContactsSelectParameter param = new OAContactsSelectParameter();
        param.setTitle(mFormFieldDTO.getFieldName());
        // Integer.MAX_VALUE works as no limit on how many people can be picked.
        param.setMaxSelectNum(mMultiSwitch ? Integer.MAX_VALUE : 1);
        param.setRequestCode(mRequestCode);
        Intent intent = OAContactsSelectActivity.buildIntent(mContext, param);
        // The same code goes into the picker parameters and into the launch, so onActivityResult
        // can tell this field's result from the results of other requests.
        mComponent.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves other requests' results to other handlers; any result carrying
        // this code is consumed, a cancelled one too.
        if (requestCode != mRequestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            List<String> names = new ArrayList<>();
            // The selection is read from the static ContactsTempData.selectedContacts list, not
            // from the Intent, and is cleared below so a later pick starts from an empty list.
            for (OAContactsItem item : ContactsTempData.selectedContacts) {
                SimpleOrgMemberDTO member = ContactDataConvertor.toMemberDto(item);
                // People without a contact name are skipped and never become options.
                if (member != null && member.getContactName() != null) {
                    names.add(member.getContactName());
                }
            }
            ContactsTempData.selectedContacts.clear();
            // An empty pick keeps the previous choice instead of clearing it.
            if (!names.isEmpty()) {
                mCheckOptions.clear();
                // In a single choice only the first name is kept, e.g. names [Ann, Bo] keep [Ann].
                mCheckOptions.addAll(mMultiSwitch ? names : names.subList(0, 1));
                onCheckChanged();
            }
        }
        return true;
    }
}
