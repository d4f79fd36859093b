/*
 * Holds the login response envelope: a success flag, a numeric code, a message and the UserInfo
 * payload.
 */
package com.zenravan.yunyu.module.login.bean.response;

public class UserInfoResponse {

    /**
     * data : {"access_token":"ACCESS_TOKEN","refresh_token":"REFRESH_TOKEN","userId":"1111","introduction":""}
     * code : 0
     * success : true
     * msg :
     */

    public boolean success;
    public int code;
    public String msg;
    public UserInfo data;

}
