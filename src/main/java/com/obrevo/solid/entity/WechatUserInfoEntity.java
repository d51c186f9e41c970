/*
 * Holds one user's index, nick, avatar and a last-time value, and derives a hex key from the nick
 * and avatar. getKey joins nick and avatar with a colon and passes the result to encode. encode
 * hashes the UTF-8 bytes with MD5, and byteArrayToHexString turns the 16-byte digest into 32
 * lowercase hex characters, two per byte via byteToHexString.
 */
package com.obrevo.solid.entity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WechatUserInfoEntity {
    private int userIndex;
    private String nick;
    private String avatar;
    /**
     * Stays -1 when the no-argument constructor is used, until setLastTime or the full constructor
     * supplies a value.
     */
    private long mLastTime = -1;

    public WechatUserInfoEntity() {
    }

    public WechatUserInfoEntity(int userIndex, String nick, String avatar, long mLastTime) {
        this.userIndex = userIndex;
        this.nick = nick;
        this.avatar = avatar;
        this.mLastTime = mLastTime;
    }

    private final String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private String byteToHexString(byte b) {
        // Java bytes are signed, so negative values are shifted into 128..255. For example, byte
        // -1 becomes 255, giving d1 15 and d2 15, which is "ff".
        int n = b;
        if (n < 0)
            n += 256;
        // Always yields two characters, so leading zeros are kept: byte 5 gives d1 0 and d2 5,
        // which is "05".
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public String encode(String origin) {
        // Stays null if getInstance or digest throws, or if origin is null, because the catch
        // takes any Exception and only prints it.
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(origin.getBytes(StandardCharsets.UTF_8));
            resultString = byteArrayToHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getKey() {
        // A null nick or avatar is concatenated as the text "null", so both null gives the hash of
        // "null:null".
        String tmpStr = nick + ":" + avatar;
        return encode(tmpStr);
    }

    public long getLastTime() {
        return mLastTime;
    }

    public String getNick() {
        return nick;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public String toString() {
        return "WechatUserInfoEntity{" +
                "userIndex=" + userIndex +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mLastTime=" + mLastTime +
                '}';
    }

    public String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }
}
