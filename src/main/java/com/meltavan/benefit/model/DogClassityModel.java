/*
 * Guide-dog breed list. data is declared as ArrayList, not List, so callers get the concrete type
 * without casting.
 */
package com.meltavan.benefit.model;

import java.util.ArrayList;

/**
 * 导盲犬犬种
 */
public class DogClassityModel extends BaseModel {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * 犬种，狗的列表和详情里的 breed 也是这个结构
     */
    public static class DataBean {
        private String infoId;//犬种id
        private String breed;//犬种名称

        public String getInfoId() {
            return infoId;
        }

        public String getBreed() {
            return breed;
        }
    }
}
