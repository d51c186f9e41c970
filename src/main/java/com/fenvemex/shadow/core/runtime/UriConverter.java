package com.fenvemex.shadow.core.runtime;

import android.net.Uri;
import android.os.Bundle;

/**
 * Turns the uris a plugin passes to a ContentResolver into the ones the host can serve: through the
 * delegate the plugin container sets, or unchanged when none is set.
 */
public final class UriConverter {
    public interface UriParseDelegate {
        Uri parse(String uriString);

        Uri parseCall(String uriString, Bundle extra);
    }

    private static UriParseDelegate delegate;

    private UriConverter() {
    }

    public static void setUriParseDelegate(UriParseDelegate uriParseDelegate) {
        delegate = uriParseDelegate;
    }

    public static Uri parse(String uriString) {
        return delegate != null ? delegate.parse(uriString) : Uri.parse(uriString);
    }

    public static Uri parseCall(String uriString, Bundle extra) {
        return delegate != null ? delegate.parseCall(uriString, extra) : Uri.parse(uriString);
    }
}
