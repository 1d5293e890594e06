/*
 * Request body for a file upload: the file's type, its content as text, and an ascription tag
 * (jpg, Base64 data and head in the sample), exposed through getters and setters with no checks.
 */
package com.zenvavel.shop.entity;

/**
 * 上传文件的请求参数（由 fastjson 通过 getter 序列化）
 */

public class UploadFile {

    /**
     * fileType : jpg
     * fileData : (Base64)
     * ascription : head
     */

    private String fileType;
    private String fileData;
    private String ascription;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getAscription() {
        return ascription;
    }

    public void setAscription(String ascription) {
        this.ascription = ascription;
    }
}
