/*
 * Callback that receives an error code, a description and a security token.
 */
package com.syverio.client.api.callback;

public interface BindSecurityAppCallback {
	void onGetSecurityTokenFinish(int errorCode, String errorDesc, String securityToken);
}
