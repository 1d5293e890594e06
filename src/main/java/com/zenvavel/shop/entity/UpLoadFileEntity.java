/*
 * Maps the reply to a file upload: the status envelope plus a list of ReturnDataBean results, each
 * with a text code and the stored file's path. The outer returnResult and each item's code are
 * separate checks. The sample shows 200 for both, the outer as an int and the inner as the string
 * "200".
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 上传头像
 */

public class UpLoadFileEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : [{"code":"200","filePath":"http://..."}]
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * A list even for a single upload. Read index 0 only after checking that the list is non-null
     * and non-empty.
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

    /**
     * code "200" means the file was stored at filePath.
     */
    public static class ReturnDataBean {
        /**
         * code : 200
         * filePath : http://...
         */

        private String code;
        private String filePath;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
