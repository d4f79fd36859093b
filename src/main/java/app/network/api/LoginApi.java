package app.network.api;

import com.zenravan.yunyu.module.login.bean.response.UserInfoResponse;
import com.zenravan.yunyu.module.login.bean.response.UserMessageSetResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 登录模块接口
 */
public interface LoginApi {

    /**
     * 发送验证码
     */
    @GET("https://login.example/v3/uc/captcha/1")
    Call<UserInfoResponse> sendCaptcha(@HeaderMap Map<String, String> header, @Query("phone") String phone);

    /**
     * 登录
     */
    @Headers(value = { "Content-Type: application/json", "Accept: application/json" })
    @POST("https://login.example/v3/uc/login")
    Call<UserInfoResponse> login(@HeaderMap Map<String, String> header, @Body RequestBody parameter);

    /**
     * 刷新凭证接口
     */
    @GET("https://login.example/v3/uc/refresh/token")
    Call<UserInfoResponse> refreshToken(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    /**
     * 设置用户属性信息
     */
    @POST("api/userMessage/set")
    Call<UserMessageSetResponse> setUserMessage();
}
