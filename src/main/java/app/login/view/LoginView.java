/*
 * Callbacks that the login network callbacks use to update the screen.
 */
package app.login.view;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

/**
 * 登录视图接口
 */
public interface LoginView {
    void showError(String message);

    void onCodeSent();

    void onUserLoaded(UserInfo data);

    void showToast(String message);
}
