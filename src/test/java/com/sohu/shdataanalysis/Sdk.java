/*
 * Gives tests shared access to the event library's static state. configure hands back the app that
 * is already set up, and drain waits until the library's SHPoolExecutor has nothing left to run.
 * rows and actions read stored events through DBManager after draining, and received polls the
 * StubServer for upload bodies. reset undoes the setup after a test. Every read goes through drain
 * first so rows written by pool tasks are visible, and reset drains before clearing statics so no
 * queued task runs against cleared state.
 */
package com.sohu.shdataanalysis;

import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.sohu.shdataanalysis.crash.CrashHandler;
import com.sohu.shdataanalysis.db.DBManager;
import com.sohu.shdataanalysis.db.SHSQLiteHelper;
import com.sohu.shdataanalysis.pub.GlobalBuryManager;
import com.sohu.shdataanalysis.pub.SHEventConfigure;
import com.sohu.shdataanalysis.thread.SHPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/** Test helper: the library set up as the app sets it up, against the stand-in event server. */
public final class Sdk {

    /**
     * The library as MamaApplication.onCreate configured it for this test (channel: its default;
     * no user logged in), pointed at the stand-in event server.
     */
    public static Application configure() throws Exception {
        // The same call AppTest makes before the class. The setup itself happened when Robolectric
        // created the application and ran its onCreate before the test, so this only returns that
        // application.
        StubServer.start(0);
        return RuntimeEnvironment.getApplication();
    }

    /** The library keeps its state in statics, which outlive a test's Application: undo configure. */
    public static void reset() {
        // Drains first, because a task still queued would otherwise insert or upload after the
        // statics below are cleared.
        drain();
        SHEventConfigure.destroy();
        SHSQLiteHelper.instance = null;
        GlobalBuryManager.setBuryPointBean(null);
        // Puts back the handler CrashHandler keeps in defaultCrashHandler, which undoes installing
        // CrashHandler as the default handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance().defaultCrashHandler);
    }

    /**
     * Waits until the library's pool has run everything queued (inserts, uploads and the batches
     * they queue): once one barrier task per worker runs at the same time, every task queued
     * before them has finished; repeated while tasks queued more.
     */
    public static void drain() {
        SHPoolExecutor pool = SHPoolExecutor.getInstance();
        // There is one barrier party per possible worker plus the calling thread. The barrier
        // trips only when every worker is parked in a barrier task at once, and that needs each
        // worker to be free of earlier tasks.
        int workers = pool.getMaximumPoolSize();
        long before;
        // Repeats while more tasks than the barrier tasks were queued during the wait. With before
        // 10 and workers 4, a count of 14 ends the loop; 16 means two tasks, such as upload
        // batches, came in and are drained on the next round.
        do {
            before = pool.getTaskCount();
            CyclicBarrier all = new CyclicBarrier(workers + 1);
            for (int i = 0; i < workers; i++) {
                pool.execute(() -> await(all));
            }
            await(all);
        } while (pool.getTaskCount() > before + workers);
    }

    private static void await(CyclicBarrier barrier) {
        try {
            // The 20 second bound turns a stuck pool into a failed assertion instead of a hang.
            // Any barrier error ends up in the same AssertionError.
            barrier.await(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("pool still busy", e);
        }
    }

    /** The stored action events (type 3) with that code, as their JSON (acode, aext, spm_cnt ...). */
    public static List<JSONObject> actions(String acode) {
        List<JSONObject> found = new ArrayList<>();
        // rows drains first, so events still queued for insertion are counted. An event_info that
        // can't be parsed fails the test rather than being skipped.
        for (SQLiteBean row : rows(3)) {
            try {
                JSONObject info = new JSONObject(row.getEvent_info());
                if (acode.equals(info.optString("acode"))) found.add(info);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return found;
    }

    public static List<SQLiteBean> rows(int type) {
        // Draining first means every insert already handed to the pool is in the table before
        // DBManager.query reads the rows of that type.
        drain();
        return DBManager.query(type);
    }

    /** Bodies the stand-in got on /sa, /se or /sv that contain the text, once there are that many. */
    public static List<JsonObject> received(String path, String text, int count) throws Exception {
        // Polls for up to 20 seconds, 20 ms apart, because uploads arrive from pool threads after
        // push returns.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            List<JsonObject> bodies = new ArrayList<>();
            // Read again on each poll, so the base URL follows the property, which a test may
            // point elsewhere.
            String base = System.getProperty(StubServer.PROPERTY);
            try (InputStream in = new URL(base + "/received/" + path).openStream()) {
                // The server answers with a JSON array of strings, each one a request body. A body
                // counts only if its raw text contains text, and only then is it parsed as an
                // object.
                JsonArray all = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement body : all) {
                    if (body.getAsString().contains(text)) bodies.add(JsonParser.parseString(body.getAsString()).getAsJsonObject());
                }
            }
            // At least count bodies end the wait; if more match, they are all returned.
            if (bodies.size() >= count) return bodies;
            if (System.currentTimeMillis() > end) fail(count + " bodies with " + text + " expected on /" + path + ", got " + bodies.size());
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
