/*
 * Reads the header's listener on each click, so a listener set after construction still receives
 * it; clicks are ignored while none is set.
 */
package app.home.task;

import android.view.View;

/**
 * 距出生天数文字点击事件监听，与头像点击回调相同
 *
 */
public class HeaderClickListener implements View.OnClickListener {

  public final BabyHeaderView babyHeaderView;

  public HeaderClickListener(BabyHeaderView babyHeaderView) {
    this.babyHeaderView = babyHeaderView;
  }

  @Override
  public void onClick(View v) {
    BabyHeaderView.HeaderListener listener = babyHeaderView.listener;
    if (listener != null) {
      listener.onAvatarClick();
    }
  }
}
