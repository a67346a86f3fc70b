/*
 * Sets up a form for sending an evenly split group packet: the user enters a per-packet amount and
 * a count, and the total is recomputed as amount times count each time either field changes.
 * LiveDataHolder is bound to the layout and owns all form state, and mapped LiveData turn the
 * total into a display string and into in-range and over-limit flags against a ceiling of 200. The
 * send click checks the count, then hands the total in fen, the count, the remark and the target
 * id from the arguments to AmountUtil.sendPacket, with this fragment as the pay callback.
 */
package com.dalrifen.packet.ui.packet.send.fragment.group

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalsator.lib_commonkt.CustomBindingAdapter
import com.zalsator.lib_commonkt.base.BaseFragment
import com.zalsator.lib_commonkt.launch
import com.briroza.platform.framework.utils.ToastUtils
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.AppManager
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.FragmentSendPacketGroupAvgBinding
import com.dalrifen.packet.ui.packet.send.PayCallBackAdapter
import com.dalrifen.packet.util.AmountUtil
import com.dalrifen.packet.util.EditTextUtil
import com.dalrifen.packet.util.toFen
import com.dalrifen.packet.util.toFloat2
import java.math.BigDecimal
import java.math.RoundingMode

class GroupSendAvgFragment : BaseFragment<FragmentSendPacketGroupAvgBinding>(), PayCallBackAdapter {

    companion object {
        /**
         * The send click reads "extra_target_id" from arguments with !!, so the fragment must be
         * created through this factory.
         */
        fun newInstance(target: String, groupNum: Int): GroupSendAvgFragment =
            GroupSendAvgFragment().apply {
                val bundle = Bundle()
                bundle.putString("extra_target_id", target)
                bundle.putInt("extra_group_member_num", groupNum)
                arguments = bundle
            }
    }

    val TAG = "==>GroupSendAvg"

    private val liveDataHolder = LiveDataHolder()

    override fun onCreated() {
        initViews()
        bindViews.setData(liveDataHolder)
        // Set after the binding receives the holder; 200f.toInt().toString() fills the format with
        // "200".
        liveDataHolder.limitText.value =
            String.format(
                AppManager.getInstance().topActivity.getString(R.string.packet_send_single_limit),
                200f.toInt().toString()
            )
    }

    private fun initViews() {
        EditTextUtil.filterSpecialChar(bindViews.packetRemark)
    }

    inner class LiveDataHolder {
        val totalAmount = MutableLiveData("")
        val packetRemark = MutableLiveData("")
        val avgAmount = MutableLiveData("")
        val amountCount = MutableLiveData("")

        /**
         * An empty total still shows as "￥ 0.00".
         */
        val amountDisplay: LiveData<String> =
                Transformations.map(totalAmount) { "￥ ${it.ifEmpty { "0.00" }}" }

        /**
         * True only for a total above zero and at most 200, while amountBeyond covers totals above
         * 200.
         */
        val amountIsLegal: LiveData<Boolean> =
                Transformations.map(totalAmount) {
                    AmountUtil.checkAmountLegal(it) { money ->
                        money.toFloat2() <= 200f && money.toFloat2() != 0f
                    }
                }

        val amountBeyond: LiveData<Boolean> =
                Transformations.map(totalAmount) {
                    AmountUtil.checkAmountLegal(it) { money ->
                        money.toFloat2() > 200f
                    }
                }

        val limitText = MutableLiveData("")

        /**
         * An empty amount counts as 0 and a blank count as 1. For example, an amount of "1.5" with
         * a count of "3" gives 1.5f * 3 = 4.5, which is stored as "4.50" after scaling to two
         * places with HALF_UP.
         */
        fun calculateTotalAmount() {
            val amount = if (avgAmount.value.isNullOrEmpty()) 0f else avgAmount.value!!.toFloat2()
            val count =
                    if (amountCount.value.isNullOrBlank()) 1 else amountCount.value!!.toInt()
            val totalBd = BigDecimal("${amount * count}")
            totalAmount.value = totalBd.setScale(2, RoundingMode.HALF_UP).toString()
        }

        /**
         * An empty count is read as 1. A count above 200 throws, and the launch error handler in
         * the send click shows that message as a toast.
         */
        suspend fun checkAmountCount() {
            val count = if (amountCount.value!!.isEmpty()) 1 else amountCount.value!!.toInt()
            if (count > 200) {
                throw Throwable(
                        String.format(
                            getString(R.string.packet_amount_count_limit),
                            200
                        )
                )
            }
        }

        val amountHolder = object : CustomBindingAdapter.ViewHolder {
            override fun holdView(v: View) {
                val et = v as EditText
                // Every edit that AmountUtil lets through recomputes the total.
                AmountUtil.fixAmountEdit(et) { calculateTotalAmount() }
            }
        }

        val countHolder = object : CustomBindingAdapter.ViewHolder {
            override fun holdView(v: View) {
                (v as EditText).addTextChangedListener(
                        afterTextChanged = {
                            // a count of 0 is replaced by 1
                            if (it.toString() == "0") {
                                // setText fires afterTextChanged again with "1", and the selection
                                // moves the cursor back to the end of the text.
                                v.setText("1")
                                v.setSelection(v.length())
                            }
                            calculateTotalAmount()
                        }
                )
            }
        }

        /**
         * The count check runs first, so sendPacket is never reached with more than 200 packets.
         * An empty count is sent as 1 and an empty remark as the default message.
         */
        val click_SendPacket = View.OnClickListener {
            launch(
                    block = {
                        checkAmountCount()
                        XLog.e(TAG, "发送红包……")
                        AmountUtil.sendPacket(
                                arguments!!.getString("extra_target_id")!!,
                                totalAmount.value!!.toFen(),
                                if (amountCount.value!!.isNullOrEmpty()) 1 else amountCount.value!!.toInt(),
                                1,
                                packetRemark.value!!.ifEmpty { getString(R.string.packet_default_send_msg) },
                                2, this@GroupSendAvgFragment
                        )
                    },
                    error_ = { ToastUtils.showToast(it.message) }
            )
        }
    }

    /**
     * Supplies the activity that PayCallBackAdapter needs; requireActivity throws if the fragment
     * is not attached.
     */
    override val currentActivity: Activity get() = requireActivity()
}
