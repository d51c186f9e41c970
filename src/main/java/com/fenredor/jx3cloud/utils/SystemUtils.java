/*
 * Re-encodes an image file as PNG in place, then adds it to the system gallery and asks the media
 * scanner to index it. It returns 1 on success, 101 when the image cannot be decoded or written,
 * and 102 when the gallery insert cannot find the file.
 */
package com.fenredor.jx3cloud.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SystemUtils {
    public static int saveTextureToLocal(Context context, String filePath, String imageName) {
        // An empty name is replaced by the last path segment, so /sdcard/shots/a.png gives a.png.
        if (imageName.isEmpty()) {
            if (!filePath.isEmpty())  {
                int index;
                if ((index = filePath.lastIndexOf(File.separator)) != -1) {
                    imageName = filePath.substring(index + 1);
                } else {
                    imageName = filePath;
                }
            }
        }
        // 保存bitmap为png图片
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // The file must decode as a bitmap before anything is written.
        if (bitmap == null) {
            return 101;
        }
        File file = new File(filePath);
        FileOutputStream outputStream = null;
        int errCode;
        try {
            // Opens the source path itself for writing, which is possible because the bitmap was
            // fully decoded into memory above.
            outputStream = new FileOutputStream(file);
            // 以100%的质量保存为png
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            errCode = 101;
            e.printStackTrace();
            return errCode;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), imageName, null);
            // 通知系统已经更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return 1;
        } catch (FileNotFoundException e) {
            errCode = 102;
            e.printStackTrace();
            return errCode;
        }
    }
}
