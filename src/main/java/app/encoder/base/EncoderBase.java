/*
 * Root encoder type that only carries a log tag, which subclass constructors overwrite.
 */
package app.encoder.base;

import app.encoder.codec.CodecUtils;

public abstract class EncoderBase {
    public String tag = CodecUtils.buildTag("BaseEncoder");
}
