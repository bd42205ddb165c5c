/*
 * Builds the data for saving a crowdfund. DataEntity holds the draft-or-submit flag, the basic
 * terms in a nested cfBasicMsg, and four lists of stored file names for pictures, audio, videos
 * and video title pictures. Only these names travel in this object, so the files themselves must
 * already be stored before it is filled. All values are plain fields with no checks; strings and
 * lists stay null until their setters run.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

import java.util.List;

/**
 * Saves or submits a crowdfund (api/cf/modifyCf) with the stored names of its uploaded files.
 */
public class SaveCFReq extends BaseRequest {
    public static class DataEntity {
        /**
         * "1" keeps a draft, "0" submits it.
         */
        private String temporarySave;
        /**
         * The field has the same name as its nested type; it holds the name, price, target and
         * people of the crowdfund and stays null until setCfBasicMsg is called.
         */
        private cfBasicMsg cfBasicMsg;
        /**
         * The setter keeps the list it is given by reference, so later changes to that list still
         * show up here.
         */
        private List<String> imgList;
        private List<String> audioList;
        private List<String> videoList;
        /**
         * Title pictures for the videos are kept in their own list, apart from videoList.
         */
        private List<String> videoTitleImgList;

        public String getTemporarySave() {
            return temporarySave;
        }

        public void setTemporarySave(String temporarySave) {
            this.temporarySave = temporarySave;
        }

        public cfBasicMsg getCfBasicMsg() {
            return cfBasicMsg;
        }

        public void setCfBasicMsg(cfBasicMsg cfBasicMsg) {
            this.cfBasicMsg = cfBasicMsg;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public List<String> getAudioList() {
            return audioList;
        }

        public void setAudioList(List<String> audioList) {
            this.audioList = audioList;
        }

        public List<String> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<String> videoList) {
            this.videoList = videoList;
        }

        public List<String> getVideoTitleImgList() {
            return videoTitleImgList;
        }

        public void setVideoTitleImgList(List<String> videoTitleImgList) {
            this.videoTitleImgList = videoTitleImgList;
        }

        /**
         * Name, target and terms of the crowdfund. price is in hundredths of a yuan.
         */
        public static class cfBasicMsg {
            private String cfName;
            /**
             * Target number of sales.
             */
            private int num;
            /**
             * A whole number of hundredths: 9900 is 99.00 yuan. With num 100 and price 9900, the
             * full target is 990000 hundredths, that is 9900 yuan.
             */
            private long price;
            /**
             * Running time in days.
             */
            private int cfTime;
            /**
             * The design template.
             */
            private long mlId;
            private String description;
            /**
             * customerId and designerId are numeric ids sent next to the display names
             * customerName and designerName; each of these is set separately, and nothing here
             * ties an id to its name.
             */
            private long customerId;
            /**
             * The entry to change; null for a new one.
             */
            private String cfNum;
            private String customerName;
            private long designerId;
            private String designerName;

            public String getCfName() {
                return cfName;
            }

            public void setCfName(String cfName) {
                this.cfName = cfName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Returns hundredths of a yuan; divide by 100 for display, so 12990 shows as 129.90.
             */
            public long getPrice() {
                return price;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            public int getCfTime() {
                return cfTime;
            }

            public void setCfTime(int cfTime) {
                this.cfTime = cfTime;
            }

            public long getMlId() {
                return mlId;
            }

            public void setMlId(long mlId) {
                this.mlId = mlId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getCustomerId() {
                return customerId;
            }

            public void setCustomerId(long customerId) {
                this.customerId = customerId;
            }

            public String getCfNum() {
                return cfNum;
            }

            public void setCfNum(String cfNum) {
                this.cfNum = cfNum;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public long getDesignerId() {
                return designerId;
            }

            public void setDesignerId(long designerId) {
                this.designerId = designerId;
            }

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
            }
        }
    }
}
