/*
 * Reads and drives the view tree under Robolectric. describe walks an activity's decor view and
 * every dialog still showing into lines of text, and tap finds shown text and clicks its nearest
 * clickable holder. idleUntil runs main-looper work until a condition holds. tap and idleUntil
 * both idle the main looper, so work posted by clicks or other threads runs before the test looks
 * again.
 */
package com.zenravan.yunyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What a screen shows, as the start command prints it, and waiting for the app's work in tests. */
public final class Screen {

    private Screen() {
    }

    /** The visible texts and controls of the activity and of the dialogs shown over it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        walk(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("dialog\n");
                walk(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void walk(View view, StringBuilder out) {
        // A view that isn't VISIBLE hides its whole subtree, so its children are not walked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // Only texts and clickable leaves make lines, and clickable ones go in brackets: a button
        // reading Agree gives "  [Agree]", and a clickable image gives "  []".
        if (!text.isEmpty() || (view.isClickable() && !(view instanceof ViewGroup))) {
            out.append(view.isClickable() ? "  [" + text + "]" : "  " + text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the shown text as a user would: the nearest clickable view that holds it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no shown \"" + text + "\"");
        }
        // Climbs until it reaches a clickable view or the root, whose parent isn't a View. The
        // root is clicked even when nothing on the way was clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // isShown also needs every ancestor to be visible, so text inside hidden containers is
        // never matched.
        if (!view.isShown()) {
            return null;
        }
        // Unlike describe, this matches the untrimmed text exactly, and the first hit in
        // depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs main-looper tasks until cond holds (the app's work hops through other threads). */
    public static void idleUntil(BooleanSupplier cond) {
        // Fails after 10 seconds. Between checks the main looper is idled and the thread sleeps 5
        // ms so other threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
