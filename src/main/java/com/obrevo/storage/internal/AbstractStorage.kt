/*
 * Base for named key-value stores: init runs the subclass's initImpl once per instance, and later
 * calls only log a warning.
 */
package com.obrevo.storage.internal

import android.content.Context
import com.obrevo.storage.StorageProtol
import com.obrevo.utils.WLCGTAGUtils
import com.obrevo.utils.log.WLLog

/**
 *
 * Generic LocalStorage Class
 */
abstract class AbstractStorage(var name:String) : StorageProtol {

    @Volatile
    private var isInitiated = false
    var TAG = WLCGTAGUtils.buildStorageLogTAG("")

    override fun init(context: Context) {
        if(isInitiated.not()){
            // The lock is the subclass's class object, so initializations of different instances
            // of one subclass run one at a time.
            synchronized(this.javaClass){
                if(isInitiated.not()){
                    // The flag is set before initImpl runs, so an initImpl that throws is not
                    // retried by a later init.
                    isInitiated =true
                    WLLog.d(TAG, "$name init")
                    initImpl(context)
                }
            }
        }else{
            WLLog.w(TAG, "$name has initialed")
        }
    }

    abstract fun initImpl(context: Context)
}
