/*
 * One product review: text, reviewer name and photo, and time.
 */
package com.meltavan.benefit.model;

/**
 * 商品评价
 */

public class Evaluate {
    public String content;
    public String memberName;
    public String gevalTime;
    public String memberPhoto;
}
