/*
 * Holds clock-in settings as an observable object for Android data binding. Each setter stores the
 * new value and then calls notifyChange(), so bound views refresh after any single assignment.
 * Reminder and auto-window times are kept as plain strings with preset defaults, and nothing here
 * parses or checks them.
 */
package com.peldetor.clock_in.network.bean

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class GetClockInConfigBean : BaseObservable() {
    @set:Bindable
    var autoFlag = 0
        set(value) {
            field = value
            // notifyChange() signals that all properties changed, not just autoFlag, so every
            // binding on this object re-reads its value.
            notifyChange()
        }

    @set:Bindable
    var id: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var offDutyAutoEnd: String? = "23:59"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var offDutyAutoStart: String? = "18:00"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var offDutyRemind: String? = "18:00"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var onDutyAutoEnd: String? = "9:00"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var onDutyAutoStart: String? = "8:00"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var onDutyRemind: String? = "8:50"
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var remindMessageFlag = 0
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var userId = 0
        set(value) {
            field = value
            notifyChange()
        }

    @set:Bindable
    var repeatRuleList: List<Int> = ArrayList()
        set(value) {
            // Stores the given list reference as is, so later changes made inside that list are
            // not announced.
            field = value
            notifyChange()
        }

    @set:Bindable
    var repeatRule = ""
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * Lists every property, and only repeatRule is wrapped in single quotes.
     */
    override fun toString(): String {
        return "GetClockInConfigBean(autoFlag=$autoFlag, id=$id, offDutyAutoEnd=$offDutyAutoEnd" +
                ", offDutyAutoStart=$offDutyAutoStart, offDutyRemind=$offDutyRemind, onDutyAutoEnd=" +
                "$onDutyAutoEnd, onDutyAutoStart=$onDutyAutoStart, onDutyRemind=$onDutyRemind" +
                ", remindMessageFlag=$remindMessageFlag, userId=$userId, repeatRuleList=" +
                "$repeatRuleList, repeatRule='$repeatRule')"
    }
}
