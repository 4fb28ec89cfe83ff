/*
 * Holds the star-coin balance as the string userSum rather than a number, so callers must parse it
 * before doing any arithmetic.
 */
package com.meltavan.benefit.model;

/**
 * 星币余额
 */
public class BalanceModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userSum;//余额

        public String getUserSum() {
            return userSum;
        }
    }
}
