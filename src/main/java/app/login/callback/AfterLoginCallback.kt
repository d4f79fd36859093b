/*
 * Handles the server's reply to the post-login user-settings request. On a 200 code it merges the
 * returned baby fields into the cached baby info, saves that to preferences and tells the
 * presenter's view that the user has loaded. Any other outcome shows the failure toast. The cached
 * info in BabyInfoUtils is used first, and the "user" preference is read only as a fallback.
 */
package app.login.callback

import app.babyinfo.BabyInfoChangedEvent
import app.babyinfo.BabyInfoUtils
import app.util.AppUtils
import app.util.UiUtils
import androidx.core.content.edit
import com.google.gson.Gson
import com.zenravan.yunyu.model.UserBabyInfo
import com.zenravan.yunyu.module.login.bean.response.UserInfo
import com.zenravan.yunyu.module.login.bean.response.UserMessageSetResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AfterLoginCallback(
    private val presenter: LoginPresenter,
    private val userInfo: UserInfo?
): Callback<UserMessageSetResponse> {
    override fun onFailure(call: Call<UserMessageSetResponse>, t: Throwable) {
        presenter.view?.showToast("登录失败")
    }

    override fun onResponse(call: Call<UserMessageSetResponse>, response: Response<UserMessageSetResponse>) {
        // A non-2xx HTTP response has no body, so it gets the failure toast too.
        val body = response.body()
        // A null body makes body?.code null, which is not 200, so it takes this branch too.
        if (body?.code != 200) {
            presenter.view?.showToast("登录失败")
            return
        } else {
            val resp = body?.data
            // The cached baby info is used first. The "user" pref is parsed only when nothing is
            // cached.
            val cached = BabyInfoUtils.cachedBabyInfo ?: loadBabyInfo()
            // Without data (no baby info on the server) the info held here stays as it is.
            if (resp != null) {
                cached.birthday = resp.birthday
                cached.gender = resp.gender
                cached.pregnant = resp.pregnant
                cached.naturalBirth = resp.naturalBirth
                // The state checks read userType; the server's pregnant (1 pregnant, 2 born) sets it.
                cached.userType = resp.pregnant
            }
            BabyInfoUtils.cachedBabyInfo = cached
            // androidx edit runs the event object as the editor action and then applies the write,
            // so the write is not awaited.
            AppUtils.prefs.edit(action = BabyInfoChangedEvent(cached))
            val userInfoData = userInfo
            val view = presenter.view
            // The userInfo given at construction is passed on unchanged; the reply only updates
            // the baby info.
            view?.onUserLoaded(userInfoData)
            return
        }
    }

    /**
     * Its result becomes BabyInfoUtils.cachedBabyInfo in onResponse, so later successful logins
     * reuse it instead of parsing the pref again.
     */
    private fun loadBabyInfo(): UserBabyInfo {
        val json = AppUtils.prefs.getString("user", "")!!
        // An empty pref or a failed parse falls back to a blank UserBabyInfo. A parse error is
        // shown only as a toast.
        if (!json.isNullOrEmpty()) {
            try {
                return Gson().fromJson<UserBabyInfo>(json, UserBabyInfo::class.java)
            } catch (e: Exception) {
                UiUtils.showToast(e.toString())
            }
        }
        return UserBabyInfo()
    }
}
