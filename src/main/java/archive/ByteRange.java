package archive;

/**
 * A range of bytes in a file (offset and length), with the parameters that apply to it: the
 * deflate parameters of a range to recompress, or null.
 */
public final class ByteRange {
  public final long offset;
  public final long length;
  public final Object params;

  public ByteRange(long offset, long length, Object params) {
    this.offset = offset;
    this.length = length;
    this.params = params;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ByteRange)) return false;
    ByteRange other = (ByteRange) obj;
    return offset == other.offset && length == other.length
        && (params == null ? other.params == null : params.equals(other.params));
  }

  @Override
  public int hashCode() {
    int result = (int) (offset ^ (offset >>> 32));
    result = 31 * result + (int) (length ^ (length >>> 32));
    return 31 * result + (params == null ? 0 : params.hashCode());
  }

  @Override
  public String toString() {
    return "ByteRange[offset=" + offset + ", length=" + length + ", params=" + params + "]";
  }
}
