/*
 * Runs on the holder's handler after a service connects. It converts the binder to the service
 * interface, registers the death recipient, clears the connecting flag, and then runs and empties
 * the queued tasks.
 */
package app.service;

import android.os.IBinder;
import android.os.RemoteException;

public final class ConnectedTask extends ServiceTask {
  public final ServiceConnectionImpl connection;
  public final IBinder binder;

  public ConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }

  @Override
  public final void execute() {
    connection.holder.service = connection.holder.converter.asInterface(binder);

    connection.holder.logger.debug("linkToDeath");
    try {
      connection.holder.service.asBinder().linkToDeath(connection.holder.deathRecipient, 0);
    } catch (RemoteException e) {
      connection.holder.logger.error(e, "linkToDeath failed");
    }
    connection.holder.connecting = false;

    // Pending tasks run only after service has been set, so they can use it.
    for (Runnable pendingTask : connection.holder.pendingTasks) {
      pendingTask.run();
    }
    connection.holder.pendingTasks.clear();
  }
}
