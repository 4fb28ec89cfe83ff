/*
 * Response wrapper whose data is the list of payment options.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 付款方式
 */

public class PayWayModel extends GsonBase {
    public ArrayList<PayWay> data;
}
