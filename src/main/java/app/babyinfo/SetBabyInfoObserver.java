/*
 * Redraws the baby-info screen on each baby-info change. First, a visitor is promoted to pregnant
 * through the view model, which sets babyInfo again and so produces another change notification.
 * Then it picks the avatar image, marks the type, birth-type and gender labels selected from the
 * view model's current value, and shows or hides the born-only rows with the matching date title.
 */
package app.babyinfo;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.module.user.SetBabyInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.UiUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class SetBabyInfoObserver<T> implements Observer<T> {
    public final SetBabyInfoActivity activity;

    public SetBabyInfoObserver(SetBabyInfoActivity setBabyInfoActivity) {
        this.activity = setBabyInfoActivity;
    }

    @Override
    public void onChanged(Object o) {
        int avatarRes;
        boolean girlSelected = false;
        UserBabyInfo changed = (UserBabyInfo) o;
        SetBabyInfoActivity setBabyInfoActivity = this.activity;
        UserBabyInfo current = setBabyInfoActivity.getViewModel().babyInfo.getValue();
        boolean bornSelected = true;
        // a visitor is switched to pregnant
        if (!(current == null || current.getUserType() != UserBabyInfo.Companion.getUSER_TYPE_VISITOR())) {
            this.activity.getViewModel().updateUserType(UserBabyInfo.Companion.getUSER_TYPE_PREGNANT());
        }
        if (this.activity.getViewModel().isPregnant()) {
            // Pregnant users get the tianru image. Born users and any other type get baby_icon.
            avatarRes = R.mipmap.tianru;
        } else {
            avatarRes = R.mipmap.baby_icon;
        }
        ((CircleImageView) this.activity.getCachedView(R.id.iv_avator)).setImageResource(avatarRes);
        TextView textView = (TextView) this.activity.getCachedView(R.id.tv_pregnant);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_pregnant");
        textView.setSelected(this.activity.getViewModel().isPregnant());
        TextView textView2 = (TextView) this.activity.getCachedView(R.id.tv_baby_borned);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_baby_borned");
        // bornSelected starts true and is cleared here unless the born type applies.
        if (!this.activity.getViewModel().isBabyBorned()) {
            bornSelected = false;
        }
        textView2.setSelected(bornSelected);
        TextView textView3 = (TextView) this.activity.getCachedView(R.id.tv_born_shun);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_born_shun");
        UserBabyInfo info2 = this.activity.getViewModel().babyInfo.getValue();
        // naturalBirth 1 selects tv_born_shun and 2 selects tv_born_pao. Missing info selects
        // neither.
        textView3.setSelected(info2 != null && info2.getNaturalBirth() == 1);
        TextView textView4 = (TextView) this.activity.getCachedView(R.id.tv_born_pao);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_born_pao");
        UserBabyInfo info3 = this.activity.getViewModel().babyInfo.getValue();
        textView4.setSelected(info3 != null && info3.getNaturalBirth() == 2);
        TextView textView5 = (TextView) this.activity.getCachedView(R.id.tv_boy);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_boy");
        UserBabyInfo info4 = this.activity.getViewModel().babyInfo.getValue();
        // Gender 1 selects tv_boy and 2 selects tv_girl. Other values select neither.
        textView5.setSelected(info4 != null && info4.getGender() == 1);
        TextView textView6 = (TextView) this.activity.getCachedView(R.id.tv_girl);
        Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_girl");
        UserBabyInfo info5 = this.activity.getViewModel().babyInfo.getValue();
        if (info5 != null && info5.getGender() == 2) {
            girlSelected = true;
        }
        textView6.setSelected(girlSelected);
        // Only born users see the birth-type and sex rows. Every other case hides them.
        if (this.activity.getViewModel().isBabyBorned()) {
            UiUtils.showView((RelativeLayout) this.activity.getCachedView(R.id.rl_born_type));
            UiUtils.showView((RelativeLayout) this.activity.getCachedView(R.id.rl_baby_sex));
            TextView textView7 = (TextView) this.activity.getCachedView(R.id.tv_birthday_name);
            Intrinsics.checkExpressionValueIsNotNull(textView7, "tv_birthday_name");
            textView7.setText("宝宝生日");
            // Returning early keeps the due-date title from replacing the birthday title.
            return;
        }
        UiUtils.hideView((RelativeLayout) this.activity.getCachedView(R.id.rl_born_type));
        UiUtils.hideView((RelativeLayout) this.activity.getCachedView(R.id.rl_baby_sex));
        TextView textView8 = (TextView) this.activity.getCachedView(R.id.tv_birthday_name);
        Intrinsics.checkExpressionValueIsNotNull(textView8, "tv_birthday_name");
        textView8.setText("预产期");
    }
}
