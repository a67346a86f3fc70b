/*
 * Single-recipient packet sending screen: the layout is bound to a LiveDataHolder whose text
 * fields hold the typed amount and remark, and whose derived LiveData format the display and flag
 * whether the amount is within limit. onCreated binds the holder and then fills the limit hint.
 * The send click turns the target argument and fields into an AmountUtil.sendPacket call, with
 * this fragment as the pay callback.
 */
package com.dalrifen.packet.ui.packet.send.fragment.single

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.zalsator.lib_commonkt.CustomBindingAdapter
import com.zalsator.lib_commonkt.base.BaseFragment
import com.briroza.platform.framework.utils.XLog
import com.peldetor.common.AppManager
import com.dalrifen.packet.R
import com.dalrifen.packet.databinding.FragmentSendPacketSingleBinding
import com.dalrifen.packet.ui.packet.send.PayCallBackAdapter
import com.dalrifen.packet.util.AmountUtil
import com.dalrifen.packet.util.EditTextUtil
import com.dalrifen.packet.util.toFen
import com.dalrifen.packet.util.toFloat2

class SingleSendFragment : BaseFragment<FragmentSendPacketSingleBinding>(), PayCallBackAdapter {
    val TAG = "==>SingleSend"

    companion object {
        const val AMOUNT_MAX = 200F

        /**
         * Build the fragment here so it always sets extra_target_id, which the send click relies
         * on; the no-argument constructor is for the fragment manager.
         */
        fun newInstance(target: String): SingleSendFragment =
            SingleSendFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_target_id", target)
                }
            }
    }

    private val liveDataHolder = LiveDataHolder()

    override fun onCreated() {
        initViews()
        bindViews.setData(liveDataHolder)
        // AMOUNT_MAX is shown as a whole number, so 200F becomes "200" in the hint; the string is
        // read through AppManager's top activity.
        liveDataHolder.limitText.value =
            String.format(AppManager.getInstance().topActivity.getString(R.string.packet_send_single_limit), AMOUNT_MAX.toInt().toString())
    }

    private fun initViews() {
        EditTextUtil.filterSpecialChar(bindViews.packetRemark)
    }

    /**
     * liveData集合
     */
    inner class LiveDataHolder {
        val totalAmount = MutableLiveData<String>("")
        val packetRemark = MutableLiveData<String>("")
        /**
         * An empty amount shows "￥ 0.00"; any other text is shown as typed, so "12.5" gives "￥
         * 12.5".
         */
        val amountDisplay: LiveData<String> = Transformations.map(totalAmount) {
            "￥ ${if (it.isEmpty()) "0.00" else it}"
        }
        /**
         * Legal means non-zero and at most AMOUNT_MAX once AmountUtil's check passes, so "200" is
         * legal and "0" is not.
         */
        val amountIsLegal: LiveData<Boolean> = Transformations.map(totalAmount) {
            AmountUtil.checkAmountLegal(it) { money -> money.toFloat2() <= AMOUNT_MAX && money.toFloat2() != 0F }
        }

        /**
         * Set only above AMOUNT_MAX, so "250" makes this true and amountIsLegal false, while "0"
         * makes both false.
         */
        val amountBeyond: LiveData<Boolean> = Transformations.map(totalAmount) {
            AmountUtil.checkAmountLegal(it) { money -> money.toFloat2() > AMOUNT_MAX }
        }

        val limitText = MutableLiveData<String>("")

        val amountHolder = object : CustomBindingAdapter.ViewHolder {
            override fun holdView(v: View) {
                AmountUtil.fixAmountEdit(v as EditText) { }
            }
        }

        val click_SendPacket =View.OnClickListener {
            XLog.e(TAG,"发送红包……")
            // target id has the form "<prefix>_<id>"
            val t = arguments?.getString("extra_target_id")!!.split("_")
            // Only the second underscore segment is sent as the target, so "user_42" gives "42";
            // the amount goes in fen.
            AmountUtil.sendPacket(
                t[1],
                totalAmount.value!!.toFen(),
                1,
                1,
                packetRemark.value!!.let { remark -> if (remark.isEmpty()) getString(R.string.packet_default_send_msg) else remark },
                1,
                this@SingleSendFragment
            )
        }
    }


    /**
     * requireActivity throws when the fragment is not attached.
     */
    override val currentActivity: Activity get() = requireActivity()
}
