/*
 * Wraps a LoginStepListener's onBegin call in a Runnable; with a null listener, run does nothing.
 */
package app.login.registry;

import app.login.listener.step.LoginStepListener;

/**
 * 调用监听器 onBegin 的任务
 */
public final class BeginTask implements Runnable {
    public final LoginStepListener listener;

    public BeginTask(LoginStepListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onBegin();
        }
    }
}
