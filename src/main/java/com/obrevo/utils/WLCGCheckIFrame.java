/*
 * Decides whether an encoded video frame is a key frame, using an H.264 header check or an H.265
 * start-code scan chosen by codec type.
 */
package com.obrevo.utils;

import com.obrevo.solid.entity._enum.CodecTypeEnum;

public class WLCGCheckIFrame {

    public static boolean isIFrame(CodecTypeEnum codecType, byte[] data) {
        // Only H265 uses the scanner; any other value, null included, takes the H.264 path.
        if (codecType == CodecTypeEnum.H265)
            return isIFrameH265(data);
        else
            return isIFrame(data);
    }

    public static boolean isIFrame(byte[] buffer) {
        if (null == buffer || buffer.length < 5) {
            return false;
        }
        byte NALU = 0x1F;
        // A four-byte start code followed by header byte 0x67 counts as a key frame outright.
        if (buffer[0] == 0x00 && buffer[1] == 0x00 && buffer[2] == 0x00 && buffer[3] == 0x01 && buffer[4] == 0x67) {
            return true;
        }
        // The low five bits of byte 4 give the H.264 NAL type, checked without confirming a start
        // code. For example, 0x65 gives 5 and returns true, while 0x41 gives 1.
        return (buffer[4] & NALU) == 5;
    }

    public static boolean isIFrameH265(byte[] buffer) {
        int i = 0, nalu_type = -1;
        final int dataLen = buffer.length - 1;
        // Starts at -1 so that the 00 00 01 prefix must come entirely from the buffer before a
        // match can occur.
        int startCode = -1;
        while (i < dataLen) {
            startCode = (startCode << 8) + buffer[i];
            // Top three bytes equal to 00 00 01 mean that buffer[i] is the first byte of a NAL
            // header.
            if ((startCode & 0xffffff00) == 0x00000100) {
                byte temByte = buffer[i + 1];
                // Bits 1 to 6 hold the H.265 NAL type; header byte 0x26 gives 19 and returns true.
                nalu_type = (startCode & 0x7e) >> 1;
                if (nalu_type >= 16 && nalu_type <= 23) {
                    // IRAP NAL unit types
                    return true;
                }
            }
            i++;
        }
        return false;
    }
}
