/*
 * Click handler for two buttons of a guide screen that share one flow and differ only in the event
 * id sent. Each click records an event built from the activity's pageId, current position, a fixed
 * 0 and pvId, then stores the position as refPage with refSource 0, and moves on through
 * skipToIdentitySetting. Other kinds throw NullPointerException.
 */
package unnamed;

import android.view.View;

import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.module.guide.GuideActivity;

public final class GuideTrackClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public GuideTrackClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else {
                GuideActivity guideActivity = (GuideActivity) this.target;
                String valueOf = String.valueOf(guideActivity.currentPosition);
                // The event is sent before refPage changes, so it reports the position at click
                // time; for position 2 both the event and refPage carry the text 2.
                SHEvent.event("9241", BuryUtils.getBury(guideActivity.pageId, valueOf, "0", guideActivity.pvId), "");

                GuideActivity guideActivity2 = (GuideActivity) this.target;
                guideActivity2.refPage = String.valueOf(guideActivity2.currentPosition);
                guideActivity2.refSource = "0";

                GuideActivity.skipToIdentitySetting((GuideActivity) this.target);
            }
        } else {
            GuideActivity guideActivity = (GuideActivity) this.target;
            String valueOf = String.valueOf(guideActivity.currentPosition);
            SHEvent.event("9240", BuryUtils.getBury(guideActivity.pageId, valueOf, "0", guideActivity.pvId), "");

            GuideActivity guideActivity2 = (GuideActivity) this.target;
            guideActivity2.refPage = String.valueOf(guideActivity2.currentPosition);
            guideActivity2.refSource = "0";

            GuideActivity.skipToIdentitySetting((GuideActivity) this.target);
        }
    }
}
