/*
 * Holds a plugin log tag built from the label HttpImpl.
 */
package app.plugin.update;

import com.obrevo.utils.WLCGTAGUtils;

public final class HttpLogTagHolder {
    public final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("HttpImpl");
}
