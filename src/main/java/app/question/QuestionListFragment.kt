/*
 * Shows a flat list of grouped common questions and logs analytics for them. onCreate keeps the
 * question_data JSON and picks pageId from SPM_B. onActivityCreated parses the JSON into DataBean
 * and flattens each group into a header row of type 1, followed by its problems as type 2 rows
 * tagged with a group name and a 1-based index. It then sets up the list views and builds the
 * adapter. The adapter is attached in onResume, and an attach listener sends one exposure event
 * per type 2 problem. The adapter and the attach listener both read the problems list.
 */
package app.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analysis.ContentIdUtils
import app.question.adapter.QuestionAdapter
import app.result.ResultCallbackActivity
import app.ui.base.BaseFragment
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sohu.shdataanalysis.pub.BuryUtils
import com.sohu.shdataanalysis.pub.SHEvent
import com.sohu.shdataanalysis.pub.bean.PageInfoBean
import com.zenravan.yunyu.R
import com.zenravan.yunyu.model.article.WebData
import com.zenravan.yunyu.model.question.QuestionResponse.DataBean
import com.zenravan.yunyu.model.question.QuestionResponse.DataBean.CommonProblemsBean.ProblemsBean
import com.zenravan.yunyu.module.webview.OpenWebActivity
import org.json.JSONObject

class QuestionListFragment: BaseFragment() {
    private var questionJson: String? = null
    /**
     * Rows for the adapter, rebuilt on each onActivityCreated: for each group, a header of type 1
     * and then its problems of type 2.
     */
    private val problems: MutableList<ProblemsBean> = ArrayList()
    /**
     * True once the current view's RecyclerView has this adapter, so onResume assigns it only once
     * per view.
     */
    private var adapterSet = false
    private var adapter: QuestionAdapter? = null

    /**
     * Maps a group id to a group name, which is used as the spmC of each problem; several ids
     * share a name, e.g. 4, 6 and 10 all give care.
     */
    private val groupNames: MutableMap<Int, String> = LinkedHashMap()
    init {
        val json = JSONObject("""{
      "1": "knowledge",
      "10": "care",
      "2": "disease",
      "3": "recovery",
      "4": "care",
      "5": "emotion",
      "6": "care",
      "7": "disease",
      "8": "health",
      "9": "special"
    }""")
        // Each JSON key is a numeric string turned into an Int, so "10" becomes 10; a non-numeric
        // key would throw NumberFormatException.
        val ks = json.keys()
        while (ks.hasNext()) {
            val k = ks.next()
            val v = json.get(k) as String
            groupNames.put(k.toInt(), v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        visibilityEnabled = true
        if (arguments != null) {
            questionJson = arguments!!.getString("question_data")
            var from = arguments!!.getString("SPM_B")
            // The first match wins in this order, so a value containing both 待产 and 宝宝 gives
            // pregnant. With no match, onCreate returns and pageId keeps its previous value.
            pageId = when {
                from!!.contains("待产") -> "pregnant"
                from!!.contains("妈妈") -> "first-month-mother"
                from!!.contains("宝宝") -> "first-month-baby"
                else -> return
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_question_list, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val deepSearchResponse = Gson().fromJson(questionJson, DataBean::class.java)
        var list = deepSearchResponse.commonProblems
        // A view made again (the page let go and taken back) starts from an empty list.
        problems.clear()
        for (bean in list) {
            // The group's own name becomes a type 1 header row, which the attach listener never
            // logs.
            var problem = ProblemsBean(bean.name, 1)
            problems.add(problem)

            // An id missing from groupNames, or one mapped to an empty name, falls back to "0".
            var group = groupNames.get(bean.gropId)
            if (group.isNullOrEmpty()) group = "0"

            // index restarts at 0 for each group and is pre-incremented, so a group of three
            // problems gets 1, 2 and 3.
            var index = 0
            for (p in bean.problems) {
                p.type = 2
                p.index = ++index
                p.spmC = group
                problems.add(p)
            }
        }
        run {
            val smartRefreshLayout =
                requireView().findViewById<SmartRefreshLayout>(R.id.qc_refresh_layout)
            smartRefreshLayout.setEnableRefresh(false) //关闭下拉刷新
            smartRefreshLayout.setEnableLoadMore(false) //关闭上拉加载更多
            smartRefreshLayout.setEnableOverScrollDrag(true) //NestedScrollView 和 RecyclerView越界拖动
        }
        requireView().findViewById<RecyclerView>(R.id.qc_recycler_view).setLayoutManager(
            LinearLayoutManager(requireActivity())
        )
        requireView().findViewById<RecyclerView>(R.id.qc_recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.qc_recycler_view).setItemAnimator(null)

        //答案
        adapter = QuestionAdapter(problems, object : QuestionAdapter.OnProblemClickListener {
            override fun onProblemClick(position: Int, item: ProblemsBean) {
                // A click that arrives after the fragment has lost its context is ignored.
                if (context == null) {
                    return
                }
                val webData = WebData.Builder()
                    .type(2)
                    .url(item.articleUrl)
                    .articleId(item.articleId)
                    .questionId(item.id)
                    .taskId(-1)
                    .taskStatus(-1)
                    .taskName(item.gropName)
                    .title(item.title)
                    .build()
                // refPage and refSource take the clicked row's group name and 1-based index, e.g.
                // care and 2, before the web page opens.
                refPage = item.spmC
                refSource = item.index.toString()
                OpenWebActivity.start(activity as ResultCallbackActivity, webData, null)
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.qc_recycler_view)
        if (recyclerView != null) {
            recyclerView.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val position =
                        requireView().findViewById<RecyclerView>(R.id.qc_recycler_view)
                            .getChildAdapterPosition(view)
                    // getChildAdapterPosition gives -1 when the view has no adapter position, so
                    // such views are skipped.
                    if (position <= -1) return
                    if (position < problems.size) {
                        val problem = problems.get(position)
                        // isRecord is set before the event is sent, so each problem object is
                        // logged at most once, however often its row attaches again.
                        if (!problem.isRecord && problem.type == 2) {
                            problem.isRecord = true
                            val pageInfoBean: PageInfoBean = PageInfoBean(
                                ContentIdUtils.extractContentId(problem!!.articleUrl),
                                problem.title,
                                "",
                                "question"
                            )
                            var spmC = problem!!.spmC
                            val spmD = problem!!.index.toString()
                            // The bury values are the page chosen in onCreate, the group name and
                            // the 1-based index inside the group.
                            SHEvent.ev(
                                pageInfoBean,
                                BuryUtils.getBury(pageId, spmC, spmD, pvId)
                            )
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets the adapter again on its first resume.
        adapterSet = false
    }

    override fun onResume() {
        super.onResume()
        // adapter stays null until onActivityCreated has run; once it is set, adapterSet stops
        // later resumes from assigning it again.
        if (!adapterSet && adapter != null) {
            adapterSet = true

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.qc_recycler_view)
            recyclerView.adapter = adapter
        }
    }

}
