package com.meltavan.benefit.model;

import java.util.List;

/**
 * 省市区数据，来自 assets/province.json 的一个省
 */
public class JsonBean {

    private String name;//省名
    private List<CityBean> cityList;

    /**
     * 选择器上显示的省名
     */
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
