/*
 * Runs plugin services inside the host process and tracks them by ComponentName. bindService
 * creates one ShadowService per component, caches the first binder from onBind and records each
 * ServiceConnection with its intent before calling onServiceConnected. unbindService drops a
 * connection and calls onUnbind when the last one leaves. It and tryStopService decide whether to
 * run a ServiceStopTask, which in turn calls removeService to clear the per-component state. All
 * state is kept in plain HashMaps and HashSets with no locking here.
 */
package app.plugin.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.plugin.PluginDelegateProvider
import app.plugin.PluginManager
import com.fenvemex.shadow.core.runtime.ShadowService

/**
 * The provider is assigned to a PluginManager field, so a PluginDelegateProvider is used as a
 * PluginManager; the host context becomes the base context of every service created here.
 */
class PluginServiceManager(
    mPluginLoader: PluginDelegateProvider,
    mHostContext: Context
) {
    private val pluginManager: PluginManager = mPluginLoader
    private val hostContext: Context = mHostContext
    /**
     * Holds the first binder a component's onBind returned; later binds reuse it until
     * removeService drops it.
     */
    private val binderByComponent = HashMap<ComponentName, IBinder>()
    /**
     * An entry is removed once its set empties in unbindService, so a present key means at least
     * one connection is still bound.
     */
    private val connectionsByComponent = HashMap<ComponentName, HashSet<ServiceConnection>>()
    /**
     * Remembers the intent each connection bound with, so onUnbind can get it when the last
     * connection leaves.
     */
    private val intentByConnection = HashMap<ServiceConnection, Intent>()
    /**
     * Holds at most one created service per component; bindService fills it and removeService
     * empties it.
     */
    private val aliveServices = HashMap<ComponentName, ShadowService>()
    /**
     * Components listed here are stopped by the stricter rule in tryStopService and unbindService;
     * removeService clears the entry.
     */
    private val deferredComponents = HashSet<ComponentName>()
    /**
     * Filled by tryStopService for alive components, even when the stop is refused, so a later
     * unbind of a deferred component can finish the stop.
     */
    private val startingComponents = HashSet<ComponentName>()


    /**
     * Finds the plugin info for the component, binds a fresh PluginServiceEnv to its part key and
     * instantiates the class through the plugin's AppComponentFactory and class loader. It injects
     * the plugin resources, application and launcher, then calls onCreate. The service is not
     * stored here; bindService does that.
     */
    internal fun createService(intent: Intent): ShadowService {
        // A service intent must name its component explicitly; an intent without one throws here.
        val componentName = intent.component!!

        val businessName = pluginManager.pluginLoader().getPluginInfo(componentName)?.businessName
        val partKey = pluginManager.pluginLoader().getPluginInfo(componentName)?.partKey
        val className = componentName.className
        val pluginEnv = PluginServiceEnv()
        // Throws when no plugin info is known for the component, since the part key is then null.
        pluginManager.bindEnvironment(pluginEnv, partKey!!)

        val service = pluginEnv.getAppComponentFactory().instantiateService(
            pluginEnv.classLoader(),
            className,
            intent
        )

        service.setPluginResources(pluginEnv.getPluginResources())
        service.setPluginClassLoader(pluginEnv.classLoader())
        service.setShadowApplication(pluginEnv.shadowApplication())
        service.setPluginComponentLauncher(pluginEnv.getPluginComponentLauncher())
        service.setApplicationInfo(pluginEnv.shadowApplication().getApplicationInfo())
        service.setBusinessName(businessName)
        service.setPluginPartKey(partKey)
        service.setHostContextAsBase(hostContext)

        // onCreate comes after all setters and the base context, so the service already sees its
        // plugin resources and class loader there.
        service.onCreate()
        return service
    }

    /**
     * Returns true only when a ServiceStopTask ran; a component that is not alive returns false
     * with nothing changed.
     */
    fun tryStopService(intent: Intent): Boolean {
        val componentName = intent.component!!
        var stopped = false
        if (aliveServices.containsKey(componentName)) {
            startingComponents.add(componentName)
            val task  = ServiceStopTask(this, componentName)
            // A deferred component stops only once it is marked and has no bound connections left
            if (deferredComponents.contains(componentName)) {
                // Because the component was just added to startingComponents, this check in
                // practice depends only on whether any connection is still bound.
                if (!(startingComponents.contains(componentName)
                        && !connectionsByComponent.containsKey(componentName))
                ) {
                    return stopped
                }
            } else if (connectionsByComponent[componentName] != null) {
                return stopped
            }
            task.invoke()
            stopped = true
        }
        return stopped
    }

    fun bindService(intent: Intent, conn: ServiceConnection) {
        val componentName = intent.component!!
        // A component is created once; later binds, even with different intents, reuse the same
        // instance.
        if(!aliveServices.containsKey(componentName)) {
            val service = createService(intent)
            aliveServices[componentName] = service
        }

        val service = aliveServices[componentName]!!
        // onBind runs only on the first bind of a component until removeService clears its binder.
        if (!binderByComponent.containsKey(componentName)) {
            binderByComponent[componentName] = service.onBind(intent)
        }

        binderByComponent[componentName].also { binder ->
            if(binder != null) {
                if(connectionsByComponent.containsKey(componentName))  {
                    val container = connectionsByComponent[componentName]!!
                    // Binding an already-registered connection returns early: onServiceConnected
                    // is not called again and its stored intent is not replaced.
                    if(!container.contains(conn)){
                        container.add(conn)
                    } else
                        return
                }else {
                    connectionsByComponent[componentName] = HashSet<ServiceConnection>().apply {
                        add(conn)
                    }
                }
                intentByConnection[conn] = intent

                // The connection is notified synchronously, inside bindService, with the cached
                // binder.
                conn.onServiceConnected(componentName, binder)
            }else
                return
        }
    }

    /**
     * Returns whether the connection was found and whether a stop task ran; an unknown connection
     * gives (false, false).
     */
    fun unbindService(conn: ServiceConnection): Pair<Boolean, Boolean> {
        var stopped = false
        // Only the first component holding the connection is handled; the return below leaves the
        // loop before the iterator advances, which keeps the removal of the entry from disturbing
        // the iteration.
        connectionsByComponent.entries.forEach { entry ->
            val componentName = entry.key
            val container = entry.value
            if (container.contains(conn)) {
                container.remove(conn)
                val intent = intentByConnection.remove(conn)
                // onUnbind is called only when the last connection leaves, with the intent that
                // connection bound with.
                if (container.size == 0) {
                    connectionsByComponent.remove(componentName)
                    aliveServices.get(componentName)?.let {
                        it.onUnbind(intent!!)
                    }
                }
                val task = ServiceStopTask(this, componentName)
                // A deferred component stops only if tryStopService marked it and no connection is
                // left.
                if (deferredComponents.contains(componentName)) {
                    if (startingComponents.contains(componentName)
                        && !connectionsByComponent.containsKey(componentName)
                    ) {
                        task.invoke()
                        stopped = true
                    }
                } else if (connectionsByComponent[componentName] == null) {
                    task.invoke()
                    stopped = true
                }
                // The client is told of the disconnect after any stop task has already run.
                conn.onServiceDisconnected(componentName)

                return Pair(true, stopped)
            }
        }
        return Pair(false, stopped)
    }



    /** The binder a bound plugin service returned, or null when it is not bound. */
    fun queryBinder(intent: Intent): IBinder? {
        return binderByComponent[intent.component]
    }

    /** Forgets a stopped service (ServiceStopTask) and returns it. */
    fun removeService(componentName: ComponentName): ShadowService? {
        binderByComponent.remove(componentName)
        startingComponents.remove(componentName)
        deferredComponents.remove(componentName)
        // Returns null when the component had no alive service.
        return aliveServices.remove(componentName)
    }

    companion object {
        private var sequence: Int = 0
    }

}
