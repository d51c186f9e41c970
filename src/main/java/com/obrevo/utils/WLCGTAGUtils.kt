package com.obrevo.utils

/** Builds the log tags of the SDK's parts: one prefix per part, then the caller's name. */
object WLCGTAGUtils {
    @JvmStatic
    fun buildLogTAG(tag: String?): String = "CG-$tag"

    @JvmStatic
    fun buildPluginLogTAG(tag: String?): String = "CG-Plugin-$tag"

    @JvmStatic
    fun buildGameSdkLogTAG(tag: String?): String = "CG-GameSdk-$tag"

    @JvmStatic
    fun buildStorageLogTAG(tag: String?): String = "CG-Storage-$tag"
}
