/*
 * Empty class with no fields or methods.
 */
package app.encoder.codec;

public class CodecPlaceholder {
}
