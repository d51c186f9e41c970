/*
 * Builds request signatures and common request parameters, and looks up the device's local IPv4
 * address. Sign hashes the data, URL and key with MD5 and Base64-encodes the digest. authTokenSign
 * and reportSign return hex MD5 digests of their joined inputs. getCompletionParams adds the app
 * id, a fixed version value and the device identifier to a parameter set, then signs the result.
 */
package com.telvora.sdk.network.httpclient;

import android.util.Base64;

import com.telvora.sdk.DialogManager;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.AndroidUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public class HttpResponse {
	
	private static final String JSON_REQUEST_TYPE = "application/x-www-form-urlencoded";
	public static final String TAG = "HttpResponse";
	
	public abstract static class RequestStreamListener {

		/**
		 * request success
		 * 
		 * @param bytes
		 */
		public abstract void onSuccess(byte[] bytes);

		/**
		 * request failure
		 * 
		 * @param statusCode
		 */
		public abstract void onFailure(int statusCode);

	}
	public static String Sign(String url, String data, String apiKey) {
		// Base64.DEFAULT output ends with a line break, so both line-break characters are stripped
		// to leave a single-line signature.
		return Base64.encodeToString(DigestUtils.md5((data + ":" + url + ":" + apiKey)), Base64.DEFAULT).replace("\n",
				"").replace("\r", "");
	}


    public static String authTokenSign(String appId, String ticket, String appKey) {
        return DigestUtils.md5Hex(appId + ticket + appKey).replace("\n", "").replace("\r", "");
    }


    public static String reportSign(String appId, String appKey) {
        return DigestUtils.md5Hex(appId + ":" + appKey);
    }

	/**
	 * Returns the last path segment without its query, e.g. a/b/login?x=1 gives login; with no
	 * slash, lastIndexOf gives -1, so the whole string is kept.
	 */
	private static String getPostfix(String url) {
		String postfix = url.substring(url.lastIndexOf("/") + 1, url.length());
		if (postfix.indexOf("?") > -1) {
			postfix = postfix.substring(0, postfix.indexOf("?"));
		}
		return postfix;
	}


	/**
	 * 添加参数
	 * 
	 * @param url
	 * @param params
	 * @return params with appId, version, deviceId and sign added
	 */
	private static KSRequestParams getCompletionParams(String url, KSRequestParams params) {
		params.add("appId", KingSoftConfig.getAppId());
		params.add("version", "6.2.5");
		params.add("deviceId", AndroidUtil.getIdentifier(DialogManager.getContext()));
		// The sign is added last so that it covers appId, version and deviceId and is not part of
		// its own input.
		params.add("sign", Sign(url, params.toString(), KingSoftConfig.getAppKey()));
		return params;
	}

    public static String getLocalIpAddress() {
        String result = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Each IPv4 address on eth0 or wlan0 overwrites result, so the last one seen is
            // returned; null comes back when none exists or a SocketException is caught.
            for (NetworkInterface nif : interfaces) {
                if (nif.getDisplayName().equals("eth0")) {
                    List<InetAddress> addrs = Collections.list(nif.getInetAddresses());
                    for(InetAddress address : addrs) {
                        if(address instanceof Inet4Address) {
                            result = address.getHostAddress();
                        }
                    }
                }else if(nif.getDisplayName().equals("wlan0")){
                    List<InetAddress> addrs = Collections.list(nif.getInetAddresses());
                    for(InetAddress address : addrs) {
                        if(address instanceof Inet4Address) {
                            result = address.getHostAddress();
                        }
                    }
                }
			}
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return result;
    }
}
