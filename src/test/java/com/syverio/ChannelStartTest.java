package com.syverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.fenredor.jx3cloud.MyApplication;
import com.syverio.client.api.SYVERIO;
import com.syverio.hf.utils.XGConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's start: MyApplication (an XGApplication) starts the channel layer from sdk_config.properties. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartTest {

    @Test
    public void appStartReadsTheConfigAndCreatesTheChannelAndTheHotFixModule() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals("1024", XGConfigInfo.getXGAppId());
        assertTrue(XGConfigInfo.getXGDeviceId() != null && !XGConfigInfo.getXGDeviceId().isEmpty());
        // the channel SYVERIOConst names answers the game's calls
        assertEquals("jinshan", SYVERIO.getInstance().getChannelId());
        assertTrue(SYVERIO.getInstance().isMethodSupported("verifySession"));
        // the hot-fix module looked for a patch as the base context was attached
        assertTrue(new File(app.getFilesDir(), "xg_hotfix").isDirectory());
    }
}
