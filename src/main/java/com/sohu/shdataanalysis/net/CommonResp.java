/*
 * Plain bean with no logic: its setters are called after a request and its getters are read by
 * whoever handles the result.
 */
package com.sohu.shdataanalysis.net;

/**
 * HTTP status and body of one request made by NetClient.
 */
public class CommonResp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
