/*
 * Lets the user edit a baby profile (pregnant or born, birth type, gender, birthday) and submit
 * it. onCreate seeds the view model's babyInfo LiveData from an in-memory cache, or from JSON in
 * prefs, or from a default UserBabyInfo. The click handler routes each option to a view model
 * update call, and the save button turns the current fields into a string map set on
 * requestParams. Tapping the birthday opens a DatePicker dialog seeded from the formatted
 * birthday. onDateChanged keeps pickedYear, pickedMonth and pickedDay current while the
 * positive-button listener receives this activity.
 */
package com.zenravan.yunyu.module.user

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.lifecycle.ViewModelProvider
import app.babyinfo.SetBabyInfoObserver
import app.babyinfo.BabyInfoUtils
import app.babyinfo.BabyInfoViewModel
import app.babyinfo.BabyInfoViewModelFactory
import app.babyinfo.SetBabyInfoDismissListener
import app.babyinfo.SetBabyInfoBirthdayClickListener
import app.babyinfo.SetBabyInfoSubmitObserver
import app.home.ColumnMarker
import app.data.mainpage.AppSettings
import app.data.mainpage.CallAwaiter
import app.home.ColumnHolder
import app.ui.base.BaseActivity
import app.util.LogUtils
import app.util.AppUtils.prefs
import app.util.AppUtils
import com.google.gson.Gson
import com.sohu.shdataanalysis.pub.SHEvent
import com.zenravan.yunyu.R
import com.zenravan.yunyu.model.UserBabyInfo
import app.util.UiUtils
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar

class SetBabyInfoActivity : BaseActivity(), DatePicker.OnDateChangedListener {
  // The layout's views, looked up by id once each.
  private val tv_save_info by lazy { findViewById<TextView>(R.id.tv_save_info)!! }
  private val tv_pregnant by lazy { findViewById<TextView>(R.id.tv_pregnant)!! }
  private val tv_baby_borned by lazy { findViewById<TextView>(R.id.tv_baby_borned)!! }
  private val tv_boby_birthday by lazy { findViewById<TextView>(R.id.tv_boby_birthday)!! }
  private val tv_born_pao by lazy { findViewById<TextView>(R.id.tv_born_pao)!! }
  private val tv_born_shun by lazy { findViewById<TextView>(R.id.tv_born_shun)!! }
  private val tv_girl by lazy { findViewById<TextView>(R.id.tv_girl)!! }
  private val tv_boy by lazy { findViewById<TextView>(R.id.tv_boy)!! }
  private val tv_title_info by lazy { findViewById<TextView>(R.id.tv_title_info)!! }
  fun getCachedView(id: Int): View? = findViewById(id)

  /**
   * The repository is built from shared singletons, each created on first use. The data source and
   * API service must exist before AppSettings, which takes both. ViewModelProvider then returns
   * the view model held for this activity's store.
   */
  val viewModel by lazy {
    if (CallAwaiter.instance == null) {
      CallAwaiter.instance = CallAwaiter()
    }
    val apiService = CallAwaiter.instance!!
    // Lazily create the shared local data source and repository
    if (ColumnHolder.column == null) {
      // Double-checked locking: the outer check skips the lock once the holder is set, and the
      // inner check stops a second instance when two threads both passed the outer one.
      synchronized(ColumnHolder::class.java) {
        if (ColumnHolder.column == null) {
          ColumnHolder.column = ColumnMarker()
        }
      }
    }
    val localDataSource = ColumnHolder.column!!
    if (AppSettings.instance == null) {
      synchronized(AppSettings::class.java) {
        if (AppSettings.instance == null) {
          AppSettings.instance = AppSettings(localDataSource, apiService, null)
        }
      }
    }
    val repository = AppSettings.instance!!
    val factory = BabyInfoViewModelFactory(repository)
    ViewModelProvider(this, factory).get(BabyInfoViewModel::class.java)
  }
  override fun bindBackButton() {
    super.bindBackButton()
    // Observers are tied to this activity's lifecycle, so they stop receiving updates once it is
    // destroyed.
    viewModel.babyInfo.observe(this, SetBabyInfoObserver(this))
    viewModel.submitResult.observe(this, SetBabyInfoSubmitObserver(this))
    AppUtils.setClickListeners(arrayOf(
        tv_save_info,
        tv_pregnant,
        tv_baby_borned,
        tv_boby_birthday,
        tv_born_pao,
        tv_born_shun,
        tv_girl,
        tv_boy)
    ) { v ->
      when (v) {
        // If babyInfo is null, no parameters are set, but the analytics event still fires. Every
        // value is sent as its toString() form.
        tv_save_info -> {
          val babyInfo = viewModel.babyInfo.value
          babyInfo?.run {
            val queryParams = mapOf(
                "gender" to gender.toString(),
                "birthday" to birthday.toString(),
                "naturalBirth" to naturalBirth.toString(),
                "pregnant" to pregnant.toString()
            )
            viewModel.requestParams.value = queryParams
          }
          SHEvent.event(
              "9182",
              pageBuryPoint,
              ""
          )
        }
        tv_boby_birthday -> {
          val myAlertDialog = AlertDialog.Builder(this)
          // The substring indices depend on the dateFormat pattern. For "2021年03月07日", [0,4) is
          // "2021", [5,7) is "03" and [8,10) is "07", because 年 and 月 are one char each.
          val str = dateFormat.format(viewModel.babyInfo.value?.birthday)
          pickedYear = str.substring(0, 4).toInt()
          pickedMonth = str.substring(5, 7).toInt()
          pickedDay = str.substring(8, 10).toInt()
          LogUtils.requireTag(
              className,
              "1===== $pickedYear   $pickedMonth     $pickedDay"
          )
          myAlertDialog.setPositiveButton("设置", SetBabyInfoBirthdayClickListener(this))
          myAlertDialog.setNegativeButton("取消", SetBabyInfoDismissListener.INSTANCE)
          val dialog = myAlertDialog.create()
          val dialogView = View.inflate(this, R.layout.dialog_set_bobby_birthday, null)
          val datePicker = dialogView.findViewById<View>(R.id.date_picker) as DatePicker
          val calendar = Calendar.getInstance()
          val cu = System.currentTimeMillis()
          // The range is 42 days back to 30 days ahead of now. 42*24*60*60 = 3,628,800 fits an
          // Int, and multiplying by 1000L makes it 3,628,800,000 ms as a Long.
          datePicker.minDate = cu - 42 * 24 * 60 * 60 * 1000L
          datePicker.maxDate = cu + 30 * 24 * 60 * 60 * 1000L
          dialog.setTitle("设置日期")
          dialog.setView(dialogView)
          dialog.show()
          //初始化日期监听事件
          datePicker.init(pickedYear, pickedMonth - 1, pickedDay, this)
        }
        tv_pregnant -> {
          viewModel.updateUserType(UserBabyInfo.USER_TYPE_PREGNANT)
        }
        tv_baby_borned -> {
          viewModel.updateUserType(UserBabyInfo.USER_TYPE_BABY_BORNED)
        }
        tv_born_shun -> {
          viewModel.updateNaturalBirth(1)
        }
        tv_born_pao -> {
          viewModel.updateNaturalBirth(2)
        }
        tv_boy -> {
          viewModel.updateGender(1)
        }
        tv_girl -> {
          viewModel.updateGender(2)
        }
      }
    }

  }

  /**
   * Dialog selection state, written by the birthday tap and by onDateChanged. pickedMonth is
   * 1-based.
   */
  @JvmField var pickedYear = 2020
  @JvmField var pickedMonth = 1
  @JvmField var monthText = ""
  @JvmField var pickedDay = 1
  @JvmField var dayText = ""
  /**
   * Used both to display the birthday and to parse it back by fixed substring positions. A
   * different pattern would break those indices.
   */
  @JvmField val dateFormat = SimpleDateFormat("yyyy年MM月dd日")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pageId = "edit"
    setContentView(R.layout.activity_set_baby_info)
    val mutableLiveData = this@SetBabyInfoActivity.viewModel.babyInfo
    run {
      // An empty prefs string skips parsing. Malformed JSON shows the exception text as a toast
      // and falls through to a default UserBabyInfo().
      val babyInfo = BabyInfoUtils.cachedBabyInfo ?: prefs.getString("user", "")!!
          .takeIf { it.isNotEmpty() }
          ?.let {
            try {
              val userBabyInfo: UserBabyInfo = Gson().fromJson(it, UserBabyInfo::class.java)
              userBabyInfo
            } catch (e: Exception) {
              UiUtils.showToast(e.toString())
              null
            }
          }
          ?: UserBabyInfo()
      // A copy is stored so the LiveData holds its own instance rather than the cached object.
      mutableLiveData.value = babyInfo.copy()
    }
    // The label is filled from the value just placed in the LiveData.
    tv_boby_birthday.text = dateFormat.format(viewModel.babyInfo.value?.birthday)
    tv_title_info.text = "设置信息"
  }

  override fun onDateChanged(
    view: DatePicker,
    year: Int,
    monthOfYear: Int,
    dayOfMonth: Int
  ) {
    pickedYear = year
    // Converted from DatePicker's 0-based month, so January arrives as 0 and is stored as 1.
    pickedMonth = monthOfYear + 1
    pickedDay = dayOfMonth
    LogUtils.requireTag(
        className,
        "2=======$year   $pickedMonth     $pickedDay"
    )
  }

}
