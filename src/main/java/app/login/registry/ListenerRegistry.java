/*
 * Static map from a process name to its LoginStepListener, with both methods synchronized on the
 * class.
 */
package app.login.registry;

import app.login.listener.step.LoginStepListener;

import java.util.HashMap;

/**
 * 监听器注册表，按键存储和取出监听器。
 */
public class ListenerRegistry {
    public static HashMap<String, LoginStepListener> listeners = new HashMap<>();

    public static synchronized void register(String processName, LoginStepListener listener) {
        // A null listener is ignored, and registering a name again replaces its earlier listener.
        if (listener != null) {
            listeners.put(processName, listener);
        }
    }

    public static synchronized LoginStepListener unregister(String processName) {
        // Removes and returns the listener, or returns null if none is registered, so each
        // registration is handed out at most once.
        return listeners.remove(processName);
    }
}
