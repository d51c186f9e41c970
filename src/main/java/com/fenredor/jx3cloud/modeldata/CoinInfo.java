/*
 * Holds a paid coin count and a free coin count for the coin callbacks.
 */
package com.fenredor.jx3cloud.modeldata;

public class CoinInfo {

    public int nCoin;    //付费币数量
    public int nFreeCoin;   //免费币数量
    public CoinInfo(int coin, int freeCoin)
    {
        nCoin = coin;
        nFreeCoin = freeCoin;
    }

}
