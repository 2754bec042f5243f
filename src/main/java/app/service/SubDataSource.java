/*
 * Presents a window of another data source. Bounds are clamped to the source's length at
 * construction, and each open maps the relative offset into that window and forwards the request
 * to the source.
 */
package app.service;

import java.io.IOException;
import java.io.InputStream;

/** A new DataSource that can pick a sub range of a previous one **/
public final class SubDataSource extends DataSource {
  public final DataSource src;
  public final long start;
  public final long end;

  public SubDataSource(DataSource src, long start, long length) {
    this.src = src;
    this.start = clamp(start);
    this.end = clamp(this.start + length);
  }

  public final long clamp(long i) {
    if (i < 0) {
      return 0;
    } else if (i > src.length()) {
      return src.length();
    } else {
      return i;
    }
  }

  @Override
  public final long length() {
    return end - start;
  }

  @Override
  public final void close() {
  }

  @Override
  public final InputStream openStream(long relativeStart, long requestedLength) throws IOException {
    // For example, with start 10 and end 30, openStream(5, 100) opens src at 15 with length 15.
    long relStart = Math.min(clamp(start + relativeStart), end);
    long relEnd = Math.min(clamp(relStart + requestedLength), end);
    return src.openStream(relStart, relEnd - relStart);
  }
}
