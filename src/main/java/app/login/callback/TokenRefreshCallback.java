/*
 * Turns the reply to a token refresh into exactly one UserInfoListener call. A successful status
 * with a body whose code is 1 and success is true passes the user data to
 * CoroutineUtils.updateUserInfo and then to onUserInfo. Every other case, a network failure
 * included, calls onError with a new Throwable carrying a fixed message.
 */
package app.login.callback;

import app.login.listener.CoroutineUtils;
import app.login.listener.UserInfoListener;

import com.zenravan.yunyu.module.login.bean.response.UserInfoResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback implements Callback<UserInfoResponse> {
    public final UserInfoListener listener;

    public TokenRefreshCallback(UserInfoListener listener) {
        this.listener = listener;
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
        listener.onError(new Throwable("刷新Token失败"));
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
                CoroutineUtils.updateUserInfo(userInfoResponse.data);
                listener.onUserInfo(userInfoResponse.data);
                return;
            }
        }
        // The Throwable from onFailure is not passed on; both failure paths give onError the same
        // message.
        listener.onError(new Throwable("刷新Token失败"));
    }
}
