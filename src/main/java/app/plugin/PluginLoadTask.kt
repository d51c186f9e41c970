package app.plugin

import android.os.Parcel
import com.obrevo.utils.log.WLLog
import com.fenvemex.shadow.core.common.InstalledApk
import app.runtime.PluginLoadResult
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

/**
 * Loads one plugin part and reports through the callback: onLoadStart first, then onLoadSuccess or
 * onLoadError.
 */
class PluginLoadTask(private val session: PluginLoader, private val callback: LoadCallback) :
    Runnable {
    override fun run() {
        val instance: PluginLoader = this.session
        val iLoadCallback: LoadCallback = this.callback
        WLLog.d(PluginLoader.TAG, "${instance.partKey} loadPlugin")
        iLoadCallback.onLoadStart()
        val partKey = instance.partKey
        try {
            instance.installedApk = instance.preparer.prepare(instance.context.applicationContext)
            instance.timeLogger.addSplit("preparePlugin")
        } catch (e: Exception) {
            iLoadCallback.onLoadError(partKey, e, instance.timeLogger)
            return
        }
        if (instance.installedApk == null) {
            iLoadCallback.onLoadError(
                partKey,
                NullPointerException("mInstalledApk[$partKey] is null "),
                instance.timeLogger
            )
            return
        }
        val pluginManager: PluginManager = instance.provider
        var currentPluginLoadResult: PluginLoadResult? = null
        // The result is read under the manager lock. If this partKey already has a result, the
        // install steps are skipped and that result is reported.
        pluginManager.lock.withLock {
            currentPluginLoadResult = pluginManager.loadResults[partKey]
        }

        var pluginLoadResult: PluginLoadResult? = null
        if (currentPluginLoadResult != null) {
            WLLog.d(PluginLoader.TAG, "${instance.partKey} completeLoad")
            instance.timeLogger.addSplit("completeLoad")
            iLoadCallback.onLoadSuccess(
                partKey,
                currentPluginLoadResult,
                instance.timeLogger
            )
        } else {
            instance.timeLogger.addSplit("startLoad")
            val hostWhiteList: Array<String> =
                PluginLoader.hostWhiteList
            // The write order (two strings, then two string arrays) fixes the byte layout carried
            // inside InstalledApk, and readers must use the same order.
            val parcel: Parcel = Parcel.obtain()
            parcel.writeString(null)
            parcel.writeString(partKey)
            parcel.writeStringArray(null)
            parcel.writeStringArray(hostWhiteList)
            val installedApk: InstalledApk =
                instance.installedApk!!
            val marshall = parcel.marshall()
            val installedApkWithInfo = InstalledApk(
                installedApk.apkFilePath,
                installedApk.oDexPath,
                installedApk.libraryPath, marshall
            )
            // Recycling is done after marshall() has copied the bytes out, so
            // installedApkWithInfo keeps its data.
            parcel.recycle()
            instance.timeLogger.addSplit("prepareInstalledApk")
            try {
                instance.extractSo(File(installedApk.apkFilePath), partKey)
                instance.timeLogger.addSplit("extractSo")
                // Waits at most 10 seconds. A timeout throws into the catch below and is reported
                // through onLoadError.
                pluginManager.install(installedApkWithInfo).get(10, TimeUnit.SECONDS)
                instance.timeLogger.addSplit("loadSuccess")
                pluginManager.createApplication(partKey)
                instance.timeLogger.addSplit("callApplicationCreate")
                pluginManager.lock.withLock {
                    pluginLoadResult = pluginManager.loadResults[partKey]
                }

                iLoadCallback.onLoadSuccess(
                    partKey,
                    pluginLoadResult,
                    instance.timeLogger
                )
                // Old versions are recycled only after a fresh load succeeds, never on the
                // already-loaded path.
                instance.recycleInvalidVersions()
                return
            } catch (e: Exception) {
                iLoadCallback.onLoadError(partKey, e, instance.timeLogger)
            }
        }
    }

}
