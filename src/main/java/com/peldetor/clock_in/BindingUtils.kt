/*
 * Data-binding adapters that let layouts set values on custom widgets: each adapter accepts any
 * View, checks its concrete type, and forwards the bound value only when the type matches,
 * otherwise doing nothing.
 */
package com.peldetor.clock_in

import android.view.View
import androidx.databinding.BindingAdapter
import com.ruffian.library.widget.RTextView
import com.peldetor.clock_in.view.AutoClockTimeChooseView
import com.peldetor.clock_in.view.HeatLocationView
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.LocationView
import com.peldetor.common.widget.ios_switch.IosSwitch
import kotlin.jvm.JvmStatic

object BindingUtils {

    @JvmStatic
    @BindingAdapter("location_state")
    fun setLocationState(view: View, state: LocationState) {
        // The two checks are independent rather than else-if, so the state reaches whichever of
        // the two location view types is bound, and any other view ignores the attribute.
        if (view is LocationView) {
            view.setState(state)
        }
        if (view is HeatLocationView) {
            view.setState(state)
        }
    }

    @JvmStatic
    @BindingAdapter("time")
    fun setChooseTime(view:View,time:String){
        if(view is AutoClockTimeChooseView){
            view.setTime(time)
        }
    }


    @JvmStatic
    @BindingAdapter("time_title")
    fun setChooseTimeTitle(view:View,title:String){
        if(view is AutoClockTimeChooseView){
            view.setTitle(title)
        }
    }

    @JvmStatic
    @BindingAdapter("switch_state")
    fun setSwitchState(view:View,state:Int){
        if(view is IosSwitch){
            // Only the value 1 turns the switch on; 0, 2 or any other number leaves it unchecked.
            view.setChecked(state == 1)
        }
    }

    @JvmStatic
    @BindingAdapter("has_rework")
    fun setReWork(view:View,color:Int){
        if(view is RTextView){
            // The bound Int is applied as the normal-state background colour through the view's
            // helper, not read as a flag.
            view.helper.setBackgroundColorNormal(color)
        }
    }
}
