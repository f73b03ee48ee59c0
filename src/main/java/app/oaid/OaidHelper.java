/*
 * Gets the device OAID through the MSA SDK. initSdk registers this object as the listener, and the
 * SDK calls OnSupport, which reads the ID, shuts down the supplier and passes the ID to the
 * callback.
 */
package app.oaid;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

  public OaidCallback callback;

  public OaidHelper(OaidCallback callback) {
    this.callback = callback;
  }

  @Override public void OnSupport(boolean supported, IdSupplier supplierId) {
    // With no supplier, this call returns without invoking the callback.
    if (supplierId == null) {
      return;
    }

    String oaid = supplierId.getOAID();
    supplierId.shutDown();

    if (callback != null) {
      callback.onOaidObtained(oaid);
    }
  }

  public final int initSdk(Context context) {
    int errCode = MdidSdkHelper.InitSdk(context, true, this);
    return errCode;
  }

  public void init(Context context) {
    initSdk(context);
  }

  public interface OaidCallback {
    void onOaidObtained(String oaid);
  }
}
