package app.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/** The versionCode an apk file declares in its manifest, or -1 when it is no apk. */
public final class ApkVersionCode {
    private ApkVersionCode() {
    }

    public static int read(Context context, File apkFile) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }
}
