/*
 * Click handler for an OpenWebActivity whose kind, fixed at construction, selects one of six
 * actions: 0 finishes the activity, 1 unmarks and 2 marks the current item, 3 logs an event and
 * goes back, 4 goes back, and 5 reloads the page. Marking and unmarking read webData.type to pick
 * between a task update, which also needs day, and a knowledge update keyed only by taskId. Any
 * kind above 5 or below 0 throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import app.login.listener.CoroutineUtils;
import app.web.listener.WebViewViewModel;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.article.WebData;
import com.zenravan.yunyu.module.webview.OpenWebActivity;
import com.zenravan.yunyu.ui.view.BaseWebView;


public final class OpenWebClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch; values 0 to 5 are handled.
     */
    public final int kind;
    /**
     * Cast to OpenWebActivity on each click, so it must be that activity for every kind.
     */
    public final Object target;

    public OpenWebClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Sends state 1 for the current task (type 1) or knowledge item (type 3).
    private final void onMarkClick(View view) {
        WebData webData = ((OpenWebActivity) this.target).webData;
        Integer num = null;

        // A null webData or type, or a type other than 1 or 3, makes the click do nothing.
        Integer num2 = webData != null ? webData.type : null;
        if (num2 != null && num2.intValue() == 1) {
            OpenWebActivity openWebActivity = (OpenWebActivity) this.target;
            WebData webData2 = openWebActivity.webData;
            if (webData2 != null) {
                int i = webData2.taskId;
                WebViewViewModel viewModel = openWebActivity.getViewModel();

                WebData webData3 = ((OpenWebActivity) this.target).webData;
                if (webData3 != null) {
                    num = webData3.day;
                }
                // A task update needs day as well as taskId; with day null the click throws
                // NullPointerException instead of sending anything. Example: taskId 7 on day 3
                // sends changeTaskState(3, 7, 1).
                if (num != null) {
                    viewModel.changeTaskState(num, i, 1);
                } else {
                    throw null;
                }

            }
        } else if (num2 != null && num2.intValue() == 3) {
            OpenWebActivity openWebActivity2 = (OpenWebActivity) this.target;
            WebData webData4 = openWebActivity2.webData;
            if (webData4 != null) {
                int i2 = webData4.taskId;
                WebViewViewModel viewModel2 = openWebActivity2.getViewModel();
                // Knowledge items are keyed by taskId alone; a null view model throws
                // NullPointerException.
                if (viewModel2 != null) {
                    viewModel2.changeKnowledgeState(i2, 1);
                } else {
                    throw null;
                }

            }
        }
    }

    // Sends state 0 for the current task (type 1) or knowledge item (type 3).
    private final void onUnmarkClick(View view) {
        WebData webData = ((OpenWebActivity) this.target).webData;

        Integer num = null;
        // Same dispatch as onMarkClick, differing only in the state value 0.
        Integer num2 = webData != null ? webData.type : null;
        if (num2 != null && num2.intValue() == 1) {
            OpenWebActivity openWebActivity = (OpenWebActivity) this.target;
            WebData webData2 = openWebActivity.webData;
            if (webData2 != null) {
                final int i = webData2.taskId;
                WebViewViewModel viewModel = openWebActivity.getViewModel();

                WebData webData3 = ((OpenWebActivity) this.target).webData;
                if (webData3 != null) {
                    num = webData3.day;
                }
                if (num != null) {
                    // Example: taskId 7 on day 3 sends changeTaskState(3, 7, 0).
                    viewModel.changeTaskState(num, i, 0);
                } else {
                    throw null;
                }
            }
        } else if (num2 != null && num2.intValue() == 3) {
            OpenWebActivity openWebActivity2 = (OpenWebActivity) this.target;
            WebData webData4 = openWebActivity2.webData;
            if (webData4 != null) {
                int i2 = webData4.taskId;
                WebViewViewModel viewModel2 = openWebActivity2.getViewModel();
                if (viewModel2 != null) {
                    viewModel2.changeKnowledgeState(i2, 0);
                } else {
                    throw null;
                }

            }
        }
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // Kind 5: startTime is reset before the reload, so timing restarts
                            // from this click.
                            if (i != 5) {
                                throw null;
                            } else {
                                ((OpenWebActivity) this.target).startTime = System.currentTimeMillis();
                                // The web view is looked up each time and reloaded only if
                                // present; the event below is sent either way.
                                WebView webView = (BaseWebView) ((OpenWebActivity) this.target).findCachedViewById(R.id.web);

                                if (webView != null) {
                                    webView.reload();
                                }

                                SHEvent.event("9171", ((OpenWebActivity) this.target).pageBuryPoint, "");
                                return;
                            }
                        } else {
                            ((OpenWebActivity) this.target).onBackPressed();
                            return;
                        }
                    } else {
                        // Kind 3: the event is built before refPage and refSource change, and
                        // those fields are set before onBackPressed so they are already in place
                        // when going back runs.
                        SHEvent.event("9180", OpenWebActivity.getBuryPoint((OpenWebActivity) this.target, "page", "last"), OpenWebActivity.buildContentParams((OpenWebActivity) this.target));
                        OpenWebActivity openWebActivity = (OpenWebActivity) this.target;
                        openWebActivity.refPage = "page";
                        openWebActivity.refSource = "last";
                        openWebActivity.onBackPressed();
                    }
                } else onMarkClick(view);
            } else onUnmarkClick(view);
        } else {
            ((OpenWebActivity) this.target).finish();
        }
    }
}
