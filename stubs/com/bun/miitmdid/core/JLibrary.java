// Stand-in for the device-id (OAID) SDK's loader: the stand-in has no native library to load.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "stand-in device-id library: nothing to load");
    }
}
