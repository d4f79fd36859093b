/*
 * Records a page view for each resumed-to-paused stretch of the activity. onCreate makes one pvId
 * per instance, and onResume builds a fresh bury point from pageId and stamps the start time.
 * onPause stamps the end time, sends SHEvent.pv with both times, and hands a bury point carrying
 * the referrer fields to GlobalBuryManager. Subclasses must set pageId before onResume, because an
 * empty pageId suppresses the report.
 */
package app.analysis;

import android.os.Bundle;
import android.text.TextUtils;

import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.GlobalBuryManager;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

import androidx.appcompat.app.AppCompatActivity;

public class AnalysisActivity extends AppCompatActivity {

    public long pageStartTime;

    public long pageEndTime;

    public String pvId = "";

    public String pageId = "";

    public String refPage = "0";

    public String refSource = "0";

    public String refExtra = "";

    public BuryPointBean pageBuryPoint = new BuryPointBean();

    public PageInfoBean pageInfo;

    @Override
    public void onPause() {
        super.onPause();
        pageEndTime = System.currentTimeMillis();
        // Nothing is sent when pageId is empty or the bury point is flagged isSkip, but
        // pageEndTime is still updated.
        if (!TextUtils.isEmpty(pageId) && pageBuryPoint != null && !pageBuryPoint.isSkip) {
            SHEvent.pv(pageStartTime + "", pageEndTime + "", pageInfo, pageBuryPoint);
            GlobalBuryManager.setBuryPointBean(BuryUtils.getBury(pageBuryPoint, refPage, refSource, refExtra, pageInfo));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume with page and source "0", reusing the pvId made once in
        // onCreate.
        pageBuryPoint = BuryUtils.getBury(pageId, "0", "0", pvId);
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pvId = BuryUtils.createPvId();
    }

    public BuryPointBean createBuryPoint(String refPage, String refSource) {
        return BuryUtils.getBury(pageId, refPage, refSource, pvId);
    }
}
