/*
 * Base for turning a JSON string into list items. Callers set the string with setJsonData and then
 * call convert, which subclasses implement by reading getJsonData.
 */
package com.allara.latte.ui.recycler;

import java.util.ArrayList;

/**
 * 把接口返回的 json 转成列表条目。convert() 用原始类型 ArrayList：子类返回的元素类型各不相同
 */
public abstract class DataConverter {

    private String mJsonData = null;

    public abstract ArrayList convert();

    public DataConverter setJsonData(String json) {
        this.mJsonData = json;
        return this;
    }

    protected String getJsonData() {
        // Calling convert before setJsonData makes this throw NullPointerException.
        if (mJsonData == null) {
            throw new NullPointerException("DATA IS NULL!");
        }
        return mJsonData;
    }
}
