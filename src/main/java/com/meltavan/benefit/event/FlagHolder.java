package com.meltavan.benefit.event;

public class FlagHolder {


    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
