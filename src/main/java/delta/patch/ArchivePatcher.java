package delta.patch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns an old file and a patch read from a stream into the new file, written to a stream. */
public interface ArchivePatcher {
  void patch(File oldFile, InputStream patchIn, OutputStream newOut) throws IOException;
}
