/*
 * Payment option; isChecked defaults to false and is not transient.
 */
package com.meltavan.benefit.model;

/**
 * 付款方式
 */

public class PayWay {
    public String infoId;
    public String payType;
    public String payName;
    public boolean isChecked = false;
}
