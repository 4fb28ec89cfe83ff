/*
 * One row of the profile list, built with a Builder and read by a multi-type adapter through
 * getItemType. The builder collects type, id, title and value, and build copies them into a new
 * row that has no setters. id is what click handling tells rows apart by.
 */
package com.meltavan.benefit.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 个人资料列表的一行
 */
public class ListBean implements MultiItemEntity {

    private int itemType;//1资料行，2分隔行
    private int id;//行id，点击时按它区分
    private String text;//标题
    private String value;//内容
    private boolean topMargin;//是否加上边距

    /**
     * Private, so rows can only be made through Builder.build; builder fields left unset come
     * through as 0 or null.
     */
    private ListBean(Builder builder) {
        this.itemType = builder.itemType;
        this.id = builder.id;
        this.text = builder.text;
        this.value = builder.value;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean hasTopMargin() {
        return topMargin;
    }

    public static class Builder {
        private int itemType;
        private int id;
        private String text;
        private String value;

        public Builder setItemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * Each call makes a new row, so one builder can be reused to make rows that share
         * settings.
         */
        public ListBean build() {
            return new ListBean(this);
        }
    }
}
