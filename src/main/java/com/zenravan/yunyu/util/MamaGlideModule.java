/*
 * Declares the app's Glide module; with no overrides, Glide's defaults apply.
 */
package com.zenravan.yunyu.util;

import com.bumptech.glide.module.AppGlideModule;

public final class MamaGlideModule extends AppGlideModule {
}
