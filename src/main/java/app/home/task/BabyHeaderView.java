/*
 * Builds the home page's baby or pregnancy header: it inflates the card layout, wires click
 * listeners and keeps a horizontal strip of 43 selectable days. bindHeader fills the texts from a
 * HomeHeaderMessageBean and picks which views show for the bean's type. On its first call it also
 * creates the day adapter, attaches the scroll and attach listeners and selects the starting day.
 * Selecting a day goes through selectDay, which resets the selection flags in the shared dayList,
 * notifies the HeaderListener and then centres the card after layout. The static
 * updateBabyVisibility chooses between the two born buttons using cached or stored baby info.
 * bindHeader must run before selectDay, which needs the adapter.
 */
package app.home.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sohu.shdataanalysis.pub.BuryUtils;
import com.sohu.shdataanalysis.pub.bean.BuryPointBean;
import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.model.UserBabyInfo;
import com.zenravan.yunyu.model.home.HomeHeaderMessageBean;
import com.zenravan.yunyu.model.home.SelectDay;
import com.zenravan.yunyu.ui.view.CenterLayoutManager;

import app.babyinfo.BabyInfoUtils;
import app.home.adapter.DaySelectAdapter;
import app.login.listener.CoroutineUtils;
import app.util.AppUtils;
import app.ui.base.BaseActivity;
import app.ui.selectday.RoundTagSpan;
import app.util.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BabyHeaderView extends RelativeLayout {

  /**
   * Inflating with attachToRoot true returns this view itself, so findViewById on it searches the
   * inflated layout.
   */
  public View rootView;

  public TextView heightText;
  public TextView weightText;

  // 头像
  public CircleImageView avatarView;

  public RelativeLayout expandLayout;

  public TextView babyBornView;

  public TextView momBornView;

  public TextView pregnancyTitle;

  public TextView weeksLeftText;

  public RelativeLayout weeksLeftLayout;

  /**
   * Page and view identifiers that buryPoint adds to every analytics bury point; they are assigned
   * at the end of the constructor.
   */
  public String pageId;
  public String pvId;

  public RecyclerView dayRecycler;
  public DaySelectAdapter dayAdapter;
  /**
   * Day entries backing the strip. The adapter holds this same list object, so selection flags set
   * here and contents replaced in bindHeader show up after a notify.
   */
  public List<SelectDay> dayList;

  public TextView babyChangeText;

  public TextView momChangeText;

  public TextView expandToggle;

  /**
   * Used to build the strip's layout manager. The constructor casts the context to BaseActivity,
   * so any other context throws ClassCastException.
   */
  public Activity hostActivity;

  /**
   * True only on the launch where the stored is_first_entry_app flag was still unset or false; it
   * makes the header start expanded.
   */
  public boolean firstEntry;

  public BabyHeaderView(Context context, String pageId, String pvId) {
    super(context, null, 0);

    dayList = new ArrayList<>();

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    rootView = layoutInflater.inflate(R.layout.layout_baby_info_right, this, true);
    // The flag is read before it is written below, so this launch still counts as the first one
    // and later launches start collapsed.
    firstEntry = !CoroutineUtils.getBoolean("is_first_entry_app", false);
    if (firstEntry) {
      //记录已进入过App
      CoroutineUtils.putBoolean("is_first_entry_app", Boolean.TRUE);
    }

    // The strip always has 43 entries, numbered 0 to 42. The entry equal to currentDay, clamped to
    // at least 0, starts selected: currentDay -5 selects entry 0, and currentDay 50 leaves no
    // entry selected.
    int totalDays = 43;
    int currentDay = BabyInfoUtils.getDayToBirthday2();
    if (currentDay <= 0) {
      currentDay = 0;
    }
    //默认当天
    for (int i = 0; i < totalDays; i ++) {
      dayList.add(new SelectDay(i, i == currentDay));
    }

    avatarView = rootView.findViewById(R.id.iv_user);
    avatarView.setOnClickListener(new AvatarClickListener(this));

    weeksLeftText = rootView.findViewById(R.id.tv_weeks_left);
    weeksLeftText.setOnClickListener(new HeaderClickListener(this));

    weeksLeftLayout = rootView.findViewById(R.id.view_weeks_left);
    weeksLeftLayout.setOnClickListener(new PositiveClickListener(this));

    heightText = rootView.findViewById(R.id.tv_height);
    weightText = rootView.findViewById(R.id.tv_weight);

    pregnancyTitle = rootView.findViewById(R.id.tv_pregnancy);
    pregnancyTitle.setOnClickListener(new NegativeClickListener(this));

    RelativeLayout layoutBabyCardMessage = rootView.findViewById(R.id.layout_baby_card_message);
    expandLayout = rootView.findViewById(R.id.layout_baby_expand_message);

    babyBornView = rootView.findViewById(R.id.baby_born);
    babyBornView.setOnClickListener(new DefaultDayClickListener(this));

    momBornView = rootView.findViewById(R.id.mom_born);
    momBornView.setOnClickListener(new BabyBornClickListener(this));

    dayRecycler = rootView.findViewById(R.id.baby_day_recycler_view);
    ImageView imgPregnancyDay = rootView.findViewById(R.id.img_calendar);
    imgPregnancyDay.setOnClickListener(new SelectDayPopupClickListener(this));

    babyChangeText = rootView.findViewById(R.id.tv_baby_change);
    momChangeText = rootView.findViewById(R.id.tv_mom_change);

    expandToggle = rootView.findViewById(R.id.btn_expand_toggle);
    expandToggle.setOnClickListener(new ToggleClickListener(this));

    // Runs after expandToggle and momChangeText are looked up, because setExpanded writes to both.
    setExpanded(firstEntry);
    hostActivity = ((BaseActivity) context);

    this.pageId = pageId;
    this.pvId = pvId;
  }


  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  /**
   * Switches the toggle's label between 收起 and 展开 and its arrow between up and down, drawn 6 by 6
   * dp on the right. momChangeText shows only when expanded, and babyChangeText is left as it is.
   */
  public final void setExpanded(boolean isExpanded) {
    if (isExpanded) {
      expandToggle.setText("收起");
      Drawable drawable = MamaApplication.appContext.getDrawable(R.drawable.ic_mylife_thickset_arrow_up);
      setDrawableAt(expandToggle, drawable, 6f, 6f, 2);
      momChangeText.setVisibility(View.VISIBLE);
    } else {
      expandToggle.setText("展开");
      Drawable drawable = MamaApplication.appContext.getDrawable(R.drawable.ic_mylife_thickset_arrow_down);
      setDrawableAt(expandToggle, drawable, 6f, 6f, 2);
      momChangeText.setVisibility(View.GONE);
    }
  }

  /**
   * Fills height and weight with the boy or girl values according to bean.isBoy, skipping them if
   * either view is missing. Each change text gets a four-character label in front.
   */
  private void setBabyAndMomChange(HomeHeaderMessageBean bean) {
    boolean isBoy = bean.isBoy;
    if (heightText != null && weightText != null) {
      if (isBoy) {
        heightText.setText(bean.heightBoy);
        weightText.setText(bean.weightBoy);
      } else {
        heightText.setText(bean.heightGirl);
        weightText.setText(bean.weightGirl);
      }
    }

    //字体标签
    SpannableString spannableStringBaby = new SpannableString("宝宝变化" + bean.babyChange);
    SpannableString spannableStringMom = new SpannableString("妈妈变化" + bean.momChange);

    // Indices 0 to 4 cover exactly the four-character label, so the rounded tag colours only the
    // label and not the change text after it.
    spannableStringBaby.setSpan(new RoundTagSpan(Color.parseColor("#FFF5E3"), Color.parseColor("#FF9E35")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableStringMom.setSpan(new RoundTagSpan(Color.parseColor("#FFECE4"), Color.parseColor("#FF7C41")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // One 12 dp size span object is applied to the label of both strings, so only the label text
    // is resized.
    AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(CoroutineUtils.dpToPx(12f));
    spannableStringBaby.setSpan(spanSize, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableStringMom.setSpan(spanSize, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

    babyChangeText.setText(spannableStringBaby);
    momChangeText.setText(spannableStringMom);
  }

  /**
   * Null beans are ignored. Texts are refreshed on every call. Types 1 and 2 show the days-left
   * text and the pregnancy title and hide the weeks-left layout, type 3 does the reverse, and any
   * other type leaves visibility unchanged.
   */
  public void bindHeader(HomeHeaderMessageBean bean) {
    if (bean == null) return;

    setBabyAndMomChange(bean); //准妈妈孕宝身高体重
    switch (bean.type) {
      case 1:
        weeksLeftText.setVisibility(View.VISIBLE);
        weeksLeftLayout.setVisibility(View.GONE);
        pregnancyTitle.setVisibility(View.VISIBLE);
        break;
      case 2:
        avatarView.setImageResource(R.drawable.nav_loading);
        weeksLeftText.setVisibility(View.VISIBLE);
        weeksLeftLayout.setVisibility(View.GONE);
        int subtract = BabyInfoUtils.getDayToBirthday2();
        // Only non-positive values count: subtract -30 puts 30 days in the text, while any
        // positive subtract shows 0.
        int countDay = subtract > 0 ? 0 : subtract;
        int leaveOutDay = -countDay;
        weeksLeftText.setText("距出生还有" + leaveOutDay + "天");

        pregnancyTitle.setVisibility(View.VISIBLE);
        break;
      case 3:
        avatarView.setImageResource(R.drawable.img_mine_top_bg_teddy);
        weeksLeftText.setVisibility(View.GONE);
        weeksLeftLayout.setVisibility(View.VISIBLE);
        pregnancyTitle.setVisibility(View.GONE);
        break;
      default:

        break;
    }

    // A bean's days replace those of the list the adapter shares.
    if (bean.dayList != null && bean.dayList.size() > 0) {
      dayList.clear();
      dayList.addAll(bean.dayList);
    }
    // The adapter and its listeners are set up only on the first call. Later calls only redraw the
    // strip from dayList and do not pick a new day.
    if (dayAdapter == null) {
      dayAdapter = new DaySelectAdapter(dayList);
      dayAdapter.listener = new DayPanelCallbackAdapter(this);
      dayRecycler.setLayoutManager(new CenterLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
      dayRecycler.setAdapter(dayAdapter);
      // These listeners are added only in this one-time branch, so repeated binds do not stack
      // duplicate listeners.
      dayRecycler.addOnChildAttachStateChangeListener(new DayAttachListener(this));
      dayRecycler.addOnScrollListener(new DayScrollListener(this));
      int currentDay = BabyInfoUtils.getDayToBirthday2();
      if (currentDay <= 0) {
        currentDay = 0;
      }
      // 优先使用内存中的宝宝信息，否则从本地存储读取
      UserBabyInfo babyInfo = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
      if (babyInfo == null) {
        String userString = AppUtils.prefs.getString("user", "");
        if (userString == null) {
          throw new NullPointerException();
        }
        if (userString.length() > 0) {
          try {
            babyInfo = new Gson().fromJson(userString, UserBabyInfo.class);
          } catch (Exception e) {
            UiUtils.showToast(e.toString(), 0, 1);
          }
        }
        if (babyInfo == null) {
          babyInfo = new UserBabyInfo();
        }
      }
      // Starts on today's entry, except when pregnant with a positive day count, which starts on
      // entry 0. For example, pregnant with currentDay 12 selects day 0; otherwise currentDay 12
      // selects day 12.
      int selectDay = currentDay;
      if (babyInfo.isPregnant() && currentDay > 0) {
        selectDay = 0;
      }
      selectByDay(selectDay);
    } else {
      dayAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Clears every entry's selected flag, reports the day to the listener, marks only the given
   * entry and redraws. day must belong to dayList, because its index there drives the scroll. The
   * adapter from bindHeader must already exist, and an empty list returns without notifying.
   */
  public final void selectDay(SelectDay day) {
    if (dayList.isEmpty()) return;

    for (int i = 0; i < dayList.size(); i++) {
      SelectDay data = dayList.get(i);
      if (data != null) {
        data.setSelected(false);
      }
    }

    if (listener != null) {
      listener.onDaySelected(day.getDay());
    }

    day.setSelected(true);
    dayAdapter.notifyDataSetChanged();

    // Posted so that centring runs after the redraw has laid out the cards. If suppressScroll is
    // set, this one scroll becomes an instant jump and the flag is then cleared.
    dayRecycler.post(new Runnable() {
      @Override
      public void run() {
        scrollToDay(dayList.indexOf(day), !suppressScroll);
        suppressScroll = false;
      }
    });

    if (listener != null) {
      // After 300 ms the listener is told the strip has moved to the day. Choosing any entry other
      // than today's also shows the born buttons through updateBabyVisibility.
      dayRecycler.postDelayed(new Runnable() {
        @Override
        public void run() {
          listener.onDayScrolled(day.getDay());
          int currentDay = BabyInfoUtils.getDayToBirthday2();
          int saveDay = currentDay <= 0 ? 0 : currentDay;
          if (day.getDay() != saveDay) {
            updateBabyVisibility(BabyHeaderView.this, true);
          }
        }
      }, 300);
    }
  }

  /**
   * Selects the first entry whose day number equals day. When none matches, nothing changes and
   * the listener is not called.
   */
  public final void selectByDay(int day) {
    if (dayList.isEmpty()) return;

    for (int i = 0; i < dayList.size(); i++) {
      SelectDay data = dayList.get(i);
      if (data != null) {
        if (data.getDay() == day) {
          selectDay(data);
          break;
        }
      }
    }
  }

  /**
   * Static, so every header instance shares it. Setting it true before a selection makes the next
   * posted scroll jump instead of animate, and selectDay then resets it.
   */
  public static boolean suppressScroll = false;

  /**
   * Centres the card at adapter position itemIndex. offset is the left edge a centred card would
   * have, and the card's current left minus offset is the scroll distance. A 1080 px strip with a
   * 120 px card gives offset 480, so a card whose left is 700 scrolls by 220. The scroll is smooth
   * when isScroll is true and instant otherwise.
   */
  public final void scrollToCenter(int itemIndex, RecyclerView recyclerView,
                              LinearLayoutManager linearLayoutManager, View itemView, boolean isScroll) {
    int centerX = itemView.getWidth();
    Rect containerRect = new Rect();
    recyclerView.getGlobalVisibleRect(containerRect);
    int containerWidth = containerRect.right - containerRect.left;
    int offset = (containerWidth - centerX) / 2;
    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
    // Children are indexed from the first visible position, so subtracting firstPosition from the
    // adapter position finds the card's view.
    View v = recyclerView.getChildAt(itemIndex - firstPosition);
    int left = v.getLeft();
    int moveX = left - offset;
    if (isScroll) {
      recyclerView.smoothScrollBy(moveX, 0);
    } else {
      recyclerView.scrollBy(moveX, 0);
    }
  }

  /**
   * day here is an adapter position, not a day number. If that card has no view yet, the strip
   * jumps to it first and retries centring 100 ms later, and gives up if the card is still not
   * laid out.
   */
  public final void scrollToDay(final int day, final boolean isScroll) {
    if (dayRecycler == null || dayRecycler.getLayoutManager() == null) return;

    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (dayRecycler.getLayoutManager());
    final View itemView = linearLayoutManager.findViewByPosition(day);
    if (itemView == null) {
      dayRecycler.scrollToPosition(day);
      dayRecycler.postDelayed(new Runnable() {
        @Override
        public void run() {
          View itemView = linearLayoutManager.findViewByPosition(day);
          if (itemView == null) return;
          scrollToCenter(day, dayRecycler, linearLayoutManager, itemView, isScroll);
        }
      }, 100);
    } else {
      scrollToCenter(day, dayRecycler, linearLayoutManager, itemView, isScroll);
    }
  }

  /**
   * May stay null; the click listeners and selectDay check it before calling.
   */
  public HeaderListener listener;
  public void setActivity(Activity activity) {
    this.hostActivity = activity;
  }
  public void setListener(HeaderListener listener) {
    this.listener = listener;
  }

  /**
   * onAvatarClick is raised both for avatar clicks and for clicks on the days-left text.
   */
  public interface HeaderListener {
    void onAvatarClick(); //头像点击事件
    void onTitleClick();
    void onDaySelected(int day);
    void onDayScrolled(int day);
  }


  /**
   * Sizes drawable to w by h dp, then places it at pos 0 left, 1 top, 2 right or 3 bottom and
   * clears the other sides. setCompoundDrawables draws with the drawable's own bounds, which is
   * why setBounds comes first. Any other pos only sets the bounds, and a null view or drawable
   * does nothing.
   */
  public final void setDrawableAt(TextView textView, Drawable drawable, float w, float h, int pos) {
    if (textView == null || drawable == null) return;

    int dpWidth = CoroutineUtils.dpToPx(w);
    int dpHeight = CoroutineUtils.dpToPx(h);
    drawable.setBounds(0, 0, dpWidth, dpHeight);
    switch (pos) {
      case 0:
        textView.setCompoundDrawables(drawable, null, null, null);
        break;
      case 1:
        textView.setCompoundDrawables(null, drawable, null, null);
        break;
      case 2:
        textView.setCompoundDrawables(null, null, drawable, null);
        break;
      case 3:
        textView.setCompoundDrawables(null, null, null, drawable);
        break;
    }
  }

  /**
   * Pairs the caller's referrer page and source with this header's pageId and pvId.
   */
  public static BuryPointBean buryPoint(BabyHeaderView headerView, String refPage, String refSource) {
    return BuryUtils.getBury(headerView.pageId, refPage, refSource, headerView.pvId);
  }


  /**
   * false hides both born views. true shows momBornView when the baby is born and babyBornView
   * otherwise, hiding the other one.
   */
  public static void updateBabyVisibility(BabyHeaderView headerView, boolean isVisibility) {
    if (!isVisibility) {
      headerView.babyBornView.setVisibility(View.GONE);
    } else {
      // 优先使用内存中的宝宝信息，否则从本地存储读取
      UserBabyInfo babyInfo = BabyInfoUtils.INSTANCE.getCachedBabyInfo();
      if (babyInfo == null) {
        String userString = AppUtils.prefs.getString("user", "");
        if (userString == null) {
          throw new NullPointerException();
        }
        if (userString.length() > 0) {
          try {
            babyInfo = new Gson().fromJson(userString, UserBabyInfo.class);
          } catch (Exception e) {
            UiUtils.showToast(e.toString(), 0, 1);
          }
        }
        if (babyInfo == null) {
          babyInfo = new UserBabyInfo();
        }
      }
      if (babyInfo.isBabyBorned()) { //宝宝降生时
        headerView.babyBornView.setVisibility(View.GONE);
        headerView.momBornView.setVisibility(View.VISIBLE);
        // Returns early so the shared last line does not hide momBornView again.
        return;
      }
      headerView.babyBornView.setVisibility(View.VISIBLE); //怀孕
    }
    headerView.momBornView.setVisibility(View.GONE);
  }

  /**
   * Static wrapper that lets other classes select by entry; the next one selects by day number.
   */
  public static void selectDayOf(BabyHeaderView headerView, SelectDay day) {
    headerView.selectDay(day);
  }

  public static void selectDayNumberOf(BabyHeaderView headerView, int selectedDay) {
    headerView.selectByDay(selectedDay);
  }
}
