/*
 * Checks what app start leaves behind: a session id, SUV, crash handler, timer and AnrManager,
 * plus an app-open action 8030 that is stored and then uploaded with the app's identity. A second
 * test reruns init after reset and expects the app name to come from the manifest's literal label
 * and a last known location to be read without any toast.
 */
package com.sohu.shdataanalysis.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.anr.AnrManager;
import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.bean.DeviceInfoConfigure;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.crash.CrashHandler;
import com.sohu.shdataanalysis.utils.LocationUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zenravan.yunyu.AppTest;

import java.util.List;

public class SHEventConfigureTest extends AppTest {


    @Test
    public void appStartConfiguresTheLibraryAndReportsTheAppOpen() throws Exception {
        Application app = Sdk.configure();

        String session = CommonConfigure.SESSION_ID;
        // The session id has 18 digits and the SUV has 16, and storeSUV hands back the same SUV
        // that start stored.
        assertTrue(session, session.matches("\\d{18}"));
        assertTrue(DeviceInfoConfigure.SUV.matches("\\d{16}"));
        assertEquals(DeviceInfoConfigure.SUV, BuryUtils.storeSUV(app));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(SHEventConfigure.shTimerManager.isHasInit);
        assertNotNull(AnrManager.mAnrManager);

        // The only action after start is the app open: its page positions after the A code are all
        // 0, and its aext type is open.
        List<SQLiteBean> rows = Sdk.rows(3);
        assertEquals(1, rows.size());
        JSONObject open = new JSONObject(rows.get(0).getEvent_info());
        assertEquals("8030", open.getString("acode"));
        assertEquals("YOUR_SPM_A_CODE.0.0.0.0", open.getString("spm_cnt"));
        assertEquals("open", open.getJSONObject("aext").getString("type"));
        assertEquals(session, open.getString("session_id"));

        // push sends the row to /sa. The body is found by the session id and carries app and
        // device identity, and the upload deletes the row.
        SHPushTask.push(app);
        JsonObject body = Sdk.received("sa", session, 1).get(0);
        assertEquals("YOUR_APP_ID", body.get("app_id").getAsString());
        assertEquals("xiaohumama", body.get("app_name").getAsString());
        assertEquals("put_desk_main", body.get("app_distri_id").getAsString());
        assertEquals(DeviceInfoConfigure.SUV, body.getAsJsonObject("device_info").get("SUV").getAsString());
        assertEquals("8030", body.getAsJsonArray("action_info").get(0).getAsJsonObject().get("acode").getAsString());
        assertTrue(Sdk.rows(3).isEmpty());
    }

    /** A host that names itself by its manifest's literal label, started with a location fix at hand. */
    @Test
    public void aLiteralLabelNamesTheAppAndTheLocationFixIsKeptQuietly() throws Exception {
        Application app = Sdk.configure();
        // Undoes what app start configured so init below starts from nothing; APP_NAME is cleared
        // so init has to derive it.
        Sdk.reset();
        CommonConfigure.APP_NAME = "";
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // labelRes 0 leaves no string resource, so only the non-localized label can name the app.
        info.labelRes = 0;
        info.nonLocalizedLabel = "云育";
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.5);
        // Only the longitude is set; the fix's latitude keeps the Location default.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        try {
            new SHEventConfigure.Builder(app).setSpmACode("YOUR_SPM_A_CODE").init();
            assertEquals("云育", CommonConfigure.APP_NAME);
            assertEquals("121.5", LocationUtil.getLONGITUDE());
            // Reading the fix must not show a toast.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // LocationUtil keeps these in statics that Sdk.reset does not clear, so they are
            // emptied here for the next test.
            LocationUtil.setLONGITUDE("");
            LocationUtil.setLATITUDE("");
        }
    }
}
