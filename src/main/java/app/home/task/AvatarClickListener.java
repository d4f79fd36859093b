/*
 * Forwards avatar clicks to the header's current listener as onAvatarClick, read at click time so
 * a later setListener still applies; with no listener nothing happens.
 */
package app.home.task;

import android.view.View;

/**
 * 头像点击事件监听
 *
 */
public class AvatarClickListener implements View.OnClickListener {

  public final BabyHeaderView babyHeaderView;

  public AvatarClickListener(BabyHeaderView babyHeaderView) {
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
