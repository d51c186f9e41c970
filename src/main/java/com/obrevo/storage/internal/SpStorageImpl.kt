package com.obrevo.storage.internal

import android.content.Context
import android.content.SharedPreferences
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

/** Storage over the SharedPreferences file of the same name. */
internal class SpStorageImpl(name: String) : AbstractStorage(name) {
    private var sp: SharedPreferences? = null

    init {
        TAG = WLCGTAGUtils.buildStorageLogTAG("SP")
    }

    override fun initImpl(context: Context) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun clearAll() {
        WLLog.d(TAG, "[$name]clearAll")
        sp?.edit()?.clear()?.apply()
    }

    override fun getBoolean(key: String): Boolean = getBoolean(key, false)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = sp?.getBoolean(key, defaultValue) ?: defaultValue

    override fun getDouble(key: String): Double = getDouble(key, 0.0)

    // Doubles are kept as their raw long bits, SharedPreferences having no double type.
    override fun getDouble(key: String, defaultValue: Double): Double {
        val store = sp ?: return defaultValue
        return if (store.contains(key)) java.lang.Double.longBitsToDouble(store.getLong(key, 0)) else defaultValue
    }

    override fun getFloat(key: String): Float = getFloat(key, 0.0f)

    override fun getFloat(key: String, defaultValue: Float): Float = sp?.getFloat(key, defaultValue) ?: defaultValue

    override fun getInt(key: String): Int = getInt(key, 0)

    override fun getInt(key: String, defaultValue: Int): Int = sp?.getInt(key, defaultValue) ?: defaultValue

    override fun getLong(key: String): Long = getLong(key, 0)

    override fun getLong(key: String, defaultValue: Long): Long = sp?.getLong(key, defaultValue) ?: defaultValue

    override fun getSet(key: String): Set<String>? = getSet(key, null)

    override fun getSet(key: String, defaultValue: Set<String>?): Set<String>? = sp?.getStringSet(key, defaultValue) ?: defaultValue

    override fun getString(key: String): String = getString(key, "")

    override fun getString(key: String, defaultValue: String): String = sp?.getString(key, defaultValue) ?: defaultValue

    override fun remove(key: String) {
        WLLog.d(TAG, "[$name]remove key=$key")
        sp?.edit()?.remove(key)?.apply()
    }

    override fun save(key: String, value: Any) {
        val editor = sp?.edit() ?: return
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putLong(key, java.lang.Double.doubleToRawLongBits(value))
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            else -> {
                WLLog.d(TAG, "unknown type: " + value.javaClass)
                return
            }
        }
        editor.apply()
    }

    override fun save(map: Map<String, Any>) {
        for ((key, value) in map) {
            if (key.isEmpty()) {
                continue
            }
            save(key, value)
        }
    }
}
