/*
 * Two frame-rate choices, each holding its frames-per-second number, 30 or 60.
 */
package com.fenredor.jx3cloud.game.enums;

public enum FpsActiveEnum {
    FPS_30(30),
    FPS_60(60);

    private int value;

    FpsActiveEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
