package app.plugin.update;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;

import protocol.UserIdService;

/**
 * The store of app, device and user values that update requests and reports carry (keys
 * app_packagename, app_environment, app_device_id, userId, and the game params saved at start).
 * The package name and device id fall back to the app's own when the store has none.
 */
public final class UserIdServiceImpl implements UserIdService {

    public StorageProtol getStorage(Context context) {
        return WLStorageFactory.getInstance().getStorageProtocol(context, "wl_app_store");
    }

    public String getValue(Context context, String key) {
        String value = getStorage(context).getString(key);
        if (TextUtils.isEmpty(value)) {
            if ("app_packagename".equals(key)) {
                value = context.getPackageName();
            } else if ("app_device_id".equals(key)) {
                value = WLStorageFactory.getInstance().getStorageProtocol(context, "obrevo_storage").getString("uniqueId");
            }
        }
        return value;
    }
}
