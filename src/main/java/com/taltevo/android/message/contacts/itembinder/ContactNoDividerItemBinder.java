/*
 * Binds an AddressModel to the shared contacts row layout with its display name and a round
 * thumbnail, using the company default avatar as placeholder; only organization rows react to a
 * tap.
 */
package com.taltevo.android.message.contacts.itembinder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.aggregation.rest.UserAuthAddressType;

/**
 * Row of an address (organization or home) of the message contacts list; a tap on an
 * organization opens its contacts.
 */
public class ContactNoDividerItemBinder extends QuickItemBinder<AddressModel> {

    @Override
    public int getLayoutId() {
        return R.layout.message_item_contacts_row;
    }

    @Override
    public void convert(BaseViewHolder holder, AddressModel address) {
        holder.setText(R.id.tv_name, address.getDisplayName());
        ZLImageLoader.get().load(address.getAvatarUrl())
                .placeholder(R.drawable.message_group_company_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, AddressModel address, int position) {
        // Any address type other than organization, such as a home address, is ignored on tap.
        if (UserAuthAddressType.ORGANIZATION.getCode() == address.getType()) {
            // Opens the enterprise contacts route through the app router, passing the address id
            // as the organizationId parameter.
            Router.open(new Route.Builder(getContext()).path("zl://enterprise-contact/index")
                    .withParam("organizationId", address.getId())
                    .build());
        }
    }
}
