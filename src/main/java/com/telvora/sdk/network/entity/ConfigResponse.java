/*
 * Base response whose public config field holds the SDK's configuration object.
 */
package com.telvora.sdk.network.entity;

import com.telvora.sdk.config.KingSoftConfig;

public class ConfigResponse extends BaseResponse {

  public KingSoftConfig config;

}
