package com.meltavan.benefit.event;

public class TotalHolder {


    public int total;

    public TotalHolder(int total) {
        this.total = total;
    }
}
