/*
 * Collects patch progress and the final result of one plugin update for GamePlugin.
 * onPatchPrepared and onPatchApplied copy fields into the shared patchInfo, which onUpdateResult
 * attaches to patch-update results. onUpdateResult unregisters PluginService, clears the manager's
 * updating and startPending flags, and fills in timing and version fields. It then maps the patch
 * codes and posts the result to the main thread through MainThreadUpdateResult.
 */
package app.plugin2;

import app.update.PluginService;
import callback.PatchCallback;

import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

public final class PluginUpdateCallback implements PatchCallback {
    /**
     * Start of the update in System.currentTimeMillis units; onUpdateResult subtracts it to get
     * updateTime.
     */
    public final long startTime;
    public final WLUpdateBase updateBase;
    public final WLApplyPatchInfo patchInfo;
    /**
     * When null, MainThreadUpdateResult reports and forwards every result; when set, it decides
     * whether a 270 result is retried.
     */
    public final callback.PluginUpdateCallback updateHandler;
    public final GamePlugin manager;
    public final WLPluginUpdateListener listener;

    public PluginUpdateCallback(GamePlugin manager, WLApplyPatchInfo patchInfo, long startTime,
                         WLUpdateBase updateBase,
                         callback.PluginUpdateCallback updateHandler, WLPluginUpdateListener listener) {
        this.manager = manager;
        this.patchInfo = patchInfo;
        this.startTime = startTime;
        this.updateBase = updateBase;
        this.updateHandler = updateHandler;
        this.listener = listener;
    }

    @Override
    public final void onUpdateResult(WLPluginUpdateResult result) {
        //清理注册
        WLCGProtocolService.unRegisterService(PluginService.class);
        manager.updating.set(false);
        manager.startPending.set(false);
        // For example, a start of 1000 and a current time of 4500 give an updateTime of 3500 ms.
        result.updateTime = System.currentTimeMillis() - startTime;
        result.tenantKey = updateBase.getTenantKey();
        result.baseVersionCode = String.valueOf(manager.pluginConfig.baseVerCode);
        if (updateBase instanceof WLPluginUpdate) {
            result.pluginPath = ((WLPluginUpdate) updateBase).getPluginPath();
        } else if (updateBase instanceof WLPatchPluginUpdate) {
            result.applyPatchInfo = patchInfo;
            // Patch updates map 210 to 260 and 220 to 270, and other codes pass through unchanged;
            // 270 is the code MainThreadUpdateResult checks for a retry.
            if (result.updateResultCode == 210) {
                result.updateResultCode = 260;
            } else if (result.updateResultCode == 220) {
                result.updateResultCode = 270;
            }
        }
        WLCGConfigUtils.runOnMainThread(new MainThreadUpdateResult(this, result));
    }

    /**
     * Copies only the apply time, the new MD5 and the message, leaving the fields set by
     * onPatchPrepared in place.
     */
    @Override public final void onPatchApplied(WLApplyPatchInfo applyPatchInfo) {
        patchInfo.setApplyTime(applyPatchInfo.getApplyTime());
        patchInfo.setNewPluginMD5(applyPatchInfo.getNewPluginMD5());
        patchInfo.setMessage(applyPatchInfo.getMessage());
    }

    @Override public final void onPatchPrepared(WLApplyPatchInfo applyPatchInfo) {
        patchInfo.setPatchPath(applyPatchInfo.getPatchPath());
        patchInfo.setOldPluginMD5(applyPatchInfo.getOldPluginMD5());
        patchInfo.setPatchMD5(applyPatchInfo.getPatchMD5());
    }
}
