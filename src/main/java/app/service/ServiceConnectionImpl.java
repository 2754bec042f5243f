/*
 * Receives bind callbacks from the platform and posts the actual connect and disconnect work to
 * the holder's handler, so holder state changes on that handler's thread.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
  public final ServiceHolder holder;

  public ServiceConnectionImpl(ServiceHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    holder.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
    // The raw binder is carried in the task and converted to the interface later, on the handler.
    holder.handler().post(new ConnectedTask(this, service));
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    holder.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
    holder.handler().post(new DisconnectedTask(this));
  }
}
