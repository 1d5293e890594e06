/*
 * Response bean for the home carousel. It uses the usual envelope, and returnData is a list of
 * ReturnDataBean, each with an image address, a title and a link address. There is no logic beyond
 * getters and setters.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 首页轮播图
 */

public class BannerEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"imageUrl":"http://...","title":"...","url":"http://..."}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A list at the top level, one element per slide; null until setReturnData runs.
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
         * imageUrl : http://...
         * title : ...
         * url : http://...
         */

        private String imageUrl;
        private String title;
        /**
         * A second address, separate from imageUrl; the class does not check either one.
         */
        private String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
