/*
 * Mirrors the page shape of CrowdFundRes, a cfList wrapping a dataList, but its item type extends
 * the shared entry and adds the approval time and template id. Because the nested class names
 * repeat those in CrowdFundRes, the import or qualified name decides which one a caller gets.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of the user's own crowdfund entries (api/cf/myList).
 */
public class CrowdFundPersonRes {
    private CrowdFundResList cfList;

    public CrowdFundResList getCfList() {
        return cfList;
    }

    public void setCfList(CrowdFundResList cfList) {
        this.cfList = cfList;
    }

    public static class CrowdFundResList {
        private List<CrowdFundResData> dataList;

        public List<CrowdFundResData> getDataList() {
            return dataList;
        }

        public void setDataList(List<CrowdFundResData> dataList) {
            this.dataList = dataList;
        }

        /**
         * One of the own entries: an entry's fields, when it was approved and its template.
         */
        public static class CrowdFundResData extends CrowdFundRes.CrowdFundResList.CrowdFundResData {
            /**
             * Kept as text; no date format is applied here.
             */
            private String approvedTime;
            /**
             * A long, the same type as DgProductRes.Product.id, whose note names it the template
             * id used as mlId.
             */
            private long mlId;

            public String getApprovedTime() {
                return approvedTime;
            }

            public void setApprovedTime(String approvedTime) {
                this.approvedTime = approvedTime;
            }

            public long getMlId() {
                return mlId;
            }

            public void setMlId(long mlId) {
                this.mlId = mlId;
            }
        }
    }
}
