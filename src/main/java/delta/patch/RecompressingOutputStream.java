package delta.patch;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import archive.ByteRange;
import archive.DeflateParams;

/**
 * An output stream that passes its data through to the sink, deflating each of the given
 * ranges with that range's own deflate parameters.
 */
public final class RecompressingOutputStream extends FilterOutputStream {
  public final OutputStream sink;
  public final Iterator<ByteRange> rangeIterator;
  public final int bufferSize;
  public final byte[] singleByte;
  /**
   * Null once no ranges remain; from then on every byte goes straight to the sink.
   */
  public ByteRange currentRange;
  public Deflater deflater;
  public DeflaterOutputStream deflaterStream;
  public DeflateParams currentParams;
  /**
   * Count of bytes written through this stream, compared against range offsets.
   */
  public long position;

  /**
   * Constructs an output stream.
   *
   * @param ranges the entries that need to be recompressed, sorted by offset
   * (non-overlapping)
   * @param sink the destination to which the recompressed stream is to be written
   */
  public RecompressingOutputStream(
      List<ByteRange> ranges, OutputStream sink) {
    super(sink);
    this.deflater = null;
    this.deflaterStream = null;
    this.singleByte = new byte[1];
    this.currentRange = null;
    this.currentParams = null;
    this.sink = sink;
    // Buffer size for each DeflaterOutputStream created per range.
    this.bufferSize = 32768;
    this.rangeIterator = ranges.iterator();
    if (this.rangeIterator.hasNext()) {
      // An empty range list leaves currentRange null, so all data passes through uncompressed.
      this.currentRange = this.rangeIterator.next();
    }
  }

  @Override
  public void write(int b) throws IOException {
    singleByte[0] = (byte) b;
    // Goes through the array path so range boundaries also apply to single-byte writes.
    write(singleByte, 0, singleByte.length);
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    /*
     * Cases:
     * (1) Not within any deflation range. Just write the data directly to the sink,
     *     up to the start of the next deflation range.
     * (2) At the start of a deflation range. Start a new deflater stream for it.
     * (3) Within a deflation range that has been started but not yet finished.
     *     Just write the in-range part to the deflater stream.
     * (4) At the final byte of a deflation range. Write it to the deflater stream,
     *     flush the deflater and reset for the next range.
     */
    int written = 0;
    while (written < len) {
      int remaining = len - written;
      // -1 when no range remains, so it never equals 0 and no deflater is started.
      long deflationStartsIn = (currentRange == null) ? -1 : (currentRange.offset - position);
      if (deflationStartsIn == 0 && deflaterStream == null) {
        // Time to kick off a new deflation range
        DeflateParams params = (DeflateParams) currentRange.params;
        // One Deflater is reused across ranges; level and strategy can be changed later, nowrap
        // cannot.
        if (deflater == null) {
          // No deflater to reuse, create a new one
          deflater = new Deflater(params.level, params.nowrap);
        } else if (currentParams.nowrap != params.nowrap) {
          // The nowrap setting differs, so the old deflater cannot be reused
          deflater.end();
          deflater = new Deflater(params.level, params.nowrap);
        }
        // Needed when a reused deflater carries the previous range's level.
        deflater.setLevel(params.level);
        deflater.setStrategy(params.strategy);
        deflaterStream = new DeflaterOutputStream(sink, deflater, bufferSize);
      }
      OutputStream destination = deflaterStream == null ? sink : deflaterStream;

      // If in a deflation range, only process up to the end of the range. Otherwise,
      // only write up until the beginning of the next deflation range
      int remainingInRange = remaining;
      if (destination == deflaterStream) {
        long deflationEndsAt = (currentRange == null) ? -1 : (currentRange.offset + currentRange.length);
        // Example: range offset 100, length 50, position 120, 100 bytes left: only 30 go to the
        // deflater.
        remainingInRange = (int) Math.min(remainingInRange, deflationEndsAt - position);
      } else if (currentRange != null) {
        // Stop at the next range's start so the next iteration opens its deflater. Example: offset
        // 100, position 40: at most 60 bytes.
        remainingInRange = (int) Math.min(remainingInRange,
            currentRange.offset - position);
      }

      // Perform the output
      destination.write(b, off + written, remainingInRange);
      written += remainingInRange;
      position += remainingInRange;

      // If at the end of a deflation range, switch back to uncompressed mode
      if (deflaterStream != null) {
        long inRangeBytes = (currentRange == null) ? -1
            : (currentRange.offset + currentRange.length - position);
        if (inRangeBytes == 0) {
          // finish writes the deflate trailer, flush pushes it to the sink, and reset readies the
          // deflater for the next range.
          deflaterStream.finish();
          deflaterStream.flush();
          deflaterStream = null;
          deflater.reset();
          // Kept so the next range's nowrap can be compared before reusing the deflater.
          currentParams = (DeflateParams) currentRange.params;
          if (rangeIterator.hasNext()) {
            currentRange = rangeIterator.next();
          } else {
            currentRange = null;
            // After the last range the deflater's native resources are released.
            deflater.end();
            deflater = null;
          }
        }
      }
    }
  }
}
