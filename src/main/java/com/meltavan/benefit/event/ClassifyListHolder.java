/*
 * Wraps a list of Classify entries in a public field, keeping the caller's list reference as
 * given.
 */
package com.meltavan.benefit.event;

import com.meltavan.benefit.model.Classify;

import java.util.ArrayList;

public class ClassifyListHolder {


    public ArrayList<Classify> classifies;

    public ClassifyListHolder(ArrayList<Classify> classifies) {
        this.classifies = classifies;
    }
}
