/*
 * Serializable page of Goods with a total count and page count.
 */
package com.meltavan.benefit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsDataModel implements Serializable {
    public int count;
    public int countPage;
    public ArrayList<Goods> list;
}
