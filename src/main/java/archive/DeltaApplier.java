package archive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import delta.patch.LimitedInputStream;

/**
 * Writes the delta-friendly form of an old archive: its bytes copied as they are, except the
 * given ranges of raw deflate data, which are written inflated.
 */
public final class DeltaApplier {
  private DeltaApplier() {}

  public static void apply(List<ByteRange> ranges, File oldFile, OutputStream out) throws IOException {
    byte[] buffer = new byte[32768];
    try (InputStream in = new BufferedInputStream(new FileInputStream(oldFile))) {
      long position = 0;
      for (ByteRange range : ranges) {
        copy(in, out, range.offset - position, buffer);
        Inflater inflater = new Inflater(true);
        try {
          InflaterInputStream inflating =
              new InflaterInputStream(new LimitedStream(in, range.length), inflater, buffer.length);
          int n;
          while ((n = inflating.read(buffer)) != -1) {
            out.write(buffer, 0, n);
          }
          inflating.close();
        } finally {
          inflater.end();
        }
        position = range.offset + range.length;
      }
      copy(in, out, Long.MAX_VALUE, buffer);
    }
  }

  private static void copy(InputStream in, OutputStream out, long count, byte[] buffer) throws IOException {
    while (count > 0) {
      int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
      if (n == -1) {
        if (count == Long.MAX_VALUE) return;
        throw new IOException("old file ends before its ranges");
      }
      out.write(buffer, 0, n);
      if (count != Long.MAX_VALUE) count -= n;
    }
  }

  /** Exactly length bytes of the range, read through without closing the file. */
  private static final class LimitedStream extends LimitedInputStream {
    LimitedStream(InputStream in, long length) {
      super(in, length);
    }

    @Override
    public void close() {
      // drains what the inflater left unread so the next copy starts after the range
      try {
        while (skip(Long.MAX_VALUE) > 0) { }
      } catch (IOException ignored) {
      }
    }
  }
}
