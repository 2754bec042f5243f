package app.service;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A source of data that can be accessed multiple times. */
public abstract class DataSource implements Closeable {

  /** Length of data being wrapped. */
  public abstract long length();

  /** Opens new input stream. @throws IOException */
  public abstract InputStream openStream(long offset, long length) throws IOException;
}
