/*
 * Redraws the identity screen whenever the view model's baby info changes. The pregnant and born
 * icons and labels, the two birth-type labels and the two gender labels are marked selected from
 * the view model's current value, read afresh for each check. For a born baby it shows the
 * birth-type and sex rows and titles the date field as the baby's birthday. Otherwise it hides
 * those rows and titles the field as the due date.
 */
package app.babyinfo;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.UiUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class IdentityInfoObserver<T> implements Observer<T> {
    public final IdentitySettingActivity activity;

    public IdentityInfoObserver(IdentitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        UserBabyInfo changed = (UserBabyInfo) o;
        boolean girlSelected = false;
        IdentitySettingActivity identitySettingActivity = this.activity;
        ImageView pregnantIcon = (CircleImageView) identitySettingActivity.getCachedView(R.id.iv_pregnant);
        Intrinsics.checkExpressionValueIsNotNull(pregnantIcon, "iv_pregnant");
        // Each user type's icon and label take the same predicate, so they always highlight
        // together.
        pregnantIcon.setSelected(identitySettingActivity.getViewModel().isPregnant());
        TextView textView = (TextView) identitySettingActivity.getCachedView(R.id.tv_pregnant);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_pregnant");
        textView.setSelected(identitySettingActivity.getViewModel().isPregnant());
        ImageView bornIcon = (CircleImageView) identitySettingActivity.getCachedView(R.id.iv_baby_borned);
        Intrinsics.checkExpressionValueIsNotNull(bornIcon, "iv_baby_borned");
        // A user type other than pregnant or born, or missing info, leaves both pairs unselected.
        bornIcon.setSelected(identitySettingActivity.getViewModel().isBabyBorned());
        TextView textView2 = (TextView) identitySettingActivity.getCachedView(R.id.tv_baby_borned);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_baby_borned");
        textView2.setSelected(identitySettingActivity.getViewModel().isBabyBorned());
        TextView textView3 = (TextView) identitySettingActivity.getCachedView(R.id.tv_born_shun);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_born_shun");
        UserBabyInfo info = identitySettingActivity.getViewModel().babyInfo.getValue();
        // naturalBirth 1 selects the tv_born_shun label and 2 selects tv_born_pao. Any other
        // value, or no info, selects neither.
        textView3.setSelected(info != null && info.getNaturalBirth() == 1);
        TextView textView4 = (TextView) identitySettingActivity.getCachedView(R.id.tv_born_pao);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_born_pao");
        UserBabyInfo info2 = identitySettingActivity.getViewModel().babyInfo.getValue();
        textView4.setSelected(info2 != null && info2.getNaturalBirth() == 2);
        TextView textView5 = (TextView) identitySettingActivity.getCachedView(R.id.tv_boy);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_boy");
        UserBabyInfo info3 = identitySettingActivity.getViewModel().babyInfo.getValue();
        // Gender 1 selects tv_boy and gender 2 selects tv_girl. Any other value, or no info,
        // leaves both unselected.
        textView5.setSelected(info3 != null && info3.getGender() == 1);
        TextView textView6 = (TextView) identitySettingActivity.getCachedView(R.id.tv_girl);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_girl");
        UserBabyInfo info4 = identitySettingActivity.getViewModel().babyInfo.getValue();
        if (info4 != null && info4.getGender() == 2) {
            girlSelected = true;
        }
        textView6.setSelected(girlSelected);
        // Only the born type takes this branch. Pregnant, any other type or missing info all fall
        // through to hiding the rows.
        if (identitySettingActivity.getViewModel().isBabyBorned()) {
            UiUtils.showView((RelativeLayout) identitySettingActivity.getCachedView(R.id.rl_born_type));
            UiUtils.showView((RelativeLayout) identitySettingActivity.getCachedView(R.id.rl_baby_sex));
            TextView textView7 = (TextView) identitySettingActivity.getCachedView(R.id.tv_birthday_name);
            Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_birthday_name");
            textView7.setText("宝宝生日");
            // Returning here keeps the due-date title below from overwriting the birthday title.
            return;
        }
        UiUtils.hideView((RelativeLayout) identitySettingActivity.getCachedView(R.id.rl_born_type));
        UiUtils.hideView((RelativeLayout) identitySettingActivity.getCachedView(R.id.rl_baby_sex));
        TextView textView8 = (TextView) identitySettingActivity.getCachedView(R.id.tv_birthday_name);
        Intrinsics.checkExpressionValueIsNotNull(textView8, "tv_birthday_name");
        textView8.setText("预产期");
    }
}
