/*
 * Holds one shipping address record through a getter and setter, and getAddress returns null until
 * setAddress has been called.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;

public class AddressHolder
{
    private MyShippingAddressEntity.MyShippingAddressData address;

    public MyShippingAddressEntity.MyShippingAddressData getAddress()
    {
        return address;
    }

    public void setAddress(MyShippingAddressEntity.MyShippingAddressData address)
    {
        this.address = address;
    }
}
