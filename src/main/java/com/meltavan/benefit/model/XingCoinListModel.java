/*
 * Holds the Xing coin recharge options. data is a bare list, and each option has an id, a coin
 * amount and a price in yuan, all kept as strings.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 星币充值选项
 */
public class XingCoinListModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String infoId;//充值选项id
        private String xinbNum;//星币数量
        private String money;//人民币价格
        /**
         * 本地选中状态，不参与解析
         */
        private transient boolean checked;

        public String getInfoId() {
            return infoId;
        }

        public String getXinbNum() {
            return xinbNum;
        }

        public String getMoney() {
            return money;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
