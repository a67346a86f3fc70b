/*
 * Shows a paged list of bill items for one selected month, with that month's outgoing and incoming
 * totals above it. The month comes from a year-month picker that cannot go past the current date,
 * and picking one resets paging and reloads. Pull-to-refresh, load-more and month changes all go
 * through addData. addData reads the shared page counter and currentDate to build the request,
 * then replaces or appends adapter data depending on whether page is 1. Callers pass the outcome
 * back to the refresh layout so its loading indicators stop.
 */
package com.dalrifen.packet.ui.bill

import android.view.View
import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.zalsator.lib_commonkt.base.BaseActivity
import com.zalsator.lib_commonkt.view.CommonToolBar
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.view.pickerview.TimePickerView
import com.briroza.platform.framework.view.pickerview.TimePickerView.OnTimeSelectListener
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.databinding.ActivityBillBinding
import com.dalrifen.packet.entity.BillListEntity
import java.util.Calendar
import java.util.Date

class BillListActivity : BaseActivity<ActivityBillBinding>(), OnTimeSelectListener {


    private lateinit var toolBar: CommonToolBar
    private val TAG = "==>BillList"
    private val adapter by lazy { BillListAdapter() }
    /**
     * Month that the list and the search parameter are based on; set in initViews before any
     * request reads it, and replaced when the user picks a month.
     */
    private lateinit var currentDate: Calendar

    /**
     * One-based page number sent as pageNo; page 1 means the adapter data is replaced rather than
     * appended.
     */
    internal var page = 1
    private val MAX_OF_PAGE = 15
    internal lateinit var dataPicker: TimePickerView

    override fun onCreated() {
        initToolBar()
        initViews()
        initEvent()
        addData()
    }

    private fun initToolBar() {
        toolBar = setToolBar(CommonToolBar::class.java)
        toolBar.setBackAction {
            //返回响应
            onBackPressed()
        }
        toolBar.setTitle(getString(R.string.packet_bill))
    }

    private fun initViews() {
        currentDate = Calendar.getInstance()
        setTextViewDate(currentDate)
        buildTimePicker(currentDate)

        adapter.bindToRecyclerView(bindViews.billBillList)
        adapter.setEmptyView(View.inflate(this, R.layout.item_bill_empty, null))
        adapter.setOnItemClickListener { quickAdapter, view, i ->
            val item: BillListEntity.Item = quickAdapter.data[i] as BillListEntity.Item
            BillDetailsActivity.start(this, item.tradeOrderId)
        }

        bindViews.billRefresh.setOnRefreshListener {
            // Refresh starts again from page 1 and turns load-more back on, since an earlier empty
            // page may have disabled it.
            this.page = 1
            bindViews.billRefresh.setEnableLoadMore(true)
            addData {
                bindViews.billRefresh.finishRefresh(it)
            }
        }

        bindViews.billRefresh.setEnableLoadMore(true)
        bindViews.billRefresh.setOnLoadMoreListener {
            // The counter advances before the request; on failure it is stepped back so the next
            // load-more asks for the same page again.
            this.page++
            addData {
                if (!it) this.page--
                bindViews.billRefresh.finishLoadMore(it)
            }
        }

    }

    private fun initEvent() {
        bindViews.billSelectMonth.setOnClickListener {
            dataPicker.show()
        }
    }

    private fun buildTimePicker(limitDate: Calendar) {
        // Cloned so moving the start to January does not change limitDate, which is also
        // currentDate and the picker's upper bound.
        val start = limitDate.clone() as Calendar
        start.set(Calendar.YEAR, 2018)
        start.set(Calendar.MONTH, 0)
        dataPicker = TimePickerView.Builder(this, this)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDate(limitDate)
                .isCenterLabel(false)
                .setRangDate(start, limitDate)
                .build()
    }

    override fun onTimeSelect(date: Date, v: View?) {
        val dateTime = Calendar.getInstance()
        dateTime.time = date

        // The picker keeps the range it was built with, so its upper bound stays the month the
        // screen opened in.
        currentDate = dateTime
        setTextViewDate(currentDate)
        reloadData()
    }

    private fun setTextViewDate(calendar: Calendar) {
        // Calendar months are zero-based, hence the +1 for display.
        bindViews.billSelectMonth.text = String.format(getString(R.string.packet_year_month), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
    }

    private fun setTextViewBill(outAmount: String, inAmount: String) {
        bindViews.billTotalBill.text = String.format(getString(R.string.packet_bill_out_in), outAmount, inAmount)
    }

    /**
     * onResult gets true once the response has been applied and false when the request fails; the
     * second block passed to launch handles the failure case.
     */
    internal fun addData(onResult: ((Boolean) -> Unit)? = null) {
        launch({
            val params = mapOf(
                    "userId" to CommonHelper.getUserId(),
                    "searchMonth" to getSearchMonthParam(),
                    "pageNo" to page,
                    "pageSize" to MAX_OF_PAGE
            )
            val result = ServiceFactory.create(RedPacketService::class.java)
                    .getBillListByMonth(params.toRequestBody())
                    .await(false, true).data as BillListEntity

            // Totals are overwritten on every page load, so they reflect the latest response for
            // the month.
            setTextViewBill(result.outAmount, result.inAmount)
            // An empty page ends paging; on page 1 it also clears the list so the empty view
            // shows, and the toast appears only when earlier items remain.
            if (result.itemList.isEmpty()) {
                bindViews.billRefresh.setEnableLoadMore(false)
                if (page == 1) {
                    adapter.setNewData(null)
                }
                if (!adapter.data.isEmpty()) {
                    ToastUtils.showToast("没有更多了")
                }
            } else {
                if (page == 1) {
                    adapter.setNewData(result.itemList)
                } else {
                    adapter.addData(result.itemList)
                }
            }
            onResult?.invoke(true)
        }, {
            onResult?.invoke(false)
        })
    }

    private fun reloadData() {
        page = 1
        // Clears old items at once so the previous month's rows are not shown while the new month
        // loads.
        adapter.setNewData(null)
        bindViews.billRefresh.setEnableLoadMore(true)
        addData()
    }

    /**
     * Builds a year, a dash and a two-digit month; zero-based MONTH 2 becomes "03" after the +1
     * and zero padding.
     */
    private fun getSearchMonthParam(): String {
        return  StringBuilder().append(currentDate.get(Calendar.YEAR)).append('-').append(String.format("%02d", currentDate.get(Calendar.MONTH) + 1)).toString()
    }
}
