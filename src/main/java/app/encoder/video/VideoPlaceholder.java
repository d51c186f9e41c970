/*
 * Empty class with no fields or methods.
 */
package app.encoder.video;

public class VideoPlaceholder {
}
