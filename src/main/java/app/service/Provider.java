/*
 * Generic source of a value of type T, obtained through get.
 */
package app.service;

public interface Provider<T>{
	public T get();
}
