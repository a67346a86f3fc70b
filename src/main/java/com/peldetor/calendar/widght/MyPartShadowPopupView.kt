/*
 * Drop-down filter panel with four content checkboxes and a group of single-choice schedule-type
 * checkboxes taken from a Flow helper. State lives in contentType and mScheduleType. The restoring
 * constructor fills them, onCreate binds the views and copies the state onto them, and the
 * checkbox listeners keep the state in step with taps. Clear resets everything, and confirm hands
 * the state to the callback and dismisses.
 */
package com.peldetor.calendar.widght

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.constraintlayout.helper.widget.Flow

import com.lxj.xpopup.impl.PartShadowPopupView
import com.peldetor.calendar.R

@SuppressLint("ViewConstructor")
class MyPartShadowPopupView : PartShadowPopupView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    lateinit var flow: Flow
    lateinit var box1: CheckBox
    lateinit var box2: CheckBox
    lateinit var box3: CheckBox
    lateinit var box4: CheckBox
    private lateinit var confirm: View
    private lateinit var tvClearAll: View
    var mScheduleType: Int = -1
    /**
     * Slot i holds its box's code or -1. The codes are 1, 0, 2, 3 for box1 to box4.
     */
    var contentType = intArrayOf(-1, -1, -1, -1)
    override fun getImplLayoutId(): Int {
        return R.layout.layout_spinner_pop
    }

    /**
     * Ids of the schedule-type boxes. Each box's tag is a string holding its type number.
     */
    lateinit var referencedIds: IntArray
    /**
     * Only the restoring constructor with a non-null string sets this. Without it, checkData
     * leaves the boxes as inflated.
     */
    private var hasInited = false

    // contentType comes as a list string such as "[1, 0]"
    constructor(context: Context, scheduleType: Int, contentType: String?) : super(context) {
        if (contentType != null) {
            hasInited = true
            this.mScheduleType = scheduleType
            // Each code goes to its own box's slot. "[1, 0]" gives contentType[0]=1 and
            // contentType[1]=0. An empty list restores nothing; every entry must be one of the codes.
            val split = contentType.replace("[", "").replace("]", "").split(",".toRegex())
            for (i in split.indices) {
                if (split[i].isBlank()) continue
                val code = split[i].trim().toInt()
                this.contentType[intArrayOf(1, 0, 2, 3).indexOf(code)] = code
            }
        }
    }

    constructor(context: Context) : super(context) {
    }

    override fun onCreate() {
        super.onCreate()
        tvClearAll = findViewById(R.id.tv_clear_all_check)
        tvClearAll.setOnClickListener(this)
        confirm = findViewById(R.id.tv_check_confirm)
        confirm.setOnClickListener(this)
        box1 = findViewById(R.id.check_all)
        box2 = findViewById(R.id.check_not_finish)
        box3 = findViewById(R.id.check_my_participate)
        box4 = findViewById(R.id.check_my_create)
        flow = findViewById(R.id.cl_flow)
        referencedIds = flow.referencedIds
        box1.setOnCheckedChangeListener(this)
        box2.setOnCheckedChangeListener(this)
        box3.setOnCheckedChangeListener(this)
        box4.setOnCheckedChangeListener(this)
        for (id in referencedIds) {
            val view: CheckBox = findViewById(id)
            view.setOnCheckedChangeListener(this)
        }
        // Setting isChecked here fires onCheckedChanged. The content boxes write back the same
        // codes, and the schedule boxes are not pressed, so mScheduleType stays as restored.
        checkData()
    }


    private fun checkData() {
        if (!hasInited) return
        for (id in referencedIds) {
            val checkBox = findViewById<CheckBox>(id)
            // A tag that is missing or not a numeric string throws here.
            if (Integer.parseInt(checkBox.tag as String) == mScheduleType) {
                checkBox.isChecked = true
            } else checkBox.isChecked = false
        }
        // Example: contentType [1, -1, -1, 3] checks box1 and box4 and unchecks the other two.
        for (i in contentType.indices) {
            when (i) {
                0 -> box1.isChecked = contentType[i] != -1
                1 -> box2.isChecked = contentType[i] != -1
                2 -> box3.isChecked = contentType[i] != -1
                3 -> box4.isChecked = contentType[i] != -1
            }
        }
    }

    var mCallBack: MyPopCallBack? = null

    fun setCallBack(mCallBack: MyPopCallBack?) {
        this.mCallBack = mCallBack
    }

    override fun onClick(v: View) {
        // Unchecking fires onCheckedChanged. That already clears the content slots, and the fill
        // below makes sure every slot ends at -1.
        if (v == tvClearAll) {
            for (id in referencedIds) {
                val checkBox: CheckBox = findViewById(id)
                checkBox.isChecked = false
            }
            box1.isChecked = false
            box2.isChecked = false
            box3.isChecked = false
            box4.isChecked = false
            mScheduleType = -1
            contentType.fill(-1)
        } else if (v == confirm) {
            // The callback receives this popup's own array, so later changes made here show
            // through it.
            mCallBack?.popDateCallBack(
                mScheduleType,
                contentType,
                getStrContentType()
            )
            dismiss()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView == box1) {
            contentType[0] = if (isChecked) 1 else -1
        } else if (buttonView == box2) {
            contentType[1] = if (isChecked) 0 else -1
        } else if (buttonView == box3) {
            contentType[2] = if (isChecked) 2 else -1
        } else if (buttonView == box4) {
            contentType[3] = if (isChecked) 3 else -1
        } else {
            // isPressed limits this branch to a user's tap. The programmatic unchecks below, and
            // those from checkData or clear, skip it, which also stops them from re-entering.
            // Example: tapping the box tagged "2" sets mScheduleType to 2 and unchecks the others;
            // tapping it again sets -1.
            if (buttonView.isPressed) {
                for (id in referencedIds) {
                    val checkBox: CheckBox = findViewById(id)
                    if (buttonView == checkBox) {
                        mScheduleType = if (isChecked) Integer.parseInt(checkBox.tag as String) else -1
                    } else {
                        checkBox.isChecked = false
                    }
                }
            }
        }
    }

    /**
     * Lists the set codes in slot order. Example: [1, 0, -1, 3] gives "[1, 0, 3]", which the
     * restoring constructor turns back into the same slots.
     */
    fun getStrContentType(): String {
        val strings: MutableList<Int> = ArrayList<Int>()
        contentType.forEachIndexed { index, i ->
            if (i != -1) {
                strings.add(i)
            }
        }
        return strings.toString()
    }

    /**
     * Called only from the confirm click, just before the popup dismisses itself.
     */
    interface MyPopCallBack {
        fun popDateCallBack(mScheduleType: Int, mContentType: IntArray, strContentType: String)
    }
}
