/*
 * Handles a click on the header's born-baby control. It resolves the current baby info from
 * memory, then saved preferences, then defaults. Only if the baby is born does it jump the header
 * to the day given by getDayToBirthday2 and record event 9175 with a date tag.
 */
package app.home.task;

import android.view.View;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.model.UserBabyInfo;

import app.babyinfo.BabyInfoUtils;
import app.util.AppUtils;
import app.util.UiUtils;

public class BabyBornClickListener implements View.OnClickListener {
    public final BabyHeaderView owner;

    public BabyBornClickListener(BabyHeaderView babyHeaderView) {
        owner = babyHeaderView;
    }
    @Override
    public void onClick(View view) {
        UserBabyInfo info;

        info = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
        // 内存中没有时从本地保存的 JSON 读取，读取失败则使用默认信息
        if (info == null) {
            String userString = AppUtils.prefs.getString("user", "");
            UserBabyInfo parsed = null;
            // An empty saved value skips parsing. A malformed one shows the exception text as a
            // toast and leaves parsed null, so the default UserBabyInfo is used.
            if (userString.length() > 0) {
                try {
                    parsed = new com.google.gson.Gson().fromJson(userString, UserBabyInfo.class);
                } catch (Exception e) {
                    UiUtils.showToast(e.toString(), 0, 1);
                }
            }
            info = parsed != null ? parsed : new UserBabyInfo();
        }

        // 已经出生情况下选择日期
        if (info.isBabyBorned()) {
            int dayToBirthday = BabyInfoUtils.getDayToBirthday2();
            BabyHeaderView.selectDayNumberOf(owner, dayToBirthday);
            SHEvent.event("9175", BabyHeaderView.buryPoint(owner, "date", "0"), "");
        }
    }
}
