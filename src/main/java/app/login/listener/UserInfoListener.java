/*
 * Receives the outcome of loading user info: either the data or an error.
 */
package app.login.listener;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

/**
 * 用户信息加载监听器
 */
public interface UserInfoListener {
    void onUserInfo(UserInfo info);

    void onError(Throwable t);
}
