/*
 * Times a fragment's page views from the moment it becomes visible until it leaves, and reports
 * each finished span the same way the activity does. onResume and onPause (when the user-visible
 * hint is set and ignoreVisibility is off) and setUserVisibleHint while resumed all go through
 * onVisibilityChanged, which does nothing unless visibilityEnabled is set. onHiddenChanged calls
 * the report methods directly. The tracking flag pairs reportPageStart with reportPageEnd, so
 * repeated start or end signals are dropped.
 */
package app.analysis;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.GlobalBuryManager;
import com.sohu.shdataanalysis.pub.SHEvent;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

public class AnalysisFragment extends Fragment {
    public long startTime;
    public long endTime;
    public String pvId;

    public String refPage = "0";

    public String refSource = "0";

    public String refExtra = "";

    public PageInfoBean pageInfo = new PageInfoBean();

    public BuryPointBean pageBuryPoint = new BuryPointBean();

    public String pageId = "";

    public boolean ignoreVisibility = false;

    public boolean visibilityEnabled = false;

    /**
     * Set on the first onResume; this class never resets it, so afterwards hidden changes and
     * end-of-visibility signals are acted on even while paused.
     */
    public boolean resumed = false;

    /**
     * True between a counted start and its end; a second start, or an end without a start, returns
     * early.
     */
    public boolean tracking = false;

    @Override
    public void onPause() {
        super.onPause();
        Log.d("AnalysisFragment", "onPause: ------------onHiddenChanged-----------" + pageId);
        if (getUserVisibleHint() && !ignoreVisibility) {
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Log.d("AnalysisFragment", "onResume: -----------onHiddenChanged---------" + pageId);
        if (getUserVisibleHint() && !ignoreVisibility) {
            onVisibilityChanged(true);
        }
    }

    public void reportPageEnd() {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (!tracking) {
            return;
        }
        // With visibilityEnabled on, reporting also needs ContentIdUtils.sdkEnabled; returning
        // here leaves tracking true, so a later call can still close the span.
        if (visibilityEnabled && !ContentIdUtils.sdkEnabled) {
            return;
        }
        tracking = false;
        endTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(pageId) && pageBuryPoint != null && !pageBuryPoint.isSkip) {
            SHEvent.pv(startTime + "", endTime + "", pageInfo, pageBuryPoint);
            GlobalBuryManager.setBuryPointBean(BuryUtils.getBury(pageBuryPoint, refPage, refSource, refExtra, pageInfo));
            // The referrer resets to "0" only after a sent report, so a referrer set on this
            // fragment applies to one reported view.
            refPage = "0";
            refSource = "0";
        }
    }

    public void reportPageStart() {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }
        if (tracking) {
            return;
        }
        if (visibilityEnabled && !ContentIdUtils.sdkEnabled) {
            return;
        }
        startTime = System.currentTimeMillis();
        tracking = true;
        // A new PageInfoBean for each span keeps the previous view's page info out of the next
        // report.
        pageInfo = new PageInfoBean();
        pageBuryPoint = BuryUtils.getBury(pageId, "0", "0", pvId);
    }

    public void onVisibilityChanged(boolean visibleToUser) {
        Log.d("AnalysisFragment", "onVisibilityChangedToUser: " + visibleToUser + "  " + pageId + "   isResumed():" + isResumed());
        if (!visibilityEnabled) {
            return;
        }
        if (visibleToUser) {
            // onPause calls this after super.onPause(), when isResumed() is already false, so
            // ending checks the resumed flag while starting needs the fragment to be resumed now.
            if (isResumed()) {
                reportPageStart();
            }
        } else {
            if (resumed) {
                reportPageEnd();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pvId = BuryUtils.createPvId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden changes before the first onResume are ignored; the direct report calls bypass the
        // visibilityEnabled check in onVisibilityChanged.
        if (resumed) {
            if (!hidden) {
                reportPageStart();
            } else {
                reportPageEnd();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the fragment resumes is not acted on here; onResume picks it up
        // through getUserVisibleHint.
        if (isResumed()) {
            onVisibilityChanged(isVisibleToUser);
        }
    }
}
