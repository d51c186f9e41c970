package delta.patch;

import java.io.IOException;

/** A patch whose header or records break the GFbFv1_0 format. */
public class PatchFormatException extends IOException {
  public PatchFormatException(String message) {
    super(message);
  }
}
