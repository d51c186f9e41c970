/*
 * Loads the ErrorCode.tab asset into a static list once Init supplies a context, then answers
 * lookups by scanning that list in file order. Each data line is split on tabs into three integer
 * keys and a message.
 */
package com.fenredor.jx3cloud.game;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ErrorCodeReader {
    private static List<ErrorCodeData> s_Records;
    private static Context _context;

    /**
     * Returns the first row whose code and errorCode match and whose codeType matches, where
     * passing 0 accepts any codeType; for example (0, 5, 7) returns the earliest row with code 5
     * and error code 7. Gives null when no row matches.
     */
    public static ErrorCodeData GetErrorCodeData(int codeType, int code, int errorCode){
        for(ErrorCodeData data: s_Records){
            if((data.codeType == codeType || codeType == 0) && data.code == code && data.errorCode == errorCode){
                return data;
            }
        }

        return null;
    }

    public static void Init(Context context){
        _context = context;
        s_Records = readTabFile("ErrorCode.tab");
    }

    public static List<ErrorCodeData> readTabFile(String fileName) {
        List<ErrorCodeData> records = new ArrayList<>();
        AssetManager assetManager = _context.getAssets();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"))) {
            String line;
            boolean isFirstLine = true;

            // 读取和跳过表头
            while ((line = reader.readLine()) != null) {
                if (isFirstLine) {
                    isFirstLine = false;
                    System.out.println("Header: " + line);
                    break; // 表头已跳过
                }
            }

            // 读取数据行
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                // Lines with fewer than four fields are skipped, but a non-numeric value in the
                // first three throws NumberFormatException, which the IOException catch does not
                // handle.
                if (fields.length >= 4) {
                    int codeType = Integer.parseInt(fields[0]);
                    int code = Integer.parseInt(fields[1]);
                    int errorCode = Integer.parseInt(fields[2]);
                    String message = fields[3];
                    records.add(new ErrorCodeData(codeType, code, errorCode, message));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return records;
    }
}
