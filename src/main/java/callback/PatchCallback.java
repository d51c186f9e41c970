package callback;

import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

/** Update listener that is also told the details of a patch: once prepared, once applied. */
public interface PatchCallback extends WLPluginUpdateListener {
    void onPatchPrepared(WLApplyPatchInfo info);

    void onPatchApplied(WLApplyPatchInfo info);
}
