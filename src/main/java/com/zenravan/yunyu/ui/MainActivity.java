/*
 * Runs a three-tab screen in which a home, a question and a mine fragment share the container
 * R.id.f_container. bindBackButton wires the tab clicks, creates and adds all three fragments,
 * then calls switchTab(0). switchTab hides every fragment, shows the chosen one, marks its tab
 * icon and label selected, and records it in currentFragment, which onPause and onResume use for
 * page end and start reports. onCreate sets up the status bar and layout, and starts a
 * token-refresh request when a refresh token is cached. Back presses pop the back stack first, and
 * otherwise need a second press within 2000 ms to leave.
 */
package com.zenravan.yunyu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sohu.shdataanalysis.pub.SHEvent;
import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import app.analysis.AnalysisFragment;
import app.reflect.ClassHolder;
import app.reflect.ClassRef;
import app.reflect.TypeBase;
import app.babyinfo.BabyInfoUtils;
import app.home.task.HomeFragment;
import app.login.callback.TokenRefreshCallback;
import app.login.listener.CoroutineUtils;
import app.mine.MineFragment;
import app.question.QuestionFragment;
import app.data.mainpage.ApiClient;
import app.network.api.LoginApi;
import app.user.UserInfoCallback;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import kotlin.LazyKt;

public final class MainActivity extends BaseActivity {
    /**
     * Evaluated on the first getValue call, not during field initialization, so
     * getSupportFragmentManager runs only once the activity is in use; later calls reuse the same
     * manager.
     */
    public final Lazy fragmentManagerLazy = LazyKt.lazy(new Function0<FragmentManager>() {
        @Override
        public final FragmentManager invoke() {
            return getSupportFragmentManager();
        }
    });
    public HomeFragment homeFragment;
    /**
     * The fragment switchTab last selected; stays null until the first switchTab, so the pause and
     * resume reports skip it until then.
     */
    public BaseFragment currentFragment;
    public QuestionFragment questionFragment;
    public MineFragment mineFragment;

    /**
     * A null context throws through checkNotNullParameter before any intent is built; otherwise
     * the activity starts with a plain intent that has no flags or extras.
     */
    public static final void start(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    // Tapping the home tab while it is already selected posts an event for the home page.
    public static final void notifyHomeReselected(MainActivity activity, int position) {
        // A null activity throws at once, even for positions other than 0.
        if (activity == null) {
            throw null;
        }

        // Only the home position can post, and the check must run before switchTab, while the icon
        // still shows the old selection: with home already selected, a home tap posts the event;
        // coming from the question tab, the icon is unselected and nothing is posted.
        if (position == 0) {
            ImageView imageView = (ImageView)activity.findViewCached(R.id.iv_tab_home);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_tab_home");
            if (imageView.isSelected()) {
                EventBus eventBus = EventBus.getDefault();
                ClassRef classRef = new ClassRef(HomeFragment.class);
                eventBus.post(classRef);
            }
        }
    }

    @Override
    public void bindBackButton() {
        // One listener serves all three tab containers and tells them apart by comparing the
        // clicked view with the cached layouts; a view matching none of them does nothing.
        AppUtils.setClickListeners(new View[]{(LinearLayout)this.findViewCached(R.id.ll_tab_home), (LinearLayout)this.findViewCached(R.id.ll_tab_question), (LinearLayout)this.findViewCached(R.id.ll_tab_mine)}, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // A null view throws before any tab is compared.
                if (view == null) {
                    Intrinsics.checkNotNullParameter(null, "$receiver");
                    throw null;
                }

                if (Intrinsics.areEqual(view, (LinearLayout)MainActivity.this.findViewCached(R.id.ll_tab_home))) {
                    MainActivity.notifyHomeReselected(MainActivity.this, 0);
                    MainActivity.this.switchTab(0);
                } else if (Intrinsics.areEqual(view, (LinearLayout)MainActivity.this.findViewCached(R.id.ll_tab_question))) {
                    MainActivity.notifyHomeReselected(MainActivity.this, 1);
                    MainActivity.this.switchTab(1);
                } else if (Intrinsics.areEqual(view, (LinearLayout)MainActivity.this.findViewCached(R.id.ll_tab_mine))) {
                    MainActivity.notifyHomeReselected(MainActivity.this, 2);
                    MainActivity.this.switchTab(2);
                }

                return Unit.INSTANCE;
            }
        });

        // Fresh instances replace whatever the fields held, so each call rebuilds all three tabs.
        this.homeFragment = new HomeFragment();
        this.questionFragment = new QuestionFragment();
        this.mineFragment = new MineFragment();
        FragmentManager fragmentManager = ((FragmentManager)this.fragmentManagerLazy.getValue());
        if (fragmentManager == null) {
            throw null;
        }
        // One transaction holds both the removal of restored fragments and the three additions, so
        // they take effect together.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After a recreation the system has restored the old tabs; they go, so the new ones stand alone.
        for (Fragment restored : fragmentManager.getFragments()) if (restored.getId() == R.id.f_container) transaction.remove(restored);

        HomeFragment home = this.homeFragment;
        if (home == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // All three fragments go into the same container and would all be visible; the switchTab
        // call below hides the two that are not selected.
        transaction.add(R.id.f_container, home);

        QuestionFragment question = this.questionFragment;
        if (question == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        transaction.add(R.id.f_container, question);

        MineFragment mine = this.mineFragment;
        if (mine == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        transaction.add(R.id.f_container, mine);
        // commit only schedules the transaction, and switchTab's transaction is queued after it,
        // so its hide and show calls act on fragments that have already been added.
        transaction.commit();

        switchTab(0);
        this.currentFragment = this.homeFragment;
    }

    public final void switchTab(int position) {
        // Every tab icon and label is cleared first, so after the switch only the chosen tab's
        // pair is selected.
        ImageView imageView = (ImageView)this.findViewCached(R.id.iv_tab_home);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_tab_home");
        imageView.setSelected(false);

        TextView textView = (TextView)this.findViewCached(R.id.tv_tab_home);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_tab_home");
        textView.setSelected(false);

        ImageView questionIcon = (ImageView)this.findViewCached(R.id.iv_tab_question);
        Intrinsics.checkExpressionValueIsNotNull(questionIcon, "iv_tab_question");
        questionIcon.setSelected(false);

        TextView questionLabel = (TextView)this.findViewCached(R.id.tv_tab_question);
        Intrinsics.checkExpressionValueIsNotNull(questionLabel, "tv_tab_question");
        questionLabel.setSelected(false);

        ImageView mineIcon = (ImageView)this.findViewCached(R.id.iv_tab_mine);
        Intrinsics.checkExpressionValueIsNotNull(mineIcon, "iv_tab_mine");
        mineIcon.setSelected(false);

        TextView mineLabel = (TextView)this.findViewCached(R.id.tv_tab_mine);
        Intrinsics.checkExpressionValueIsNotNull(mineLabel, "tv_tab_mine");
        mineLabel.setSelected(false);

        FragmentManager fragmentManager = ((FragmentManager)this.fragmentManagerLazy.getValue());
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "this");

        // Every existing fragment goes through hide first, so for a valid position exactly one
        // fragment then reaches show or add below.
        HomeFragment homeFragmentReference = this.homeFragment;
        if (homeFragmentReference != null) {
            transaction.hide(homeFragmentReference);
        }

        QuestionFragment questionFragmentReference = this.questionFragment;
        if (questionFragmentReference != null) {
            transaction.hide(questionFragmentReference);
        }

        MineFragment mineFragmentReference = this.mineFragment;
        if (mineFragmentReference != null) {
            transaction.hide(mineFragmentReference);
        }

        // A position outside 0 to 2 matches no case: all fragments end up hidden, no tab is
        // selected, and currentFragment keeps its old value.
        Object selectedFragment;
        switch (position) {
            case 0: {
                ImageView homeImageView = (ImageView)this.findViewCached(R.id.iv_tab_home);
                Intrinsics.checkExpressionValueIsNotNull(homeImageView, "iv_tab_home");
                homeImageView.setSelected(true);

                TextView homeTextView = (TextView)this.findViewCached(R.id.tv_tab_home);
                Intrinsics.checkExpressionValueIsNotNull(homeTextView, "tv_tab_home");
                homeTextView.setSelected(true);


                HomeFragment reference = this.homeFragment;
                // A missing fragment is created and added rather than shown. Because it was never
                // hidden, it appears at once and the field then holds it for later switches.
                if (reference == null) {
                    this.homeFragment = new HomeFragment();
                    transaction.add(R.id.f_container, this.homeFragment);
                }
                else {
                    transaction.show(reference);
                }

                selectedFragment = this.homeFragment;
                // The cast holds because HomeFragment extends BaseFragment; onPause and onResume
                // report against this reference.
                this.currentFragment = (BaseFragment)selectedFragment;
                break;
            }
            case 1: {
                ImageView questionImageView = (ImageView)this.findViewCached(R.id.iv_tab_question);
                Intrinsics.checkExpressionValueIsNotNull(questionImageView, "iv_tab_question");
                questionImageView.setSelected(true);

                TextView questionTextView = (TextView)this.findViewCached(R.id.tv_tab_question);
                Intrinsics.checkExpressionValueIsNotNull(questionTextView, "tv_tab_question");
                questionTextView.setSelected(true);


                QuestionFragment reference = this.questionFragment;
                if (reference == null) {
                    this.questionFragment = new QuestionFragment();
                    transaction.add(R.id.f_container, this.questionFragment);
                }
                else {
                    transaction.show(reference);
                }

                selectedFragment = this.questionFragment;
                // Same bookkeeping as the home case: the question fragment becomes the one
                // reported on pause and resume.
                this.currentFragment = (BaseFragment)selectedFragment;
                break;
            }
            case 2: {
                ImageView mineImageView = (ImageView)this.findViewCached(R.id.iv_tab_mine);
                Intrinsics.checkExpressionValueIsNotNull(mineImageView, "iv_tab_mine");
                mineImageView.setSelected(true);

                TextView mineTextView = (TextView)this.findViewCached(R.id.tv_tab_mine);
                Intrinsics.checkExpressionValueIsNotNull(mineTextView, "tv_tab_mine");
                mineTextView.setSelected(true);

                MineFragment reference = this.mineFragment;
                if (reference == null) {
                    this.mineFragment = new MineFragment();
                    transaction.add(R.id.f_container, this.mineFragment);
                }
                else {
                    transaction.show(reference);
                }

                selectedFragment = this.mineFragment;
                // The mine fragment becomes the one reported on pause and resume.
                this.currentFragment = (BaseFragment)selectedFragment;
                break;
            }
        }

        // Unlike commit, this does not throw when the activity's state has already been saved, so
        // a switch triggered late, for example by an event, still applies, though it may be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // While fragments sit on the back stack, a press pops one entry and the exit logic is not
        // reached.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            this.getSupportFragmentManager().popBackStack();
        }
        else {
            // A second press within two seconds leaves the app.
            long currentTimeMillis = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
            // press at 10000 ms records 10000; a press at 11500 is 1500 ms later, which is not
            // more than 2000, so the app exits; a press at 12500 instead would show the toast
            // again and reset the time.
            if (currentTimeMillis - this.lastBackPressTime > 2000L) {
                String format = MamaApplication.getAppContext().getResources().getString(R.string.app_exit_warn);
                Intrinsics.checkExpressionValueIsNotNull(format, "MamaApplication.context.resources.getString(resId)");
                Object[] formatArgs = new Object[1];
                Resources resources = MamaApplication.getAppContext().getResources();
                // The app's label from its application info fills the single placeholder in the
                // app_exit_warn format string.
                String appName = resources.getString(MamaApplication.getAppContext().getApplicationInfo().labelRes);
                Intrinsics.checkExpressionValueIsNotNull(appName, "MamaApplication.context.\u2026applicationInfo.labelRes)");
                formatArgs[0] = appName;
                String message = String.format(format, Arrays.copyOf(formatArgs, 1));
                Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                UiUtils.showToast(message, 0, 1);
                this.lastBackPressTime = currentTimeMillis;
            }
            else {
                // The payload is {"reason":"exit"}; if put fails, the exception is ignored and an
                // empty object is sent.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("reason", "exit");
                }
                catch (Exception ignored) {
                }

                String convertedJson = jsonObject.toString();
                SHEvent.event("9170", pageBuryPoint, convertedJson);
                // Hands the press to the activity's back dispatcher for its default handling once
                // the event has been recorded.
                getOnBackPressedDispatcher().onBackPressed();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the value while it runs; the status bar
        // is configured here with ImmersionBar instead.
        super.useImmersiveBar = false;
        super.onCreate(savedInstanceState);

        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.font_color_black_1);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.init();
        HomeFragment.isSkip = true;
        this.setContentView(R.layout.activity_main);

        // The token stays empty when no user info is cached, and TextUtils.isEmpty treats both
        // null and "" as empty, so in either case no request is made.
        String refreshToken = "";
        UserInfo userInfo = CoroutineUtils.getUserInfo();
        if (userInfo != null) {
            refreshToken = userInfo.refresh_token;
        }

        boolean hasToken = true;
        if (TextUtils.isEmpty(refreshToken)) {
            hasToken = false;
        }

        // Refresh the login token when one is cached.
        if (hasToken) {
            UserInfoCallback callback = new UserInfoCallback();
            LoginApi apiService = ApiClient.instance.create(LoginApi.class);
            if (refreshToken == null) {
                Intrinsics.checkNotNullParameter(null, "refresh_token");
                throw null;
            }

            // LinkedHashMap keeps the insertion order of headers and parameters. The Authorization
            // header carries the refresh token itself.
            HashMap<String, String> param = new LinkedHashMap<>();
            HashMap<String, String> headers = new LinkedHashMap<>();
            headers.put("suv", BabyInfoUtils.getDeviceId());
            String brand = Build.BRAND;
            Intrinsics.checkExpressionValueIsNotNull(brand, "Build.BRAND");
            headers.put("brand", brand);
            headers.put("appVersion", "0.3.2");
            headers.put("os", "android");
            headers.put("Authorization", refreshToken);
            param.put("appId", "YOUR_APP_ID");
            param.put("device", "ANDROID");
            // enqueue runs asynchronously, so onCreate returns without waiting; the response goes
            // to TokenRefreshCallback, which wraps the UserInfoCallback.
            apiService.refreshToken(headers, param).enqueue(new TokenRefreshCallback(callback));
        }
    }

    @Override
    public void onMessageEvent(TypeBase messageEvent) {
        // A null event throws before the base class sees it.
        if (messageEvent == null) {
            Intrinsics.checkNotNullParameter(null, "messageEvent");
            throw null;
        }

        super.onMessageEvent(messageEvent);
        // A ClassHolder whose type is HomeFragment clicks the home tab programmatically, which
        // runs the same listener as a user tap, including the reselect check and switchTab(0).
        if (messageEvent instanceof ClassHolder && Intrinsics.areEqual(HomeFragment.class, ((ClassHolder)messageEvent).type)) {
            LinearLayout linearLayout = (LinearLayout)this.findViewCached(R.id.ll_tab_home);
            linearLayout.performClick();
        }
    }


    /**
     * Map from view id to View, created on first use by findViewCached.
     */
    public HashMap viewCache;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * one.
     */
    public long lastBackPressTime;

    /**
     * Returns the cached view for an id, or looks it up with findViewById and caches it. A null
     * result is stored too, but it is not treated as a hit, so a missing id is looked up again on
     * each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page report for the visible tab, and onResume starts it again, so a paused
        // activity is not counted as viewing time.
        AnalysisFragment fragment = this.currentFragment;
        if (fragment != null)
            fragment.reportPageEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisFragment fragment = this.currentFragment;
        if (fragment != null)
            fragment.reportPageStart();
    }

}
