/*
 * Weak references let a finished activity be garbage-collected, so an entry's get() can return
 * null.
 */
package app.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The screens that are alive, newest last; BaseActivity pushes and removes itself.
 */
public final class ActivityStack {

    public static final Stack<WeakReference<Activity>> activities = new Stack<>();

    private ActivityStack() {
    }
}
