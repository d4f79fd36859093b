/*
 * Follows one page view into the next page's action. getBury builds an spm from the A code, the
 * page, C, D and the current SPM_E, and pv replaces SPM_E. The position set through
 * GlobalBuryManager.setBuryPointBean becomes the next action's spm_pre and pv_id_pre, while that
 * action's spm_cnt carries the new E.
 */
package com.sohu.shdataanalysis.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;

import org.json.JSONObject;
import org.junit.Test;

import com.zenravan.yunyu.AppTest;

public class BuryUtilsTest extends AppTest {


    /** The calls AnalysisActivity makes on resume and pause, then an action on the next page. */
    @Test
    public void thePositionLeftBecomesTheNextPagesPrevious() throws Exception {
        Sdk.configure();
        String pvId = BuryUtils.createPvId();
        // A page view id is exactly 20 digits.
        assertTrue(pvId.matches("\\d{20}"));
        // Read before the pv, because SHEvent.pv replaces it.
        String spmE = CommonConfigure.SPM_E;
        BuryPointBean home = BuryUtils.getBury("home", "0", "0", pvId);
        assertEquals("YOUR_SPM_A_CODE.home.0.0." + spmE, home.spm);

        SHEvent.pv("1000", "2000", null, home);
        // Home with C list and D 4, kept globally as the position the user left on this page.
        GlobalBuryManager.setBuryPointBean(BuryUtils.getBury(home, "list", "4", "", null));
        assertNotEquals(spmE, CommonConfigure.SPM_E); // each page view starts a new E

        BuryPointBean article = BuryUtils.getBury("article", "0", "0", BuryUtils.createPvId());
        SHEvent.event("9180", article, "");
        JSONObject action = null;
        for (SQLiteBean row : Sdk.rows(3)) {
            JSONObject event = new JSONObject(row.getEvent_info());
            if ("9180".equals(event.getString("acode"))) action = event;
        }
        // The previous position keeps the E of its own page view, not the one the pv started.
        assertEquals("YOUR_SPM_A_CODE.home.list.4." + spmE, action.getString("spm_pre"));
        assertEquals(pvId, action.getString("pv_id_pre"));
        assertEquals("YOUR_SPM_A_CODE.article.0.0." + CommonConfigure.SPM_E, action.getString("spm_cnt"));
        assertEquals("", BuryUtils.getBury("", "0", "0", "").spm); // pages without a page id
        // of an spm pair the first stays, with the new C and D
        assertEquals("YOUR_SPM_A_CODE.home.list.4." + spmE, SPMUtils.replaceSpmCAndSpmD(home.spm + "&" + article.spm, "list", "4"));
    }
}
