/*
 * A plain holder for one order's goods, amount, count, CP order id and callback info, all filled
 * through setters; only the CP order id can be read back.
 */
package com.cyvalio.sdk.entity;

/**
 * One order sent to the channel billing. The CP order id names the order there.
 */
public class OrderInfo {
    private String goodsID;
    private String goodsName;
    private double amount;
    private int count;
    private String cpOrderID;
    private String callBackInfo;

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    /**
     * SdkManager.pay hands this id to the PayResultListener when the order is paid.
     */
    public String getCpOrderID() {
        return cpOrderID;
    }
}
