/*
 * Implements UserInfoListener with empty methods, so both the user info and any error are ignored.
 */
package app.user;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.login.listener.UserInfoListener;

public final class UserInfoCallback implements UserInfoListener {

    @Override
    public void onUserInfo(UserInfo userInfo) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

}
