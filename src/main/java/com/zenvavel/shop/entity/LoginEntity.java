/*
 * Holds the reply of a login-style call: a status envelope (returnResult, returnDetail, success,
 * ifDecrypt) that wraps one ReturnDataBean carrying the user's token, id, name, mobile, head image
 * and invite count. Every field is a plain mutable property with no validation. Whatever the reply
 * leaves out stays at its Java default: null for objects, 0 for ints and false for success.
 */
package com.zenvavel.shop.entity;

/**
 * 登录（以及修改昵称）返回的用户信息
 */

public class LoginEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"token":"...","id":1,"name":"...","mobile":"13800000000","headImage":"http://...","inviteNum":"3"}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Null whenever the reply has no returnData object, so check returnResult or success before
     * dereferencing it.
     */
    private ReturnDataBean returnData;
    /**
     * Kept separately from returnResult and never derived from it, so pick one of the two as the
     * success test and use it consistently.
     */
    private boolean success;
    /**
     * Copied from the reply as an int flag (0 in the sample); nothing in this class acts on it.
     */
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
     * UserInfoUtil.saveUserInfo stores these fields.
     */
    public static class ReturnDataBean {
        /**
         * token : ...
         * id : 1
         * name : ...
         * mobile : 13800000000
         * headImage : http://...
         * inviteNum : 3
         */

        private String token;
        /**
         * A primitive, so a reply without an id yields 0 rather than null, and that cannot be told
         * apart from a real id of 0.
         */
        private int id;
        private String name;
        /**
         * Stored as text because a number like the sample's 13800000000 is larger than the int
         * maximum of 2147483647, and text also keeps any leading zero.
         */
        private String mobile;
        private String headImage;
        /**
         * A count carried as text ("3" in the sample), so arithmetic needs an explicit parse that
         * fails on empty or non-numeric text.
         */
        private String inviteNum;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(String inviteNum) {
            this.inviteNum = inviteNum;
        }
    }
}
