/*
 * Captures a listener, a step number and user info so that onStep can be called later through a
 * Runnable. The values are fixed at construction, and a null listener makes run do nothing.
 */
package app.login.registry;

import app.login.listener.step.LoginStepListener;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;

/**
 * 步骤处理任务
 */
public final class StepTask implements Runnable {
    public final LoginStepListener listener;
    public final int step;
    public final UserInfo info;

    public StepTask(LoginStepListener listener, int step, UserInfo info) {
        this.listener = listener;
        this.step = step;
        this.info = info;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onStep(step, info);
        }
    }
}
