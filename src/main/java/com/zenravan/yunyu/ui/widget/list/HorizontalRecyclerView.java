/*
 * A RecyclerView that takes over a drag once it moves more than 30 pixels and is not mostly
 * vertical. It then asks its parents to stop intercepting, so the drag stays with this list.
 */
package com.zenravan.yunyu.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.utils.LogPrintUtils;

public class HorizontalRecyclerView extends RecyclerView {

	//触摸起始坐标点
	public float downX, downY;

	public HorizontalRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = super.onInterceptTouchEvent(ev);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//记录手指点击的X，Y坐标
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE: {
				//计算手指触摸屏幕后，在X轴上面滑动的距离和在Y轴方向上的滑动距离
				float slopX = Math.abs(ev.getX() - downX);
				float slopY = Math.abs(ev.getY() - downY);
				LogPrintUtils.d("slopX=" + slopX + ", slopY=" + slopY);
				//判断是否是水平滑动，如果是水平滑动，拦截该事件并禁止父容器拦截
				if(slopX > 30 || slopY > 30) {
					// The drag counts as horizontal when the X distance is at least half the Y
					// distance: 20 and 40 gives 40 ≥ 40 and is taken, while 15 and 40 is not.
					if(slopX * 2 >= slopY) {
						requestDisallowInterceptTouchEvent(true);
						intercept = true;
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				// Lifting the finger returns false, whatever the superclass decided.
				intercept = false;
		}
		LogPrintUtils.d("onInterceptTouchEvent ++++++++++++++++++ intercept:" + intercept);
		LogPrintUtils.d("");
		LogPrintUtils.d("");
		return intercept;
	}
}
