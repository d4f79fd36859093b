/*
 * Receives onBegin, onStep with a step number and user info, and onEnd.
 */
package app.login.listener.step;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

public interface LoginStepListener {
    void onBegin();

    void onStep(int step, UserInfo info);

    void onEnd();
}
