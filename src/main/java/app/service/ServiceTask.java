/*
 * The final run() fixes the entry point, so subclasses supply only execute().
 */
package app.service;

/** A task posted to the holder's handler; run() calls {@link #execute()}. */
public abstract class ServiceTask implements Runnable {

  public abstract void execute();

  @Override
  public final void run() {
    execute();
  }
}
