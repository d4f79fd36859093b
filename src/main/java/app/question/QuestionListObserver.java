/*
 * Rebuilds the question tab each time the view model publishes a category list. It creates one
 * QuestionListFragment per category, a TabPagerAdapter over those pages, and a tab indicator
 * labelled with the category names. Tapping a tab moves the pager through QuestionTabListener, and
 * ViewPagerHelper keeps the indicator in step when the user swipes.
 */
package app.question;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.question.adapter.TabPagerAdapter;
import app.question.adapter.TagAdapter;
import app.ui.base.BaseFragment;

import com.google.gson.Gson;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.question.QuestionResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class QuestionListObserver<T> implements Observer<T> {
    /**
     * Fragment whose title and page lists, pager and indicator are rebuilt.
     */
    public final QuestionFragment owner;

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        // A null or empty list changes nothing, so the tabs already shown stay in place.
        if (list != null && list.size() > 0) {
            // Both lists are cleared before refilling so that their indexes stay matched.
            this.owner.titles.clear();
            this.owner.fragments.clear();
            QuestionFragment questionFragment = this.owner;
            TabPagerAdapter tabPagerAdapter = null;
            if (questionFragment == null) {
                throw null;
            }
            // One page per category, each carrying the category as JSON
            for (QuestionResponse.DataBean dataBean : (List<QuestionResponse.DataBean>) list) {
                List<String> list2 = questionFragment.titles;
                String str = dataBean.name;
                // A category without a name fails here, before its title is added, so no title or
                // page exists for that entry.
                Intrinsics.checkExpressionValueIsNotNull(str, "bean.name");
                list2.add(str);
                List list3 = questionFragment.fragments;
                String json = new Gson().toJson(dataBean);
                Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(bean)");
                String str2 = dataBean.name;
                Intrinsics.checkExpressionValueIsNotNull(str2, "bean.name");
                Fragment fragment = new QuestionListFragment();
                Bundle bundle = new Bundle();
                // Each page receives its category as JSON under "question_data" and the category
                // name under "SPM_B".
                bundle.putString("question_data", json);
                bundle.putString("SPM_B", str2);
                fragment.setArguments(bundle);
                list3.add(fragment);
            }
            // If the fragment manager is null the adapter stays null, and the pager ends up with no pages.
            FragmentManager r_2 = questionFragment.getChildFragmentManager();
            if (r_2 != null) {
                Intrinsics.checkExpressionValueIsNotNull(r_2, "it");
                List<BaseFragment> list4 = questionFragment.fragments;
                tabPagerAdapter = new TabPagerAdapter(r_2, list4);
            }
            ViewPager viewPager2 = (ViewPager) questionFragment.getView(R.id.question_home_view_pager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager2, "question_home_view_pager");
            // Setting a new adapter replaces any pages from a previous list.
            viewPager2.setAdapter(tabPagerAdapter);
            ViewPager viewPager3 = (ViewPager) questionFragment.getView(R.id.question_home_view_pager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager3, "question_home_view_pager");
            // The offscreen limit equals the page count, so every category page stays alive once
            // created. With five categories, for example, the limit is five on each side.
            viewPager3.setOffscreenPageLimit(questionFragment.fragments.size());
            Context context = questionFragment.getContext();
            CommonNavigator aVar = new CommonNavigator(context);
            aVar.setLeftPadding(11);
            aVar.setRightPadding(11);
            // With adjust mode off, tabs keep their own width and the row can scroll instead of
            // being stretched to fit the screen.
            aVar.setAdjustMode(false);
            List<String> list5 = questionFragment.titles;
            QuestionTabListener questionTabListener = new QuestionTabListener(questionFragment);
            // TagAdapter takes the titles, and QuestionTabListener receives each tapped index.
            aVar.setAdapter(new TagAdapter(list5, questionTabListener));
            MagicIndicator magicIndicator = (MagicIndicator) questionFragment.getView(R.id.question_home_indicator);
            Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "question_home_indicator");
            magicIndicator.setNavigator(aVar);
            MagicIndicator magicIndicator2 = (MagicIndicator) questionFragment.getView(R.id.question_home_indicator);
            ViewPager viewPager4 = (ViewPager) questionFragment.getView(R.id.question_home_view_pager);
            // Binding keeps the indicator's selection and scroll position in step with the pager.
            ViewPagerHelper.bind(magicIndicator2, viewPager4);
        }
    }

    public QuestionListObserver(QuestionFragment questionFragment) {
        this.owner = questionFragment;
    }
}
