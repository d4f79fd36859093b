/*
 * Handles the next button on a web page. It logs event "9180", sets the activity's referrer to
 * page/next, builds a WebData for the next item from the view model's article or question plus the
 * current task fields, and opens it through OpenWebActivity.Companion.start. The result callback
 * updates the current page's learn state when the opened article page returns OK with a
 * task_status extra.
 */
package app.web.listener;

import android.content.Intent;
import android.view.View;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.article.ArticleQuestion;
import com.zenravan.yunyu.model.article.ArticleVo;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.webview.OpenWebActivity;

import app.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class WebNextClickListener implements View.OnClickListener {

    public final OpenWebActivity activity;

    public WebNextClickListener(OpenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SHEvent.event("9180", OpenWebActivity.getBuryPoint(activity, "page", "next"), OpenWebActivity.buildContentParams(activity));
        activity.refPage = "page";
        activity.refSource = "next";
        OpenWebActivity openWebActivity = activity;
        OpenWebActivity.Companion companion = OpenWebActivity.Companion;
        ArticleVo article = openWebActivity.getViewModel().getArticle();
        ArticleQuestion question = activity.getViewModel().getQuestion();
        String url = "";
        // -1 means no id; when type is null or not 1, 2 or 3, both ids stay -1 and url stays "".
        int articleId = -1;
        int questionId = -1;
        WebData webData = activity.webData;
        Integer type = webData != null ? webData.type : null;
        // Types 1 and 3 open an article, type 2 opens a question
        if ((type != null && type == 3) || (type != null && type == 1)) {
            url = article != null ? article.url : null;
            // A null url ends the click with the NullPointerException that
            // Intrinsics.throwNpe() throws.
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                articleId = article.id;
            }
        } else if (type != null && type == 2) {
            url = question != null ? question.url : null;
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                articleId = question.id;
                questionId = question.problemId;
            }
        }
        WebData webData2 = activity.webData;
        Integer type2 = webData2 != null ? webData2.type : null;
        // type, taskId and taskStatus must all be present; any null, including a null webData,
        // ends the click with a NullPointerException after the event and referrer are already set.
        if (type2 == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            WebData webData3 = activity.webData;
            Integer taskId = webData3 != null ? webData3.taskId : null;
            if (taskId == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                WebData webData4 = activity.webData;
                Integer taskStatus = webData4 != null ? webData4.taskStatus : null;
                if (taskStatus == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    // taskName and title may be null, and day falls back to 0 without webData.
                    WebData webData5 = activity.webData;
                    String taskName = webData5 != null ? webData5.taskName : null;
                    WebData webData7 = activity.webData;
                    // The next page always gets showPrevious(true) and carries over the current
                    // task's type, id, status and name.
                    WebData build = new WebData.Builder()
                            .type(type2)
                            .url(url)
                            .articleId(articleId)
                            .taskId(taskId)
                            .taskStatus(taskStatus)
                            .taskName(taskName)
                            .showPrevious(true)
                            .questionId(questionId)
                            .day(webData5 != null ? webData5.day : 0)
                            .title(webData7 != null ? webData7.title : null)
                            .build();
                    OpenWebActivity openWebActivity2 = activity;
                    companion.start(openWebActivity2, build, new ActivityResultCallback() {
                        @Override
                        public final void onResult(int requestCode, int resultCode, Intent data) {
                            WebData webData = activity.webData;
                            // Only article pages (type 1 or 3, read from webData when the result
                            // arrives) react, and only to request code 2020 with result -1
                            // (Activity.RESULT_OK) and non-null data.
                            if (!((webData != null && webData.type == 1) || (webData != null && webData.type == 3)) || requestCode != 2020 || resultCode != -1 || data == null) {
                                return;
                            }
                            int intExtra = data.getIntExtra("task_status", -1);
                            // -1 means the task_status extra was absent; a value of 1 sets the
                            // page learned, and any other value sets it unlearned.
                            if (intExtra != -1) {
                                activity.setLearnState(intExtra == 1);
                            }
                        }
                    });
                }
            }
        }
    }
}
