package com.obrevo.solid.entity.constant;

/**
 * Bases of the SDK's static files (plugin update lists and packages, device white lists): a
 * primary and a backup, picked in random order. Here both point at the stand-in server on this
 * machine.
 */
public interface WLCGSDKUrlConstant {
    String PING_URL = "http://127.0.0.1:18765/ping";
    String PING_URL_BACKUP = "http://127.0.0.1:18765/ping-backup";
}
