/*
 * Mutable timing counters in milliseconds: encodeOnce fills startTime, encodeTime, encodeIndex and
 * the running total and average, and each EncodeThread run starts them from zero.
 */
package app.encoder.base;

import app.text.TextBuilder;

public class EncodeStats {
    public long startTime = 0;
    public long encodeTime = 0;
    public long encodeIndex = 0;
    public long averageEncodeTime = 0;
    public long totalEncodeTime = 0;

    @Override
    public String toString() {
        return TextBuilder.newBuilder("{encodeTime=").append(encodeTime)
                .append(", encodeIndex=").append(encodeIndex)
                .append(", averageEncodeTime=").append(averageEncodeTime)
                .append('}').toString();
    }
}
