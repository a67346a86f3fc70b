/*
 * Runs the form for sending a group lucky packet. The inner LiveDataHolder is bound to the layout
 * and holds the total amount, count and remark as LiveData. It derives the display text and the
 * within-limit and over-limit flags from the total amount. On the send click it checks the count
 * and the per-packet minimum, then passes the values to AmountUtil.sendPacket with this fragment
 * as the PayCallBackAdapter.
 */
package com.dalrifen.packet.ui.packet.send.fragment.group

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalsator.lib_commonkt.CustomBindingAdapter
import com.zalsator.lib_commonkt.base.BaseFragment
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.common.AppManager
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.FragmentSendPacketGroupLuckyBinding
import com.dalrifen.packet.ui.packet.send.PayCallBackAdapter
import com.dalrifen.packet.util.AmountUtil
import com.dalrifen.packet.util.EditTextUtil
import com.dalrifen.packet.util.toFen
import com.dalrifen.packet.util.toFloat2
import java.math.BigDecimal

/**
 * Build it with newInstance, which puts "extra_target_id" into the arguments that the send click
 * reads with !!; the no-argument constructor is for the fragment manager.
 */
class GroupSendLuckyFragment : BaseFragment<FragmentSendPacketGroupLuckyBinding>(),
    PayCallBackAdapter {
    override val currentActivity: Activity
        get() = requireActivity()

    /**
     * Inner, so its handlers can read the fragment's arguments, strings and instance.
     */
    inner class LiveDataHolder {

        val totalAmount = MutableLiveData("")

        val packetRemark = MutableLiveData("")

        val amountCount = MutableLiveData("")

        // Blank input shows as 0.00 and values round half up to two places, so "3.456" shows
        // "￥3.46". Input BigDecimal cannot parse, such as ".", falls back to "￥0.00".
        val amountDisplay = Transformations.map(totalAmount) {
            try {
                "￥${BigDecimal(if (it.isEmpty()) "0.00" else it).setScale(2, BigDecimal.ROUND_HALF_UP)}"
            } catch (e: Exception) {
                "￥0.00"
            }
        }

        // The predicate accepts nonzero amounts up to 200 inclusive, so "200" passes while "0" and
        // "200.01" do not.
        val amountIsLegal = Transformations.map(totalAmount) {
            AmountUtil.checkAmountLegal(it) { money ->
                money.toFloat2() <= 200 && money.toFloat2() != 0f
            }
        }

        // Counterpart of amountIsLegal: the predicate holds only above 200, so "200.01" passes it
        // and "200" does not.
        val amountBeyond = Transformations.map(totalAmount) {
            AmountUtil.checkAmountLegal(it) { money ->
                money.toFloat2() > 200
            }
        }

        val limitText = MutableLiveData("")

        val amountHolder = object : CustomBindingAdapter.ViewHolder {
            override fun holdView(v: View) {
                val view = v as EditText
                AmountUtil.fixAmountEdit(view) { }
            }
        }

        val countHolder = object : CustomBindingAdapter.ViewHolder {
            override fun holdView(v: View) {
                val view = v as EditText
                view.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // A lone "0" count becomes "1" with the cursor at the end. The setText
                        // call runs this watcher again with "1", which does not match, so it does
                        // not loop.
                        if (s.toString() == "0") {
                            view.setText("1")
                            view.setSelection(view.length())
                        }
                        totalAmount.value = totalAmount.value //为了触发LiveData,更新UI状态
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {}
                })
            }
        }

        val click_SendPacket = View.OnClickListener {
            // Any Throwable from the checks or the send lands in the second block and is shown as
            // a toast with its message.
            launch({
                checkAmountIsSafe()
                checkAmountCount()
                // A blank count means one packet. A blank or null remark is replaced by the
                // default send message.
                AmountUtil.sendPacket(
                    arguments!!.getString("extra_target_id")!!,
                    totalAmount.value!!.toFen(),
                    if (amountCount.value!!.isEmpty()) 1 else amountCount.value!!.toInt(),
                    2,
                    if (packetRemark.value.isNullOrEmpty()) getString(
                        com.dalrifen.packet.R.string.packet_default_send_msg
                    ) else packetRemark.value!!,
                    2,
                    this@GroupSendLuckyFragment
                )
            }, {
                ToastUtils.showToast(it.message)
            })
        }

        private suspend fun checkAmountIsSafe() {
            val count = if (amountCount.value!!.isEmpty()) 1 else amountCount.value!!.toInt()
            // Each packet must get at least one unit of the toFen value. With a count of 10, a
            // total whose toFen value is 5 throws.
            if (totalAmount.value!!.toFen() < count) {
                throw Throwable(getString(com.dalrifen.packet.R.string.packet_lower_then_001))
            }
        }

        private suspend fun checkAmountCount() {
            // A blank count is read as 1. Any count above 200 is rejected with the limit text
            // formatted with 200.
            val count = if (amountCount.value!!.isEmpty()) 1 else amountCount.value!!.toInt()

            if (count > 200)
                throw Throwable(getString(R.string.packet_amount_count_limit).format(200))
        }
    }

    private val liveDataHolder = LiveDataHolder()
    override fun onCreated() {
        // The remark filter is set up before the holder is attached to the binding, and limitText
        // is filled last.
        initViews()
        bindViews.data = liveDataHolder

        // Uses the top activity from AppManager for the string, formatted with "200".
        liveDataHolder.limitText.value = AppManager.getInstance().topActivity.getString(
            R.string.packet_send_single_limit
        ).format(200f.toInt().toString())
    }

    private fun initViews() {
        //初始化输入框
        EditTextUtil.filterSpecialChar(bindViews.packetRemark)
    }

    companion object {
        fun newInstance(target: String, groupNum: Int): GroupSendLuckyFragment {
            val fragment = GroupSendLuckyFragment()
            fragment.arguments = Bundle().apply {
                putString("extra_target_id", target)
                putInt("extra_group_member_num", groupNum)
            }
            return fragment
        }
    }
}
