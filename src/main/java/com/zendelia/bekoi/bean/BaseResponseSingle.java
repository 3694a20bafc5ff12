package com.zendelia.bekoi.bean;

/**
 * The status of a response, read before its data type is known.
 */
public class BaseResponseSingle {
    public int status;
    public String msg;
}
