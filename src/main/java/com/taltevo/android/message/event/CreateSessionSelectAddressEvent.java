package com.taltevo.android.message.event;

import com.taltevo.android.modual.address.standard.AddressModel;

/**
 * Posted when an address was picked for a new session; the identifier names the screen that asked.
 */
public class CreateSessionSelectAddressEvent {
    private final int identifier;
    private final AddressModel addressModel;

    public CreateSessionSelectAddressEvent(int identifier, AddressModel addressModel) {
        this.identifier = identifier;
        this.addressModel = addressModel;
    }

    public int getIdentifier() {
        return identifier;
    }

    public AddressModel getAddressModel() {
        return addressModel;
    }
}
