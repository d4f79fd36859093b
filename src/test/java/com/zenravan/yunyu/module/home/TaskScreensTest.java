/*
 * Opens the task section, labour goods and column info screens with the extras the home tab puts
 * on their intents. The tests wait for the lists to load from the server, then check rows,
 * progress counters, ticking and the analytics rows written through Sdk. The section and labour
 * helpers build each activity and idle until row 2 is bound, so later lookups by adapter position
 * find a view holder. Ticks persist on the server between activities within a test, and the second
 * opening of each screen relies on that. events turns stored analytics rows into short strings so
 * a whole sequence can be compared in one assertion.
 */
package com.zenravan.yunyu.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sohu.shdataanalysis.Sdk;
import com.sohu.shdataanalysis.bean.SQLiteBean;
import com.zenravan.yunyu.AppTest;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.Screen;
import com.zenravan.yunyu.model.CommonTaskBean;
import com.zenravan.yunyu.model.LabourGoods;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The task section, labour goods and column info screens, opened with the intents the home tab builds. */
public class TaskScreensTest extends AppTest {

    /** Column 4 of the stand-in: groups 1 ("care": 401, 402) and 2 ("health": 403), nothing done. */
    @Test
    public void taskSectionLoadsTicksAndOpensAnItem() throws Exception {
        // The groups arrive flattened into one list of rows with view types, and that order must
        // come out exactly; a change in how groups expand into rows shows here first.
        TaskSectionActivity a = section(4, "宝宝专区");
        List<Integer> types = new ArrayList<>();
        for (CommonTaskBean bean : a.tasks) types.add(bean.viewType);
        assertEquals(Arrays.asList(1, 2, 3, 4, 1, 3, 4, 4), types);
        assertEquals("喂养", a.tasks.get(0).taskName);
        assertProgress(a, "0", "/3");
        // Each of the three items is exposed once as a type 2 event carrying its spm block and
        // index and its content id.
        assertEquals(Arrays.asList("baby.care.1 401", "baby.care.2 402", "baby.health.1 403"), events(2));

        // Row 1 holds item 401; its button ticks it, and the counter only rises once the request
        // returns and preparedCount becomes 1.
        row(a, R.id.ats_recycler_view, 1).findViewById(R.id.itsi_btn).performClick();
        Screen.idleUntil(() -> a.preparedCount == 1);
        assertProgress(a, "1", "/3");
        assertTrue(row(a, R.id.ats_recycler_view, 1).findViewById(R.id.itsi_btn).isSelected());

        TaskSectionActivity b = section(4, "宝宝专区"); // the stand-in kept the mark
        assertProgress(b, "1", "/3");
        row(b, R.id.ats_recycler_view, 1).findViewById(R.id.itsi_btn).performClick();
        // Ticking again on the second screen unmarks 401. The mark and unmark report 9178 and 9179
        // in that order, both with status success.
        Screen.idleUntil(() -> b.preparedCount == 0);
        assertProgress(b, "0", "/3");
        assertEquals(Arrays.asList("9178 {\"knowledgeId\":401,\"status\":\"success\"}",
                "9179 {\"knowledgeId\":401,\"status\":\"success\"}"), events(3));

        // Tapping the row body rather than its button opens item 402's web page for a result with
        // request code 2020 and web data of type 3.
        row(b, R.id.ats_recycler_view, 2).performClick();
        ShadowActivity.IntentForResult web = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(OpenWebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(2020, web.requestCode);
        WebData data = (WebData) web.intent.getSerializableExtra("web_data");
        assertEquals(3, data.type);
        assertEquals(402, data.taskId);
        assertEquals("https://docs.example/k/402_feed.html", data.url);
        // A result with task_status 1 counts 402 as done without any tick on the list, raising the
        // counter to 1.
        shadowOf(b).receiveResult(web.intent, Activity.RESULT_OK, new Intent().putExtra("task_status", 1));
        assertProgress(b, "1", "/3");

        // column 5's second group (运动) comes with no task list: it is left out, the rest shows
        TaskSectionActivity mother = section(5, "妈妈专区");
        // Four rows remain: the group without a task list adds none, and the total counts only one
        // item.
        assertEquals(4, mother.tasks.size());
        assertProgress(mother, "0", "/1");
    }

    /** The stand-in knows no column 99 (HTTP 404) and no labour list 99 (code 404, "no such list"). */
    @Test
    public void aFailedLoadShowsItsMessage() {
        // Column 99 gets an HTTP 404, which surfaces as a null body whose exception text is
        // toasted, and the list stays empty.
        TaskSectionActivity a = section(99, "妈妈专区");
        Screen.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("java.lang.RuntimeException: response body is null", ShadowToast.getTextOfLatestToast());
        assertTrue(a.tasks.isEmpty());

        // A labour list answered with an error code toasts the server's own message instead.
        labour(99, "宝宝");
        Screen.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("no such list", ShadowToast.getTextOfLatestToast());
    }

    /** List 1 of the stand-in: 11 necessary, 12 plain, 13 plain and done (status 1; 2 is not done). */
    @Test
    public void labourGoodsSortExpandAndTick() throws Exception {
        LabourGoodsActivity a = labour(1, "妈妈");
        // Items keep the server order here, and the one with status 1 already counts as done.
        assertEquals(Arrays.asList(11, 12, 13), ids(a));
        assertProgress(a, "1", "/3");
        assertEquals(Arrays.asList("checklist-mother.feed.1 11", "checklist-mother.feed.2 12",
                "checklist-mother.feed.3 13"), events(2));

        // A row tap toggles its detail text; the wait uses isShown because the change lands after
        // posted work runs.
        row(a, R.id.recycler_labour_goods, 0).performClick();
        Screen.idleUntil(() -> row(a, R.id.recycler_labour_goods, 0).findViewById(R.id.tv_value).isShown());
        row(a, R.id.recycler_labour_goods, 0).performClick();
        Screen.idleUntil(() -> !row(a, R.id.recycler_labour_goods, 0).findViewById(R.id.tv_value).isShown());

        row(a, R.id.recycler_labour_goods, 1).findViewById(R.id.iv_icon_one).performClick(); // 12: 2 -> 1
        // Once 12 is done the list re-sorts to 11, 13, 12, so row positions used afterwards refer
        // to the new order: row 1 is now item 13.
        Screen.idleUntil(() -> ids(a).equals(Arrays.asList(11, 13, 12)));
        assertProgress(a, "2", "/3");
        assertTrue(row(a, R.id.recycler_labour_goods, 2).findViewById(R.id.iv_icon_one).isSelected());
        row(a, R.id.recycler_labour_goods, 1).findViewById(R.id.iv_icon_one).performClick(); // 13: 1 -> 2
        // Unticking 13 sets its status to 2 in the view model, and the counter drops back to 1.
        Screen.idleUntil(() -> a.obtainViewModel().items.get(1).getStatus() == 2);
        assertProgress(a, "1", "/3");
        // The tick and untick actions carry prep-itemId, unlike the knowledgeId the task section
        // reports.
        assertEquals(Arrays.asList("9176 {}", "9177 {}", "9178 {\"prep-itemId\":12,\"status\":\"success\"}",
                "9179 {\"prep-itemId\":13,\"status\":\"success\"}"), events(3));

        LabourGoodsActivity b = labour(1, "妈妈"); // the stand-in kept both ticks
        assertEquals(Arrays.asList(11, 13, 12), ids(b));
        assertProgress(b, "1", "/3");
    }

    @Test
    public void columnInfoShowsItsLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnInfoActivity.class);
        ColumnInfoActivity a = Robolectric.buildActivity(ColumnInfoActivity.class, intent).setup().get();
        // The description holds only the header's back button, so any added visible view changes
        // this string.
        assertEquals("ColumnInfoActivity\n  [返回]\n", Screen.describe(a));
        a.findViewById(R.id.common_header_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    /** As HomeItemActions starts it for a column row (skipType 1), once its rows are in. */
    private static TaskSectionActivity section(int taskId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskSectionActivity.class)
                .putExtra("taskId", taskId).putExtra("title", title);
        TaskSectionActivity a = Robolectric.buildActivity(TaskSectionActivity.class, intent).setup().get();
        // For column 99 the list never fills, so the wait is skipped; otherwise it waits until
        // rows exist and row 2 has a bound view holder.
        if (taskId != 99) Screen.idleUntil(() -> !a.tasks.isEmpty() && row(a, R.id.ats_recycler_view, 2) != null);
        return a;
    }

    /** As HomeItemActions starts it for a labour row (skipType 3), once its rows are in. */
    private static LabourGoodsActivity labour(int labourId, String topTagName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LabourGoodsActivity.class)
                .putExtra("taskId", labourId).putExtra("topTagName", topTagName);
        LabourGoodsActivity a = Robolectric.buildActivity(LabourGoodsActivity.class, intent).setup().get();
        // Same rule as section: list 99 fails to load, so no rows are awaited for it.
        if (labourId != 99) Screen.idleUntil(() -> !a.obtainViewModel().items.isEmpty() && row(a, R.id.recycler_labour_goods, 2) != null);
        return a;
    }

    private static View row(Activity a, int list, int position) {
        // findViewHolderForAdapterPosition gives null for positions not laid out, so callers get
        // null rather than an exception and can use it in waits.
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static List<Integer> ids(LabourGoodsActivity a) {
        List<Integer> ids = new ArrayList<>();
        for (LabourGoods.Item item : a.obtainViewModel().items) ids.add(item.getId());
        return ids;
    }

    private static void assertProgress(Activity a, String done, String total) {
        assertEquals(done, ((TextView) a.findViewById(R.id.tv_prepared_num)).getText().toString());
        assertEquals(total, ((TextView) a.findViewById(R.id.tv_total_num)).getText().toString());
        ProgressBar bar = a.findViewById(R.id.pb_prepared_num);
        // Cross-checks the bar with the text: done "1" and total "/3" must give progress 1 and max
        // 3, with substring(1) dropping the slash.
        assertEquals(Integer.parseInt(done) + "/" + total.substring(1), bar.getProgress() + "/" + bar.getMax());
    }

    /** Exposures (type 2) as "page.block.index content_id", 917x actions (type 3) as "acode aext". */
    private static List<String> events(int type) throws JSONException {
        // Type 2 rows have spm_cnt split on dots with parts 1 to 3 joined, so "A.baby.care.1"
        // gives "baby.care.1". Other types keep only actions whose acode starts with 917, dropping
        // the rest recorded in the same run.
        List<String> out = new ArrayList<>();
        for (SQLiteBean row : Sdk.rows(type)) {
            JSONObject info = new JSONObject(row.getEvent_info());
            if (type == 2) {
                String[] spm = info.getString("spm_cnt").split("\\.");
                out.add(spm[1] + "." + spm[2] + "." + spm[3] + " " + info.getJSONObject("ev_page_info").getString("content_id"));
            } else if (info.getString("acode").startsWith("917")) {
                out.add(info.getString("acode") + " " + info.getString("aext"));
            }
        }
        return out;
    }
}
