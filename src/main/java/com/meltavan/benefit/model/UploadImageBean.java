/*
 * Image awaiting upload: local file path plus an uploaded flag, initially false.
 */
package com.meltavan.benefit.model;

/**
 * desc: 上传图片的bean
 */
public class UploadImageBean extends BaseBean {
    public boolean mIsUploaded = false;//是否已经上传
    public String mFilePath;
}
