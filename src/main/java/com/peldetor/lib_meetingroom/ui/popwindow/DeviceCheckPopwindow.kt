package com.peldetor.lib_meetingroom.ui.popwindow

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.DeviceModel

/**
 * Drop-down under the room filter bar for picking the devices a room must have. Taps toggle a
 * device; reset clears the picks; confirm hands the picked devices to the callback and closes.
 */
class DeviceCheckPopwindow(context: Context) : AttachPopupView(context) {

    private val devices = mutableListOf<DeviceModel>()
    private val checked = mutableListOf<DeviceModel>()
    private var confirmCallBack: ((List<DeviceModel>) -> Unit)? = null

    private val adapter = object : BaseQuickAdapter<DeviceModel, BaseViewHolder>(R.layout.item_device_check, devices) {
        override fun convert(helper: BaseViewHolder, item: DeviceModel) {
            helper.setText(R.id.tv_device_name, item.name)
                .setChecked(R.id.cb_device, checked.contains(item))
        }
    }

    override fun getImplLayoutId(): Int = R.layout.pop_device_check

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@DeviceCheckPopwindow.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val device = devices[position]
            if (!checked.remove(device)) checked.add(device)
            adapter.notifyItemChanged(position)
        }
        findViewById<View>(R.id.tv_reset).setOnClickListener {
            checked.clear()
            adapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            confirmCallBack?.invoke(checked.toList())
            dismiss()
        }
    }

    fun setData(data: List<DeviceModel>) {
        devices.clear()
        devices.addAll(data)
        adapter.notifyDataSetChanged()
    }

    fun setCheckList(list: List<DeviceModel>) {
        checked.clear()
        checked.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setConfirmCallBack(callBack: (List<DeviceModel>) -> Unit) {
        confirmCallBack = callBack
    }
}
