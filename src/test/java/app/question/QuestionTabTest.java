/*
 * Tests the question tab of MainActivity against StubServer, whose data gives three categories.
 * openTab builds the activity and taps the tab; openTabAndWait also waits for three indicator
 * titles, meaning the server's list is on screen. Titles are found by walking the indicator's view
 * tree, a title counts as selected when its text colour equals question_tab_selected, and page
 * reaches the RecyclerView of one category fragment. The cache tests seed question_buffer_data
 * with CACHED. The failure tests point StubServer.PROPERTY at a loopback address where requests
 * fail, restoring it in finally so other tests still reach the server.
 */
package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.login.listener.CoroutineUtils;

import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.webview.OpenWebActivity;
import com.zenravan.yunyu.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StubServer;

/** The question tab of MainActivity against the stand-in (data.json "problems": 待产, 宝宝, 妈妈). */
public class QuestionTabTest extends AppTest {

    /** Two categories of one question each, as the app caches a response. */
    private static final String CACHED = "{\"code\":200,\"data\":["
            + "{\"id\":8,\"name\":\"旧一\",\"commonProblems\":[{\"gropId\":1,\"name\":\"旧组\",\"problems\":[{\"id\":1,\"title\":\"旧问题\"}]}]},"
            + "{\"id\":9,\"name\":\"旧二\",\"commonProblems\":[{\"gropId\":1,\"name\":\"旧组\",\"problems\":[{\"id\":2,\"title\":\"旧问题\"}]}]}]}";

    /**
     * Set by each test through openTab or directly; the helpers below read it, so it must be built
     * first.
     */
    private MainActivity main;

    /** MainActivity as the app starts it, its question tab tapped. */
    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_question).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openTabAndWait() {
        openTab();
        // Three titles means the server's categories are shown; the two cached ones would not end
        // the wait.
        Screen.idleUntil(() -> titles().size() == 3);
    }

    private ViewPager pager() {
        return main.findViewById(R.id.question_home_view_pager);
    }

    /** The indicator's title views. */
    private List<TextView> titles() {
        return textViews(main.findViewById(R.id.question_home_indicator));
    }

    /**
     * Depth-first, so TextViews come in layout order, which the title indexes rely on.
     */
    private static List<TextView> textViews(View view) {
        List<TextView> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> texts(List<TextView> views) {
        return views.stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /** Which titles show the selected colour. */
    private List<Integer> selectedTitles() {
        int selected = ContextCompat.getColor(main, R.color.question_tab_selected);
        List<Integer> out = new ArrayList<>();
        // titles() is rebuilt on every call, but in the same order, so indexes match.
        for (int i = 0; i < titles().size(); i++) {
            if (titles().get(i).getCurrentTextColor() == selected) out.add(i);
        }
        return out;
    }

    private RecyclerView page(int index) {
        // requireView throws if the fragment has no view yet, so the pager must already have
        // created that page.
        return main.questionFragment.fragments.get(index).requireView().findViewById(R.id.qc_recycler_view);
    }

    @Test
    public void openingTheTabShowsTheCachedQuestionsThenTheServersAndCachesThem() {
        // Seeded before the activity is built, so the first emission comes from the cache.
        CoroutineUtils.putString("question_buffer_data", CACHED);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<List<String>> shown = new ArrayList<>();
        // The observer records the titles at each emission and is registered before the tap, so
        // neither emission is missed.
        main.questionFragment.getViewModel().getQuestionList().observeForever(list -> shown.add(texts(titles())));
        main.findViewById(R.id.ll_tab_question).performClick();
        // Two emissions: the cache first, then the server.
        Screen.idleUntil(() -> shown.size() == 2);

        assertEquals(Arrays.asList(Arrays.asList("旧一", "旧二"), Arrays.asList("待产", "宝宝", "妈妈")), shown);
        String screen = Screen.describe(main);
        // The server's question replaced the cached one; the first argument is the message shown
        // on failure.
        assertTrue(screen, screen.contains("什么时候去医院") && !screen.contains("旧问题"));
        assertEquals("疑问", ((TextView) main.findViewById(R.id.tv_title_info)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_back).getVisibility());
        // The server's answer was written back to question_buffer_data.
        assertTrue(CoroutineUtils.getString("question_buffer_data", "").contains("什么时候去医院"));
    }

    @Test
    public void aTappedTitleShowsItsPageAndASwipeMovesTheSelection() {
        openTabAndWait();
        assertEquals(Arrays.asList("待产", "宝宝", "妈妈"), texts(titles()));
        assertEquals(Arrays.asList(0), selectedTitles());

        // a swipe to the left, 70% of the width: on one page
        pager().beginFakeDrag();
        pager().fakeDragBy(-pager().getWidth() * 0.7f);
        pager().endFakeDrag();
        // A 70% drag passes the halfway point, so the pager settles on page 1 instead of snapping
        // back to 0.
        assertEquals(1, pager().getCurrentItem());
        assertEquals(Arrays.asList(1), selectedTitles());

        titles().get(2).performClick();
        assertEquals(2, pager().getCurrentItem());
        assertEquals(Arrays.asList(2), selectedTitles());
    }

    @Test
    public void aCategoryPageNumbersEachGroupAndSendsEachExposureOnce() throws Exception {
        openTabAndWait();
        titles().get(2).performClick();
        RecyclerView list = page(2);
        int sp = ContextCompat.getColor(main, R.color.question_catalog_index_sp);
        Map<Integer, String> rows = new TreeMap<>();
        // Scrolls to the end and back, gathering rows at each stop. Keying by adapter position
        // merges rows seen twice, and the TreeMap yields them in list order.
        for (int scroll : new int[]{0, 10000, -10000}) {
            list.scrollBy(0, scroll);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A row without qc_item_index is a section header and is recorded by its title.
                // Numbered rows record their number plus whether they show the sp colour.
                TextView index = row.findViewById(R.id.qc_item_index);
                rows.put(list.getChildAdapterPosition(row), index == null
                        ? ((TextView) row.findViewById(R.id.qc_section_title)).getText().toString()
                        : index.getText() + (index.getCurrentTextColor() == sp ? "sp" : "default"));
            }
        }
        // Numbering restarts at 1 in each group; here the first three indexes use the sp colour
        // and the fourth does not.
        assertEquals(Arrays.asList("产后恢复", "1sp", "2sp", "3sp", "4default", "产后情绪", "1sp", "2sp", "3sp", "4default"),
                new ArrayList<>(rows.values()));

        Map<String, String> exposed = new TreeMap<>();
        // Only exposures whose content_type is question count. A title stored twice fails at once,
        // so the back-and-forth scroll must not resend any exposure.
        for (SQLiteBean row : Sdk.rows(2)) {
            JSONObject ev = new JSONObject(row.getEvent_info());
            if (!ev.getJSONObject("ev_page_info").optString("content_type").equals("question")) continue;
            String title = ev.getJSONObject("ev_page_info").getString("content_title");
            // spm_cnt is split at the first dot only and the rest kept, e.g.
            // "x.first-month-mother.recovery.4.y" keeps "first-month-mother.recovery.4.y".
            if (exposed.put(title, ev.getString("spm_cnt").split("\\.", 2)[1]) != null) throw new AssertionError("twice: " + title);
        }
        assertTrue(exposed.toString(), exposed.get("怎样做产后操").startsWith("first-month-mother.recovery.4."));
        assertTrue(exposed.toString(), exposed.get("什么时候需要看医生").startsWith("first-month-mother.emotion.4."));
        assertEquals(11, exposed.size());

        // the page let go and taken back, its view made again: the same rows, in its list
        Fragment mother = main.questionFragment.fragments.get(2);
        // Detach then attach with commitNow destroys and recreates the page's view at once. The
        // new list must still hold all ten rows, headers included.
        mother.getParentFragmentManager().beginTransaction().detach(mother).commitNow();
        mother.getParentFragmentManager().beginTransaction().attach(mother).commitNow();
        assertEquals(10, page(2).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheTabEndsThePageViewOfTheCategoryShown() throws Exception {
        openTabAndWait();
        // Mine, question, mine: the question tab is left twice, once after opening and once after
        // returning.
        for (int tab : new int[]{R.id.ll_tab_mine, R.id.ll_tab_question, R.id.ll_tab_mine}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> pages = new ArrayList<>();
        for (SQLiteBean row : Sdk.rows(1)) {
            // Keeps the second dot-separated part of spm_cnt, the page name.
            pages.add(new JSONObject(row.getEvent_info()).getString("spm_cnt").split("\\.")[1]);
        }
        // Sorted so storage order does not matter. pregnant appears twice, once for each stay on
        // the question tab that ended.
        pages.sort(null);
        assertEquals(Arrays.asList("home", "my", "pregnant", "pregnant"), pages);
    }

    @Test
    public void tappingAQuestionOpensItsAnswer() {
        openTabAndWait();
        for (TextView text : textViews(page(0))) {
            // The row, which is the title's parent, is clicked rather than the TextView.
            if (text.getText().toString().equals("待产包要准备什么")) ((View) text.getParent()).performClick();
        }
        // The answer screen is started for a result, so it is read from the for-result record.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OpenWebActivity.class.getName(), started.intent.getComponent().getClassName());
        WebData web = (WebData) started.intent.getSerializableExtra("web_data");
        assertEquals(Arrays.asList(2, "https://docs.example/a/6021.html", 6021, 602, "产前准备", "待产包要准备什么"),
                Arrays.asList(web.type, web.url, web.articleId, web.questionId, web.taskName, web.title));
    }

    @Test
    public void aFailureWithNothingCachedShowsThePlaceholderWhoseRetryLoadsAndSends9171() throws Exception {
        String server = System.getProperty(StubServer.PROPERTY);
        // With nothing cached and no server reachable, the load fails.
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        try {
            openTab();
            Screen.idleUntil(() -> main.questionFragment.placeholderView != null);
        } finally {
            // Restored once the placeholder exists, so the retry below reaches the real server.
            System.setProperty(StubServer.PROPERTY, server);
        }
        View placeholder = main.questionFragment.placeholderView;
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(0, titles().size());

        placeholder.performClick();
        Screen.idleUntil(() -> titles().size() == 3);
        // A successful retry hides the placeholder again.
        assertEquals(View.GONE, placeholder.getVisibility());
        List<String> codes = new ArrayList<>();
        for (SQLiteBean row : Sdk.rows(3)) {
            codes.add(new JSONObject(row.getEvent_info()).getString("acode"));
        }
        // The retry sends action 9171, found among the stored events.
        assertTrue(codes.toString(), codes.contains("9171"));
    }

    @Test
    public void aFailedRefreshKeepsTheCachedQuestionsWithoutAPlaceholder() {
        CoroutineUtils.putString("question_buffer_data", CACHED);
        String server = System.getProperty(StubServer.PROPERTY);
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            List<Object> emitted = new ArrayList<>();
            main.questionFragment.getViewModel().getQuestionList().observeForever(emitted::add);
            main.findViewById(R.id.ll_tab_question).performClick();
            // Two emissions: the cache first, then the failed refresh.
            Screen.idleUntil(() -> emitted.size() == 2);
        } finally {
            System.setProperty(StubServer.PROPERTY, server);
        }
        assertEquals(Arrays.asList("旧一", "旧二"), texts(titles()));
        assertTrue(Screen.describe(main).contains("旧问题"));
        // With cached rows shown, no placeholder is created and no loading dialog is left open.
        assertEquals(null, main.questionFragment.placeholderView);
        assertFalse(main.questionFragment.dialog != null && main.questionFragment.dialog.isShowing());
    }
}
