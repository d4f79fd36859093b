/*
 * Builds the shared slideAnimator, which moves contentLayout's translationY from 0 to minus the
 * container's height over 300 ms; the keyboard code starts or reverses it.
 */
package app.login.view.phone;

import android.animation.ObjectAnimator;

import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity;

public class SlideAnimationTask implements Runnable {
    public final LoginPhoneActivity activity;

    public SlideAnimationTask(LoginPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The height is read when run executes, and a container not yet laid out reports 0, which
        // gives a slide that does not move.
        activity.slideAnimator = ObjectAnimator.ofFloat(activity.contentLayout, "translationY", 0, -activity.container.getHeight());
        activity.slideAnimator.setDuration(300L);
    }
}
