/*
 * Handles the reply to the login request for a LoginPresenter. A body with code 1 and success true
 * starts a second request, setUserMessage, whose reply goes to an AfterLoginCallback carrying the
 * returned user data. Any other outcome, a network failure included, shows a failure toast on the
 * presenter's view if that view is still set.
 */
package app.login.callback;

import app.login.view.LoginView;

import com.zenravan.yunyu.module.login.bean.response.UserInfo;
import com.zenravan.yunyu.module.login.bean.response.UserInfoResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录回调
 */
public final class LoginCallback implements Callback<UserInfoResponse> {
    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<UserInfoResponse> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "t");
            throw null;
        }
        // presenter.view may be null, in which case the toast is skipped instead of failing.
        LoginView view = presenter.view;
        if (view != null) {
            view.showToast("登录失败");
        }
    }

    @Override
    public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        // No isSuccessful() check is made: Retrofit's body() is null for an error status, which
        // falls through to the failure toast.
        UserInfoResponse userInfoResponse = (UserInfoResponse) response.body();
        if (userInfoResponse != null && userInfoResponse.code == 1 && userInfoResponse.success) {
            UserInfo data = userInfoResponse.data;
            Intrinsics.checkExpressionValueIsNotNull(data, "b.data");
            presenter.api.setUserMessage().enqueue(new AfterLoginCallback(presenter, data));
        } else {
            LoginView view = presenter.view;
            if (view != null) {
                view.showToast("登录失败");
            }
        }
    }
}
