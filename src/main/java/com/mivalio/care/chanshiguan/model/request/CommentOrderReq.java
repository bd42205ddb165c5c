/*
 * Data of the review call: the text, the kind of thing reviewed and its id, written by fastjson
 * under the getter names.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Reviews an order (api/comments/add).
 */
public class CommentOrderReq extends BaseRequest {
    public static class DataEntity {
        /**
         * refType and tid are primitives, so unset ones go out as 0 rather than being omitted; an
         * order review sets refType 3.
         */
        private String postText;
        /**
         * What is reviewed; 3 is an order.
         */
        private int refType;
        /**
         * The order's id.
         */
        private long tid;

        public String getPostText() {
            return postText;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public int getRefType() {
            return refType;
        }

        public void setRefType(int refType) {
            this.refType = refType;
        }

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
