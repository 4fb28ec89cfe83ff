/*
 * Response wrapper whose data is the list of tracking steps.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 物流跟踪
 */

public class ExpressModel extends GsonBase{
    public ArrayList<Express> data;
}
