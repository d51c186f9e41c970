package archive;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * The delta-friendly old file being written: a file set to its final length up front and then
 * written from its start.
 */
public final class ScratchFile extends OutputStream {
  private final RandomAccessFile raf;

  public ScratchFile(File file, long length) throws IOException {
    raf = new RandomAccessFile(file, "rw");
    raf.setLength(length);
  }

  @Override
  public void write(int b) throws IOException {
    raf.write(b);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    raf.write(b, off, len);
  }

  @Override
  public void close() throws IOException {
    raf.close();
  }
}
