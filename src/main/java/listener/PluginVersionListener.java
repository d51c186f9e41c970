package listener;

import com.eldanex.gamesdk.entity.PluginUpdateBean;

import java.util.List;

/** Receives the version list of a plugin, or null when it could not be had. */
public interface PluginVersionListener {
    void processVersionList(List<PluginUpdateBean> beanList);
}
