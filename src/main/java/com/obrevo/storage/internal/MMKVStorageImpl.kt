/*
 * Keeps typed values in an MMKV instance whose ID is the storage name. initImpl, run once through
 * AbstractStorage.init, creates that instance and moves any SharedPreferences file of the same
 * name into it. After the move it empties that file. Until then mMMKV is null, so every getter
 * returns its default and save, remove and clearAll do nothing.
 */
package com.obrevo.storage.internal

import android.content.Context
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

/**
 *
 * MMKV存储
 *
 */
internal class MMKVStorageImpl(name:String) : AbstractStorage(name) {

    /**
     * Null until initImpl assigns it.
     */
    private var mMMKV: MMKV? = null

    init {
        TAG = WLCGTAGUtils.buildStorageLogTAG("MMKV")
    }

    /**
     * Only logs the missing instance; it does not create one.
     */
    fun checkMMKV() {
        if (mMMKV == null) {
            WLLog.d(TAG, "checkMMKV mMMKV{$name} = null")
        }
    }

    override fun clearAll() {
        WLLog.d(TAG, "[$name]clearAll")
        mMMKV?.clearAll()
    }

    override fun getBoolean(key: String): Boolean {
        // The one-argument getters default to false, 0, 0.0, 0.0f, "" or, for sets, null.
        return getBoolean(key, false)
    }


    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mMMKV?.decodeBool(key, defaultValue) ?: defaultValue
    }

    override fun getDouble(key: String): Double {
        return getDouble(key, 0.0)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return mMMKV?.decodeDouble(key, defaultValue) ?: defaultValue
    }

    override fun getFloat(key: String): Float {
        return getFloat(key, 0.0f)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mMMKV?.decodeFloat(key, defaultValue) ?: defaultValue
    }

    override fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return  mMMKV?.decodeInt(key, defaultValue) ?: defaultValue
    }

    override fun getLong(key: String): Long {
        return getLong(key, 0)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return mMMKV?.decodeLong(key, defaultValue) ?: defaultValue
    }

    override fun getSet(key: String): Set<String>? {
        return getSet(key, null)
    }

    override fun getSet(key: String, defaultValue: Set<String>?): Set<String>? {
        var resValue = defaultValue
        // A stored set is returned; otherwise defaultValue is returned, also when mMMKV is null.
        resValue = mMMKV?.decodeStringSet(key, defaultValue) ?: defaultValue
        return resValue
    }

    override fun getString(key: String): String {
        return getString(key, "")
    }

    override fun getString(key: String, defaultValue: String): String {
        return  mMMKV?.decodeString(key, defaultValue) ?: defaultValue
    }

    override fun initImpl(context: Context) {
        MMKV.initialize(context)
        mMMKV = MMKV.mmkvWithID(this.name)
        val sharedPreferences = context.getSharedPreferences(this.name, Context.MODE_PRIVATE)
        sharedPreferences?.let {
            val spMap = sharedPreferences.all
            // Import runs only when the preferences hold entries. Clearing the file afterwards
            // means a later init with the same name has nothing left to import.
            if (spMap != null && spMap.isNotEmpty()) {
                val result = mMMKV?.importFromSharedPreferences(it)
                it.edit().clear().apply()
                WLLog.d(TAG, "init,importFromSharedPreferences $result")
            }
        }
    }

    override fun remove(key: String) {
        WLLog.d(TAG, "[$name]remove key=$key")
        mMMKV?.remove(key)
    }

    /**
     * Dispatches on the runtime type to the matching encode overload. Other types, such as Short
     * or Char, are only logged and not stored.
     */
    override fun save(key: String, value: Any) {
        if (value is Boolean) {
            mMMKV?.encode(key, value)
        } else if (value is Int) {
            mMMKV?.encode(key, value)
        } else if (value is Long) {
            mMMKV?.encode(key, value)
        } else if (value is Float) {
            mMMKV?.encode(key, value)
        } else if (value is Double) {
            mMMKV?.encode(key, value)
        } else if (value is String) {
            mMMKV?.encode(key, value)
        } else if (value is Set<*>) {
            mMMKV?.let {
                // The cast does not check the elements; any Set is passed on as Set<String>.
                @Suppress("UNCHECKED_CAST")
                it.encode(key, value as Set<String>)
            }
        } else {
            WLLog.d(TAG, "unknown type: " + value.javaClass)
        }
    }

    override fun save(map: Map<String, Any>) {
        for ((key, value) in map) {
            // Entries with empty keys are skipped. The rest are saved one by one, so a value of
            // unknown type is logged while the other entries are still stored.
            if (TextUtils.isEmpty(key)) {
                continue
            }
            save(key, value)
        }
    }
}
