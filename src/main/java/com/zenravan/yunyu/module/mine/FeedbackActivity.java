/*
 * Runs the feedback screen. The text field is watched by FeedbackWatcher. Tapping submit disables
 * the button and launches SubmitFeedbackJob on GlobalScope with the activity and a snapshot of the
 * typed text. Strings posted to messageLiveData are shown as toasts through FeedbackToastObserver.
 * The static enable and disable helpers take the activity as a parameter, so code holding a
 * FeedbackActivity can toggle the button.
 */
package com.zenravan.yunyu.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravan.yunyu.R;

import app.login.listener.CoroutineUtils;
import app.mine.FeedbackWatcher;
import app.mine.SubmitFeedbackJob;
import app.ui.base.BaseActivity;

import kotlinx.coroutines.GlobalScope;

import java.util.HashMap;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * 用户反馈页面
 */
public final class FeedbackActivity extends BaseActivity {
    /**
     * Looks the button up through the view cache. Intrinsics throws if the layout lacks
     * feedback_submit.
     */
    public static final void disableSubmitButton(FeedbackActivity $this) {
        TextView textView = (TextView) $this.findCachedViewById(R.id.feedback_submit);
        Intrinsics.checkExpressionValueIsNotNull(textView, "feedback_submit");
        textView.setEnabled(false);
    }

    public static final void enableSubmitButton(FeedbackActivity $this) {
        TextView textView = (TextView) $this.findCachedViewById(R.id.feedback_submit);
        Intrinsics.checkExpressionValueIsNotNull(textView, "feedback_submit");
        textView.setEnabled(true);
    }

    /**
     * Holds the latest message to toast. It is observed in onCreate with this activity as
     * lifecycle owner, so values arrive only while the activity is started and the observer is
     * dropped on destroy.
     */
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageId = "feedback";
        setContentView(2131427358);
        TextView textView = (TextView) findCachedViewById(R.id.tv_title_info);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_title_info");
        textView.setText("意见反馈");

        ((EditText) findCachedViewById(R.id.feedback_edit_text)).addTextChangedListener(new FeedbackWatcher(this));

        ((TextView) findCachedViewById(R.id.feedback_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Disabling comes first, so a second tap cannot start another job while the button
                // stays disabled.
                disableSubmitButton(FeedbackActivity.this);
                FeedbackActivity activity = FeedbackActivity.this;
                EditText editText = (EditText) activity.findCachedViewById(R.id.feedback_edit_text);
                Intrinsics.checkExpressionValueIsNotNull(editText, "feedback_edit_text");
                // The text is copied to a String at tap time, so later edits do not reach this
                // job. GlobalScope ties the job to no lifecycle, so it is not cancelled when the
                // activity is destroyed.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitFeedbackJob(activity, editText.getEditableText().toString()));
            }
        });
        // The shared singleton observer turns every posted value into a toast.
        this.messageLiveData.observe(this, FeedbackToastObserver.INSTANCE);
    }

    public HashMap viewCache;
    /**
     * Same memoizing lookup: the map is created lazily and holds whatever findViewById returned
     * for each id.
     */
    public View findCachedViewById(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
