/*
 * One province of the region data used by a three-level picker. The province name is the row text,
 * and each city carries its own district names as plain strings.
 */
package com.meltavan.benefit.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省市区数据，来自 assets/province.json 的一个省
 */
public class JsonBean implements IPickerViewData {

    private String name;//省名
    private List<CityBean> cityList;

    /**
     * 选择器上显示的省名
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String name;//市名
        private List<String> area;//区县名

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
