/*
 * Sends real requests through ApiClient's Retrofit instance to StubServer, which is started before
 * each test, and checks what the client adds to every call. The checks cover the deviceId header
 * and query values, and the udid, which comes from ANDROID_ID or from a stored upper-case UUID.
 * They also cover the order of the converters, with a data field of the wrong shape decoding to
 * null. Finally they check the 9168 event that Sdk records for each request together with its
 * status and reason.
 */
package app.data

import android.os.Build
import android.provider.Settings
import app.babyinfo.BabyInfoUtils
import app.data.mainpage.ApiClient
import app.device.UdidCache
import app.network.api.TaskApi
import app.util.AppUtils
import com.zenravan.yunyu.model.article.ArticleTaskResponse
import net.jalvovia.scalar.StringConverter
import okhttp3.MediaType
import okhttp3.ResponseBody
import com.sohu.shdataanalysis.Sdk
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.zenravan.yunyu.AppTest
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

class ApiClientTest : AppTest() {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StubServer.start(0)
        // The udid is cached between requests; clearing it makes the next request derive it again
        // from ANDROID_ID or the stored uuid.
        UdidCache.udid = null
    }


    /** Sends one request through ApiClient (day 0 of the home columns). */
    private fun send() = ApiClient.instance.create(TaskApi::class.java).getColumnDays(mapOf("start" to "0", "end" to "0")).execute()

    @Test
    fun everyRequestCarriesTheDeviceHeadersAndQueryValues() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val response = send()
        val sent = response.raw().request()
        assertEquals(1, response.body()!!.data.size)
        assertEquals("127.0.0.1", sent.url().host())
        assertEquals(BabyInfoUtils.getDeviceId(), sent.header("deviceId"))
        // deviceId must be sixteen digits and agree with BabyInfoUtils, and no userId header is
        // sent because no user has been saved.
        assertTrue(sent.header("deviceId")!!.matches(Regex("\\d{16}")))
        assertNull(sent.header("userId"))
        val metrics = context.resources.displayMetrics
        // size joins the pixel width and height with an upper-case X, for example 1080X1920; brand
        // is lower-cased; system_version is the SDK level as text.
        val expected = mapOf("udid" to "a1b2c3d4", "versionCode" to "2008201135", "versionName" to "1.0.0",
                "size" to "${metrics.widthPixels}X${metrics.heightPixels}", "deviceModel" to Build.MODEL,
                "brand" to Build.BRAND.lowercase(), "system_version" to Build.VERSION.SDK_INT.toString())
        expected.forEach { (name, value) -> assertEquals(name, value, sent.url().queryParameter(name)) }
    }

    @Test
    fun withoutAndroidIdAnUpperCaseUuidIsStoredAndReused() {
        // An empty ANDROID_ID with no stored uuid forces the fallback: 32 upper-case hex digits,
        // saved under uuid in AppUtils.prefs.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "")
        AppUtils.prefs.edit().remove("uuid").commit()
        val udid = send().raw().request().url().queryParameter("udid")!!
        assertTrue(udid, udid.matches(Regex("[0-9A-F]{32}")))
        assertEquals(udid, AppUtils.prefs.getString("uuid", ""))
        // With the cache cleared, the second request must read the stored uuid and must not
        // generate a new one.
        UdidCache.udid = null
        assertEquals(udid, send().raw().request().url().queryParameter("udid"))
    }

    @Test
    fun gsonDecodesNullSafelyAndTheScalarConverterIsAskedFirst() {
        val retrofit = ApiClient.retrofit
        // Asking for a String body yields StringConverter, which shows the scalar converter is
        // consulted before Gson.
        assertTrue(retrofit.responseBodyConverter<String>(String::class.java, arrayOf()) is StringConverter)
        val converter = retrofit.responseBodyConverter<ArticleTaskResponse>(ArticleTaskResponse::class.java, arrayOf())
        // data holds an object that the model cannot take, yet code still decodes and data comes
        // back null.
        val body = ResponseBody.create(MediaType.get("application/json"), """{"code":200,"msg":"ok","data":{"x":1}}""")
        val response = converter.convert(body)!!
        assertEquals(200, response.code)
        assertNull(response.data)
    }

    @Test
    fun eachRequestIsReportedAsEvent9168WithItsOutcome() {
        val api = ApiClient.instance.create(TaskApi::class.java)
        api.getKnowledge(4).execute()
        api.getKnowledge(99).execute()
        val server = System.getProperty(StubServer.PROPERTY)
        // Port 1 makes the third call fail to connect; the finally restores the stub address so
        // that later tests reach the server again.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1")
        try {
            api.getKnowledge(4).execute()
        } catch (expected: java.io.IOException) {
        } finally {
            System.setProperty(StubServer.PROPERTY, server)
        }
        // Keeps only the rows from Sdk.rows(3) whose event_info has acode 9168, and takes each
        // one's aext for the checks below.
        val timed = Sdk.rows(3).map { JSONObject(it.event_info) }.filter { it.getString("acode") == "9168" }.map { it.getJSONObject("aext") }
        // the library's pool may store the three in any order
        assertEquals(listOf(0, 0, 1), timed.map { it.getInt("status") }.sorted())
        timed.forEach { assertEquals("api.example/api/knowledge/get", it.getString("url")); assertTrue(it.getLong("duration") >= 0) }
        // Two calls fail: knowledge 99 gets a 404, reported as response.code()=404, and the
        // refused connection must still give a nonempty reason.
        val failed = timed.filter { it.getInt("status") == 0 }.map { it.getString("reason") }
        assertTrue(failed.toString(), "response.code()=404" in failed && failed.all { it.isNotEmpty() })
    }
}
