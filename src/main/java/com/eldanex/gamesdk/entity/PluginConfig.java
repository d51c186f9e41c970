/*
 * Describes one plugin: its key, name, base and own version codes, file name, cache directory and
 * type. Equality and hashing use only partKey, pluginName, baseVerCode and verCode, so two configs
 * that differ only in file name, cache directory or type count as equal.
 */
package com.eldanex.gamesdk.entity;

import android.text.TextUtils;

import java.util.Objects;

public class PluginConfig {
    public String partKey;
    public String pluginName;
    public int baseVerCode;
    public int verCode;
    public String pluginFileName;
    public String pluginCacheDir;
    public int pluginType;

    public PluginConfig() {
    }

    /**
     * Looser match than equals: only the plugin name and base version code must agree, so verCode
     * and partKey are ignored. A null argument gives false, and TextUtils.equals treats two null
     * names as equal.
     */
    public boolean checkWithDefaultPlugin(PluginConfig pluginConfig) {
        if (pluginConfig == null) return false;
        return TextUtils.equals(pluginName, pluginConfig.pluginName)
                && this.baseVerCode == pluginConfig.baseVerCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a plain PluginConfig.
        if (o == null || getClass() != o.getClass()) return false;
        PluginConfig config = (PluginConfig) o;
        return baseVerCode == config.baseVerCode
                && verCode == config.verCode
                && Objects.equals(partKey, config.partKey)
                && Objects.equals(pluginName, config.pluginName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(partKey, pluginName, baseVerCode, verCode);
    }
}
