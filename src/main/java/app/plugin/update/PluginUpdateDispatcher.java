/*
 * Filters a server-supplied list of plugin update entries down to those that match this device,
 * then decides whether to reset the plugin to its base version, apply a patch or full-package
 * update, or do nothing. Surviving entries are sorted, and the first reset-to-base entry (or
 * otherwise the first entry) is handed to the UpdateActionFactory registered for
 * PluginUpdateProtocol, together with its banner message. The checker supplies version codes,
 * tenant key, log tag and the shared lastMessage field. This class sets lastMessage to the chosen
 * entry's id before reporting. Each path ends in exactly one UpdateCallback.onUpdateChecked call:
 * code 2 requests a reset, and code 0 carries zero, one or two update beans.
 */
package app.plugin.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenredor.jx3cloud.R;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.PluginUpdateBean;
import com.eldanex.gamesdk.entity.PluginUpdatePackage;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.PluginVersionListener;
import protocol.PluginUpdateProtocol;

/**
 * 插件更新数据转发器
 */
public final class PluginUpdateDispatcher implements PluginVersionListener {

    /**
     * Source of the installed version codes, device id, tenant key and reporting helpers; its
     * lastMessage field is written here and passed to every callback.
     */
    public final PluginUpdateChecker manager;
    public final UpdateCallback callback;
    public final Context context;
    /**
     * Supplies the plugin name for the built update beans and is passed to most result reports.
     * The empty-candidates report uses the checker's own hostContext and pluginInfo instead.
     */
    public final WLCGPluginInfo pluginInfo;

    public PluginUpdateDispatcher(PluginUpdateChecker manager, UpdateCallback callback, Context context, WLCGPluginInfo pluginInfo) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.pluginInfo = pluginInfo;
    }

    /**
     * Receives the raw version list and converts it into a single onUpdateChecked decision. Every
     * branch returns right after its callback, so the callback fires once per call.
     */
    @Override
    public void processVersionList(List<PluginUpdateBean> beanList) {
        // A null or empty list yields code 0 with no beans. lastMessage keeps whatever value it
        // had from an earlier check.
        if (WLCGCommonUtils.isEmpty(beanList)) {
            WLLog.w(this.manager.logTag, "plugin verison list is empty!");

            this.callback.onUpdateChecked(0, null, null, this.manager.lastMessage);

            return;
        }
        final List<PluginUpdateBean> dataCandidates = new ArrayList<>();
        // 过滤白名单
        String phoneModel = Build.MODEL;
        String phoneBrand = Build.BRAND;
        for (final PluginUpdateBean pluginUpdateBean : beanList) {
            // Entries rejected by the checker's own validity test never reach the whitelist
            // checks.
            if (!this.manager.isUpdateBeanValid(pluginUpdateBean)) {
                continue;
            }
            String deviceId = pluginUpdateBean.deviceId;
            String model = pluginUpdateBean.deviceModel;
            String equipment = pluginUpdateBean.deviceBrand;
            // Whitelist rule, shared by all three fields: an empty field or an empty parsed array
            // means no restriction; otherwise the array must contain this device's value. Example:
            // deviceId "[\"a\",\"b\"]" with appDeviceId "c" drops the entry. A JSON parse failure
            // also drops the entry rather than treating it as unrestricted.
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    List<String> deviceIdList = WLCGGsonUtils.parseArray(deviceId, String.class);
                    if (!WLCGCommonUtils.isEmpty(deviceIdList) && !deviceIdList.contains(this.manager.appDeviceId)) {
                        WLLog.i(this.manager.logTag, pluginUpdateBean.id + " not found in deviceId");
                        continue;
                    }
                } catch (final Exception e) {
                    WLLog.e(this.manager.logTag, pluginUpdateBean.id + " parse deviceId has exception:\n" + WLCGCommonUtils.getStackFromException(e));
                    continue;
                }
            }
            // Same rule applied to the model whitelist against Build.MODEL.
            if (!TextUtils.isEmpty(model)) {
                try {
                    List<String> modelList = WLCGGsonUtils.parseArray(model, String.class);
                    if (!WLCGCommonUtils.isEmpty(modelList) && !modelList.contains(phoneModel)) {
                        WLLog.i(this.manager.logTag, pluginUpdateBean.id + " not found in model");
                        continue;
                    }
                } catch (final Exception e) {
                    WLLog.e(this.manager.logTag, pluginUpdateBean.id + " parse model has exception:\n" + WLCGCommonUtils.getStackFromException(e));
                    continue;
                }
            }
            // Same rule applied to the brand whitelist (deviceBrand) against Build.BRAND.
            if (!TextUtils.isEmpty(equipment)) {
                try {
                    List<String> equipmentList = WLCGGsonUtils.parseArray(equipment, String.class);
                    if (!WLCGCommonUtils.isEmpty(equipmentList) && !equipmentList.contains(phoneBrand)) {
                        WLLog.i(this.manager.logTag, pluginUpdateBean.id + " not found in equipment");
                        continue;
                    }
                } catch (final Exception e) {
                    WLLog.e(this.manager.logTag, pluginUpdateBean.id + " parse equipment has exception:\n" + WLCGCommonUtils.getStackFromException(e));
                    continue;
                }
            }
            // Reached only when the entry passed the validity test and all three whitelists.
            dataCandidates.add(pluginUpdateBean);
        }
        // Every entry was filtered out. This is reported as no update available (not as an error),
        // then answered with code 0 and no beans.
        if (WLCGCommonUtils.isEmpty(dataCandidates)) {
            this.manager.reportUpdateResult(this.manager.hostContext,
                    this.manager.pluginInfo,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_no_update, "plugin version list is empty!"),
                    false, false);
            this.callback.onUpdateChecked(0, null, null, this.manager.lastMessage);
            return;
        }
        // Uses PluginUpdateBean's natural ordering. Both the reset search and the fallback pick
        // take the earliest match, so this order decides which entry wins.
        Collections.sort(dataCandidates);
        // 判断是否要执行回退到最初
        PluginUpdateBean baseBean = null;
        boolean needRest2baseVersion = false;
        // Only the first reset-to-base entry in sorted order counts. Any reset entry takes
        // precedence over ordinary update entries.
        for (PluginUpdateBean candidate : dataCandidates) {
            if (candidate.isResetToBase()) {
                this.manager.lastMessage = candidate.id;
                baseBean = candidate;
                needRest2baseVersion = true;
                break;
            }
        }
        if (needRest2baseVersion) {
            // If no PluginUpdateProtocol service is registered, the factory simply isn't updated;
            // the reset decision below still goes ahead.
            PluginUpdateProtocol service = WLCGProtocolService.getService(PluginUpdateProtocol.class);
            if (service != null) {
                // The bean goes to the update action factory, which reads it when it builds the
                // update action.
                UpdateActionFactory serviceImpl = (UpdateActionFactory) service;
                if (baseBean == null) {
                    WLLog.e(serviceImpl.logTag, "updatePluginVersion: pluginVersionBean cannot be null");
                } else {
                    WLLog.debug_d(serviceImpl.logTag, "updatePluginVersionBean: " + WLCGGsonUtils.toJSONString(baseBean));
                    serviceImpl.updateBean = baseBean;
                    PluginUpdateAction updateAction = serviceImpl.updateAction;
                    if (updateAction != null) {
                        updateAction.setBannerMsg(baseBean.updateMsg);
                    }
                }
            }
            // 回退到最初
            Log.i(this.manager.logTag, "needRest2baseVersion is true");
            // 没有必要回退
            if (this.manager.pluginBaseVersionCode == this.manager.pluginVersionCode) {
                Log.i(this.manager.logTag, "plugin currentVersion is the baseVersion,skip reset2BaseVersion!!!");
                this.manager.reportCheckProgress("插件已是最初版本，不执行回退到基础版本");
                this.callback.onUpdateChecked(0, null, null, this.manager.lastMessage);
            } else {
                Log.i(this.manager.logTag, "will reset2BaseVersion!!!!");
                this.manager.reportCheckProgress("插件即将执行回退到基础版本");
                this.callback.onUpdateChecked(2, null, null, this.manager.lastMessage);

            }
            return;
        }
        // No reset entry was found, so the first sorted candidate drives the update. The list is
        // known to be non-empty here.
        PluginUpdateBean firstPluginVersionBean = dataCandidates.get(0);
        PluginUpdateProtocol service = WLCGProtocolService.getService(PluginUpdateProtocol.class);
        if (service != null) {
            UpdateActionFactory serviceImpl = (UpdateActionFactory) service;
            if (firstPluginVersionBean == null) {
                WLLog.e(serviceImpl.logTag, "updatePluginVersion: pluginVersionBean cannot be null");
            } else {
                WLLog.debug_d(serviceImpl.logTag, "updatePluginVersionBean: " + WLCGGsonUtils.toJSONString(firstPluginVersionBean));
                serviceImpl.updateBean = firstPluginVersionBean;
                PluginUpdateAction updateAction = serviceImpl.updateAction;
                if (updateAction != null) {
                    updateAction.setBannerMsg(firstPluginVersionBean.updateMsg);
                }
            }
        }
        PluginUpdatePackage updatePackageInfo = firstPluginVersionBean.sdkUpdatePackage;
        WLLog.i(this.manager.logTag, "=================PluginVersionBean===============");
        String jsonString = WLCGCommonUtils.toJSONString(firstPluginVersionBean);
        WLLog.printJson(this.manager.logTag, jsonString);
        this.manager.reportCheckProgress("用来计算插件更新/回退的版本信息：" + jsonString);
        // Recorded before any of the early returns below, so the callback reports which entry was
        // evaluated.
        this.manager.lastMessage = firstPluginVersionBean.id;
        // 基础版本比较
        int baseVerCode = firstPluginVersionBean.baseVersionCode;
        int newVerCode = updatePackageInfo.versionCode;
        int pluginBaseVerCode = this.manager.pluginBaseVersionCode;
        // The entry applies only to the base version it was built against. Example: installed base
        // 5 and entry base 6 are rejected with code 0. This is the only report here passed true
        // for both flags.
        if (baseVerCode != pluginBaseVerCode) {
            String err = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_base_mismatch, pluginBaseVerCode, baseVerCode);
            this.manager.reportUpdateResult(this.context, this.pluginInfo, err, true, true);
            this.manager.reportCheckProgress("更新信息错误：基础版本不匹配");
            this.callback.onUpdateChecked(0, null, null, this.manager.lastMessage);
            return;
        }
        // The patch and full-package beans are built independently, so either, both or neither may
        // end up non-null.
        WLPluginUpdate wlWholePluginUpdate = null;
        String patchUrl = updatePackageInfo.patchPackageUrl;
        WLPatchPluginUpdate wlPluginPatchUpdate = null;
        if (TextUtils.isEmpty(patchUrl)) {
            this.manager.reportUpdateResult(this.context, this.pluginInfo, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_no_patch), false, false);
        } else {
            // 如果传过来的版本与当前版本相同则认为不需要更新
            if (this.manager.pluginVersionCode != newVerCode) {
                // Update type 0 means the target is newer than the installed version. Type 3 means
                // a rollback to an older target. Example: installed 12 and target 10 give type 3.
                wlPluginPatchUpdate = new WLPatchPluginUpdate();
                wlPluginPatchUpdate.setPluginName(pluginInfo.getPluginName());
                wlPluginPatchUpdate.setBaseVerCode(baseVerCode);
                wlPluginPatchUpdate.setVersionCode(newVerCode);
                wlPluginPatchUpdate.setTenantKey(this.manager.tenantKey);
                if (this.manager.pluginVersionCode < newVerCode) {
                    WLLog.v(this.manager.logTag, "create patch update bean");
                    wlPluginPatchUpdate.setUpdateType(0);
                } else {
                    WLLog.v(this.manager.logTag, "create patch rollback bean");
                    wlPluginPatchUpdate.setUpdateType(3);
                }
                wlPluginPatchUpdate.setPatchPath(patchUrl);
                wlPluginPatchUpdate.setPatchMD5(updatePackageInfo.patchPackageMd5);
                // Marks the bean as built from server data. The patch URL and MD5 come straight
                // from the package info.
                wlPluginPatchUpdate.setRemoteData(true);
            } else {
                // 版本相同--不升级--不回退--
                String err = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_patch_same_version,
                        this.manager.pluginVersionCode, newVerCode);
                // Installed and target versions are equal, so the patch bean stays null and only a
                // report is made.
                this.manager.reportUpdateResult(this.context, this.pluginInfo, err, false, false);
            }
        }
        // Mirrors the patch logic, using the full-package URL and MD5 instead.
        String wholeUrl = updatePackageInfo.fullPackageUrl;
        if (TextUtils.isEmpty(wholeUrl)) {
            this.manager.reportUpdateResult(this.context, this.pluginInfo, WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_no_whole), false, false);
        } else {
            // 如果传过来的版本与当前的版本相同则认为不需要更新
            if (this.manager.pluginVersionCode != newVerCode) {
                wlWholePluginUpdate = new WLPluginUpdate();
                wlWholePluginUpdate.setPluginName(pluginInfo.getPluginName());
                wlWholePluginUpdate.setBaseVerCode(baseVerCode);
                wlWholePluginUpdate.setVersionCode(newVerCode);
                wlWholePluginUpdate.setTenantKey(this.manager.tenantKey);
                if (this.manager.pluginVersionCode < newVerCode) {
                    WLLog.v(this.manager.logTag, "create whole update bean");
                    wlWholePluginUpdate.setUpdateType(0);
                } else {
                    WLLog.v(this.manager.logTag, "create whole rollback bean");
                    wlWholePluginUpdate.setUpdateType(3);
                }
                wlWholePluginUpdate.setPluginPath(wholeUrl);
                wlWholePluginUpdate.setPluginMD5(updatePackageInfo.fullPackageMd5);
                wlWholePluginUpdate.setRemoteData(true);
            } else {
                // 版本相同--不升级--不回退--
                String err = WLCGResUtils.INSTANCE.getString(R.string.obrevo_wl_plugin_whole_same_version,
                        this.manager.pluginVersionCode, newVerCode);
                this.manager.reportUpdateResult(this.context, this.pluginInfo, err, false, false);
            }
        }
        // Having neither bean is only logged. The callback below still fires with code 0 and both
        // beans null.
        if (wlPluginPatchUpdate == null && wlWholePluginUpdate == null) {
            WLLog.w(this.manager.logTag, "补丁更新-整包更新的bean均为null");
        }
        // Hands both candidates to the caller, which chooses between patch and full-package
        // update.
        this.callback.onUpdateChecked(0, wlPluginPatchUpdate, wlWholePluginUpdate, this.manager.lastMessage);
    }
}
