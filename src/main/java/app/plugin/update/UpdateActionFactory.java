/*
 * Builds the PluginUpdateAction that describes an update attempt for reporting. buildUpdateAction
 * reuses one action object and clears its state. It then fills in device details from Build, the
 * task id and old and new versions held here, the banner message from updateBean, and package,
 * device, environment, user and tenant ids from UserIdService.
 */
package app.plugin.update;

import android.content.Context;
import android.os.Build;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.gamesdk.CloudGameService;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.PluginUpdateBean;

import protocol.PluginUpdateProtocol;
import protocol.UserIdService;

public final class UpdateActionFactory implements PluginUpdateProtocol {
    public final String logTag = WLCGTAGUtils.INSTANCE.buildPluginLogTAG("UpdateAction");

    public PluginUpdateBean updateBean;
    public PluginUpdateAction updateAction;

    /**
     * Read at build time; with these defaults the action gets a null task id and the version
     * strings "-1".
     */
    public String taskId = null;
    public int oldVersion = -1;
    public int newVersion = -1;

    public final PluginUpdateAction buildUpdateAction(final Context context) {
        // The same instance is returned on every call, so an action handed out earlier is reset
        // and refilled by the next call.
        if (updateAction == null) {
            updateAction = new PluginUpdateAction();
        }
        //重置所有状态位
        updateAction.resetAllState();
        //手机品牌
        updateAction.setEquipment(Build.BRAND);
        //设备型号
        updateAction.setModel(Build.MODEL);
        //android版本
        updateAction.setAndroidVersion(Build.VERSION.RELEASE);
        //硬件型号
        updateAction.setHardware(Build.HARDWARE);
        //任务ID
        updateAction.setTaskId(taskId);
        //旧版本
        updateAction.setOldVersion(String.valueOf(oldVersion));
        //新版本
        updateAction.setVersion(String.valueOf(newVersion));

        // Without updateBean no banner message is set and only an error is logged.
        if(updateBean != null){
        	//公告
            updateAction.setBannerMsg(updateBean.updateMsg);
        }else {
            WLLog.e(logTag, "------没有调用updatePluginVersionBean()！！！------");

        }
        

        // 获取公共属性
        UserIdService userUtilsProtocols= WLCGProtocolService.getService(UserIdService.class);
        // Without UserIdService none of the package, device, environment, user or tenant values
        // are set on this call.
        if (userUtilsProtocols != null) {
        	String appPackName = ((UserIdServiceImpl) userUtilsProtocols).getValue( context, "app_packagename");
        	String deviceId = ((UserIdServiceImpl) userUtilsProtocols).getValue( context, "app_device_id");
        	String appEnv = ((UserIdServiceImpl) userUtilsProtocols).getValue( context, "app_environment");
        	String appUserId = ((UserIdServiceImpl) userUtilsProtocols).getValue( context, "userId");
        	String appTenantId = CloudGameService.getInstance().getTenantKey();
        	//包名
            updateAction.setAppPackName(appPackName);
            //设备ID
            updateAction.setDeviceId(deviceId);
            //appEnv
            updateAction.setAppEnv(appEnv);
            //用户ID
            updateAction.setUserId(appUserId);
            //租户
            updateAction.setTenantId(appTenantId);
        }else {
            WLLog.w(logTag, "WLCGStoreProtocol is null!!!");
        }
        
        return updateAction;
    }
}
