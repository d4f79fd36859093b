/*
 * Holds the signed-in user's tokens and profile strings and converts them to and from a flat JSON
 * object with the same seven keys. create parses JSON, toJson writes it back, and clone copies
 * every field into a new instance.
 */
package com.zenravan.yunyu.module.login.bean.response;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {

    public static final long serialVersionUID = -68497947710L;

    /**
     * access_token :
     * refresh_token :
     * avatar :
     * nickname :
     * userId : abc
     */

    public String access_token;
    public String refresh_token;
    public String avatar;
    public String nickname;
    public String introduction;
    public String userId;
    public String expires_in;


    /**
     * Returns null for a null or empty string. Absent keys become "". Malformed JSON is printed
     * and yields an instance whose fields are all still null.
     */
    public static UserInfo create(String json) {
        if (TextUtils.isEmpty(json))
            return null;

        UserInfo data = new UserInfo();
        try {

            JSONObject jsonObject = new JSONObject(json);
            data.access_token = jsonObject.optString("access_token", "");
            data.refresh_token = jsonObject.optString("refresh_token", "");
            data.avatar = jsonObject.optString("avatar", "");
            data.nickname = jsonObject.optString("nickname", "");
            data.introduction = jsonObject.optString("introduction", "");
            data.userId = jsonObject.optString("userId", "");
            data.expires_in = jsonObject.optString("expires_in", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Maps null or empty to "", so toJson always writes every key as a string.
     */
    private String verify(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public UserInfo clone() {
        UserInfo data = new UserInfo();
        data.access_token = access_token;
        data.refresh_token = refresh_token;

        data.avatar = avatar;
        data.nickname = nickname;
        data.introduction = introduction;
        data.userId = userId;
        data.expires_in = expires_in;

        return data;
    }

    /**
     * create(toJson()) gives back the same values, except that null fields come back as "".
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("access_token", verify(access_token));
            json.put("refresh_token", verify(refresh_token));
            json.put("avatar", verify(avatar));
            json.put("nickname", verify(nickname));
            json.put("introduction", verify(introduction));
            json.put("userId", verify(userId));
            json.put("expires_in", verify(expires_in));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
