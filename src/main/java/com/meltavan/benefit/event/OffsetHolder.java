package com.meltavan.benefit.event;

public class OffsetHolder {


    public int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }
}
