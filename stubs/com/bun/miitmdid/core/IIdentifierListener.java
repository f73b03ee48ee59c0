// Stand-in for the device-id (OAID) SDK's answer callback.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    /** supplier is null when the device has no id to give. */
    void OnSupport(boolean supported, IdSupplier supplier);
}
