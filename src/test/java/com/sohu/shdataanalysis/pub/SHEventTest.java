/*
 * Exercises the three event kinds end to end. pv, ev and event are stored as rows of types 1, 2
 * and 3, and SHPushTask.push uploads them to /sv, /se and /sa with the values given, then deletes
 * the uploaded rows. Further tests show that more than twenty rows split into two requests, that a
 * failed upload keeps its rows for the next push, and that denied device ids still let an upload
 * through with an empty UUID.
 */
package com.sohu.shdataanalysis.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.bean.CommonConfigure;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.sohu.shdataanalysis.pub.bean.PageInfoBean;

import org.json.JSONObject;
import org.junit.Test;

import com.zenravan.yunyu.AppTest;

import java.util.List;

import stubs.server.StubServer;

public class SHEventTest extends AppTest {


    @Test
    public void pvEvAndActionAreStoredByTypeThenUploadedAndDeleted() throws Exception {
        Application app = Sdk.configure();
        String session = CommonConfigure.SESSION_ID;
        BuryPointBean page = BuryUtils.getBury("home", "0", "0", BuryUtils.createPvId());

        SHEvent.pv("1000", "2000", null, page);
        // ev gets home with C list and D 3, so its spm_cnt begins with home.list.3 followed by an
        // E.
        SHEvent.ev(new PageInfoBean("42", "Day 3", "task", ""), BuryUtils.getBury(page, "list", "3"));
        SHEvent.event("9172", page, "{\"day\":\"3\"}");

        // Each rows call drains the pool first, so all three inserts are in place before the
        // reads.
        assertEquals(page.spm, new JSONObject(Sdk.rows(1).get(0).getEvent_info()).getString("spm_cnt"));
        assertEquals("42", new JSONObject(Sdk.rows(2).get(0).getEvent_info()).getJSONObject("ev_page_info").getString("content_id"));
        assertEquals(2, Sdk.rows(3).size()); // the app open, then 9172

        SHPushTask.push(app);
        // The pv arguments come back unchanged, 1000 as timestamp and 2000 as log_time.
        JsonObject pv = Sdk.received("sv", session, 1).get(0).getAsJsonArray("pv_info").get(0).getAsJsonObject();
        assertEquals("1000", pv.get("timestamp").getAsString());
        assertEquals("2000", pv.get("log_time").getAsString());
        JsonObject ev = Sdk.received("se", session, 1).get(0).getAsJsonArray("exp_info").get(0).getAsJsonObject();
        assertTrue(ev.get("spm_cnt").getAsString().startsWith("YOUR_SPM_A_CODE.home.list.3."));
        String day = null; // the pool's threads may store the app open and 9172 in either order
        for (JsonElement action : Sdk.received("sa", session, 1).get(0).getAsJsonArray("action_info")) {
            JsonObject event = action.getAsJsonObject();
            // The aext passed in as a JSON string arrives in the body as an object.
            if (event.get("acode").getAsString().equals("9172")) day = event.getAsJsonObject("aext").get("day").getAsString();
        }
        assertEquals("3", day);
        // Every upload deletes its rows, for types 1 to 3 alike.
        for (int type = 1; type <= 3; type++) assertTrue(Sdk.rows(type).isEmpty());

        SHEvent.event("9173", "scm.1", "scm.0", page.spm, "", "", page.pvId); // the form given each value
        JSONObject given = Sdk.actions("9173").get(0);
        assertEquals("scm.1 scm.0 " + page.spm, given.getString("scm_cnt") + " " + given.getString("scm_pre") + " " + given.getString("spm_cnt"));
    }

    @Test
    public void moreThanTwentyRowsGoInBatchesOfTwenty() throws Exception {
        Application app = Sdk.configure();
        String session = CommonConfigure.SESSION_ID;
        // 24 actions plus the app open make 25 rows.
        for (int i = 0; i < 24; i++) SHEvent.event("9171", BuryUtils.getBury("h5", "0", "0", ""), "");
        assertEquals(25, Sdk.rows(3).size());

        SHPushTask.push(app);
        // Waits for both bodies. With batches of 20 they hold 20 and 5, in whichever order the
        // pool's threads posted them.
        List<JsonObject> bodies = Sdk.received("sa", session, 2);
        int first = bodies.get(0).getAsJsonArray("action_info").size();
        assertEquals(25, first + bodies.get(1).getAsJsonArray("action_info").size());
        assertTrue(first == 20 || first == 5);
        assertTrue(Sdk.rows(3).isEmpty());
    }

    @Test
    public void aFailedUploadKeepsTheRowsForTheNextTick() throws Exception {
        Application app = Sdk.configure();
        String session = CommonConfigure.SESSION_ID;
        SHEvent.event("9185", BuryUtils.getBury("login", "0", "0", ""), "");
        String server = System.getProperty(StubServer.PROPERTY);
        // Changed before push and restored in finally, so only this one push meets the failing
        // path.
        System.setProperty(StubServer.PROPERTY, server + "/down"); // every upload answers 404
        try {
            SHPushTask.push(app);
            // Both rows, the app open and 9185, survive the failed push.
            assertEquals(2, Sdk.rows(3).size());
        } finally {
            System.setProperty(StubServer.PROPERTY, server);
        }

        SHPushTask.push(app);
        // The next push sends both kept rows in one body and then deletes them.
        assertEquals(2, Sdk.received("sa", session, 1).get(0).getAsJsonArray("action_info").size());
        assertTrue(Sdk.rows(3).isEmpty());
    }

    @Test
    public void uploadsWhenTheSystemDeniesDeviceIdsDespiteThePermission() throws Exception {
        Application app = Sdk.configure();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Android 10+: device ids throw SecurityException for apps holding only READ_PHONE_STATE
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);

        SHPushTask.push(app);
        // The upload still goes out; the UUID field is sent as an empty string.
        assertEquals("", Sdk.received("sa", CommonConfigure.SESSION_ID, 1).get(0).getAsJsonObject("device_info").get("UUID").getAsString());
    }
}
