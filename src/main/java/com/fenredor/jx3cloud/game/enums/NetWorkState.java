/*
 * HIDE, DEFAULT and DETAIL states, each read back through getValue as code 0, 1 or 2.
 */
package com.fenredor.jx3cloud.game.enums;

public enum NetWorkState {
    HIDE(0),
    DEFAULT(1),
    DETAIL(2);

    private int value;

    NetWorkState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
