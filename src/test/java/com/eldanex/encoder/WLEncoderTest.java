package com.eldanex.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.eldanex.encoder.base.EncoderCallback;
import com.eldanex.encoder.utils.YuvUtils;
import com.eldanex.encoder.video.VideoCodecEnum;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/** The camera path: NV21 frames converted by YuvUtils, encoded by WLEncoder over app.encoder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WLEncoderTest {
    private final LinkedBlockingQueue<byte[]> output = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private final EncoderCallback.VideoEncoderCallback callback = new EncoderCallback.VideoEncoderCallback() {
        @Override
        public void onVideoCodecSelect(VideoCodecEnum codec) {
            events.add("select " + codec.name);
        }

        @Override
        public void onEncoderByteOutput(byte[] bytes, boolean isKeyFrame) {
            output.add(bytes);
        }

        @Override
        public void createEncoderFail(String message) {
            events.add("fail " + message);
        }
    };

    @After
    public void tearDown() {
        WLEncoder.getInstance().destroyVideoEncoder();
        YuvUtils.getInstance().stopYuvEngine();
    }

    /** An AVC encoder taking NV12 whose "encoding" copies the frame, so the output shows the input. */
    private static void addCopyingAvcEncoder() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 4, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setIsEncoder(true).setColorFormats(new int[]{
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
    }

    @Test
    public void cameraFramesAreConvertedAndEncoded() throws Exception {
        addCopyingAvcEncoder();
        WLEncoder encoder = WLEncoder.getInstance();
        // No HEVC encoder here: H265 falls back to H264.
        encoder.setVideoCodec(VideoCodecEnum.H265);
        encoder.startVideoEncoder(4, 2, 30, 1000, 1, callback);
        assertEquals("select h264", events.poll(1, TimeUnit.SECONDS));
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, encoder.getVideoCodecColorFormat());

        // 4x2 NV21: 8 luma bytes, then one V/U pair per 2x2 block.
        byte[] nv21 = {1, 2, 3, 4, 5, 6, 7, 8, 'v', 'u', 'V', 'U'};
        byte[] nv12 = new byte[nv21.length];
        YuvUtils yuv = YuvUtils.getInstance();
        yuv.startYuvEngine();
        yuv.NV21ToNV12(nv21, nv12, 4, 2);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 'u', 'v', 'U', 'V'}, nv12);

        // A camera streams frames; the codec's output follows its input by one step or so.
        byte[] encoded = null;
        for (int i = 0; i < 20 && encoded == null; i++) {
            encoder.offerVideoYuvData(nv12);
            encoded = output.poll(250, TimeUnit.MILLISECONDS);
        }
        assertNotNull("no encoder output", encoded);
        assertArrayEquals(nv12, encoded);
    }

    @Test
    public void noEncoderReportsFailure() throws Exception {
        WLEncoder encoder = WLEncoder.getInstance();
        encoder.setVideoCodec(VideoCodecEnum.H264);
        encoder.startVideoEncoder(4, 2, 30, 1000, 1, callback);
        assertTrue(events.poll(1, TimeUnit.SECONDS).startsWith("fail "));
        assertEquals(-1, encoder.getVideoCodecColorFormat());
        encoder.offerVideoYuvData(new byte[12]);
        assertNull(output.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void yuvConversionsAndRotation() {
        YuvUtils yuv = YuvUtils.getInstance();
        byte[] nv21 = {1, 2, 3, 4, 5, 6, 7, 8, 'v', 'u', 'V', 'U'};
        byte[] out = new byte[12];
        // Before the engine starts nothing is converted.
        yuv.NV21ToI420(nv21, out, 4, 2);
        assertArrayEquals(new byte[12], out);

        yuv.startYuvEngine();
        yuv.NV21ToI420(nv21, out, 4, 2);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 'u', 'U', 'v', 'V'}, out);

        int[] outWidth = new int[1];
        int[] outHeight = new int[1];
        // Rotations take the height first.
        yuv.NV21ClockWiseRotate180(nv21, 2, 4, out, outWidth, outHeight);
        assertArrayEquals(new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 'V', 'U', 'v', 'u'}, out);
        assertEquals(4, outWidth[0]);
        assertEquals(2, outHeight[0]);
    }
}
