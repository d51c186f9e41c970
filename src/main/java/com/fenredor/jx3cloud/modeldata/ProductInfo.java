/*
 * Describes one purchasable product. RechargeActivity shows nPriceFen divided by 100 as yuan and
 * passes every field to the native purchase call.
 */
package com.fenredor.jx3cloud.modeldata;

public class ProductInfo {
    public String szProductID;
    public String szName;
    public int nPriceFen;
    public String szDesc;
    public int nInitCoin;
    public int nBonusCoin;

    public ProductInfo(String szProductID, String szName, int nPriceFen,  String szDesc, int nInitCoin, int nBonusCoin)
    {
        this.szProductID = szProductID;
        this.szName = szName;
        this.nPriceFen = nPriceFen;
        this.szDesc = szDesc;
        this.nInitCoin = nInitCoin;
        this.nBonusCoin = nBonusCoin;
    }

}
