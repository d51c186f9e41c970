/*
 * Loads one plugin part on whatever thread runs this Runnable, keeping its progress in the shared
 * PluginLoader: the prepared InstalledApk is stored on the loader and each stage adds a split to
 * the loader's timeLogger. After preparing, the task checks the PluginManager's loadResults under
 * its lock, and a result already there is reported at once. Otherwise it wraps the APK paths with
 * a marshalled parcel holding the part key and host whitelist. It then extracts native libraries,
 * installs, creates the plugin application and reads the result back under the same lock. Any
 * failure is reported through onLoadError and ends the run.
 */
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
class PluginLoadTask(private val loader: PluginLoader, private val callback: LoadCallback) :
    Runnable {
    override fun run() {
        WLLog.d(PluginLoader.TAG, "${loader.partKey} loadPlugin")
        callback.onLoadStart()
        val partKey = loader.partKey
        try {
            // The prepared APK is stored on the loader, not in a local, so later steps and the
            // loader read the same value; an exception here stops the task after onLoadError.
            loader.installedApk = loader.preparer.prepare(loader.context.applicationContext)
            loader.timeLogger.addSplit("preparePlugin")
        } catch (e: Exception) {
            callback.onLoadError(partKey, e, loader.timeLogger)
            return
        }
        // Preparation can also return null without throwing; that is reported as a
        // NullPointerException for this part key.
        if (loader.installedApk == null) {
            callback.onLoadError(
                partKey,
                NullPointerException("mInstalledApk[$partKey] is null "),
                loader.timeLogger
            )
            return
        }
        val pluginManager: PluginManager = loader.provider
        var currentPluginLoadResult: PluginLoadResult? = null
        // loadResults is read only while holding pluginManager.lock, the same lock used for the
        // read after install below.
        pluginManager.lock.withLock {
            currentPluginLoadResult = pluginManager.loadResults[partKey]
        }

        var pluginLoadResult: PluginLoadResult? = null
        // A result already recorded for this part key means it was loaded before, so install and
        // createApplication are skipped; note that prepare has still run above.
        if (currentPluginLoadResult != null) {
            WLLog.d(PluginLoader.TAG, "${loader.partKey} completeLoad")
            loader.timeLogger.addSplit("completeLoad")
            callback.onLoadSuccess(
                partKey,
                currentPluginLoadResult,
                loader.timeLogger
            )
        } else {
            loader.timeLogger.addSplit("startLoad")
            val hostWhiteList: Array<String> =
                PluginLoader.hostWhiteList
            // The parcel gets, in order, a null string, the part key, a null string array and the
            // whitelist; a Parcel is read back in the order it was written, so this sequence must
            // match its reader.
            val parcel: Parcel = Parcel.obtain()
            parcel.writeString(null)
            parcel.writeString(partKey)
            parcel.writeStringArray(null)
            parcel.writeStringArray(hostWhiteList)
            val installedApk: InstalledApk =
                loader.installedApk!!
            val marshall = parcel.marshall()
            val installedApkWithInfo = InstalledApk(
                installedApk.apkFilePath,
                installedApk.oDexPath,
                installedApk.libraryPath, marshall
            )
            // Recycling is done after marshall() has copied the bytes out, so
            // installedApkWithInfo keeps its data.
            parcel.recycle()
            loader.timeLogger.addSplit("prepareInstalledApk")
            try {
                loader.extractSo(File(installedApk.apkFilePath), partKey)
                loader.timeLogger.addSplit("extractSo")
                // Waits at most 10 seconds. A timeout throws into the catch below and is reported
                // through onLoadError.
                pluginManager.install(installedApkWithInfo).get(10, TimeUnit.SECONDS)
                loader.timeLogger.addSplit("loadSuccess")
                // Runs only after the install future has completed, so the plugin application is
                // created from the installed APK.
                pluginManager.createApplication(partKey)
                loader.timeLogger.addSplit("callApplicationCreate")
                pluginManager.lock.withLock {
                    // The result is passed to onLoadSuccess as read, even when nothing was
                    // recorded and it is null.
                    pluginLoadResult = pluginManager.loadResults[partKey]
                }

                callback.onLoadSuccess(
                    partKey,
                    pluginLoadResult,
                    loader.timeLogger
                )
                loader.recycleInvalidVersions()
                return
            } catch (e: Exception) {
                // Catches failures from extractSo, the install future (including the 10 second
                // timeout), createApplication and recycleInvalidVersions.
                callback.onLoadError(partKey, e, loader.timeLogger)
            }
        }
    }

}
