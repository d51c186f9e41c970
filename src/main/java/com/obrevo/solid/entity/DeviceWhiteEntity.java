package com.obrevo.solid.entity;

/** The device decode white list as received (raw text). */
public class DeviceWhiteEntity {
    public String whiteList;
}
