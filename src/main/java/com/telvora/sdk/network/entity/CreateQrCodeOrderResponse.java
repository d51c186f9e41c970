package com.telvora.sdk.network.entity;

/**
 * Answer of createQrCode.
 */
public class CreateQrCodeOrderResponse extends CreateOrderResponse {
}
