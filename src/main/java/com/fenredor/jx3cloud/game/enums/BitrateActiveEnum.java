/*
 * Bitrate quality levels, each holding an integer code from 3 for BLU_RAY down to 0 for SD.
 */
package com.fenredor.jx3cloud.game.enums;

public enum BitrateActiveEnum {
    BLU_RAY(3),
    UHD(2),
    HD(1),
    SD(0);

    private int value;

    BitrateActiveEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
