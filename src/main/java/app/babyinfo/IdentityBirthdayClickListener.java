/*
 * Handles the confirm button of the identity screen's birthday picker dialog. It zero-pads the
 * picked month and day, stores them on the activity, parses year, month and day with the
 * activity's date format, and writes the resulting millis into the current baby info. It then
 * shows the formatted date in the birthday text view and dismisses the dialog. Any exception,
 * including the checked ParseException from parse, is rethrown unchecked.
 */
package app.babyinfo;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityBirthdayClickListener implements DialogInterface.OnClickListener {
    public final IdentitySettingActivity activity;

    public IdentityBirthdayClickListener(IdentitySettingActivity identitySettingActivity) {
        this.activity = identitySettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            String valueOf;
            int month = this.activity.getCMonth();
            // Pads to two digits: month 3 becomes "03" and month 11 stays "11". The day below is
            // padded the same way.
            if (month < 10) {
                valueOf = "0" + this.activity.getCMonth();
            } else {
                valueOf = String.valueOf(month);
            }
            if (valueOf == null) {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
                throw null;
            }
            // Stored on the activity because the parse below reads month and day back through its
            // getters rather than from locals.
            this.activity.setMyCacheTag(valueOf);
            IdentitySettingActivity identitySettingActivity = this.activity;
            int day = identitySettingActivity.getCDay();
            if (day < 10) {
                valueOf = "0" + this.activity.getCDay();
            } else {
                valueOf = String.valueOf(day);
            }
            if (valueOf == null) {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
                throw null;
            }
            identitySettingActivity.setExtraTag(valueOf);
            UserBabyInfo info = this.activity.getViewModel().babyInfo.getValue();
            if (info != null) {
                // Builds text such as Y年03月05日 from year Y, month 3 and day 5, so dateFormat must
                // use the same year-month-day markers or parse throws.
                Date parse = this.activity.dateFormat.parse(this.activity.getCYear() + "年" + this.activity.getMyCacheTag() + "月" + this.activity.getExtraTag() + "日");
                Intrinsics.checkExpressionValueIsNotNull(parse, "sdf.parse(\"${year}年${monthString}月${dayString}日\")");
                info.setBirthday(parse.getTime());
            }
            TextView textView = (TextView) this.activity.getCachedView(R.id.tv_boby_birthday);
            SimpleDateFormat format = this.activity.dateFormat;
            UserBabyInfo current = this.activity.getViewModel().babyInfo.getValue();
            // Passes the stored millis as a Long, which DateFormat formats as epoch milliseconds,
            // so the view shows the value just written.
            textView.setText(format.format(current != null ? Long.valueOf(current.getBirthday()) : null));
            // Reached only when nothing above threw, so a failed parse leaves the dialog open.
            dialogInterface.dismiss();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
