/*
 * One click listener serves three menu actions for a MineFragment, and the integer mode given at
 * construction picks the action. Each branch casts the target to MineFragment, so a target of any
 * other type fails with ClassCastException. Mode 0 copies a fixed text to the clipboard, logs an
 * event and shows a custom centered toast. Modes 1 and 2 set the fragment's refPage and refSource
 * before starting the feedback or about screen.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.mine.MineFragment
import com.sohu.shdataanalysis.pub.SHEvent
import com.zenravan.yunyu.MamaApplication
import com.zenravan.yunyu.R
import com.zenravan.yunyu.module.mine.AboutActivity
import com.zenravan.yunyu.module.mine.FeedbackActivity

class MineMenuClickListener(mode: Int, any: Any) : View.OnClickListener {

    @JvmField val mode = mode
    @JvmField val target = any

    override fun onClick(v: View?) {
        when(mode) {
            // Copy the account id to the clipboard and show a confirmation toast
            0 -> {
                val cm: ClipboardManager =
                    (target as MineFragment).requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("share", "demo_account01")
                cm.setPrimaryClip(mClipData)
                // The event is logged only after the clip is set, tagged with the fragment's
                // pageBuryPoint.
                SHEvent.event("9184", target.pageBuryPoint, "")
                // The toast and its layout use the application context rather than the fragment's.
                val toast = Toast(MamaApplication.appContext)
                val inflater = LayoutInflater.from(MamaApplication.appContext)
                val view = inflater.inflate(R.layout.mine_mamalive_copy,null)
                toast.view = view
                toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
            }
            // Open the feedback screen
            1 -> {
                (target as MineFragment).refPage = "feedback"
                target.refSource = "0"
                // requireContext throws if the fragment is not attached.
                val context: Context = target.requireContext()
                val intent = Intent(context, FeedbackActivity::class.java)
                context.startActivity(intent)
            }
            // Open the about screen
            2 -> {
                (target as MineFragment).refPage = "about"
                target.refSource = "0"
                val activity = target.activity
                // When the fragment has no activity, no screen starts, but the referral fields
                // stay set.
                if(activity!=null){
                    activity.startActivity(Intent((target as MineFragment).activity,AboutActivity::class.java))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
