/*
 * Sets up the about screen: it sets the page id, loads its layout by numeric resource id, fills in
 * the title and the fixed version text, and attaches an AboutClickListener to the back, privacy
 * and service protocol views. Each listener gets the activity and a code of 0, 1 or 2. Views are
 * fetched through findCachedViewById, so each id normally calls findViewById once.
 */
package com.zenravan.yunyu.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenravan.yunyu.R;

import app.ui.base.BaseActivity;

import java.util.HashMap;

import unnamed.AboutClickListener;

/**
 * "关于我们"页面
 */
public final class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageId = "about";
        setContentView(2131427356);

        TextView textView = (TextView) findCachedViewById(R.id.tv_title_info);
        // Every lookup is null-checked, so a layout without one of these ids skips that step
        // instead of crashing.
        if (textView != null) {
            textView.setText("关于我们");
        }
        TextView textView2 = (TextView)findCachedViewById(R.id.about_version_name);
        if (textView2 != null) {
            textView2.setText("V 0.3.2");
        }
        TextView textView3 = (TextView) findCachedViewById(R.id.tv_back);
        if (textView3 != null) {
            textView3.setOnClickListener(new AboutClickListener(0, this));
        }
        TextView textView4 = (TextView) findCachedViewById(R.id.about_privacy);
        if (textView4 != null) {
            textView4.setOnClickListener(new AboutClickListener(1, this));
        }
        TextView textView5 = (TextView) findCachedViewById(R.id.about_service_protocol);
        if (textView5 != null) {
            textView5.setOnClickListener(new AboutClickListener(2, this));
        }
    }

    public HashMap viewCache;
    /**
     * Creates the map on the first call. A miss calls findViewById and stores the result. A stored
     * null reads back as a miss, so an absent id is searched for again on every call.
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
