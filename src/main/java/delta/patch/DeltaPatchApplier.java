/*
 * Rebuilds a new archive from an old file and a patch stream in three stages: header parsing,
 * expansion of the old file into a temporary file, and delta application through a
 * subclass-supplied patcher whose output is recompressed range by range. patch owns the temporary
 * file and wraps applyPatch, which reads header fields strictly in stream order, so moving any
 * read shifts every later field. The header reader and the patcher share deltaIn, and the delta
 * bytes are read from where the header ends.
 */
package delta.patch;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import archive.ByteRange;
import archive.DeflateParams;
import archive.DeltaApplier;
import archive.ScratchFile;

/**
 * 应用 GFbFv1_0 格式的补丁：先把 old 文件展开到临时文件，再应用 delta，并按指定区间重新压缩输出
 */
public abstract class DeltaPatchApplier implements ArchivePatcher {

  /**
   * patch creates this directory if it is missing; the two-argument File.createTempFile also
   * places its file under java.io.tmpdir.
   */
  public final File tempDir = new File(System.getProperty("java.io.tmpdir"));

  public DeltaPatchApplier() {
    this(0);
  }

  /**
   * The int argument is neither stored nor used.
   */
  public DeltaPatchApplier(int reserved) {}


  /**
   * Called once per applyPatch, only after the old file has been expanded into the temporary file;
   * the patcher's output is the new file before recompression.
   */
  public abstract ArchivePatcher createPatcher();


  /**
   * The whole header is read before any file is touched, so a malformed header throws before
   * tempFile or newOut are written.
   */
  public final void applyPatch(File oldFile, final File tempFile, InputStream deltaIn, OutputStream newOut) throws IOException {
    List<ByteRange> oldRanges;
    List<ByteRange> newRanges;
    List<DeltaRecord> audios;
    DataInputStream in = new DataInputStream(deltaIn);
    // The stream must begin with these eight bytes; readFully throws EOFException if fewer are
    // available.
    byte[] expected = "GFbFv1_0".getBytes("US-ASCII");
    byte[] actual = new byte[expected.length];
    in.readFully(actual);
    if (!Arrays.equals(expected, actual)) {
      throw new PatchFormatException("Bad identifier");
    }

    // Four bytes after the identifier are read and ignored.
    in.readInt();
    // Length the expanded old file will have; ScratchFile is created with it.
    long tempFileLength = Preconditions.checkNonNegative("delta-friendly old file size", in.readLong());

    /*
     * 解包old
     */
    int count = (int) Preconditions.checkNonNegative(
        "old file uncompression instruction count", in.readInt());
    oldRanges = new ArrayList<>(count);
    // off starts at -1 so the first range may begin at 0, then holds the end of the previous
    // range: (0,10) then (10,5) pass, but (0,10) then (8,4) throw because 8 < 10.
    long off = -1;
    for (int i = 0; i < count; i++) {
      long roff = Preconditions.checkNonNegative(
          "old file uncompression range offset", in.readLong());
      long len = Preconditions.checkNonNegative(
          "old file uncompression range length", in.readLong());
      if (roff < off) {
        throw new PatchFormatException(
            "old file uncompression ranges out of order or overlapping");
      }
      off = roff + len;
      oldRanges.add(new ByteRange(roff, len, null));
    }

    /*
     * 重新压缩new
     */
    count = in.readInt();
    Preconditions.checkNonNegative(
        "delta-friendly new file recompression instruction count", count);
    newRanges = new ArrayList<>(count);
    // Reset so the new-file ranges are checked for order on their own, by the same rule.
    off = -1;
    for (int i = 0; i < count; i++) {
      long roff = Preconditions.checkNonNegative(
          "delta-friendly new file recompression range offset", in.readLong());
      long len = Preconditions.checkNonNegative(
          "delta-friendly new file recompression range length", in.readLong());
      if (roff < off) {
        throw new PatchFormatException(
            "delta-friendly new file recompression ranges out of order or overlapping");
      }
      off = roff + len;
      // Each new range ends with four single-byte settings in this order: window id (only 0),
      // level 1 to 9, strategy 0 to 2, and nowrap 0 or 1.
      Preconditions.checkInRange(in.readByte(), 0, 0, "compatibility window id");
      int level = (int) Preconditions.checkInRange(in.readUnsignedByte(), 1, 9,
          "recompression level");
      int strategy = (int) Preconditions.checkInRange(in.readUnsignedByte(), 0, 2,
          "recompression strategy");
      boolean nowrap = (Preconditions.checkInRange(in.readUnsignedByte(), 0, 1,
          "recompression nowrap") != 0);
      // These settings travel with the range so the recompressing stream can set up its Deflater
      // for that range alone.
      newRanges.add(new ByteRange(roff, len, DeflateParams.create(level, nowrap, strategy)));
    }

    /*
     * delta 记录
     */
    int numPiffRecords = (int)Preconditions
            .checkInRange(in.readInt(), 1, 1, "num delta records");
    // The range check accepts exactly 1 record, and the code after the loop reads only element 0.
    audios = new ArrayList<>(numPiffRecords);
    final byte VIDEO = 0;
    for (int i = 0; i < numPiffRecords; i++) {
      int delta = (byte) Preconditions.checkInRange(in.readByte(), 0, 0, "delta format");
      long workRoff = Preconditions.checkNonNegative(
          "delta-friendly old file work range offset", in.readLong());
      long workLen = Preconditions.checkNonNegative(
          "delta-friendly old file work range length", in.readLong());
      long workRnewOff = Preconditions.checkNonNegative(
          "delta-friendly new file work range offset", in.readLong());
      long workRnewLen = Preconditions.checkNonNegative(
          "delta-friendly new file work range length", in.readLong());
      long len = Preconditions.checkNonNegative("delta length", in.readLong());
      // Only format 0 passes the check, so isVideo is always true and every record gets type 1.
      boolean isVideo = delta == VIDEO;
      audios.add(new DeltaRecord((isVideo ? 1 : 0),
          new ByteRange(workRoff, workLen, null),
          new ByteRange(workRnewOff, workRnewLen, null), len));
    }

    // Wrapped read-only once parsing ends, so the lists handed to DeltaApplier and the
    // recompressing stream cannot be changed through them.
    oldRanges = Collections.unmodifiableList(oldRanges);
    newRanges = Collections.unmodifiableList(newRanges);
    audios = Collections.unmodifiableList(audios);

    // Expand the old file into the temporary delta-friendly file
    ScratchFile scratch = null;
    try {
      scratch = new ScratchFile(tempFile, tempFileLength);
      DeltaApplier.apply(oldRanges, oldFile, scratch);
    } finally {
      // If the ScratchFile constructor throws, scratch stays null and the NullPointerException
      // from close is swallowed, so the constructor's exception is what propagates.
      try {
        scratch.close();
      } catch (Exception ignored) {}
    }

    // DataInputStream adds no buffering, so deltaIn now sits right after the header;
    // LimitedInputStream lets the patcher read only deltaLen bytes from there.
    long deltaLen = audios.get(0).length;
    ArchivePatcher patcher = createPatcher();
    InputStream input = new LimitedInputStream(deltaIn, deltaLen);
    RecompressingOutputStream output = new RecompressingOutputStream(
        newRanges, newOut);
    patcher.patch(tempFile, input, output);
    // Pushes pending bytes through to newOut, which is left open for the caller.
    output.flush();
  }

  /**
   * Gives every call its own temporary file and deletes it in finally, whether applyPatch succeeds
   * or throws.
   */
  @Override
  public final void patch(File oldFile, InputStream deltaIn, OutputStream newOut)
      throws IOException {
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    }
    File tempFile = File.createTempFile("archive_patcher_", "_oldFriendsFile_tmp");
    // createTempFile normally creates the file; if not, createNewFile is retried and its result
    // logged.
    if (!tempFile.exists()) {
      System.out.println("WL_PLugin[TempFileHolder]:"+ tempFile.getName() + " retry createNewFile:" + tempFile.createNewFile());
    }
    // A fallback in case the delete in finally fails.
    tempFile.deleteOnExit();

    try {
      applyPatch(oldFile, tempFile, deltaIn, newOut);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      System.out.println("WL_PLugin[TempFileHolder]:"+ tempFile.getName() + " delete:" + tempFile.delete());
    }
  }
}
