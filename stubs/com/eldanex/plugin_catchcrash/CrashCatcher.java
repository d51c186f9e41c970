package com.eldanex.plugin_catchcrash;

import android.content.Context;

import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.obrevo.utils.prototol.GameSchemeEnum;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the crash catcher inside the crash plugin: keeps the settings the host gives it
 * (tenant, SDK versions, report domain, record, user, game times) and, once init has run, writes
 * every uncaught exception with those settings to a file in the app's cache folder (wl_crash), then
 * hands the exception on to the handler that was there before. Uploading is not done here.
 */
public class CrashCatcher implements ICrashCatch {
    public String tenantId;
    public String containerSdkVerName;
    public String containerSdkVerCode;
    public String gameSdkVerName;
    public String gameSdkVerCode;
    public String gameSdkBaseVerCode;
    public String reportUrlDomain;
    public String recordId;
    public String userId;
    public long startGameTime;
    public long firstGameScreenTime;
    public boolean forceOpen;
    public boolean debugMode;
    public boolean cacheCrashFile;
    public boolean crashUpload;
    public GameSchemeEnum gameScheme;
    public boolean inGame;
    public File crashDir;

    @Override
    public void init(Context context) {
        crashDir = new File(context.getCacheDir(), "wl_crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            writeCrash(thread, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /** Writes one crash record; returns its file, or null when it could not be written. */
    public File writeCrash(Thread thread, Throwable error) {
        StringWriter stack = new StringWriter();
        error.printStackTrace(new PrintWriter(stack));
        crashDir.mkdirs();
        File file = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (FileWriter out = new FileWriter(file)) {
            out.write("tenantId=" + tenantId + "\nsdk=" + containerSdkVerName + "/" + containerSdkVerCode
                    + "\ngameSdk=" + gameSdkVerName + "/" + gameSdkVerCode + " base " + gameSdkBaseVerCode
                    + "\nreportUrlDomain=" + reportUrlDomain + "\nrecordId=" + recordId + "\nuserId=" + userId
                    + "\nstartGameTime=" + startGameTime + "\ninGame=" + inGame + "\nthread=" + thread.getName()
                    + "\n" + stack);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getWLCrashVersion() {
        return "stand-in";
    }

    @Override
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setContainerSdkVerName(String verName) {
        this.containerSdkVerName = verName;
    }

    @Override
    public void setContainerSdkVerCode(String verCode) {
        this.containerSdkVerCode = verCode;
    }

    @Override
    public void setGameSdkVerName(String verName) {
        this.gameSdkVerName = verName;
    }

    @Override
    public void setGameSdkVerCode(String verCode) {
        this.gameSdkVerCode = verCode;
    }

    @Override
    public void setGameSdkBaseVerCode(String baseVerCode) {
        this.gameSdkBaseVerCode = baseVerCode;
    }

    @Override
    public void setReportUrlDomain(String domain) {
        this.reportUrlDomain = domain;
    }

    @Override
    public void setStartGameTime(long time) {
        this.startGameTime = time;
    }

    @Override
    public void setFirstGameScreenTime(long time) {
        this.firstGameScreenTime = time;
    }

    @Override
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public void setCacheCrashFile(boolean cache) {
        this.cacheCrashFile = cache;
    }

    @Override
    public void setCrashUpload(boolean upload) {
        this.crashUpload = upload;
    }

    @Override
    public void onGameStart(GameSchemeEnum scheme) {
        this.gameScheme = scheme;
        this.inGame = true;
    }

    @Override
    public void onGamePause() {
    }

    @Override
    public void onGameResume() {
    }

    @Override
    public void onGameExit(boolean waitForExclusiveTaskFinished) {
        this.inGame = false;
    }
}
