/*
 * Posted when the service disconnects. It removes the death recipient, drops the service reference
 * and clears the connecting flag.
 */
package app.service;

/** Mark us as disconnected if we receive {@link android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)} */
public final class DisconnectedTask extends ServiceTask {
  public final ServiceConnectionImpl connection;

  public DisconnectedTask(ServiceConnectionImpl connection) {
    this.connection = connection;
  }

  @Override
  public final void execute() {
    connection.holder.logger.debug("unlinkToDeath");
    // service must still be set here, otherwise this throws.
    connection.holder.service.asBinder().unlinkToDeath(connection.holder.deathRecipient, 0);
    connection.holder.service = null;
    connection.holder.connecting = false;
  }
}
