/*
 * Two threads die with an uncaught IllegalStateException, and the default handler that app start
 * installed stores each crash as a type 4 row. push then uploads each crash in its own /sa body,
 * found by that thread's name, and afterwards no type 4 rows remain.
 */
package com.sohu.shdataanalysis.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.pub.SHPushTask;

import org.junit.Test;

import com.zenravan.yunyu.AppTest;

public class CrashHandlerTest extends AppTest {


    @Test
    public void aCrashIsStoredAsTypeFourAndUploadedOnePerRequest() throws Exception {
        Application app = Sdk.configure();
        for (String name : new String[] {"crash-one", "crash-two"}) {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, name);
            thread.start();
            // join returns only after the dying thread has run its uncaught exception handler, so
            // the store has been requested before rows drains the pool.
            thread.join();
        }
        assertEquals(2, Sdk.rows(4).size());

        SHPushTask.push(app);
        for (String name : new String[] {"crash-one", "crash-two"}) {
            JsonArray crashes = Sdk.received("sa", "ThreadName--> " + name, 1).get(0).getAsJsonArray("crash_info");
            assertEquals(1, crashes.size());
            assertTrue(crashes.get(0).getAsJsonObject().get("reason").getAsString().contains("IllegalStateException: boom"));
        }
        assertTrue(Sdk.rows(4).isEmpty());
    }
}
