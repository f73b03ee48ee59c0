// Stand-in for the device-id (OAID) SDK's id holder.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
