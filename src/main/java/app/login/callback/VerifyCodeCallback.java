/*
 * Handles the reply to a verification code request, using the UserInfoResponse body only for its
 * code and success flags. A successful status with code 1 and success true calls onCodeSent on the
 * presenter's view. A network failure or any other reply calls showError with one shared message,
 * and each view call is skipped while the view is null.
 */
package app.login.callback;

import app.login.view.LoginView;

import com.zenravan.yunyu.module.login.bean.response.UserInfoResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VerifyCodeCallback implements Callback<UserInfoResponse> {
    public final LoginPresenter presenter;

    public VerifyCodeCallback(LoginPresenter presenter) {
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
        LoginView view = presenter.view;
        if (view != null) {
            view.showError("验证码获取失败");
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
        if (response.isSuccessful()) {
            UserInfoResponse userInfoResponse = (UserInfoResponse) response.body();
            if (userInfoResponse != null && userInfoResponse.code == 1 && userInfoResponse.success) {
                LoginView view = presenter.view;
                if (view != null) {
                    view.onCodeSent();
                }
                // Returning here keeps the error path below from also running after onCodeSent.
                return;
            }
        }
        // Reached for a non-2xx status, a null body, or code or success values that do not match.
        LoginView view = presenter.view;
        if (view != null) {
            view.showError("验证码获取失败");
        }
    }
}
