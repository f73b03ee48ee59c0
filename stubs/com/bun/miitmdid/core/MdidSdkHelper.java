// Stand-in for the device-id (OAID) SDK: answers with an advertising id derived from this device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * InitSdk answers at once, on the calling thread: OnSupport(true, supplier) with a UUID made from
 * the device's ANDROID_ID (the same id on every call), or OnSupport(false, null) when the device
 * has none.
 */
public class MdidSdkHelper {
    private static final int RESULT_OK = 0;
    private static final int RESULT_NO_DEVICE_ID = 1;

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            listener.OnSupport(false, null);
            return RESULT_NO_DEVICE_ID;
        }
        final String oaid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
                // nothing is held open
            }
        });
        return RESULT_OK;
    }
}
