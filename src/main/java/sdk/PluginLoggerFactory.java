package sdk;

import com.fenvemex.shadow.core.common.ILoggerFactory;
import com.fenvemex.shadow.core.common.Logger;

import sdk.plugin.LoggerAdapter;

/** Gives the plugin framework loggers that write to the android log. */
public final class PluginLoggerFactory implements ILoggerFactory {
    @Override
    public Logger getLogger(String name) {
        return new LoggerAdapter(name);
    }
}
