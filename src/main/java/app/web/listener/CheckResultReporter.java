/*
 * Builds a JSON payload with an id key chosen from the type, the content id taken from the current
 * page url, and a status text, then sends it with the activity's "status" bury point.
 */
package app.web.listener;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.CheckResultListener;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import org.json.JSONObject;

import app.analysis.ContentIdUtils;

/**
 * Logs a mark's result: event "9178" for marking learned, "9179" for unmarking.
 */
public final class CheckResultReporter implements CheckResultListener {

    public final OpenWebActivity activity;

    public CheckResultReporter(OpenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckResult(int type, boolean marked, boolean status, int id) {
        String eventId = marked ? "9178" : "9179";
        JSONObject params = new JSONObject();
        String idKey = "unknown";
        // Type 1 keys the id as taskId, type 3 as knowledgeId, and any other type as "unknown";
        // for example, type 3 with id 42 gives {"knowledgeId":42,...}.
        if (type != 1) {
            if (type == 3) {
                idKey = "knowledgeId";
            }
        } else {
            idKey = "taskId";
        }
        String statusText = status ? "success" : "failure";
        try {
            params.put(idKey, id);
            WebData webData = activity.webData;
            params.put("content_id", ContentIdUtils.extractContentId(webData != null ? webData.url : null));
            params.put("status", statusText);
        } catch (Exception ignored) {
        }
        SHEvent.event(eventId, OpenWebActivity.getBuryPoint(activity, "status", "0"), params.toString());
    }
}
