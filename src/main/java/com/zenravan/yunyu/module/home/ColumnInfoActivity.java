/*
 * Minimal screen: after BaseActivity setup it only inflates its layout and adds no state or
 * listeners.
 */
package com.zenravan.yunyu.module.home;

import android.os.Bundle;

import app.ui.base.BaseActivity;

public final class ColumnInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        setContentView(2131427357);

    }

}
