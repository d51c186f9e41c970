package com.fenredor.jx3cloud.modeldata;

/**
 * Has no constructor, so every field is filled directly from outside the class.
 */
public class UserOrderInfo  {

    /**购买道具名称*/
    public String productName;

    /**充值类型*/
    public int type;

    /**购买数量*/
    public int productQuantity;

    /**支付金额*/
    public int paidAmount;

    /**支付时间*/
    public String paidTime;

    /**订单状态*/
    public int status;

}
