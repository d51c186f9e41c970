package com.telvora.sdk.network.entity;

/**
 * Answer of /activation/code/exchange.
 */
public class ExchangeActivationCodeResponse extends BaseResponse {
}
