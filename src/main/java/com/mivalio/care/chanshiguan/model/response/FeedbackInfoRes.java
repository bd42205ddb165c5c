/*
 * Wraps one FAQ entry in qa, holding the question, a text answer and an optional answer picture.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * One FAQ entry (api/qa/getQAInfo).
 */
public class FeedbackInfoRes {
    private Qa qa;

    public Qa getQa() {
        return qa;
    }

    public void setQa(Qa qa) {
        this.qa = qa;
    }

    public static class Qa {
        private String question;
        private String answer;
        /**
         * A picture that answers instead of the text, if any.
         */
        private String answerUrl;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        /**
         * Test this before the text answer, since when it is set the picture takes the text's
         * place.
         */
        public String getAnswerUrl() {
            return answerUrl;
        }

        public void setAnswerUrl(String answerUrl) {
            this.answerUrl = answerUrl;
        }
    }
}
