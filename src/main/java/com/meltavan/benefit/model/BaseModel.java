/*
 * Response base; isSuccess is true only when status equals 1.
 */
package com.meltavan.benefit.model;

public class BaseModel extends BaseBean {

    public int status;//status==1，获取数据成功
    public String msg;

    public boolean isSuccess(){
        return status == 1;
    }
}
