/*
 * Models one crowdfund entry that arrives in layers. The response carries cf as JSON text; that
 * text parses into a CFInfo_cf, whose msg is JSON text again, and only that second string parses
 * into CFInfo_cf_msg with the real fields. So after the response itself, a reader needs two more
 * parse steps, in this order. The entry holds its name, price, running time, two design sketches
 * and lists of pictures, videos and audio, all given as stored file names.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * One crowdfund entry (api/cf/get).
 */
public class CFInfoRes {
    /**
     * JSON text of a CFInfo_cf.
     */
    private String cf;

    /**
     * Raw text; nothing here parses it, so a caller must turn it into a CFInfo_cf before use.
     */
    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public static class CFInfo_cf {
        /**
         * JSON text of a CFInfo_cf_msg.
         */
        private String msg;

        /**
         * Raw text as well; parse it into a CFInfo_cf_msg to reach the entry's fields.
         */
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * The entry itself; media are stored file names.
         */
        public static class CFInfo_cf_msg {
            /**
             * A boxed Long, so it is null until set, unlike price and cfTime, which read as 0.
             */
            private Long cfId;
            /**
             * 3 while it is being reviewed.
             */
            private int cfSta;
            private String cfName;
            private String description;
            /**
             * In hundredths of a yuan.
             */
            private long price;
            /**
             * Running time in days.
             */
            private int cfTime;
            /**
             * Each sketch is a single stored name, not a list like the media below.
             */
            private String designSketchFront;
            private String designSketchBehind;
            /**
             * Each media list is null until set; every list holds one small object per file.
             */
            private List<CFInfo_img> imgList;
            private List<CFInfo_video> videoList;
            private List<CFInfo_audio> audioList;

            public Long getCfId() {
                return cfId;
            }

            public void setCfId(Long cfId) {
                this.cfId = cfId;
            }

            /**
             * Compare with 3 to tell an entry under review; no other value is named here.
             */
            public int getCfSta() {
                return cfSta;
            }

            public void setCfSta(int cfSta) {
                this.cfSta = cfSta;
            }

            public String getCfName() {
                return cfName;
            }

            public void setCfName(String cfName) {
                this.cfName = cfName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns hundredths: 15800 shows as 158.00 yuan after dividing by 100.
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

            public String getDesignSketchFront() {
                return designSketchFront;
            }

            public void setDesignSketchFront(String designSketchFront) {
                this.designSketchFront = designSketchFront;
            }

            public String getDesignSketchBehind() {
                return designSketchBehind;
            }

            public void setDesignSketchBehind(String designSketchBehind) {
                this.designSketchBehind = designSketchBehind;
            }

            public List<CFInfo_img> getImgList() {
                return imgList;
            }

            public void setImgList(List<CFInfo_img> imgList) {
                this.imgList = imgList;
            }

            public List<CFInfo_video> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<CFInfo_video> videoList) {
                this.videoList = videoList;
            }

            public List<CFInfo_audio> getAudioList() {
                return audioList;
            }

            public void setAudioList(List<CFInfo_audio> audioList) {
                this.audioList = audioList;
            }

            public static class CFInfo_img {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * A video carries two stored names, url and snapImg, and they are set separately.
             */
            public static class CFInfo_video {
                private String url;
                /**
                 * Stored name of its title picture.
                 */
                private String snapImg;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getSnapImg() {
                    return snapImg;
                }

                public void setSnapImg(String snapImg) {
                    this.snapImg = snapImg;
                }
            }

            public static class CFInfo_audio {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
