/*
 * Generic interface yielding a value of type T through get.
 */
package app.service;

public interface Supplier<T> {
  T get();
}
