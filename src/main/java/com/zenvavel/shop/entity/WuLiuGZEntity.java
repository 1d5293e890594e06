/*
 * Maps a shipment-tracking reply: the status envelope wraps one ReturnDataBean with the strings
 * EBusinessID, ShipperCode and LogisticCode, plus a Traces list of TracesBean steps, each a
 * station text and a time. Steps keep the order of the JSON array, and nothing here sorts them by
 * AcceptTime. Each nested level may be null when the reply leaves it out.
 */
package com.zenvavel.shop.entity;

import java.util.List;

/**
 * 物流跟踪
 */

public class WuLiuGZEntity {

    /**
     * returnResult : 200
     * returnDetail : null
     * returnData : {"EBusinessID":"...","ShipperCode":"...","LogisticCode":"...","Traces":[{"AcceptStation":"...","AcceptTime":"2024-01-01 12:00:00"}]}
     * success : true
     * ifDecrypt : 0
     */

    private int returnResult;
    /**
     * The server's message when returnResult is not 200.
     */
    private Object returnDetail;
    /**
     * Null when the reply omits returnData, so check it before reading Traces.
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
     * The JSON keys are capitalised, so the field names are too.
     */
    public static class ReturnDataBean {
        /**
         * EBusinessID : ...
         * ShipperCode : ...
         * LogisticCode : ...
         * Traces : [{...}]
         */

        private String EBusinessID;
        private String ShipperCode;
        private String LogisticCode;
        /**
         * Named Traces to match the key. It may be null or empty, so check both before reading the
         * first step.
         */
        private List<TracesBean> Traces;

        public String getEBusinessID() {
            return EBusinessID;
        }

        public void setEBusinessID(String EBusinessID) {
            this.EBusinessID = EBusinessID;
        }

        public String getShipperCode() {
            return ShipperCode;
        }

        public void setShipperCode(String ShipperCode) {
            this.ShipperCode = ShipperCode;
        }

        public String getLogisticCode() {
            return LogisticCode;
        }

        public void setLogisticCode(String LogisticCode) {
            this.LogisticCode = LogisticCode;
        }

        public List<TracesBean> getTraces() {
            return Traces;
        }

        /**
         * The parameter shares the field's capitalised name, so this.Traces is needed to assign
         * the field rather than the parameter.
         */
        public void setTraces(List<TracesBean> Traces) {
            this.Traces = Traces;
        }

        /**
         * One tracking step. Both fields are strings stored as received.
         */
        public static class TracesBean {
            /**
             * AcceptStation : ...
             * AcceptTime : 2024-01-01 12:00:00
             */

            private String AcceptStation;
            /**
             * Text such as "2024-01-01 12:00:00". The format is fixed-width with the largest unit
             * first, so two values compare in time order with String.compareTo, as long as every
             * value keeps exactly that format.
             */
            private String AcceptTime;

            public String getAcceptStation() {
                return AcceptStation;
            }

            public void setAcceptStation(String AcceptStation) {
                this.AcceptStation = AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }
        }
    }
}
