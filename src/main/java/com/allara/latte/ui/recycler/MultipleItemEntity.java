/*
 * Row data held as an ordered map from field key to value, built through a nested Builder. The
 * entity copies the builder's map at build time, so one builder can make several independent
 * entities.
 */
package com.allara.latte.ui.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;

/**
 * 列表条目：字段键到值的表，条目类型取 ITEM_TYPE
 */
public class MultipleItemEntity implements MultiItemEntity {

    private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

    private MultipleItemEntity(LinkedHashMap<Object, Object> fields) {
        FIELDS.putAll(fields);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getItemType() {
        // Unboxing throws NullPointerException if ITEM_TYPE was never set, and ClassCastException
        // if its value is not an Integer.
        return (Integer) FIELDS.get(MultipleFields.ITEM_TYPE);
    }

    /**
     * Returns null for a missing key; callers cast the value themselves.
     */
    public Object getField(Object key) {
        return FIELDS.get(key);
    }

    public void setField(Object key, Object value) {
        // Changes only this entity, because the builder's map is separate.
        FIELDS.put(key, value);
    }

    public static final class Builder {

        private final LinkedHashMap<Object, Object> FIELDS = new LinkedHashMap<>();

        public Builder setField(Object key, Object value) {
            FIELDS.put(key, value);
            return this;
        }

        // 与 setField 相同
        public Builder addField(Object key, Object value) {
            return setField(key, value);
        }

        public MultipleItemEntity build() {
            return new MultipleItemEntity(FIELDS);
        }
    }
}
