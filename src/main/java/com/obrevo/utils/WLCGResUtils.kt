package com.obrevo.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/** Reaches the running Application without a Context being handed in, and its string resources. */
object WLCGResUtils {
    @SuppressLint("PrivateApi")
    fun getApplicationByReflect(): Application {
        val activityThread = Class.forName("android.app.ActivityThread")
        val app = activityThread.getMethod("currentApplication").invoke(null)
            ?: throw NullPointerException("u should init first")
        return app as Application
    }

    fun getContext(): Context? = try {
        getApplicationByReflect()
    } catch (e: Exception) {
        null
    }

    fun getString(id: Int, vararg args: Any?): String {
        val context = getContext() ?: return ""
        return if (args.isEmpty()) context.getString(id) else context.getString(id, *args)
    }
}
