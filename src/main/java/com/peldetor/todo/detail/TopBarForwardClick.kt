package com.peldetor.todo.detail

import android.view.View
import com.briroza.platform.common.analytics.sensorsdata.EventTrace
import com.briroza.platform.framework.utils.JsonUtils
import com.peldetor.path.LibGeelyIm
import com.peldetor.todo.detail.bean.ForwardData
import java.util.HashMap

/**
 * @ClassName TopBarForwardClick
 */
internal class TopBarForwardClick(private val activity: TodoDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val data = ForwardData()
        // 10020: todo message type
        data.msgType = 10020
        val forwardDataBean = ForwardData.DataBean()
        forwardDataBean.handleId = activity.mTodoId
        forwardDataBean.content = activity.mTodoContent
        forwardDataBean.time = activity.mTodoTime
        // The inner bean is stored as a JSON string, so it ends up encoded twice in the extra
        // passed on the next line.
        data.data = JsonUtils.toJson(forwardDataBean)
        LibGeelyIm.gotoForwardActivity()
                .withString("data", JsonUtils.toJson(data))
                .navigation(activity, 80)
        val properties: MutableMap<String, Any?> = HashMap<String, Any?>(1)
        properties["function_direction"] = "待办"
        EventTrace.track("to_do_transpnd", properties)
    }
}
