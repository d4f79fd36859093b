/*
 * Handles the confirm button of the baby-info screen's birthday picker dialog, using the
 * activity's picked fields directly. Month and day are zero-padded into monthText and dayText,
 * joined with the picked year and parsed by the activity's date format. The millis are stored in
 * the current baby info, and the birthday view shows them formatted. Every exception, including
 * the checked ParseException, is rethrown unchecked so onClick needs no throws clause.
 */
package app.babyinfo;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.SetBabyInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SetBabyInfoBirthdayClickListener implements DialogInterface.OnClickListener {
    public final SetBabyInfoActivity activity;

    public SetBabyInfoBirthdayClickListener(SetBabyInfoActivity setBabyInfoActivity) {
        this.activity = setBabyInfoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            String valueOf;
            int month = this.activity.pickedMonth;
            // Day 7 becomes "07" and day 12 stays "12"; the month follows the same rule.
            if (month < 10) {
                valueOf = "0" + this.activity.pickedMonth;
            } else {
                valueOf = String.valueOf(month);
            }
            if (valueOf == null) {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
                throw null;
            }
            // The padded parts are kept on the activity, and the parse below reads them back from
            // there.
            this.activity.monthText = valueOf;
            SetBabyInfoActivity setBabyInfoActivity = this.activity;
            int day = setBabyInfoActivity.pickedDay;
            if (day < 10) {
                valueOf = "0" + this.activity.pickedDay;
            } else {
                valueOf = String.valueOf(day);
            }
            if (valueOf == null) {
                Intrinsics.checkNotNullParameter(null, "<set-?>");
                throw null;
            }
            setBabyInfoActivity.dayText = valueOf;
            UserBabyInfo info = this.activity.getViewModel().babyInfo.getValue();
            if (info != null) {
                // The year-月-day text must match dateFormat's pattern, otherwise parse throws and
                // the dialog stays open.
                Date parse = this.activity.dateFormat.parse(this.activity.pickedYear + "年" + this.activity.monthText + "月" + this.activity.dayText + "日");
                Intrinsics.checkExpressionValueIsNotNull(parse, "sdf.parse(\"${year}年${monthString}月${dayString}日\")");
                info.setBirthday(parse.getTime());
            }
            TextView textView = (TextView) this.activity.getCachedView(R.id.tv_boby_birthday);
            SimpleDateFormat format = this.activity.dateFormat;
            UserBabyInfo current = this.activity.getViewModel().babyInfo.getValue();
            // The Long is formatted as epoch milliseconds, reflecting the value set just above.
            textView.setText(format.format(current != null ? Long.valueOf(current.getBirthday()) : null));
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
