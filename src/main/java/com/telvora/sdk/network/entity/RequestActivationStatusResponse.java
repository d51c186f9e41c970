package com.telvora.sdk.network.entity;

/**
 * Answer of /activation/code/request.
 */
public class RequestActivationStatusResponse extends BaseResponse {
}
