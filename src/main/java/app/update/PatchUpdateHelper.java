package app.update;

import android.content.Context;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.patch2.LocalPatchPluginUpdater;
import app.patch2.LocalWholePluginUpdater;
import callback.PatchCallback;
import plugin.remoteupdate.PatchPluginUpdater;
import plugin.remoteupdate.WholePluginUpdater;

/**
 * Starts a plugin update with the updater its kind calls for (patch or whole package, to download
 * or already local; updateType 3 rolls back) and tells the listener how it ended. Result codes:
 * 210 updated, 220 update failed, 233 rolled back, 234 rollback failed.
 */
public final class PatchUpdateHelper {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("PatchUpdate");

    public static void update(Context context, WLCGPluginInfo pluginInfo, WLUpdateBase updateBase, PatchCallback callback) {
        boolean rollback = updateBase.getUpdateType() == 3;
        WLLog.i(TAG, "update " + updateBase.getPluginName() + " to " + updateBase.getVersionCode()
                + ",remote=" + updateBase.isRemoteData() + ",rollback=" + rollback);
        if (updateBase instanceof WLPatchPluginUpdate) {
            WLPatchPluginUpdate patchUpdate = (WLPatchPluginUpdate) updateBase;
            PatchUpdater updater = patchUpdate.isRemoteData() ? new PatchPluginUpdater() : new LocalPatchPluginUpdater();
            WLCGProtocolService.registerService(PluginService.class, updater);
            if (rollback) {
                updater.rollback(context, pluginInfo, patchUpdate, callback);
            } else {
                updater.update(context, pluginInfo, patchUpdate, callback);
            }
        } else if (updateBase instanceof WLPluginUpdate) {
            WLPluginUpdate pluginUpdate = (WLPluginUpdate) updateBase;
            PluginUpdater updater = pluginUpdate.isRemoteData() ? new WholePluginUpdater() : new LocalWholePluginUpdater();
            WLCGProtocolService.registerService(PluginService.class, updater);
            if (rollback) {
                updater.rollback(context, pluginInfo, pluginUpdate, callback);
            } else {
                updater.update(context, pluginInfo, pluginUpdate, callback);
            }
        } else {
            reportFailure(updateBase, pluginInfo, -1, "unknown update " + updateBase, callback);
        }
    }

    /** The whole-package update that a patch turns into once applied. */
    public static WLPluginUpdate createPluginUpdate(WLPatchPluginUpdate patchUpdate) {
        WLPluginUpdate pluginUpdate = new WLPluginUpdate();
        pluginUpdate.setPluginName(patchUpdate.getPluginName());
        pluginUpdate.setTenantKey(patchUpdate.getTenantKey());
        pluginUpdate.setVersionCode(patchUpdate.getVersionCode());
        pluginUpdate.setBaseVerCode(patchUpdate.getBaseVerCode());
        pluginUpdate.setUpdateType(patchUpdate.getUpdateType());
        pluginUpdate.setRemoteData(patchUpdate.isRemoteData());
        return pluginUpdate;
    }

    public static void notifySuccess(WLUpdateBase updateBase, WLCGPluginInfo pluginInfo, WLPluginUpdateListener listener) {
        WLPluginUpdateResult result = newResult(updateBase, pluginInfo, updateBase.getUpdateType() == 3 ? 233 : 210);
        result.extraMsg = "plugin " + updateBase.getPluginName() + " version " + updateBase.getVersionCode() + " installed";
        WLLog.i(TAG, "success:" + result);
        if (listener != null) {
            listener.onUpdateResult(result);
        }
    }

    public static void reportFailure(WLUpdateBase updateBase, WLCGPluginInfo pluginInfo, int errorCode, String msg, WLPluginUpdateListener listener) {
        WLPluginUpdateResult result = newResult(updateBase, pluginInfo, updateBase.getUpdateType() == 3 ? 234 : 220);
        result.errorCode = errorCode;
        result.extraMsg = msg;
        WLLog.e(TAG, "fail:" + result);
        if (listener != null) {
            listener.onUpdateResult(result);
        }
    }

    private static WLPluginUpdateResult newResult(WLUpdateBase updateBase, WLCGPluginInfo pluginInfo, int code) {
        String pluginName = pluginInfo != null ? pluginInfo.getPluginName() : updateBase.getPluginName();
        WLPluginUpdateResult result = new WLPluginUpdateResult(pluginName, code);
        result.tenantKey = updateBase.getTenantKey();
        if (pluginInfo != null) {
            result.fromVersionName = pluginInfo.getPluginVersion();
            result.fromVersionCode = String.valueOf(pluginInfo.getPluginVersionCode());
        }
        return result;
    }
}
