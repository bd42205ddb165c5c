/*
 * Holds one page of records as a nested model: the reply's dmsgList wraps dataList, and each
 * DataListBean carries its author, text, pictures and an ExtInfoBean with the reader's votes, the
 * vote counts and baby details. All classes are plain holders whose getters hand back the stored
 * objects themselves, so a caller that changes a returned list changes the model. Lists and nested
 * beans stay null until set, so readers must check each level, for example getDmsgList() before
 * getDataList().
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of the record list (api/msg/ listDiaryMsgDetail).
 */
public class RecordInfoRes {
    /**
     * Null until set, and the only way to reach the records.
     */
    private DmsgListBean dmsgList;

    public DmsgListBean getDmsgList() {
        return dmsgList;
    }

    public void setDmsgList(DmsgListBean dmsgList) {
        this.dmsgList = dmsgList;
    }

    public static class DmsgListBean {
        /**
         * May be null when never set, or empty on a page with no records.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One record.
         */
        public static class DataListBean {
            /**
             * An int left unset reads 0, so 0 cannot be told apart from a missing id.
             */
            private int id;
            /**
             * The author's id.
             */
            private int userId;
            private String xuid;
            private String tag;
            private String content;
            private String userNick;
            private String userHeaderImg;
            /**
             * Milliseconds since 1970.
             */
            private long postTime;
            /**
             * Each ImgListBean holds one picture address; the list itself is null until set.
             */
            private List<ImgListBean> imgList;
            /**
             * Null until set, and its own three parts can each be null as well.
             */
            private ExtInfoBean extInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getXuid() {
                return xuid;
            }

            public void setXuid(String xuid) {
                this.xuid = xuid;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            public String getUserHeaderImg() {
                return userHeaderImg;
            }

            public void setUserHeaderImg(String userHeaderImg) {
                this.userHeaderImg = userHeaderImg;
            }

            /**
             * Kept as a long because milliseconds pass int's limit of 2147483647 after about 24.8
             * days, so an int would overflow for any real time.
             */
            public long getPostTime() {
                return postTime;
            }

            public void setPostTime(long postTime) {
                this.postTime = postTime;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public ExtInfoBean getExtInfo() {
                return extInfo;
            }

            public void setExtInfo(ExtInfoBean extInfo) {
                this.extInfo = extInfo;
            }

            /**
             * One picture of a record; url stays null until set.
             */
            public static class ImgListBean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Groups the extras of one record; priv, stat and babyInfo are set independently, so
             * any of them may be null.
             */
            public static class ExtInfoBean {
                /**
                 * The reader's own votes; null when signed out.
                 */
                private PrivBean priv;
                private StatBean stat;
                private BabyInfoBean babyInfo;

                /**
                 * Check for null before calling isPraised or isDowned on the result.
                 */
                public PrivBean getPriv() {
                    return priv;
                }

                public void setPriv(PrivBean priv) {
                    this.priv = priv;
                }

                public StatBean getStat() {
                    return stat;
                }

                public void setStat(StatBean stat) {
                    this.stat = stat;
                }

                public BabyInfoBean getBabyInfo() {
                    return babyInfo;
                }

                public void setBabyInfo(BabyInfoBean babyInfo) {
                    this.babyInfo = babyInfo;
                }

                /**
                 * Both flags default to false, so a reader who has not voted and a bean never
                 * filled read the same.
                 */
                public static class PrivBean {
                    private boolean praised;
                    private boolean downed;

                    /**
                     * Named isPraised rather than getPraised, following the bean convention for
                     * booleans, so a bean-based binder maps it to the property praised.
                     */
                    public boolean isPraised() {
                        return praised;
                    }

                    public void setPraised(boolean praised) {
                        this.praised = praised;
                    }

                    public boolean isDowned() {
                        return downed;
                    }

                    public void setDowned(boolean downed) {
                        this.downed = downed;
                    }
                }

                /**
                 * Counts default to 0 when unset; score is held apart from the two counts, and
                 * nothing here derives it from them.
                 */
                public static class StatBean {
                    private int praiseCount;
                    private int downCount;
                    private int score;

                    public int getPraiseCount() {
                        return praiseCount;
                    }

                    public void setPraiseCount(int praiseCount) {
                        this.praiseCount = praiseCount;
                    }

                    public int getDownCount() {
                        return downCount;
                    }

                    public void setDownCount(int downCount) {
                        this.downCount = downCount;
                    }

                    public int getScore() {
                        return score;
                    }

                    public void setScore(int score) {
                        this.score = score;
                    }
                }

                /**
                 * Only 0 is documented for babyGender; other values pass through as they come, and
                 * an unset field also reads 0, the same as the documented value.
                 */
                public static class BabyInfoBean {
                    private String rankTitle;
                    /**
                     * 0 girl.
                     */
                    private int babyGender;
                    private String babyAgeDesc;

                    public String getRankTitle() {
                        return rankTitle;
                    }

                    public void setRankTitle(String rankTitle) {
                        this.rankTitle = rankTitle;
                    }

                    public int getBabyGender() {
                        return babyGender;
                    }

                    public void setBabyGender(int babyGender) {
                        this.babyGender = babyGender;
                    }

                    public String getBabyAgeDesc() {
                        return babyAgeDesc;
                    }

                    public void setBabyAgeDesc(String babyAgeDesc) {
                        this.babyAgeDesc = babyAgeDesc;
                    }
                }
            }
        }
    }
}
