package com.eldanex.bridge.crashsdk;

import android.content.Context;

import com.obrevo.utils.prototol.GameSchemeEnum;

/** The crash collector that the crash plugin implements. */
public interface ICrashCatch {
    void init(Context context);

    String getWLCrashVersion();

    void setTenantId(String tenantId);

    void setContainerSdkVerName(String verName);

    void setContainerSdkVerCode(String verCode);

    void setGameSdkVerName(String verName);

    void setGameSdkVerCode(String verCode);

    void setGameSdkBaseVerCode(String baseVerCode);

    void setReportUrlDomain(String domain);

    void setStartGameTime(long time);

    void setFirstGameScreenTime(long time);

    void setRecordId(String recordId);

    void setUserId(String userId);

    void setForceOpen(boolean forceOpen);

    void setDebugMode(boolean debugMode);

    void setCacheCrashFile(boolean cache);

    void setCrashUpload(boolean upload);

    void onGameStart(GameSchemeEnum scheme);

    void onGamePause();

    void onGameResume();

    void onGameExit(boolean waitForExclusiveTaskFinished);
}
