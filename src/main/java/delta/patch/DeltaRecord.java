/*
 * Value object for one parsed delta record: a type code, the old and new work ranges, and the
 * delta's byte length, with equality and hashing over all four fields.
 */
package delta.patch;

import archive.ByteRange;
import app.util.IntHasher;

/**
 * 一条 delta 记录：格式类型、old/new 工作区间以及 delta 长度
 */
public final class DeltaRecord {
  public final int type;
  public final ByteRange oldRange;
  public final ByteRange newRange;
  public final long length;

  public DeltaRecord(int type, ByteRange oldRange, ByteRange newRange, long length) {
    this.type = type;
    this.oldRange = oldRange;
    this.newRange = newRange;
    this.length = length;
  }

  /**
   * Requires the exact same class, then compares newRange, oldRange, length and type; a null range
   * equals only another null range.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    DeltaRecord other = (DeltaRecord) obj;
    if (newRange == null) {
      if (other.newRange != null) return false;
    } else if (!newRange.equals(other.newRange)) return false;
    if (oldRange == null) {
      if (other.oldRange != null) return false;
    } else if (!oldRange.equals(other.oldRange)) return false;
    if (length != other.length) return false;
    if (type != other.type) return false;
    return true;
  }

  /**
   * Uses the same four fields as equals, chained by 31. length is folded by XORing its halves:
   * 0x100000001 becomes 0x100000000, which casts to 0. A type of 0 adds 0.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((newRange == null) ? 0 : newRange.hashCode());
    result = prime * result + ((oldRange == null) ? 0 : oldRange.hashCode());
    result = prime * result + (int) (length ^ (length >>> 32));
    result = prime * result + ((type == 0) ? 0 : IntHasher.hash(type));
    return result;
  }
}
