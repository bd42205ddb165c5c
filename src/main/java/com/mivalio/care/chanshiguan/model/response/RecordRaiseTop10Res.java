/*
 * Lists the users who praised one record, tied to that record by tid, with each user's id and
 * picture; plain holders read through getters and setters.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * The top praisers of a record (api/follow/diaryRaiseTopx).
 */
public class RecordRaiseTop10Res {
    /**
     * The record's id.
     */
    private int tid;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<FollowListBean> followList;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public void setFollowList(List<FollowListBean> followList) {
        this.followList = followList;
    }

    /**
     * One praiser.
     */
    public static class FollowListBean {
        /**
         * An unset id reads 0.
         */
        private int userId;
        private String userImg;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }
    }
}
