package com.zenravan.yunyu.module.user

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import app.babyinfo.IdentityInfoObserver
import app.babyinfo.BabyInfoUtils
import app.babyinfo.IdentityDismissListener
import app.babyinfo.IdentityBirthdayClickListener
import app.babyinfo.BabyInfoViewModel
import app.babyinfo.BabyInfoViewModelFactory
import app.babyinfo.IdentitySubmitObserver
import app.data.mainpage.AppSettings
import app.data.mainpage.CallAwaiter
import app.home.ColumnHolder
import app.home.ColumnMarker
import app.ui.base.BaseActivity
import app.util.AppUtils
import app.util.LogUtils
import com.google.gson.Gson
import com.sohu.shdataanalysis.pub.SHEvent
import com.zenravan.yunyu.R
import com.zenravan.yunyu.model.UserBabyInfo
import com.zenravan.yunyu.ui.MainActivity
import app.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import app.babyinfo.setUserMessage
import android.widget.ImageView
import android.widget.TextView

class IdentitySettingActivity : BaseActivity(), DatePicker.OnDateChangedListener {

    // The layout's views, looked up by id once each.
    private val tv_skip by lazy { findViewById<TextView>(R.id.tv_skip)!! }
    private val tv_enter by lazy { findViewById<TextView>(R.id.tv_enter)!! }
    private val iv_pregnant by lazy { findViewById<ImageView>(R.id.iv_pregnant)!! }
    private val iv_baby_borned by lazy { findViewById<ImageView>(R.id.iv_baby_borned)!! }
    private val tv_boby_birthday by lazy { findViewById<TextView>(R.id.tv_boby_birthday)!! }
    private val tv_born_pao by lazy { findViewById<TextView>(R.id.tv_born_pao)!! }
    private val tv_born_shun by lazy { findViewById<TextView>(R.id.tv_born_shun)!! }
    private val tv_girl by lazy { findViewById<TextView>(R.id.tv_girl)!! }
    private val tv_boy by lazy { findViewById<TextView>(R.id.tv_boy)!! }

    fun getCachedView(id: Int): View? = findViewById(id)

    val viewModel by lazy {
        // 依次取得数据源和仓库单例，再由工厂创建 ViewModel
        if (CallAwaiter.instance == null) {
            CallAwaiter.instance = CallAwaiter()
        }
        val remoteSource = CallAwaiter.instance!!
        if (ColumnHolder.column == null) {
            synchronized(ColumnHolder::class.java) {
                if (ColumnHolder.column == null) {
                    ColumnHolder.column = ColumnMarker()
                }
            }
        }
        val localSource = ColumnHolder.column!!
        if (AppSettings.instance == null) {
            synchronized(AppSettings::class.java) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = AppSettings(localSource, remoteSource, null)
                }
            }
        }
        val repository = AppSettings.instance!!
        val factory = BabyInfoViewModelFactory(repository)
        // The first access to viewModel happens in onCreate, so the singletons are created there.
        // ViewModelProvider returns the same instance for this activity while it is retained.
        ViewModelProvider(this, factory).get(BabyInfoViewModel::class.java)
    }

    var cYear = 2020
    var cMonth = 1
    var cDay = 1

    var myCacheTag = ""

    var extraTag = ""

    @JvmField val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pageId = "welcome"
        setContentView(R.layout.activity_idntity_setting)

        // 优先使用内存缓存，否则解析本地保存的 JSON，失败时用默认值
        val cachedInfo = BabyInfoUtils.cachedBabyInfo
        val userInfo = if (cachedInfo != null) {
            cachedInfo
        } else {
            // The "" default is what the !! relies on. An empty string skips parsing and falls
            // through to a default UserBabyInfo.
            val userString = AppUtils.prefs.getString("user", "")!!
            var storedInfo: UserBabyInfo? = null
            if (userString.isNotEmpty()) {
                try {
                    val parsed: UserBabyInfo = Gson().fromJson(userString, UserBabyInfo::class.java)
                    storedInfo = parsed
                } catch (e: Exception) {
                    // A malformed stored JSON only shows a toast. The user then continues with
                    // default values.
                    UiUtils.showToast(e.toString())
                }
            }
            storedInfo ?: UserBabyInfo()
        }
        // 非游客直接进入主页
        if (!userInfo.isVisitor()) {
            // finish() does not return, so the rest of onCreate, including setUserMessage, still
            // runs for non-visitors.
            val intent = Intent(this, MainActivity::class.java);
            startActivity(intent)
            finish()
        }

        viewModel.setUserMessage()


    }

    override fun bindBackButton() {
        viewModel.babyInfo.observe(this, IdentityInfoObserver(this))
        viewModel.submitResult.observe(this, IdentitySubmitObserver(this))

        // 优先使用内存缓存，否则解析本地保存的 JSON，失败时用默认值
        val cachedInfo = BabyInfoUtils.cachedBabyInfo
        val userInfo = if (cachedInfo != null) {
            cachedInfo
        } else {
            val userString = AppUtils.prefs.getString("user", "")!!
            var storedInfo: UserBabyInfo? = null
            if (userString.isNotEmpty()) {
                try {
                    val parsed: UserBabyInfo = Gson().fromJson(userString, UserBabyInfo::class.java)
                    storedInfo = parsed
                } catch (e: Exception) {
                    UiUtils.showToast(e.toString())
                }
            }
            storedInfo ?: UserBabyInfo()
        }
        // The ViewModel gets a copy rather than the cached object itself.
        viewModel.babyInfo.value = userInfo.copy()
        tv_boby_birthday.text = dateFormat.format(viewModel.babyInfo.value?.birthday)

        // Every bind starts with the pregnant type selected, whatever the stored info says.
        viewModel.updateUserType(UserBabyInfo.USER_TYPE_PREGNANT)

        AppUtils.setClickListeners(
            arrayOf(
                tv_skip,
                tv_enter,
                iv_pregnant,
                iv_baby_borned,
                tv_boby_birthday,
                tv_born_pao,
                tv_born_shun,
                tv_girl,
                tv_boy
            )
        ) {
            // Inside this block `it` is the clicked view, compared against each view; the activity
            // itself is reached as this@IdentitySettingActivity.
            when (it) {
                tv_skip -> {
                    SHEvent.event("9181", pageBuryPoint, "")
                    MainActivity.start(this@IdentitySettingActivity)
                    finish()
                }
                tv_enter -> {

                    SHEvent.event("9183", pageBuryPoint, "")
                    viewModel.babyInfo.value?.let {
                        //妈妈 和 宝宝 通过请求参数 pregnant 区分
                        val params = mapOf(
                            "gender" to it.gender.toString(),
                            "birthday" to it.birthday.toString(),
                            "naturalBirth" to it.naturalBirth.toString(),
                            "pregnant" to it.pregnant.toString()
                        )
                        viewModel.requestParams.value = params
                    }

                }
                iv_pregnant -> {
                    viewModel.updateUserType(UserBabyInfo.USER_TYPE_PREGNANT)
                }
                iv_baby_borned -> {
                    viewModel.updateUserType(UserBabyInfo.USER_TYPE_BABY_BORNED)
                }
                tv_boby_birthday -> {
                    birthday()
                }
                tv_born_shun -> {
                    viewModel.updateNaturalBirth(1)
                }
                tv_born_pao -> {
                    viewModel.updateNaturalBirth(2)
                }
                tv_boy -> {
                    //1男宝宝，2女宝宝
                    viewModel.updateGender(1)
                }
                tv_girl -> {
                    viewModel.updateGender(2)
                }
            }
        }
    }

    override fun onDateChanged(picker: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        cYear = year
        // DatePicker months are 0-based, so cMonth is stored as 1–12 to match the parsed dialog
        // default.
        cMonth = monthOfYear + 1
        cDay = dayOfMonth
        LogUtils.requireTag(className, "2=======$cYear   $cMonth     $cDay")
    }

    private fun birthday() {
        val builder = AlertDialog.Builder(this)
        val defValue =
            dateFormat.format(viewModel.babyInfo.value?.birthday)

        // The offsets depend on dateFormat's "yyyy年MM月dd日" pattern: year at 0–3, month at 5–6, day
        // at 8–9. For example, "2021年03月07日" gives 2021, 3 and 7. Changing the pattern breaks
        // these offsets.
        cYear  = defValue.substring(0, 4).toInt()
        cMonth = defValue.substring(5, 7).toInt()
        cDay   = defValue.substring(8, 10).toInt()
        LogUtils.requireTag(className, "1===== $cYear   $cMonth     $cDay")

        builder.setPositiveButton("设置", IdentityBirthdayClickListener(this))
        builder.setNegativeButton("取消", IdentityDismissListener.INSTANCE)
        val dialog = builder.create()
        val view = View.inflate(this, R.layout.dialog_birthday, null)
        val datePicker = view.findViewById<View>(R.id.datePicker) as DatePicker

        val calendar = Calendar.getInstance()
        val topTime = System.currentTimeMillis()
        datePicker.run {
            // The selectable range is 42 days before now to 30 days after now, both measured from
            // the same instant.
            minDate = topTime - 42 * DateUtils.DAY_IN_MILLIS
            maxDate = topTime + 30 * DateUtils.DAY_IN_MILLIS
        }

        dialog.run {
            setTitle("设置日期")
            setView(view)
            show()
        }

        // The 1-based cMonth is converted back to DatePicker's 0-based month. Passing this
        // activity as the listener keeps cYear/cMonth/cDay in sync as the user scrolls.
        datePicker.init(cYear, cMonth - 1, cDay, this@IdentitySettingActivity)

    }
}
