/*
 * Calls each endpoint group against StubServer and reads the writes back through later calls,
 * which shows that the server keeps them. Task calls go through the AppSettings extension
 * functions with a CallAwaiter, which throws when no body arrives. Article, question and search
 * calls use the Retrofit interfaces' suspend methods. The login test captures the captcha that
 * StubServer prints to System.out, signs in and refreshes the token. It then saves the user so
 * that requests carry a userId header, and clears it at the end.
 */
package app.data

import app.data.mainpage.ApiClient
import app.data.mainpage.AppSettings
import app.data.mainpage.CallAwaiter
import app.data.mainpage.getLabourList
import app.data.mainpage.getTaskSection
import app.data.mainpage.refreshHomeColumn
import app.data.mainpage.setKnowledgeStatus
import app.data.mainpage.setLabourStatus
import app.data.mainpage.setTaskStatus
import app.data.mainpage.setUserMessage
import app.data.mainpage.setbirthday
import app.home.ColumnMarker
import app.login.listener.CoroutineUtils
import app.network.api.ArticleApi
import app.network.api.LoginApi
import app.network.api.QuestionApi
import app.network.api.SearchApi
import app.util.AppUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import com.sohu.shdataanalysis.Sdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import com.zenravan.yunyu.AppTest
import stubs.server.StubServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking

/** Each endpoint group reaches the stand-in and decodes into its model, called as the screens call it. */
class EndpointsTest : AppTest() {

    /**
     * Asks for days -1 through 1, so the column must hold exactly three days in that order.
     */
    private val days = mapOf("start" to "-1", "end" to "1", "naturalBirth" to "1", "gender" to "1", "role" to "1")

    @Before
    fun setUp() {
        StubServer.start(0)
    }


    @Test
    fun taskEndpointsThroughTheAppSettingsWrappers() = runBlocking {
        val settings = AppSettings(ColumnMarker(), CallAwaiter(), null)
        // refreshHomeColumn also stores the answer under HomeColumn in AppUtils.prefs, which the
        // next assertion checks.
        val column = settings.refreshHomeColumn(days)
        assertEquals(listOf(-1, 0, 1), column.data.map { it.day })
        assertTrue(AppUtils.prefs.getString("HomeColumn", "")!!.contains("\"day\":1"))
        val task = column.data[1].babyColumn!!.secondColumnVos[0].tasks[0]
        // 1 - status turns 0 into 1 and 1 into 0, so the test works whichever state the task
        // starts in.
        val marked = 1 - task.taskStatus
        assertEquals(200, settings.setTaskStatus(0, task.taskId, marked).code)
        // Refreshing again shows that the server kept the new status.
        assertEquals(marked, settings.refreshHomeColumn(days).data[1].babyColumn!!.secondColumnVos[0].tasks[0].taskStatus)

        // The mark on knowledge 401 is read back as the first task of section 4, and labour item
        // 11's status through the list of labour id 1.
        assertEquals(200, settings.setKnowledgeStatus(401, 1).code)
        assertEquals(1, settings.getTaskSection(4).data!!.secondColumnVos[0].tasks[0].taskStatus)
        assertEquals(200, settings.setLabourStatus(11, 1).code)
        assertEquals(1, settings.getLabourList(1).data.first { it.id == 11 }.status)

        val birth = mapOf("gender" to "2", "birthday" to "1700000000000", "naturalBirth" to "1", "pregnant" to "1")
        assertEquals(200, settings.setbirthday(birth).code)
        // The birthday goes out as text and comes back as a JSON number; Gson puts numbers in an
        // untyped map as Double, hence 1.7e12.
        assertEquals(1.7e12, (settings.setUserMessage().data as Map<*, *>)["birthday"])
    }

    @Test
    fun callAwaiterFailsWhenTheServerAnswersAnError() = runBlocking {
        try {
            // Section 99 gets an error answer, so CallAwaiter throws the RuntimeException checked
            // below; fail() throws AssertionError, which the catch does not swallow.
            AppSettings(ColumnMarker(), CallAwaiter(), null).getTaskSection(99)
            fail()
        } catch (e: RuntimeException) {
            assertEquals("response body is null", e.message)
        }
    }

    @Test
    fun articleQuestionAndSearchEndpointsAsSuspendCalls() = runBlocking {
        val articles = ApiClient.instance.create(ArticleApi::class.java)
        assertEquals(2011, articles.getArticle("201", mapOf("articleId" to "0")).data.id)
        // An unknown article id still decodes, with data null.
        assertNull(articles.getArticle("201", mapOf("articleId" to "2012")).data)
        assertEquals(4011, articles.getKnowledgeArticle(mapOf("articleId" to "0", "knowledgeId" to "401")).data.id)
        assertEquals(200, articles.setKnowledgeMark(403, 1).code)
        assertEquals(200, articles.setDayMark(-3, 202, 1).code)
        assertEquals(602, articles.getArticleQuestion(6011, 601).data.problemId)

        val groups = ApiClient.instance.create(QuestionApi::class.java).getQuestions().data
        assertEquals("产前准备", groups[0].commonProblems[0].problems[1].gropName)
        val search = ApiClient.instance.create(SearchApi::class.java)
        assertEquals(2, search.searchArticles("宝宝", 1, 10).data.size)
        assertEquals("吐奶", search.getHotWords(1).data[0].title)
    }

    @Test
    fun signInWithThePrintedCodeThenRequestsCarryTheUserId() {
        val api = ApiClient.instance.create(LoginApi::class.java)
        val headers = mapOf("suv" to "1", "brand" to "robolectric", "appVersion" to "0.3.2", "os" to "android")
        val printed = ByteArrayOutputStream()
        val out = System.out
        // System.out is swapped, with autoflush, only around sendCaptcha, and the finally restores
        // the console even if the call throws.
        System.setOut(PrintStream(printed, true))
        try {
            assertTrue(api.sendCaptcha(headers, "13800000000").execute().body()!!.success)
        } finally {
            System.setOut(out)
        }
        // A missing captcha line makes find return null, and the !! fails the test.
        val code = Regex("captcha for 13800000000 is (\\d+)").find(printed.toString())!!.groupValues[1]
        val json = JSONObject(mapOf("appId" to "YOUR_APP_ID", "loginSide" to "12", "device" to "ANDROID",
                "phone" to "13800000000", "captchaCode" to code)).toString()
        val login = api.login(headers, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).execute().body()!!
        assertEquals(1, login.code)
        val user = login.data
        // The refresh token goes in the Authorization header; the answer must keep the userId and
        // issue a different access_token.
        val refreshed = api.refreshToken(headers + ("Authorization" to user.refresh_token),
                mapOf("appId" to "YOUR_APP_ID", "device" to "ANDROID")).execute().body()!!
        assertEquals(user.userId, refreshed.data.userId)
        assertNotEquals(user.access_token, refreshed.data.access_token)

        // Saving the user makes ApiClient add the userId header; the finally clears it so that
        // later tests run with no user saved.
        CoroutineUtils.saveUserInfo(user)
        try {
            val response = api.setUserMessage().execute()
            assertEquals(user.userId, response.raw().request().header("userId"))
            assertEquals(user.userId, response.body()!!.data.userId)
        } finally {
            CoroutineUtils.saveUserInfo(null)
        }
    }
}
