package app.plugin.service;

import android.content.ComponentName;

import com.fenvemex.shadow.core.runtime.ShadowService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stops a plugin service that no one uses any more: onDestroy, then forgotten by the manager. */
public final class ServiceStopTask implements Function0<Unit> {
    public final PluginServiceManager manager;
    public final ComponentName componentName;

    public ServiceStopTask(PluginServiceManager manager, ComponentName componentName) {
        this.manager = manager;
        this.componentName = componentName;
    }

    @Override
    public Unit invoke() {
        ShadowService service = manager.removeService(componentName);
        if (service != null) {
            service.onDestroy();
        }
        return Unit.INSTANCE;
    }
}
