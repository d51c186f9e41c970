/*
 * Collects patch details during a plugin update and, when the result arrives, completes it and
 * posts it to the main thread. onPatchPrepared and onPatchApplied copy fields from each report
 * into the patchInfo held here, and onUpdateResult attaches that patchInfo to patch-type results.
 * onUpdateResult also ends the update state on the CrashPlugin owner before it builds the result.
 */
package app.plugin2;

import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import callback.PatchCallback;
import callback.PluginUpdateCallback;
import app.update.PluginService;

public final class PatchUpdateCallback implements PatchCallback {

    public final WLUpdateBase update;
    public final WLApplyPatchInfo patchInfo;
    public final WLPluginUpdateListener listener;
    public final PluginUpdateCallback callback;
    public final CrashPlugin owner;
    public final long startTime;

    public PatchUpdateCallback(CrashPlugin owner,
                        WLApplyPatchInfo patchInfo, long startTime, WLUpdateBase update,
                        PluginUpdateCallback callback, WLPluginUpdateListener listener) {
        this.owner = owner;
        this.patchInfo = patchInfo;
        this.startTime = startTime;
        this.update = update;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void onPatchApplied(WLApplyPatchInfo info) {
        patchInfo.setApplyTime(info.getApplyTime());
        patchInfo.setNewPluginMD5(info.getNewPluginMD5());
        patchInfo.setMessage(info.getMessage());
    }

    @Override
    public final void onPatchPrepared(WLApplyPatchInfo info) {
        patchInfo.setPatchPath(info.getPatchPath());
        patchInfo.setOldPluginMD5(info.getOldPluginMD5());
        patchInfo.setPatchMD5(info.getPatchMD5());
    }


    @Override
    public final void onUpdateResult(WLPluginUpdateResult result) {
        // The service is unregistered and owner.updating cleared before the result is posted. So
        // the owner no longer reads as updating by the time the main thread handles the result.
        WLCGProtocolService.unRegisterService(PluginService.class); // gameSDK释放服务
        owner.updating.set(false); // 标记GameSDK整体升级结束
        // This is the elapsed time in milliseconds since startTime. For example, a start at 1,000
        // and a finish at 4,500 gives 3,500.
        result.updateTime = System.currentTimeMillis() - startTime;
        // 获取更新结果封装到升级结果实体类
        result.tenantKey = update.getTenantKey();
        result.baseVersionCode = String.valueOf(owner.pluginConfig.baseVerCode);
        if (update instanceof WLPluginUpdate) {
            result.pluginPath = ((WLPluginUpdate) update).getPluginPath();
        } else if (update instanceof WLPatchPluginUpdate) {
            result.applyPatchInfo = patchInfo;
            // For patch updates only, code 210 becomes 260 and 220 becomes 270. Other codes pass
            // unchanged, as do all whole-plugin results.
            switch (result.updateResultCode) {
                case 210: {
                    result.updateResultCode = 260;
                    break;
                }
                case 220: {
                    result.updateResultCode = 270;
                    break;
                }
                default:
                    break;
            }
        }
        WLCGConfigUtils.runOnMainThread(new UpdateResultRunnable(this, result));
    }

}
