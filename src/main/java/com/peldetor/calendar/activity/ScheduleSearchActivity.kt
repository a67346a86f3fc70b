/*
 * Shows a searchable list of schedules filtered by free text, a schedule type and a content-type
 * string, which start from intent extras and can be changed through a drop-down popup. The search
 * key, the state view's reload, a popup selection, activity start, a refresh notice and the
 * local-calendar event all call requestDate, which asks the view model for data. Results come back
 * through bindDataLiveDate as a map of load state to list and are applied by bindList, which
 * either replaces the adapter rows or appends a page. Per-item notices from notifyItemLiveDate
 * edit the adapter's list in place. The binding is created in onCreate, before onPostCreate wires
 * the listeners and observers that use it.
 */
package com.peldetor.calendar.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jallaza.base.BaseActivity
import com.jallaza.base.BasePresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.briroza.platform.common.utils.CollectionUtils
import com.briroza.platform.common.utils.DynamicPermissionHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.CalendarConfigManager
import com.peldetor.calendar.R
import com.peldetor.calendar.SystemCalendarUtils
import com.peldetor.calendar.adapter.ScheduleWholeAdapter
import com.peldetor.calendar.api.NetworkState
import com.peldetor.calendar.data.ScheduleDataHelper
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.databinding.ActivityScheduleSearchBinding
import com.peldetor.calendar.monitor.ScheduleMonitor
import com.peldetor.calendar.other.SystemCalendarListener
import com.peldetor.calendar.viewmodel.ScheduleSearchViewModel
import com.peldetor.calendar.widght.MyPartShadowPopupView
import com.peldetor.common.widget.StateView
import com.peldetor.util.eventbus.EventMessage
import java.util.ArrayList

class ScheduleSearchActivity : BaseActivity<BasePresenter<*>>(), View.OnClickListener {

    private lateinit var mBinding: ActivityScheduleSearchBinding
    private lateinit var viewModel: ScheduleSearchViewModel
    private lateinit var wholeAdapter: ScheduleWholeAdapter
    /**
     * Created on first use in showSpinnerPop and reused for every later opening.
     */
    var popupView: MyPartShadowPopupView? = null
    /**
     * -1 means no schedule type is chosen; requestDate treats it, together with empty text and
     * content type, as an empty search.
     */
    var mScheduleType = -1
    /**
     * Null, empty or "[]" counts as no content-type filter in requestDate.
     */
    var mContentTypeStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the intent extras before any view work, so onStart can already decide whether to
        // search.
        initParams()
        mBinding = ActivityScheduleSearchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        viewModel = ViewModelProvider(this).get(ScheduleSearchViewModel::class.java)
    }

    override fun receiveEvent(message: EventMessage<*>?) {
        super.receiveEvent(message)
        message?.run {
            run {
                // 10000: local calendar setting changed
                if (message.code == 10000) {
                    // If a local calendar is selected, it asks for permissions, scans the system
                    // calendars and reloads whether the scan succeeds or fails; otherwise it drops
                    // the system calendar observer and data before reloading.
                    if (CalendarConfigManager.checkLocalCalendarSelect()) {
                        DynamicPermissionHelper.getInstance().requestPermissions(this@ScheduleSearchActivity, 7, {
                            SystemCalendarUtils.searchAllSystemCalendar(this@ScheduleSearchActivity)
                                .subscribe(
                                    {
                                        requestDate(NetworkState.init)
                                    },
                                    {
                                        requestDate(NetworkState.init)
                                    }
                                )
                        }, null)
                    } else {
                        SystemCalendarListener.unRegisterObserver()
                        SystemCalendarUtils.cleanSystemCalendar()
                        requestDate(NetworkState.init)
                    }
                }
            }
        }
    }

    private fun initParams() {
        mScheduleType = intent.getIntExtra(KEY_SCHEDULE_TYPE, -1)
        mContentTypeStr = intent.getStringExtra(KEY_CONTENT_TYPE)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen repeats the search when both extras were
        // supplied.
        if (mScheduleType != -1 && mContentTypeStr != null) {
            requestDate(NetworkState.init)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mBinding.ivBack.setOnClickListener(this)
        mBinding.ivSelectionCondition.setOnClickListener(this)
        mBinding.etSearchSchedule.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the search key; other actions fall through to the
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    requestDate(NetworkState.init)
                    return true
                }
                return false
            }
        })
        mBinding.stateView.setonReloadListener(object : StateView.OnReloadListener {
            override fun onReload() {
                requestDate(NetworkState.init)
            }
        })
        wholeAdapter = ScheduleWholeAdapter(ArrayList())
        wholeAdapter.bindToRecyclerView(mBinding.rvScheduleSearch)
        wholeAdapter.setEmptyView(R.layout.layout_state_empty, mBinding.rvScheduleSearch)

        viewModel.notifyItemLiveDate.observe(this, object : Observer<ScheduleMonitor.Data> {
            override fun onChanged(data: ScheduleMonitor.Data) {
                refreshAdapter(data)
            }
        })
        viewModel.bindDataLiveDate.observe(this, object : Observer<Map<NetworkState, List<ScheduleWholeBean>>> {
            override fun onChanged(map: Map<NetworkState, List<ScheduleWholeBean>>) {
                // Only the map's first entry is read, as a list paired with its load state.
                bindList(map.values.elementAt(0), map.keys.elementAt(0))
            }
        })
    }

    private fun refreshAdapter(data: ScheduleMonitor.Data) {
        when (data.type) {
            ScheduleMonitor.Type.DELETE -> {
                //删除日程
                val deleteItems = wholeAdapter.data
                var i = deleteItems.size
                // Walks backwards so removeAt does not shift items not yet visited; with size 3, i
                // takes 2, 1 and 0 inside the loop.
                while (i-- > 0) {
                    if (TextUtils.equals(deleteItems[i].realScheduleId, data.id)) {
                        deleteItems.removeAt(i)
                    }
                }
                //日程相关元素去除
                val deleteDisplaySchedules = ScheduleDataHelper.getDisplaySchedules(deleteItems)
                wholeAdapter.replaceData(deleteDisplaySchedules)
            }
            ScheduleMonitor.Type.PROCESS -> {
                // 更新进度
                val updateProcessItems = wholeAdapter.data
                var i = updateProcessItems.size
                while (i-- > 0) {
                    if (TextUtils.equals(updateProcessItems[i].realScheduleId, data.id)) {
                        // The beans are edited in place, so the whole list is redrawn afterwards
                        // instead of single rows.
                        updateProcessItems[i].complete = data.complete
                    }
                }
                wholeAdapter.notifyDataSetChanged()
            }
            ScheduleMonitor.Type.REFRESH -> {
                requestDate(NetworkState.init)
            }
            else -> {}
        }
    }


    override fun onClick(v: View) {
        if (v === mBinding.ivSelectionCondition) {
            // Toggles the arrow between 0 and 180 degrees; the popup's beforeDismiss turns it back
            // to 0.
            mBinding.ivSelectionCondition.animate()!!.rotation(if (mBinding.ivSelectionCondition.rotation == 0f) 180f else 0f)
            showSpinnerPop()
        } else if (v === mBinding.ivBack) {
            onBackPressed()
        }
    }

    fun requestDate(state: NetworkState) {
        //搜索条件为空，不做处理
        val searchCondition = mBinding.etSearchSchedule.text.toString()
        // Stops only when all three criteria are empty: for example, text "", type -1 and content
        // "[]" shows the toast, while any chosen type lets the search run.
        if (TextUtils.isEmpty(searchCondition) && mScheduleType == -1 && (TextUtils.isEmpty(mContentTypeStr) || TextUtils.equals("[]", mContentTypeStr))) {
            ToastUtils.showToast(getString(R.string.search_cannot_empty))
            return
        }
        viewModel.getSchedule(searchCondition, mScheduleType, mContentTypeStr, state)
    }

    private fun showSpinnerPop() {
        if (popupView == null) {
            // The popup receives the filter values only when it is first created; later openings
            // reuse that instance.
            popupView = XPopup.Builder(this).atView(mBinding.ivSelectionCondition)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeDismiss(popupView: BasePopupView) {
                        mBinding.ivSelectionCondition.animate()?.rotation(0f)
                    }
                })
                .asCustom(MyPartShadowPopupView(this, mScheduleType, mContentTypeStr)) as MyPartShadowPopupView
            popupView!!.setCallBack(object : MyPartShadowPopupView.MyPopCallBack {
                override fun popDateCallBack(selection: Int, spinnerDates: IntArray, scheduleTypeString: String) {
                    // Stores the new filters so later requests, including onStart and refreshes,
                    // use them.
                    mScheduleType = selection
                    mContentTypeStr = scheduleTypeString
                    //刷新日程集合
                    requestDate(NetworkState.init)
                }
            })
        }
        popupView!!.show()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    fun bindList(list: List<ScheduleWholeBean>?, state: NetworkState) {
        // On error only the state view changes, and the current rows stay.
        if (NetworkState.error == state) {
            mBinding.stateView.setCurrentState(2)
            return
        }
        mBinding.stateView.setCurrentState(0)
        // A load-more page is appended; an empty page ends paging instead.
        if (NetworkState.loadMore == state) { //加载完成
            if (CollectionUtils.listIsEmpty(list)) {
                wholeAdapter.loadMoreEnd()
            } else {
                setLoadMoreDate(list)
                wholeAdapter.loadMoreComplete() //刷新完成
            }
        } else if (NetworkState.loadMoreEnd == state) { //加载更多、并隐藏footView
            setLoadMoreDate(list)
            wholeAdapter.loadMoreEnd()
        } else if (NetworkState.loadMoreError == state) { //加载状态
            wholeAdapter.loadMoreFail()
        } else {
            // Replaces the rows, turns off paging and scrolls to the last row.
            if (NetworkState.noMore == state) { //加载状态、不隐藏footView
                wholeAdapter.setNewData(list)
                wholeAdapter.setEnableLoadMore(false)
                mBinding.rvScheduleSearch.scrollToPosition(list!!.size - 1)
            } else {
                // Any other state, such as init, replaces the rows and turns paging back on.
                wholeAdapter.setNewData(list)
                wholeAdapter.setEnableLoadMore(true)
            }
        }
    }

    /**
     * 加载更多数据
     */
    private fun setLoadMoreDate(list: List<ScheduleWholeBean>?) {
        if (list == null) {
            return
        }
        // Index of the last row already shown, compared with the first new row so that headers
        // merge across the page boundary.
        val size = wholeAdapter.data.size - 1 //原集合中最后一个数据的位置
        //如果集合的月份相同
        val month = list[0].month
        // Same month: the old last row hides its bottom and the new first row hides its month
        // header; the old row is redrawn because it changed.
        if (month == wholeAdapter.data[size].month) {
            wholeAdapter.data[size].showBottom = false
            list[0].showMonth = false
            wholeAdapter.notifyItemChanged(size)
        }
        //如果集合的星期相同
        val week = list[0].week
        // Same week: the new first row hides its day label.
        if (week == wholeAdapter.data[size].week) {
            list[0].showDay = false
        }
        wholeAdapter.addData(list)
    }

    companion object {
        /**
         * Intent extra keys read by initParams.
         */
        const val KEY_SCHEDULE_TYPE = "schedule_type" //日程类型
        const val KEY_CONTENT_TYPE = "content_type" //内容类型
    }
}
