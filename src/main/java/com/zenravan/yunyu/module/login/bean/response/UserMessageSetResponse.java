/*
 * Holds the response envelope for setting the user's profile: a code, a message and a Data
 * payload.
 */
package com.zenravan.yunyu.module.login.bean.response;

public class UserMessageSetResponse {

    /**
     * code : 0
     * msg : success
     * data : {"naturalBirth":1,"userId":"100038","pregnant":1,"birthday":11111,"gender":1}
     */

    public int code;
    public String msg;
    public Data data;

    /**
     * Profile values returned with the response, keyed by userId.
     */
    public static class Data {
        public String userId;
        public int pregnant;
        public int naturalBirth;
        public long birthday;
        public int gender;
    }
}
