/*
 * Gathers what a bound-service connection needs: a converter from binder to AppUpdateService, a
 * logger, a death recipient, a queue of tasks waiting for the service, the current service and a
 * connecting flag.
 */
package app.service;

import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/** State of one bound service, changed only on {@link #handler()}. */
public final class ServiceHolder {

  /** Turns the bound binder into the service interface. */
  public interface Converter {
    AppUpdateService asInterface(IBinder binder);
  }

  public interface Logger {
    void debug(String format, Object... args);

    void error(Throwable t, String format, Object... args);
  }

  public final Converter converter;
  public final Logger logger;
  public final IBinder.DeathRecipient deathRecipient;
  /**
   * A plain ArrayList, so only the handler-thread rule keeps it consistent.
   */
  public final List<Runnable> pendingTasks = new ArrayList<>();
  /**
   * Private with a getter, so callers can post to it but never replace it.
   */
  private final Handler handler;
  public AppUpdateService service;
  public boolean connecting;

  public ServiceHolder(Handler handler, Converter converter, Logger logger, IBinder.DeathRecipient deathRecipient) {
    this.handler = handler;
    this.converter = converter;
    this.logger = logger;
    this.deathRecipient = deathRecipient;
  }

  public Handler handler() {
    return handler;
  }
}
