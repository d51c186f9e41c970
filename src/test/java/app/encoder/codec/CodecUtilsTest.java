package app.encoder.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import app.encoder.base.ProfileLevel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CodecUtilsTest {
    @Test
    public void tagsAndTraces() {
        assertEquals("wl_camera_encoder", CodecUtils.buildTag(""));
        assertEquals("wl_camera_encoder[H264]", CodecUtils.buildTag("H264"));
        assertEquals("exception is null", CodecUtils.stackTraceToString(null));
        assertTrue(CodecUtils.stackTraceToString(new IllegalStateException("boom")).contains("boom"));
    }

    @Test
    public void profilesSortHighestFirst() {
        List<ProfileLevel> levels = new ArrayList<>(Arrays.asList(
                new ProfileLevel(CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCLevel31),
                new ProfileLevel(CodecProfileLevel.AVCProfileHigh, CodecProfileLevel.AVCLevel4),
                new ProfileLevel(CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCLevel41)));
        Collections.sort(levels);
        assertEquals(CodecProfileLevel.AVCProfileHigh, levels.get(0).profile);
        assertEquals(CodecProfileLevel.AVCLevel4, levels.get(0).level);
    }

    @Test
    public void noEncoderForAnUnknownType() {
        assertEquals(null, CodecUtils.findEncoder("video/x-none"));
        assertFalse(MediaFormat.MIMETYPE_VIDEO_AVC.isEmpty());
    }
}
