/*
 * Binder interface whose one call passes a package name, a Bundle and an UpdateCallback.
 */
package app.service;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateService extends IInterface {
  void requestUpdate(String packageName, Bundle bundle, UpdateCallback callback);
}
