/*
 * Response listing guide-dog adoption applications, each with its state kept as a raw string code.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 导盲犬申领状态
 */
public class ApplyDogStatusModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String adoptState;//0申领中，1已同意，2已拒绝

        public String getAdoptState() {
            return adoptState;
        }
    }
}
