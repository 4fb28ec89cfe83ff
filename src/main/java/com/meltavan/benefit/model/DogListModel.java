/*
 * Paged guide-dog list: data holds the overall count and the current page's dogs, each with id,
 * picture, name, breed object and code. Compare the number loaded with count to decide whether to
 * request another page.
 */
package com.meltavan.benefit.model;

import java.util.List;

/**
 * 导盲犬列表（分页）
 */
public class DogListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;//总条数
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String infoId;
            private String picurl;//图片路径
            private String dogName;
            /**
             * A nested object, not a string; read the name through getBreed().getBreed() and guard
             * against null at each step.
             */
            private DogClassityModel.DataBean breed;//犬种
            private String code;//编号

            public String getInfoId() {
                return infoId;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getDogName() {
                return dogName;
            }

            public DogClassityModel.DataBean getBreed() {
                return breed;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
