/*
 * Holds one plugin update task record (tenant, device, game package and status data) together with
 * its linked update package, and orders records by preference. Records that go back to the base
 * version sort first. The rest sort by how far the package version is above the base, with the
 * largest gap first. Ties are broken by the newer updateTime first.
 */
package com.eldanex.gamesdk.entity;

import com.obrevo.solid.entity.constant.WLCGSDKConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class PluginUpdateBean implements Comparable<PluginUpdateBean> {

    /**
     * 主键id
     */
    public String id;

    /**
     * 任务名称
     */
    public String taskName;

    public int systemType;

    public String packageEnv;

    /**
     * 开发者id
     */
    public String tenantId;

    /**
     * 开发者名称
     */
    public String tenantName;

    private String appId;

    private String appName;

    /**
     * 更新类型
     */
    public String updateType;

    /**
     * 更新信息
     */
    public String updateMsg;

    /**
     * 设备号
     */
    public String deviceId;

    /**
     * 设备品牌
     */
    public String deviceBrand;

    /**
     * 设备型号
     */
    public String deviceModel;

    /**
     * 设备操作系统版本
     */
    public String deviceOsVersion;

    /**
     * 游戏包名
     */
    public String gamePackageName;

    public int status;

    /**
     * 备注
     */
    public String remark;

    public String createTime;

    public String updateTime;

    public String sdkUpdatePackageId;

    public int baseVersionCode;// 基座包code

    public PluginUpdatePackage sdkUpdatePackage;//sdk更新包

    /**
     * True when the attached package's versionCode equals baseVersionCode. Without a package it is
     * always false.
     */
    public boolean isResetToBase() {
        return sdkUpdatePackage != null && baseVersionCode == sdkUpdatePackage.versionCode;
    }

    @Override
    public int compareTo(PluginUpdateBean o) {
        // A reset record sorts before one that does not reset; when both or neither reset, the
        // comparison falls through to the version checks.
        if (isResetToBase() && !o.isResetToBase()) {
            return -1;
        }
        if (!isResetToBase() && o.isResetToBase()) {
            return 1;
        }
        if (sdkUpdatePackage != null && o.sdkUpdatePackage != null) {
            // The gap is the package version minus the base. Example: this record has base 10 and
            // package 13, so left is 3; the other has base 10 and package 15, so right is 5. The
            // result is 5 - 3 = 2, which puts the other record first.
            int left = sdkUpdatePackage.versionCode - baseVersionCode;
            int right = o.sdkUpdatePackage.versionCode - o.baseVersionCode;
            int result = right - left;
            if (result == 0) {
                try {
                    DateFormat format = WLCGSDKConstants.Format.timeFormat_full;
                    Date leftDate = format.parse(updateTime);
                    Date rightDate = format.parse(o.updateTime);
                    // Arguments are passed as (right, left), so a later time sorts earlier. If
                    // either string fails to parse, result stays 0 and the records count as equal.
                    result = Long.compare(rightDate.getTime(), leftDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        // When either side has no update package, the two records count as equal.
        return 0;
    }
}
