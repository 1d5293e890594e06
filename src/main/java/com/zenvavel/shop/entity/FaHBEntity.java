/*
 * Response bean for the share payload. It uses the usual envelope, and returnData is a single
 * object holding url, lopId, img, title and content. There are plain getters and setters and no
 * logic.
 */
package com.zenvavel.shop.entity;

/**
 * 发红包
 */

public class FaHBEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"url":"http://...","lopId":"5","img":"http://...","title":"...","content":"..."}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A single object, not a list; null until setReturnData runs.
     */
    private ReturnDataBean returnData;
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

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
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

    /**
     * What the share sheet needs: the page url (lopId is appended as a query), image, title and text.
     */
    public static class ReturnDataBean {
        /**
         * url : http://...
         * lopId : 5
         * img : http://...
         * title : ...
         * content : ...
         */

        private String url;
        /**
         * A String even though the sample value is numeric, so no number conversion happens in
         * this class.
         */
        private String lopId;
        /**
         * Image address, separate from url; neither address is checked here.
         */
        private String img;
        private String title;
        /**
         * Body text shown alongside title; stored as sent.
         */
        private String content;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLopId() {
            return lopId;
        }

        public void setLopId(String lopId) {
            this.lopId = lopId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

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
    }
}
