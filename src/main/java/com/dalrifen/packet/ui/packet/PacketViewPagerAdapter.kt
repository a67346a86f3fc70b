/*
 * Shows a two-page pager of red packet lists. Page 0 lists received packets and page 1 lists sent
 * ones, and each page has its own refreshable list, empty view and summary header. Binding a page
 * creates a PacketListAdapter, connects pull-to-refresh and load-more to addData, and starts the
 * first load. addData sends the page number and page size kept on that list adapter to
 * RedPacketService. It then replaces or appends rows depending on the page, turns off load-more
 * after an empty page, and fills in the header totals.
 */
package com.dalrifen.packet.ui.packet

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalsator.lib_commonkt.await
import com.zalsator.lib_commonkt.getColor2
import com.zalsator.lib_commonkt.launch
import com.zalsator.lib_commonkt.toRequestBody
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldetor.common.utils.TimeUtils
import com.dalrifen.packet.R
import com.dalrifen.packet.common.RedPacketService
import com.dalrifen.packet.entity.PacketListEntity
import com.dalrifen.packet.ui.packet.details.PacketDetailsActivity

class PacketViewPagerAdapter : RecyclerView.Adapter<PacketViewPagerAdapter.PacketHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PacketHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_packet_list_view_pager, parent, false)
        return PacketHolder(view)
    }

    /**
     * Fixed at two pages, which matches the two packet types that onBindViewHolder chooses by
     * position.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun onBindViewHolder(holder: PacketHolder, position: Int) {
        // Position 0 maps to I_RECEIVE, and any other position (only 1, given the count of two)
        // maps to I_SEND.
        val type = if (position == 0) PacketListActivity.PacketType.I_RECEIVE else PacketListActivity.PacketType.I_SEND
        with(holder.itemView) {
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh)
            val recyclerView = findViewById<RecyclerView>(R.id.list)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.setBackgroundColor(Color.WHITE)
            // A new list adapter is created on every bind, so its page counter starts at 1 each
            // time a pager page is bound. The listeners below capture this instance.
            val adapter = PacketListAdapter(type)
            adapter.bindToRecyclerView(recyclerView)
            val empty = View.inflate(context, R.layout.item_packet_list_empty, null)
            empty.findViewById<TextView>(R.id.itemPacketListEmpty_Text).setText(
                when (position) {
                    0 -> context.getString(R.string.packet_you_dont_receive_packet)
                    else -> context.getString(R.string.packet_you_dont_send_packet)
                }
            )
            adapter.setEmptyView(empty)
            adapter.setHeaderView(View.inflate(context, R.layout.item_packet_list_head, null))
            // Refresh goes back to page 1 and turns load-more back on, because addData may have
            // turned it off after an empty page.
            refreshLayout.setOnRefreshListener {
                adapter.page = 1
                refreshLayout.setEnableLoadMore(true)
                addData(refreshLayout, type, adapter) {
                    refreshLayout.finishRefresh(it)
                }
            }
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setOnLoadMoreListener {
                // The page advances before the request. If the request fails, the callback rolls
                // it back, so page 3 failing returns the counter to 2 and the next attempt asks
                // for page 3 again.
                adapter.page += 1
                addData(refreshLayout, type, adapter) {
                    if (!it) adapter.page -= 1
                    refreshLayout.finishLoadMore(it)
                }
            }
            // The first load passes no callback because no refresh or load-more animation is
            // running yet.
            addData(refreshLayout, type, adapter)
        }
    }

    fun addData(
        refreshLayout: SmartRefreshLayout,
        type: PacketListActivity.PacketType,
        adapter: PacketListAdapter,
        onResult: ((Boolean) -> Any)? = null
    ) {
        // The first block is the request and the second runs on error. onResult gets true only
        // once the success body has finished, and false from the error block.
        launch({
            val params = mapOf(
                "userId" to CommonHelper.getUserId(),
                "searchType" to type.searchType,
                "pageNo" to adapter.page,
                "pageSize" to adapter.MAX_OF_PAGE
            )
            val result =
                ServiceFactory.create(RedPacketService::class.java).getPacketListByType(params.toRequestBody())
                    .await(false, true)
            result.data.run {
                val list = itemList
                // An empty page turns off load-more. On page 1 it clears the rows so the empty
                // view shows. If rows from earlier pages remain, a toast is shown instead.
                if (list == null || list.isEmpty()) {
                    refreshLayout.setEnableLoadMore(false)
                    if (adapter.page == 1) {
                        adapter.setNewData(mutableListOf())
                    }
                    if (adapter.data.isNotEmpty()) {
                        ToastUtils.showToast("\u6ca1\u6709\u66f4\u591a\u4e86")
                    }
                } else {
                    // Page 1 replaces all rows and later pages append to them.
                    if (adapter.page == 1) {
                        adapter.setNewData(itemList!!)
                    } else {
                        adapter.addData(itemList!!)
                    }
                }
                // The header is updated on every successful response, including empty pages.
                adapter.headerLayout.findViewById<TextView>(R.id.packetListPart_Amount)
                    ?.setText(amount)
                // The count is formatted into the string resource, and the span colours the first
                // place its digits appear. For example, with a count of 12 the span covers the
                // first "12" in the formatted text.
                val spannableStr = SpannableStringBuilder().apply {
                    append(
                        String.format(
                            refreshLayout.context.getString(R.string.packet_total_packet_count),
                            redPacketNum
                        )
                    ).setSpan(
                        ForegroundColorSpan(refreshLayout.context.getColor2(R.color.color_F25252)),
                        indexOf(redPacketNum.toString()),
                        indexOf(redPacketNum.toString()) + redPacketNum.toString().length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                adapter.headerLayout.findViewById<TextView>(R.id.packetListPart_AmountCount)
                    ?.setText(spannableStr)
                // This is also reached for empty pages, so load-more finishes as a success and the
                // page counter is not rolled back.
                onResult?.invoke(true)
            }
        }, {
            onResult?.invoke(false)
        })
    }

    class PacketHolder(view: View) : RecyclerView.ViewHolder(view)

    class PacketListAdapter(
        val type: PacketListActivity.PacketType,
        layoutResId: Int = R.layout.item_packet_list
    ) : BaseQuickAdapter<PacketListEntity.Item, BaseViewHolder>(layoutResId) {
        /**
         * The current page number lives here so the pager's listeners and addData all read and
         * change the same value.
         */
        var page = 1
        /**
         * Sent to the service as pageSize.
         */
        val MAX_OF_PAGE = 15
        override fun convert(holder: BaseViewHolder, item: PacketListEntity.Item) {
            MFImageHelper.setCircleCropImageView(
                item.avatar,
                holder.getView(R.id.itemPacketList_Head),
                R.drawable.default_avatar_icon
            )
            holder.setText(
                R.id.itemPacketList_Name,
                item.userName
            ).setText(
                R.id.itemPacketList_Time,
                TimeUtils.millis2String(item.optTimeStamp?.toLong() ?: 0)
            ).setText(
                R.id.itemPacketList_Amount,
                "${if (type == PacketListActivity.PacketType.I_RECEIVE) "+" else "-"}${item.optAmount}"
            ).setVisible(
                R.id.itemPacketList_PacketStatus,
                item.redSendType != null && item.redSendType == 2
            )
            // The details screen is opened inside launch, so a missing redOrderCode throws inside
            // that block.
            holder.itemView.setOnClickListener {
                launch({
                    PacketDetailsActivity.start(mContext, item.redOrderCode ?: throw IllegalAccessException("\u672a\u77e5\u8ba2\u5355\u53f7"))
                })
            }
            // Row views are recycled, so every branch sets the text. A refund amount takes
            // priority, then status -99 shows the failure text, and otherwise the text is cleared.
            holder.getView<TextView>(R.id.itemPacketList_Exception).apply {
                if (!item.refoundAmount.isNullOrEmpty()) {
                    setTextColor(mContext.getColor2(R.color.color_F25252))
                    setText(
                        String.format(
                            mContext.getString(R.string.packet_refunded),
                            item.refoundAmount
                        )
                    )
                } else {
                    if (item.status != -99) {
                        setText("")
                    } else {
                        setTextColor(mContext.getColor2(R.color.color_F25252))
                        setText(mContext.getString(R.string.packet_receive_fail))
                    }
                }
            }

        }
    }
}
