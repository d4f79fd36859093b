/*
 * Flips the header's firstEntry flag on click, expands or collapses the header to match, and
 * records the toggle event.
 */
package app.home.task;

import android.view.View;

import com.sohu.shdataanalysis.pub.SHEvent;

public class ToggleClickListener implements View.OnClickListener {
    public final BabyHeaderView owner;

    public ToggleClickListener(BabyHeaderView babyHeaderView) {
        this.owner = babyHeaderView;
    }
    @Override
    public void onClick(View view) {
        // The new value is both stored and passed to setExpanded. For example, false becomes true,
        // setExpanded(true) runs, and event 9176 is sent.
        owner.setExpanded(owner.firstEntry = !owner.firstEntry);

        // 埋点，点击展开、收起按钮时发送
        SHEvent.event(owner.firstEntry ? "9176" : "9177", BabyHeaderView.buryPoint(owner, "daily-change", "0"), "");
    }
}
