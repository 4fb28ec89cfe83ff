/*
 * Holds an address-list response in which data wraps a list of AddresssBean entries. Each entry
 * has an id, recipient, phone, region, street address, postcode and a default flag kept as a
 * string.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddresssBean> addresss;

        public List<AddresssBean> getAddresss() {
            return addresss;
        }

        /**
         * 一条收货地址，编辑地址接口返回的也是它
         */
        public static class AddresssBean {
            /**
             * Only infoId, acceptName, linkPhone and acceptAddr have setters; acceptCity, postNo
             * and defaultAble can be read but not changed through this class.
             */
            private String infoId;//地址id
            private String acceptName;//收货人
            private String linkPhone;//联系电话
            private String acceptCity;//省市区
            private String acceptAddr;//详细地址
            private String postNo;//邮编
            private String defaultAble;//"1"默认地址

            public String getInfoId() {
                return infoId;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public String getAcceptName() {
                return acceptName;
            }

            public void setAcceptName(String acceptName) {
                this.acceptName = acceptName;
            }

            public String getLinkPhone() {
                return linkPhone;
            }

            public void setLinkPhone(String linkPhone) {
                this.linkPhone = linkPhone;
            }

            public String getAcceptCity() {
                return acceptCity;
            }

            public String getAcceptAddr() {
                return acceptAddr;
            }

            public void setAcceptAddr(String acceptAddr) {
                this.acceptAddr = acceptAddr;
            }

            public String getPostNo() {
                return postNo;
            }

            /**
             * Returns the raw string. Per the field note only "1" means default, so callers
             * compare text rather than read a boolean.
             */
            public String getDefaultAble() {
                return defaultAble;
            }
        }
    }
}
