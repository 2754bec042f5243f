package app.service;

/** Delegates {@link #get()} to another {@link Provider}. */
public final class DelegatingSupplier<T> implements Provider<T> {
  /**
   * Public and mutable, so it can be set after construction. Each get() reads its current value.
   */
  public Provider<T> delegate;

  /**
   * Returns the supplied value using the wrapped {@link Provider}.
   *
   * @throws IllegalStateException if no delegate has been set
   */
  @Override
  public final T get() {
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }
}
