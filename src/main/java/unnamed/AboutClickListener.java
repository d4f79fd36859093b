/*
 * Handles clicks on an about screen, with kind choosing the action. Kind 0 closes the activity;
 * kinds 1 and 2 set refPage and refSource on it, then open a web page; any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.zenravan.yunyu.module.mine.AboutActivity;
import com.zenravan.yunyu.module.webview.H5Activity;

public final class AboutClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Must be an AboutActivity for every kind; the cast happens only on click, so a wrong type
     * fails then with ClassCastException.
     */
    public final Object target;

    public AboutClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                } else {
                    AboutActivity aboutActivity = (AboutActivity) this.target;
                    aboutActivity.refPage = "service";
                    aboutActivity.refSource = "0";
                    H5Activity.launch(aboutActivity, "https://agreement.example/as/service.html", "服务协议", "service");
                }
            } else {
                AboutActivity aboutActivity2 = (AboutActivity) this.target;
                aboutActivity2.refPage = "privacy";
                aboutActivity2.refSource = "0";
                H5Activity.launch(aboutActivity2, "https://agreement.example/as/privacy.html", "隐私政策", "privacy");
            }
        } else {
            ((AboutActivity) this.target).finish();
        }
    }
}
