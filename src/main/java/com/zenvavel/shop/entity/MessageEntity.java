/*
 * Maps the message-center reply: the shared status envelope, with returnData turned from a JSON
 * array into a list of ReturnDataBean entries, each holding a title, body text and timestamp. The
 * list keeps the order of the array, and nothing here sorts or filters it.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 消息中心
 */

public class MessageEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"title":"...","content":"...","dateTime":"2024-01-01 12:00:00"}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * May be null when the reply omits returnData, so check for null before calling size() or
     * iterating.
     */
    private List<ReturnDataBean> returnData;
    private boolean success;
    private int ifDecrypt;

    public int getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(int returnResult) {
        this.returnResult = returnResult;
    }

    public Object getReturnDetail() {
        return returnDetail;
    }

    public void setReturnDetail(Object returnDetail) {
        this.returnDetail = returnDetail;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getIfDecrypt() {
        return ifDecrypt;
    }

    public void setIfDecrypt(int ifDecrypt) {
        this.ifDecrypt = ifDecrypt;
    }

    public static class ReturnDataBean {
        /**
         * title : ...
         * content : ...
         * dateTime : 2024-01-01 12:00:00
         */

        private String title;
        private String content;
        /**
         * Kept as the server's text, for example "2024-01-01 12:00:00". It is never parsed here,
         * so sorting or comparing by time means converting it first.
         */
        private String dateTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
