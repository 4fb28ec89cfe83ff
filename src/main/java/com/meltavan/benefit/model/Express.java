/*
 * One logistics tracking step: station text and time text.
 */
package com.meltavan.benefit.model;

public class Express {
    public String trackStation;
    public String trackTime;
}
