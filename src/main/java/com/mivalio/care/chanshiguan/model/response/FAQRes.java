/*
 * Models the FAQ as qaList of categories, each with a code, a name and its own qlist of questions.
 * A question carries only an xuid and its text, no answer; the answer fields live in
 * FeedbackInfoRes.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * The FAQ by category (api/qa/listAllQuestion).
 */
public class FAQRes {
    private List<QaListEntity> qaList;

    public List<QaListEntity> getQaList() {
        return qaList;
    }

    public void setQaList(List<QaListEntity> qaList) {
        this.qaList = qaList;
    }

    /**
     * One category.
     */
    public static class QaListEntity {
        private String code;
        private String name;
        /**
         * No initializer, so it stays null unless the data sets it; check before iterating a
         * category.
         */
        private List<QlistEntity> qlist;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<QlistEntity> getQlist() {
            return qlist;
        }

        public void setQlist(List<QlistEntity> qlist) {
            this.qlist = qlist;
        }

        public static class QlistEntity {
            /**
             * A string id for the question; it is the only key this class gives for one entry.
             */
            private String xuid;
            private String question;

            public String getXuid() {
                return xuid;
            }

            public void setXuid(String xuid) {
                this.xuid = xuid;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }
        }
    }
}
