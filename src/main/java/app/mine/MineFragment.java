/*
 * Sets up the profile tab's header, refresh behaviour and menu clicks once the activity exists,
 * and shows the logged-in user's avatar and nickname on every resume. Lazy loading pushes a
 * column-days URL into a shared HomeColumnViewModel. That view model is built on first use from
 * singleton data sources wired into a factory, and is kept in the fragment's view-model store.
 * View lookups go through getView(int), which memoises findViewById results until the view is
 * destroyed.
 */
package app.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analysis.ContentIdUtils;
import app.home.task.HomeColumnViewModelFactory;
import app.home.task.HomeColumnViewModel;
import app.login.listener.CoroutineUtils;
import app.data.mainpage.AppSettings;
import app.data.mainpage.CallAwaiter;
import app.home.ColumnHolder;
import app.home.ColumnMarker;
import app.ui.base.BaseFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.login.bean.response.UserInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import unnamed.MineMenuClickListener;
import kotlin.LazyKt;


public final class MineFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for it. The map is created on the first lookup and cleared
     * in onDestroyView and clearFindViewByIdCache, so a recreated view hierarchy is never served
     * stale views.
     */
    public HashMap viewCache;
    /**
     * Holds the HomeColumnViewModel. The first getValue() runs ViewModelSupplier, and later calls
     * return the same instance.
     */
    public final Lazy viewModel$delegate;

    @Override
    public void onActivityCreated(Bundle bundle) {
        ViewGroup.LayoutParams layoutParams;
        super.onActivityCreated(bundle);
        // Status bar spacer takes the height of the system status bar
        View view = getView(R.id.mine_status_bar);
        // Resizing is skipped if the spacer view or its layout params are missing.
        if (!(view == null || (layoutParams = view.getLayoutParams()) == null)) {
            layoutParams.height = CoroutineUtils.getStatusBarHeight();
        }
        TextView textView5 = (TextView) getView(R.id.tv_back);
        if (textView5 != null) {
            // Visibility 8 is View.GONE, so the back button is hidden and takes no space in the
            // header.
            textView5.setVisibility(8);
        }
        TextView textView6 = (TextView) getView(R.id.tv_title_info);
        if (textView6 != null) {
            textView6.setText("我的");
        }
        TextView textView7 = (TextView) getView(R.id.tv_title_info);
        if (textView7 != null) {
            textView7.setTypeface(Typeface.DEFAULT);
        }
        SmartRefreshLayout smartRefreshLayout4 = (SmartRefreshLayout) getView(R.id.mine_refresh_layout);
        if (smartRefreshLayout4 != null) {
            // Pull-to-refresh and load-more are both switched off, while overscroll drag stays on
            // below, so the page can still be dragged past its edges.
            smartRefreshLayout4.setEnableRefresh(false);
        }
        SmartRefreshLayout smartRefreshLayout5 = (SmartRefreshLayout) getView(R.id.mine_refresh_layout);
        if (smartRefreshLayout5 != null) {
            smartRefreshLayout5.setEnableLoadMore(false);
        }
        SmartRefreshLayout smartRefreshLayout6 = (SmartRefreshLayout) getView(R.id.mine_refresh_layout);
        if (smartRefreshLayout6 != null) {
            smartRefreshLayout6.setEnableOverScrollDrag(true);
        }
        TextView textView8 = (TextView) getView(R.id.mine_share_wechat_hao);
        if (textView8 != null) {
            // The three menu entries share one listener class and are told apart by the index
            // passed in: 0 here, 1 for feedback and 2 for about us.
            textView8.setOnClickListener(new MineMenuClickListener(0, this));
        }
        LinearLayout linearLayout = (LinearLayout) getView(R.id.mine_login_layout);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new LoginClickListener(this));
        }
        ((TextView) getView(R.id.tv_feedback)).setOnClickListener(new MineMenuClickListener(1, this));
        RelativeLayout relativeLayout = (RelativeLayout) getView(R.id.mine_about_us);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new MineMenuClickListener(2, this));
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        ((HomeColumnViewModel) this.viewModel$delegate.getValue()).columnDaysUrl.setValue(System.getProperty("yunyu.server", "http://203.0.113.15:8090") + "/api/column/days");
    }

    /**
     * Memoised findViewById. A cached non-null view is returned directly. Before the fragment has
     * a view it returns null without caching anything. A lookup that finds nothing is stored as
     * null, and because a null entry reads as a miss, it is searched again on the next call.
     */
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // The layout is inflated without being attached to the container, because the fragment
            // manager attaches the returned view. setRootView then hands it to BaseFragment.
            View inflate = layoutInflater.inflate(2131427393, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…layout, container, false)");
            super.setRootView(inflate);
            return inflate;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        HashMap hashMap;
        super.onDestroyView();
        HashMap hashMap2 = this.viewCache;
        // Clearing the cache once the view is gone stops getView(int) from returning views of the
        // destroyed hierarchy after the view is recreated.
        if (!(hashMap2 == null || (hashMap = hashMap2) == null)) {
            hashMap.clear();
        }
    }

    public MineFragment() {
        // Runs at most once, through the lazy delegate. It first makes sure the ColumnMarker,
        // CallAwaiter and AppSettings singletons exist, then builds a HomeColumnViewModelFactory
        // over AppSettings.
        final class ViewModelSupplier extends Lambda<HomeColumnViewModel> implements Function0<HomeColumnViewModel> {
            @Override
            public HomeColumnViewModel invoke() {
                Fragment fragment = MineFragment.this;
                if (ColumnHolder.column == null) {
                    ColumnHolder.column = new ColumnMarker();
                }
                ColumnMarker remoteService = ColumnHolder.column;
                if (remoteService == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Double-checked creation. The second check inside the lock stops two threads that
                // both saw null from each creating an instance.
                if (CallAwaiter.instance == null) {
                    synchronized (CallAwaiter.class) {
                        if (CallAwaiter.instance == null) {
                            CallAwaiter.instance = new CallAwaiter();
                        }
                    }
                }
                CallAwaiter localDataSource = CallAwaiter.instance;
                if (localDataSource == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (AppSettings.instance == null) {
                    synchronized (AppSettings.class) {
                        if (AppSettings.instance == null) {
                            // AppSettings is built from the remote and local sources only the
                            // first time. Later calls reuse the stored instance.
                            AppSettings.instance = new AppSettings(remoteService, localDataSource, null);
                        }
                    }
                }
                AppSettings repository = AppSettings.instance;
                if (repository == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                HomeColumnViewModelFactory factory = new HomeColumnViewModelFactory(repository);
                // Reuses the view model kept in the fragment's store under the default key, or creates and stores it
                ViewModelStore store = fragment.getViewModelStore();
                String canonicalName = HomeColumnViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<HomeColumnViewModel> modelClass = HomeColumnViewModel.class;
                // The key follows ViewModelProvider's default key format, so a ViewModelProvider
                // lookup of this class on the same fragment finds the same instance.
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                ViewModel viewModel = store.get(key);
                // isInstance is also false for null, so an empty slot falls through to creation
                // and storage.
                if (modelClass.isInstance(viewModel)) {
                    // An existing instance is handed to onRequery only when the factory implements
                    // OnRequeryFactory; otherwise it is returned unchanged.
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                    }
                } else {
                    viewModel = factory.create(HomeColumnViewModel.class);
                    store.put(key, viewModel);
                }
                return (HomeColumnViewModel) viewModel;
            }

            public ViewModelSupplier() {
                super(0);
            }
        }
        // Kotlin's default lazy is synchronized, so the supplier runs at most once even if several
        // threads read the delegate.
        this.viewModel$delegate = LazyKt.lazy(new ViewModelSupplier());
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap;
        HashMap hashMap2 = this.viewCache;
        if (!(hashMap2 == null || (hashMap = hashMap2) == null)) {
            hashMap.clear();
        }
    }

    @Override
    public void onLazyLoad() {
        // Lazy loading only runs loadData, which publishes the column-days URL.
        loadData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Gives BaseFragment the page id "my" for this tab.
        this.pageId = "my";
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The ContentIdUtils.sdkEnabled flag is switched off whenever this page shows;
        // QuestionFragment switches it back on when it shows.
        ContentIdUtils.sdkEnabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
        // When no user is logged in, nothing is reloaded, and the avatar and nickname keep
        // whatever they already show.
        if (CoroutineUtils.isLogin()) {
            Picasso picasso = Picasso.get();
            UserInfo info = CoroutineUtils.getUserInfo();
            // A user with no avatar gets the default one (Picasso refuses an empty path).
            RequestCreator request = picasso.load(info != null && !TextUtils.isEmpty(info.avatar) ? info.avatar : null).placeholder(R.drawable.mine_avatar_default);
            CircleImageView avatarView = (CircleImageView) getView(R.id.mine_avatar);
            request.into(avatarView, null);
            TextView textView2 = (TextView) getView(R.id.mine_nick_name);
            if (textView2 != null) {
                UserInfo info1 = CoroutineUtils.getUserInfo();
                // If user info is missing, the nickname is set to null, which a TextView shows as
                // empty text.
                textView2.setText(info1 != null ? info1.nickname : null);
            }
        }
    }
}
