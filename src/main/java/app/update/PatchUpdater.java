package app.update;

import android.content.Context;

import com.eldanex.bridge.WLCGPluginInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;

import callback.PatchCallback;

/** Updates a plugin by a patch to its base package: update to a newer version, or roll back. */
public abstract class PatchUpdater implements PluginService {
    public String logTag;

    public abstract void update(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate patchUpdate, PatchCallback callback);

    public abstract void rollback(Context context, WLCGPluginInfo pluginInfo, WLPatchPluginUpdate patchUpdate, PatchCallback callback);
}
