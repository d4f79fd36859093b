/*
 * Drives the home feed screen: a lazily built view model holds the column data, and the fragment
 * shows it in a RecyclerView by observing the model's live data. On lazy load it first shows
 * locally cached or bundled column JSON for the current day, then asks the view model to fetch
 * fresh data using parameters built from the stored user info. Event-bus messages aimed at this
 * class trigger a refresh with a loading indicator. View lookups go through a per-root cache that
 * is cleared whenever the view is destroyed.
 */
package app.home.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.config.HomeFlags
import app.data.mainpage.AppSettings
import app.data.mainpage.CallAwaiter
import app.reflect.TypeBase
import app.reflect.ClassRef
import app.reflect.ClassWrapper
import app.babyinfo.BabyInfoUtils
import app.login.listener.CoroutineUtils
import app.home.adapter.HomeAdapter
import app.io.FileHelper
import app.home.ColumnHolder
import app.home.ColumnMarker
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.util.AppUtils
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zenravan.yunyu.MamaApplication
import com.zenravan.yunyu.R
import com.zenravan.yunyu.model.HomeColumn
import com.zenravan.yunyu.model.UserBabyInfo
import com.zenravan.yunyu.model.home.HomeItemBean
import com.zenravan.yunyu.ui.view.CenterLayoutManager
import app.util.UiUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.json.JSONObject
import androidx.lifecycle.viewmodel.MutableCreationExtras
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class HomeFragment : BaseFragment() {
    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null
    lateinit var homePageAdapter: HomeAdapter
    /**
     * On first access this block makes sure the shared ColumnMarker, CallAwaiter and AppSettings
     * exist, using double-checked locking for the last two, and passes the settings into
     * HomeColumnViewModelFactory. Later accesses return the same model.
     */
    val viewModel: HomeColumnViewModel by lazy {
        val fragment: Fragment = this
        if (ColumnHolder.column == null) {
            ColumnHolder.column = ColumnMarker()
        }
        val couch = ColumnHolder.column!!
        if (CallAwaiter.instance == null) {
            synchronized(CallAwaiter::class.java) {
                if (CallAwaiter.instance == null) {
                    CallAwaiter.instance = CallAwaiter()
                }
            }
        }
        val callAwaiter = CallAwaiter.instance!!
        if (AppSettings.instance == null) {
            synchronized(AppSettings::class.java) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = AppSettings(couch, callAwaiter, null)
                }
            }
        }
        val settings = AppSettings.instance!!
        val factory = HomeColumnViewModelFactory(settings)

        // Reuse the view model stored under the default key, or create and store a new one
        val store: ViewModelStore = fragment.viewModelStore
        val canonicalName = HomeColumnViewModel::class.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key follows ViewModelProvider's default-key format, so this model shares its store
        // slot with one obtained through ViewModelProvider(this).get for the same class.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        var model: ViewModel? = store.get(key)
        // An existing instance is reused, and the factory is told about the reuse only if it
        // implements OnRequeryFactory.
        if (HomeColumnViewModel::class.java.isInstance(model)) {
            if ((factory as Any) is ViewModelProvider.OnRequeryFactory) {
                (factory as Any as ViewModelProvider.OnRequeryFactory).onRequery(model!!)
            }
        } else {
            // A factory that is a ViewModelProvider.Factory gets creation extras carrying the
            // store key; any other factory is called without extras.
            model = if ((factory as Any) is ViewModelProvider.Factory) {
                factory.create(HomeColumnViewModel::class.java, MutableCreationExtras().apply { set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, key) })
            } else {
                factory.create(HomeColumnViewModel::class.java)
            }
            // If another value was stored under the key, it is replaced and the old one is cleared.
            store.put(key, model)
        }
        model as HomeColumnViewModel
    }
    /**
     * This list instance is handed to HomeAdapter in onActivityCreated, so reassigning the field
     * does not change the list the adapter already holds.
     */
    @JvmField var homeItems = ArrayList<HomeItemBean>()
    @JvmField var lastPosition = 0
    /**
     * 128 dp is converted to pixels once, when the fragment is constructed.
     */
    @JvmField var topOffset = CoroutineUtils.dpToPx(128.0f)
    @JvmField var firstLoad = true

    /**
     * Example: key "day", value 3, success true gives {"day":3,"status":"success"}. A failing put
     * is swallowed, so the call never throws but the result may lack a field.
     */
    fun buildResultJson(key: String, value: Int, success: Boolean): String {
        val jsonObject = JSONObject()
        val message = if (success) "success" else "failure"
        try {
            jsonObject.put(key, value)
            jsonObject.put("status", message)
        } catch (e: Exception) {
        }
        return jsonObject.toString()
    }

    fun dismissDialog() {
        this.dialog?.dismiss()
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Sizes the status bar spacer to the system status bar height so the content starts below
        // it.
        val homeStatusBar = findCachedViewById(R.id.home_status_bar)
        if (homeStatusBar != null) {
            val layoutParams = homeStatusBar.layoutParams
            if (layoutParams != null) {
                layoutParams.height = CoroutineUtils.getStatusBarHeight()
            }
        }
        (findCachedViewById(R.id.home_refresh_layout) as SmartRefreshLayout?)?.setEnableRefresh(false)
        (findCachedViewById(R.id.home_refresh_layout) as SmartRefreshLayout?)?.setEnableLoadMore(false)
        (findCachedViewById(R.id.home_refresh_layout) as SmartRefreshLayout?)?.setEnableOverScrollDrag(true)
        // pageId was set to "home" in onCreate, which runs before this, and the adapter shares
        // homeItems by reference.
        homePageAdapter = HomeAdapter(pageId, pvId, requireActivity() as BaseActivity, homeItems, HomeItemActions(this))

        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.setLayoutManager(CenterLayoutManager(requireActivity(), 1, false))
        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.setAdapter(homePageAdapter)
        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.setHasFixedSize(true)
        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.setItemAnimator(null)
        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.addOnChildAttachStateChangeListener(HomeItemExposureListener(this))
        (findCachedViewById(R.id.home_fragment_list) as RecyclerView?)?.addOnScrollListener(HomeScrollStatusListener(this))
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again the next time this method runs.
        viewModel.errorMessage.observe(viewLifecycleOwner, HomeTitleObserver(this))
        viewModel.homeItems.observe(viewLifecycleOwner, DaysObserver(this))
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        val model = viewModel
        // The buffer is taken from the saved preference first and from the bundled asset only when
        // that is empty. If both are empty, nothing is shown until the fetch below finishes.
        var buffer = CoroutineUtils.getString("home_home_column_buffer_key", "")
        if (buffer == null || buffer.isEmpty()) {
            if (FileHelper.instance == null) {
                synchronized(FileHelper::class.java) {
                    if (FileHelper.instance == null) {
                        FileHelper.instance = FileHelper()
                    }
                }
            }
            val context = MamaApplication.getAppContext()
            // Fall back to the column data bundled in the assets
            val builder = StringBuilder()
            try {
                val assets = context.assets
                // readLine drops line breaks, which does not change how the JSON parses.
                BufferedReader(InputStreamReader(assets.open("data/home_buffer_data.json"))).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
                }
            } catch (e: IOException) {
                // After an IOException the builder may be partly filled or empty; an empty buffer
                // skips the parse below.
                e.printStackTrace()
            }
            buffer = builder.toString()
        }
        if (buffer.length > 0) {
            val column = Gson().fromJson(buffer, HomeColumn::class.java)
            // Only a column with at least one data entry is indexed and shown.
            if (column != null && (column.data?.size ?: 0) > 0) {
                model.indexColumn(column)
                val currentDay = BabyInfoUtils.getDayToBirthday2()
                // A negative day is clamped, so -5 becomes 0, while 12 stays 12.
                val dayItems = model.getItemsForDay(if (currentDay < 0) 0 else currentDay)
                if (dayItems != null) {
                    model.homeItems.value = dayItems
                }
            }
        }
        // The network fetch always follows with refresh false, even when cached items were just
        // shown.
        fetchHomeData(false)
    }

    /**
     * The cache holds the views of the current root only. It is cleared in onDestroyView and
     * clearFindViewByIdCache so views from a destroyed root are not returned.
     */
    fun findCachedViewById(id: Int): View? {
        // The map is created lazily. A stored null counts as a miss, so an id missing from the
        // layout is searched again on every call.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView, or after the view is gone, this returns null without caching
            // anything.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container, and the base class keeps
        // it as the root view.
        val view = inflater.inflate(2131427391, container, false)
        super.setRootView(view)
        return view
    }

    fun fetchHomeData(refresh: Boolean) {
        // User info is taken from the cached object first, then from JSON saved under "user", and
        // otherwise a blank UserBabyInfo is used. A parse failure shows a toast and falls through
        // to the blank object.
        var userInfo: UserBabyInfo? = BabyInfoUtils.cachedBabyInfo
        if (userInfo == null) {
            val userInfoString = AppUtils.prefs.getString("user", "")!!
            if (userInfoString.isNotEmpty()) {
                try {
                    val parsed: UserBabyInfo = Gson().fromJson(userInfoString, UserBabyInfo::class.java)
                    userInfo = parsed
                } catch (e: Exception) {
                    UiUtils.showToast(e.toString(), 0, 1)
                }
            }
            if (userInfo == null) {
                userInfo = UserBabyInfo()
            }
        }
        val params = HashMap<String, String>()
        // The requested day window is fixed at -30 to 42.
        params["start"] = "-30"
        params["end"] = "42"
        params["naturalBirth"] = userInfo.naturalBirth.toString()
        params["gender"] = userInfo.gender.toString()
        // role is "0" for a visitor and "1" otherwise.
        params["role"] = if (userInfo.isVisitor()) "0" else "1"

        val ok = viewModel
        // Both the model's loaded flag and BabyHeaderView.suppressScroll record whether this is a
        // refresh, and both are set before the fetch starts.
        ok.loaded = refresh

        BabyHeaderView.suppressScroll = refresh

        // The fetch runs in viewModelScope, so it survives view recreation and is cancelled only
        // when the model is cleared.
        ok.viewModelScope.launch { ok.HomeColumnFetch(params) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onMessageEvent(messageEvent: TypeBase) {
        super.onMessageEvent(messageEvent)
        // Only a ClassRef or ClassWrapper whose type is this class triggers the refresh; every
        // other event reaches just the base handler.
        if (messageEvent is ClassRef && HomeFragment::class.java == messageEvent.type
            || messageEvent is ClassWrapper && HomeFragment::class.java == messageEvent.type) {
            showLoading()
            fetchHomeData(true)
        }
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Reload repeats the whole lazy-load path, so the cached data is shown again before the new
     * fetch.
     */
    override fun reload() {
        onLazyLoad()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set here so that onActivityCreated can pass it to the adapter.
        pageId = "home"
    }

    override fun onPageHide() {
        super.onPageHide()
        // This method clears the flag; nothing in this class sets it to true.
        HomeFlags.active = false
    }

    /** Shows the retry placeholder while there are no rows, and hides it once there are. */
    fun updateEmptyState() {
        // The placeholder gets empty text and a retry action bound to this fragment.
        if (homeItems.isEmpty()) showPlaceholder("", HomeRetryAction(this)) else hidePlaceholder()
    }

    companion object {
        /** Set by MainActivity when it opens. */
        @JvmField
        var isSkip = false
    }
}
