/*
 * Handles taps on the login area of MineFragment. If CoroutineUtils.isLogin() reports a login, it
 * only shows a toast. Otherwise it builds a LoginStepListener, registers it in ListenerRegistry
 * under a short random key and passes that same key to LoginPhoneActivity.start. When the
 * listener's onStep runs, it sets the analytics user id, loads the avatar, fills the nickname and
 * posts a ClassRef for HomeFragment on EventBus.
 */
package app.mine

import android.view.View
import android.widget.TextView
import app.home.task.HomeFragment
import app.login.listener.CoroutineUtils
import app.login.listener.step.LoginStepListener
import app.login.registry.ListenerRegistry
import app.reflect.ClassRef
import app.util.UiUtils
import com.squareup.picasso.Picasso
import com.sohu.shdataanalysis.pub.CommonConfigureManager
import com.zenravan.yunyu.R
import com.zenravan.yunyu.module.login.bean.response.UserInfo
import com.zenravan.yunyu.module.login.view.activity.LoginPhoneActivity
import app.ui.base.BaseActivity
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import java.util.UUID

class LoginClickListener(
    private val fragment: MineFragment,
): View.OnClickListener {
    override fun onClick(view: View?) {
        if (CoroutineUtils.isLogin()) {
            UiUtils.showToast("您已登录")
            return
        } else {
            fragment.refPage = "login-area"
            fragment.refSource = "0"
            val activity = fragment.requireActivity() as BaseActivity
            val listener = object : LoginStepListener {
                override fun onBegin() {}
                override fun onEnd() {}

                // The avatar comes from the user passed in, but the nickname below is read from
                // CoroutineUtils.getUserInfo().
                override fun onStep(step: Int, user: UserInfo?) {
                    CommonConfigureManager.setVSTUserId(user?.userId)
                    Picasso.get()
                        .load(user?.avatar)
                        .into(fragment.view?.findViewById<CircleImageView>(R.id.mine_avatar), null)

                    // If the fragment has no view at that moment, nickTv is null and the nickname
                    // is left unchanged.
                    val nickTv = fragment.view?.findViewById<TextView?>(R.id.mine_nick_name)
                    nickTv?.let {
                        val stored = CoroutineUtils.getUserInfo()
                        it.text = stored?.nickname
                    }

                    EventBus.getDefault().post(ClassRef(HomeFragment::class.java))
                }
            }
            // A UUID string has 36 characters including four dashes; removing the dashes leaves 32
            // hex digits, and the first 8 of them become the key, e.g. 3f2a9c1b.
            val cacheKey = UUID.randomUUID().toString().replace("-", "").substring(0, 8)
            ListenerRegistry.register(cacheKey, listener)
            listener.onBegin()
            LoginPhoneActivity.start(activity, cacheKey)
        }
    }
}
