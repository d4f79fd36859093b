/*
 * Lays items out in a line and makes each smooth scroll end with the target item centred in the
 * list. Every smoothScrollToPosition call builds a new centring scroller. The scroller works out
 * the offset that lines up the item's midpoint with the list's midpoint. It picks a time per inch
 * from the scroll distance and scales it by screen density.
 */
package com.zenravan.yunyu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class CenterLayoutManager extends LinearLayoutManager {

	/**
	 * The context goes to LinearLayoutManager.
	 */
	public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		if (state == null) {
			// A null state ends the call with an exception before any scroller is built.
			Intrinsics.checkNotNullParameter(null, "state");
			throw null;
		}

		RecyclerView.SmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
		scroller.setTargetPosition(position);
		startSmoothScroll(scroller);
	}

	/** 平滑滚动到中间位置 */
	public static final class CenterSmoothScroller extends LinearSmoothScroller {
		/**
		 * speedFactor is milliseconds per inch and densityDpi is pixels per inch, so the result is
		 * milliseconds per pixel, about 0.052 at 25 and 480 dpi.
		 */
		@Override
		public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			if (displayMetrics == null) {
				Intrinsics.checkNotNullParameter(null, "displayMetrics");
				throw null;
			}

			// 根据屏幕密度计算每个像素移动时长，屏幕密度越大则越快
			return speedFactor / displayMetrics.densityDpi;
		}

		/** 每英寸的滚动时长(毫秒) */
		public float speedFactor = 25.0f;

		@Override
		public int calculateDtToFit(int viewStart,       // 子item的开始位置,padding+margin
		                            int viewEnd,         // 子item的结束位置，padding+margin
		                            int boxStart,        // 父RecyclerView的开始位置,padding
		                            int boxEnd,          // 父RecyclerView的结束位置,padding
		                            int snapPreference) {
			// For box 0..1000 and child 100..300, the result is (0 + 500) - (100 + 100) = 300, so
			// the child moves 300 pixels and its centre lands on 500.
			int childWidth = viewEnd - viewStart;
			int parentWidth = boxEnd - boxStart;

			// 返回负数时从中线向左移动，返回正数时向右移动
			return (boxStart + parentWidth / 2) - (viewStart + childWidth / 2) + 0;
		}

		/** 调整移动速度，返回值为滚动dx像素所需的时间(毫秒) */
		@Override
		public int calculateTimeForScrolling(int dx) {
			// 按移动像素分等级，像素越大移动像素时长越短
			speedFactor = (dx < 200) ? 100.0f : (
					(dx < 500) ? 50.0f : (
							(dx < 800) ? 25.0f : (
									12.0f)));
			// The base class keeps the speed of its first call, so the time is worked out here with
			// the tier for this dx.
			return (int) Math.ceil(Math.abs(dx) * calculateSpeedPerPixel(displayMetrics));
		}

		/**
		 * Read once from the context, then used to turn the chosen tier into time: dx 600 picks
		 * 25, and at 480 dpi that gives ceil(600 × 25 / 480) = 32 ms.
		 */
		private final DisplayMetrics displayMetrics;

		public CenterSmoothScroller(Context context) {
			super(context);
			displayMetrics = context.getResources().getDisplayMetrics();
		}
	}
}
