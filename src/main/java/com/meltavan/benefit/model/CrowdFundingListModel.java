package com.meltavan.benefit.model;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Parses the crowdfunding list response: inherited status and msg, then a data object with a total
 * count, a page count and one page of crowdfunding entries. Fields are private and reached through
 * getters and setters. Every getter returns its field unchanged except getUpdateDate, which turns
 * a millisecond timestamp string into a dotted date.
 */
public class CrowdFundingListModel extends BaseModel {

    /**
     * status : 1
     * msg : 查询众筹成功
     * data : {"count":1,"countPage":1,"list":[{"crowdTitle":"TLn1QSSdK6EKug","crowdCode":"vAEMkhNTzk","crowdOrg":"NEm8M0","crowdUrl":"bBnPtxt","crowdPublishDate":"ssxhk","facePath":"FzRGNBvA8MIP2ADKd","orgName":"","crowdClickNum":1,"crowdShareNum":2,"crowdCollectNum":0}]}
     */

    private DataBean data;

    /**
     * Null when the response has no data key, so a caller chaining getData().getList() needs the
     * data object present.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can build it without an outer instance; holds the paging totals
     * and the entries of one page.
     */
    public static class DataBean {
        /**
         * count : 1
         * countPage : 1
         * list : [{"crowdTitle":"TLn1QSSdK6EKug","crowdCode":"vAEMkhNTzk","crowdOrg":"NEm8M0","crowdUrl":"bBnPtxt","crowdPublishDate":"ssxhk","facePath":"FzRGNBvA8MIP2ADKd","orgName":"","crowdClickNum":1,"crowdShareNum":2,"crowdCollectNum":0}]
         */

        private int count;
        /**
         * Page total as sent by the server, kept apart from count; both stay 0 when their keys are
         * missing.
         */
        private int countPage;
        /**
         * Entries of the current page; null rather than empty when the list key is absent.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCountPage() {
            return countPage;
        }

        public void setCountPage(int countPage) {
            this.countPage = countPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One crowdfunding entry. Besides the sampled keys it maps createDate, updateDate, infoId,
         * crowdShow and crowdSort, which the sample lacks and which then stay null or 0.
         */
        public static class ListBean {
            /**
             * crowdTitle : TLn1QSSdK6EKug
             * crowdCode : vAEMkhNTzk
             * crowdOrg : NEm8M0
             * crowdUrl : bBnPtxt
             * crowdPublishDate : ssxhk
             * facePath : FzRGNBvA8MIP2ADKd
             * orgName :
             * crowdClickNum : 1
             * crowdShareNum : 2
             * crowdCollectNum : 0
             */

            private String createDate;
            /**
             * Stored exactly as received; formatting happens only on read, so the raw value must
             * be digits for getUpdateDate to succeed.
             */
            private String updateDate;
            private String crowdTitle;
            private String crowdCode;
            private String crowdOrg;
            private String crowdUrl;
            private String crowdPublishDate;
            private String facePath;
            private String orgName;
            private String infoId;
            private String crowdShow;
            private int crowdClickNum;
            private int crowdShareNum;
            private int crowdCollectNum;
            private int crowdSort;

            /**
             * Unlike getUpdateDate, returns the raw string with no formatting.
             */
            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                // A new formatter on each call, using the default locale and time zone, with the
                // pattern year.month.day.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
               // Parses the string as epoch milliseconds: "86400000" gives 1970.01.02 when the
               // device time zone is UTC. A null, empty or non-numeric value makes Long.parseLong
               // throw NumberFormatException to the caller.
               return TimeUtils.millis2String(Long.parseLong(updateDate), simpleDateFormat);


            }

            /**
             * Takes the raw millisecond string, so a value set here and read back through
             * getUpdateDate comes out formatted, not equal.
             */
            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getCrowdTitle() {
                return crowdTitle;
            }

            public void setCrowdTitle(String crowdTitle) {
                this.crowdTitle = crowdTitle;
            }

            public String getCrowdCode() {
                return crowdCode;
            }

            public void setCrowdCode(String crowdCode) {
                this.crowdCode = crowdCode;
            }

            public String getCrowdOrg() {
                return crowdOrg;
            }

            public void setCrowdOrg(String crowdOrg) {
                this.crowdOrg = crowdOrg;
            }

            public String getCrowdUrl() {
                return crowdUrl;
            }

            public void setCrowdUrl(String crowdUrl) {
                this.crowdUrl = crowdUrl;
            }

            public String getCrowdPublishDate() {
                return crowdPublishDate;
            }

            public void setCrowdPublishDate(String crowdPublishDate) {
                this.crowdPublishDate = crowdPublishDate;
            }

            public String getFacePath() {
                return facePath;
            }

            public void setFacePath(String facePath) {
                this.facePath = facePath;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public int getCrowdClickNum() {
                return crowdClickNum;
            }

            public void setCrowdClickNum(int crowdClickNum) {
                this.crowdClickNum = crowdClickNum;
            }

            public int getCrowdShareNum() {
                return crowdShareNum;
            }

            public void setCrowdShareNum(int crowdShareNum) {
                this.crowdShareNum = crowdShareNum;
            }

            public int getCrowdCollectNum() {
                return crowdCollectNum;
            }

            public void setCrowdCollectNum(int crowdCollectNum) {
                this.crowdCollectNum = crowdCollectNum;
            }

            public int getCrowdSort() {
                return crowdSort;
            }

            public void setCrowdSort(int crowdSort) {
                this.crowdSort = crowdSort;
            }

            public String getCrowdShow() {
                return crowdShow;
            }

            public void setCrowdShow(String crowdShow) {
                this.crowdShow = crowdShow;
            }

            public String getInfoId() {
                return infoId;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }
        }
    }
}
