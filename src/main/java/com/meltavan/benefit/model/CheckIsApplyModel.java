/*
 * Yes-or-no answer to whether the user may apply for a guide dog.
 */
package com.meltavan.benefit.model;

/**
 * 是否可以申领导盲犬
 */
public class CheckIsApplyModel extends BaseModel {

    private boolean data;//true 可以申领

    public boolean isData() {
        return data;
    }
}
