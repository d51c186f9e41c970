/*
 * Validates numbers read from a patch, returning the value unchanged when it is valid so a read
 * can be checked and assigned in one expression; a bad value throws PatchFormatException naming
 * the field.
 */
package delta.patch;

/** Range and sign checks for values read from a patch. */
public abstract class Preconditions {

  /**
   * Both bounds are inclusive: with 1 and 9, the values 1 and 9 pass while 0 and 10 throw.
   */
  public static final long checkInRange(long value, long min, long max, String name) throws PatchFormatException {
    if ((value < min) || (value > max)) {
      throw new PatchFormatException("Bad value for " + name + ": " + value + " (valid range: [" + min + "," + max + "]");
    }
    return value;
  }

  /**
   * Zero passes; only negative values throw.
   */
  public static final long checkNonNegative(String name, long value) throws PatchFormatException {
    if (value < 0L) {
      throw new PatchFormatException("Bad value for " + name + ": " + value);
    }
    return value;
  }

}
