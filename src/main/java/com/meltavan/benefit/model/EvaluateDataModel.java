/*
 * Page of reviews: total count, page count and this page's list.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

public class EvaluateDataModel {

    public int count;
    public int countPage;
    public ArrayList<Evaluate> list;

}
