/*
 * Wraps login identity (user_id, passport and optional extra fields) and flattens it into a single
 * JSON object through toJson.
 */
package com.sohu.shdataanalysis.bean;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息实体类
 */

public class UserInfoBean {
    public String user_id;

    public String passport;

    public JSONObject ext;

    /**
     * @param user_id  用户id
     * @param passport 用户passport
     * @param ext      自定义
     */
    public UserInfoBean(String user_id, String passport, JSONObject ext) {
        this.user_id = user_id;
        this.passport = passport;
        this.ext = ext;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", user_id);
            jsonObject.put("passport", passport);
            // Extra keys are copied after user_id and passport, so an ext key named user_id or
            // passport overwrites them. A null ext adds nothing.
            if (ext != null) {
                Iterator<String> keys = ext.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, ext.get(key));
                }
            }
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put fails; the caller then gets an empty object instead of an
        // exception.
        return new JSONObject();
    }
}
