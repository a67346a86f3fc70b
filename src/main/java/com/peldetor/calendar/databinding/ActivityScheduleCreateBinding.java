/*
 * Gives typed access to the views of the activity_schedule_create layout: 43 required children
 * plus the LinearLayout root. inflate creates the view tree from the layout resource, optionally
 * adds it to a parent, and then delegates to bind. bind searches the tree for each child ID in
 * field declaration order and stops at the first ID it cannot find, throwing NullPointerException
 * with that field's name. Otherwise it passes all 43 references to the private constructor. A
 * returned binding therefore has every field non-null, and its fields never change afterwards.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.EditTextWithScrollView;
import com.peldetor.common.widget.StartAndEndTimeView;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivityScheduleCreateBinding implements ViewBinding {
    /**
     * The five cl fields and rlSelectUser are looked up as ConstraintLayout. Each of those IDs
     * must belong to a ConstraintLayout or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clDesc;
    @NonNull
    public final ConstraintLayout clFile;
    @NonNull
    public final ConstraintLayout clMeetingRoom;
    @NonNull
    public final ConstraintLayout clRemind;
    @NonNull
    public final ConstraintLayout clRepeat;
    @NonNull
    public final EditText etMeetingLocation;
    @NonNull
    public final EditTextWithScrollView etScheduleTitle;
    @NonNull
    public final FrameLayout flLookPlanDetail;
    @NonNull
    public final FrameLayout flPlanDetailClash;
    @NonNull
    public final ImageView icMeetingRoomDel;
    /**
     * llBottomContainer and llMeetingGroup are LinearLayouts found by their own IDs, separate from
     * the root that getRoot returns.
     */
    @NonNull
    public final LinearLayout llBottomContainer;
    @NonNull
    public final LinearLayout llMeetingGroup;
    /**
     * Declared ConstraintLayout; bind casts this view to the field type, whatever the rl prefix
     * suggests.
     */
    @NonNull
    public final ConstraintLayout rlSelectUser;
    /**
     * Both RecyclerView fields are plain references; this binding sets no adapter or layout
     * manager on them.
     */
    @NonNull
    public final RecyclerView rvFile;
    @NonNull
    public final RecyclerView rvParticipants;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * timePick and toggleButtonMeeting hold widgets from the common widget package. The binding
     * only stores them, and how they behave is defined in those classes.
     */
    @NonNull
    public final StartAndEndTimeView timePick;
    @NonNull
    public final IosSwitch toggleButtonMeeting;
    /**
     * topBar, like the viewLine fields below, is typed plain View, so bind accepts any view class
     * under that ID and needs no cast.
     */
    @NonNull
    public final View topBar;
    @NonNull
    public final RTextView tvDes;
    @NonNull
    public final TextView tvDescribeTitle;
    @NonNull
    public final RTextView tvFile;
    @NonNull
    public final TextView tvJoinDes;
    @NonNull
    public final RTextView tvMeetingRoom;
    @NonNull
    public final TextView tvMeetingRoomName;
    @NonNull
    public final TextView tvParticipantsCount;
    @NonNull
    public final RTextView tvPlanDetailNoclash;
    @NonNull
    public final TextView tvRemind;
    @NonNull
    public final RTextView tvRepeat;
    @NonNull
    public final TextView tvScheduleDes;
    @NonNull
    public final TextView tvTopRepeat;
    @NonNull
    public final RTextView tvUploadFile;
    /**
     * Field names follow their IDs in camel case, such as viewLineRemindBottom for
     * view_line_remind_bottom. bind reports that camel-case name when the ID is missing.
     */
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    @NonNull
    public final View viewLine3;
    @NonNull
    public final View viewLine4;
    @NonNull
    public final View viewLine6;
    @NonNull
    public final View viewLineDescribe;
    @NonNull
    public final View viewLineFile;
    @NonNull
    public final View viewLineFileBottom;
    @NonNull
    public final View viewLineMeetingRoom;
    @NonNull
    public final View viewLineRemindBottom;
    @NonNull
    public final View viewLineRepeat;

    /**
     * The LinearLayout handed to bind. Because getRoot returns it, the root of
     * activity_schedule_create must be a LinearLayout.
     */
    private final @NonNull
    LinearLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded, so the constructor makes no checks
     * of its own. Argument order must match the call in bind. Swapping two arguments of the same
     * type would still compile but would bind the wrong views.
     */
    private ActivityScheduleCreateBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDesc,
                                          @NonNull ConstraintLayout clFile, @NonNull ConstraintLayout clMeetingRoom,
                                          @NonNull ConstraintLayout clRemind, @NonNull ConstraintLayout clRepeat,
                                          @NonNull EditText etMeetingLocation, @NonNull EditTextWithScrollView etScheduleTitle,
                                          @NonNull FrameLayout flLookPlanDetail, @NonNull FrameLayout flPlanDetailClash,
                                          @NonNull ImageView icMeetingRoomDel, @NonNull LinearLayout llBottomContainer,
                                          @NonNull LinearLayout llMeetingGroup, @NonNull ConstraintLayout rlSelectUser,
                                          @NonNull RecyclerView rvFile, @NonNull RecyclerView rvParticipants,
                                          @NonNull NestedScrollView scrollView, @NonNull StartAndEndTimeView timePick,
                                          @NonNull IosSwitch toggleButtonMeeting, @NonNull View topBar, @NonNull RTextView tvDes,
                                          @NonNull TextView tvDescribeTitle, @NonNull RTextView tvFile, @NonNull TextView tvJoinDes,
                                          @NonNull RTextView tvMeetingRoom, @NonNull TextView tvMeetingRoomName,
                                          @NonNull TextView tvParticipantsCount, @NonNull RTextView tvPlanDetailNoclash,
                                          @NonNull TextView tvRemind, @NonNull RTextView tvRepeat, @NonNull TextView tvScheduleDes,
                                          @NonNull TextView tvTopRepeat, @NonNull RTextView tvUploadFile, @NonNull View viewLine1,
                                          @NonNull View viewLine2, @NonNull View viewLine3, @NonNull View viewLine4,
                                          @NonNull View viewLine6, @NonNull View viewLineDescribe, @NonNull View viewLineFile,
                                          @NonNull View viewLineFileBottom, @NonNull View viewLineMeetingRoom,
                                          @NonNull View viewLineRemindBottom, @NonNull View viewLineRepeat) {
        // All fields are final, so a binding cannot be re-pointed at another tree; re-inflating
        // needs a new bind.
        this.rootView = rootView;
        this.clDesc = clDesc;
        this.clFile = clFile;
        this.clMeetingRoom = clMeetingRoom;
        this.clRemind = clRemind;
        this.clRepeat = clRepeat;
        this.etMeetingLocation = etMeetingLocation;
        this.etScheduleTitle = etScheduleTitle;
        this.flLookPlanDetail = flLookPlanDetail;
        this.flPlanDetailClash = flPlanDetailClash;
        this.icMeetingRoomDel = icMeetingRoomDel;
        this.llBottomContainer = llBottomContainer;
        this.llMeetingGroup = llMeetingGroup;
        this.rlSelectUser = rlSelectUser;
        this.rvFile = rvFile;
        this.rvParticipants = rvParticipants;
        this.scrollView = scrollView;
        this.timePick = timePick;
        this.toggleButtonMeeting = toggleButtonMeeting;
        this.topBar = topBar;
        this.tvDes = tvDes;
        this.tvDescribeTitle = tvDescribeTitle;
        this.tvFile = tvFile;
        this.tvJoinDes = tvJoinDes;
        this.tvMeetingRoom = tvMeetingRoom;
        this.tvMeetingRoomName = tvMeetingRoomName;
        this.tvParticipantsCount = tvParticipantsCount;
        this.tvPlanDetailNoclash = tvPlanDetailNoclash;
        this.tvRemind = tvRemind;
        this.tvRepeat = tvRepeat;
        this.tvScheduleDes = tvScheduleDes;
        this.tvTopRepeat = tvTopRepeat;
        this.tvUploadFile = tvUploadFile;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
        this.viewLine6 = viewLine6;
        this.viewLineDescribe = viewLineDescribe;
        this.viewLineFile = viewLineFile;
        this.viewLineFileBottom = viewLineFileBottom;
        this.viewLineMeetingRoom = viewLineMeetingRoom;
        this.viewLineRemindBottom = viewLineRemindBottom;
        this.viewLineRepeat = viewLineRepeat;
    }

    /**
     * Returns LinearLayout rather than View, a covariant return that the ViewBinding interface
     * allows, so callers get LinearLayout methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root element's layout attributes into layout
     * params; the caller decides the params when it adds the root.
     */
    @NonNull
    public static ActivityScheduleCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // parent is given so the root's layout params can be built from it. attach stays false, so
        // the inflated root comes back rather than parent, and that root is what bind checks.
        View root = inflater.inflate(R.layout.activity_schedule_create, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here, before any
            // view is bound.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleCreateBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its field name.
        int id;
        // Every lookup sets missingName just before it runs, so whichever break fires, the throw
        // below can name the failing field without further checks.
        String missingName;
        missingId:
        {
            id = R.id.cl_desc;
            missingName = "clDesc";
            // findViewById searches rootView and all of its descendants, so a child nested deep
            // inside a ConstraintLayout or the scroll view is still found. If an ID occurs twice,
            // only the first match in that search is returned.
            ConstraintLayout clDesc = rootView.findViewById(id);
            if (clDesc == null) {
                break missingId;
            }

            id = R.id.cl_file;
            missingName = "clFile";
            ConstraintLayout clFile = rootView.findViewById(id);
            if (clFile == null) {
                break missingId;
            }

            id = R.id.cl_meeting_room;
            missingName = "clMeetingRoom";
            ConstraintLayout clMeetingRoom = rootView.findViewById(id);
            if (clMeetingRoom == null) {
                break missingId;
            }

            id = R.id.cl_remind;
            missingName = "clRemind";
            ConstraintLayout clRemind = rootView.findViewById(id);
            if (clRemind == null) {
                break missingId;
            }

            id = R.id.cl_repeat;
            missingName = "clRepeat";
            ConstraintLayout clRepeat = rootView.findViewById(id);
            if (clRepeat == null) {
                break missingId;
            }

            id = R.id.et_meeting_location;
            missingName = "etMeetingLocation";
            EditText etMeetingLocation = rootView.findViewById(id);
            if (etMeetingLocation == null) {
                break missingId;
            }

            id = R.id.et_schedule_title;
            missingName = "etScheduleTitle";
            // Assigning to EditTextWithScrollView makes the lookup a type check as well. A view of
            // another class under et_schedule_title throws ClassCastException, which is not caught
            // here.
            EditTextWithScrollView etScheduleTitle = rootView.findViewById(id);
            if (etScheduleTitle == null) {
                break missingId;
            }

            // Worked case: every view up to et_schedule_title resolves, but fl_look_plan_detail is
            // absent. id and missingName move to this lookup, the null check breaks out, and the
            // 35 later lookups are skipped. The caller sees Missing required view with ID:
            // flLookPlanDetail.
            id = R.id.fl_look_plan_detail;
            missingName = "flLookPlanDetail";
            FrameLayout flLookPlanDetail = rootView.findViewById(id);
            if (flLookPlanDetail == null) {
                break missingId;
            }

            id = R.id.fl_plan_detail_clash;
            missingName = "flPlanDetailClash";
            FrameLayout flPlanDetailClash = rootView.findViewById(id);
            if (flPlanDetailClash == null) {
                break missingId;
            }

            id = R.id.ic_meeting_room_del;
            missingName = "icMeetingRoomDel";
            // icMeetingRoomDel must be an ImageView or a subclass; an ImageButton qualifies, since
            // it extends ImageView.
            ImageView icMeetingRoomDel = rootView.findViewById(id);
            if (icMeetingRoomDel == null) {
                break missingId;
            }

            id = R.id.ll_bottom_container;
            missingName = "llBottomContainer";
            LinearLayout llBottomContainer = rootView.findViewById(id);
            if (llBottomContainer == null) {
                break missingId;
            }

            id = R.id.ll_meeting_group;
            missingName = "llMeetingGroup";
            LinearLayout llMeetingGroup = rootView.findViewById(id);
            if (llMeetingGroup == null) {
                break missingId;
            }

            id = R.id.rl_select_user;
            missingName = "rlSelectUser";
            ConstraintLayout rlSelectUser = rootView.findViewById(id);
            if (rlSelectUser == null) {
                break missingId;
            }

            id = R.id.rv_file;
            missingName = "rvFile";
            RecyclerView rvFile = rootView.findViewById(id);
            if (rvFile == null) {
                break missingId;
            }

            id = R.id.rv_participants;
            missingName = "rvParticipants";
            RecyclerView rvParticipants = rootView.findViewById(id);
            if (rvParticipants == null) {
                break missingId;
            }

            // Unlike its neighbours, this ID is already camel case, so the field name and the
            // reported missingName are the ID itself.
            id = R.id.scrollView;
            missingName = "scrollView";
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // bind only requires the views under time_pick and toggle_button_meeting to be of
            // these widget classes; it does not configure them.
            id = R.id.time_pick;
            missingName = "timePick";
            StartAndEndTimeView timePick = rootView.findViewById(id);
            if (timePick == null) {
                break missingId;
            }

            // IosSwitch goes through the same cast rule as the standard widgets; nothing here
            // reads or sets its state.
            id = R.id.toggle_button_meeting;
            missingName = "toggleButtonMeeting";
            IosSwitch toggleButtonMeeting = rootView.findViewById(id);
            if (toggleButtonMeeting == null) {
                break missingId;
            }

            // Typed View, so no cast happens and any view class under top_bar passes; only its
            // absence stops bind.
            id = R.id.top_bar;
            missingName = "topBar";
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // Some tv lookups use RTextView and others TextView. A view under tv_des whose class
            // is not RTextView or a subclass fails with ClassCastException.
            id = R.id.tv_des;
            missingName = "tvDes";
            RTextView tvDes = rootView.findViewById(id);
            if (tvDes == null) {
                break missingId;
            }

            id = R.id.tv_describe_title;
            missingName = "tvDescribeTitle";
            TextView tvDescribeTitle = rootView.findViewById(id);
            if (tvDescribeTitle == null) {
                break missingId;
            }

            id = R.id.tv_file;
            missingName = "tvFile";
            RTextView tvFile = rootView.findViewById(id);
            if (tvFile == null) {
                break missingId;
            }

            id = R.id.tv_join_des;
            missingName = "tvJoinDes";
            TextView tvJoinDes = rootView.findViewById(id);
            if (tvJoinDes == null) {
                break missingId;
            }

            id = R.id.tv_meeting_room;
            missingName = "tvMeetingRoom";
            RTextView tvMeetingRoom = rootView.findViewById(id);
            if (tvMeetingRoom == null) {
                break missingId;
            }

            id = R.id.tv_meeting_room_name;
            missingName = "tvMeetingRoomName";
            TextView tvMeetingRoomName = rootView.findViewById(id);
            if (tvMeetingRoomName == null) {
                break missingId;
            }

            id = R.id.tv_participants_count;
            missingName = "tvParticipantsCount";
            TextView tvParticipantsCount = rootView.findViewById(id);
            if (tvParticipantsCount == null) {
                break missingId;
            }

            // The outcome does not depend on which views are visible, because findViewById matches
            // by ID whether a view is visible, invisible or gone.
            id = R.id.tv_plan_detail_noclash;
            missingName = "tvPlanDetailNoclash";
            RTextView tvPlanDetailNoclash = rootView.findViewById(id);
            if (tvPlanDetailNoclash == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            missingName = "tvRemind";
            TextView tvRemind = rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_repeat;
            missingName = "tvRepeat";
            RTextView tvRepeat = rootView.findViewById(id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.tv_schedule_des;
            missingName = "tvScheduleDes";
            TextView tvScheduleDes = rootView.findViewById(id);
            if (tvScheduleDes == null) {
                break missingId;
            }

            id = R.id.tv_top_repeat;
            missingName = "tvTopRepeat";
            TextView tvTopRepeat = rootView.findViewById(id);
            if (tvTopRepeat == null) {
                break missingId;
            }

            id = R.id.tv_upload_file;
            missingName = "tvUploadFile";
            RTextView tvUploadFile = rootView.findViewById(id);
            if (tvUploadFile == null) {
                break missingId;
            }

            // The separator lookups accept any View; bind checks only that each view_line ID
            // exists somewhere under the root.
            id = R.id.view_line1;
            missingName = "viewLine1";
            View viewLine1 = rootView.findViewById(id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            missingName = "viewLine2";
            View viewLine2 = rootView.findViewById(id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.view_line3;
            missingName = "viewLine3";
            View viewLine3 = rootView.findViewById(id);
            if (viewLine3 == null) {
                break missingId;
            }

            id = R.id.view_line4;
            missingName = "viewLine4";
            View viewLine4 = rootView.findViewById(id);
            if (viewLine4 == null) {
                break missingId;
            }

            id = R.id.view_line6;
            missingName = "viewLine6";
            View viewLine6 = rootView.findViewById(id);
            if (viewLine6 == null) {
                break missingId;
            }

            id = R.id.view_line_describe;
            missingName = "viewLineDescribe";
            View viewLineDescribe = rootView.findViewById(id);
            if (viewLineDescribe == null) {
                break missingId;
            }

            // The named separators are checked like the numbered ones. A layout without
            // view_line_file stops bind at viewLineFile, leaving the four later lines unchecked.
            id = R.id.view_line_file;
            missingName = "viewLineFile";
            View viewLineFile = rootView.findViewById(id);
            if (viewLineFile == null) {
                break missingId;
            }

            id = R.id.view_line_file_bottom;
            missingName = "viewLineFileBottom";
            View viewLineFileBottom = rootView.findViewById(id);
            if (viewLineFileBottom == null) {
                break missingId;
            }

            id = R.id.view_line_meeting_room;
            missingName = "viewLineMeetingRoom";
            View viewLineMeetingRoom = rootView.findViewById(id);
            if (viewLineMeetingRoom == null) {
                break missingId;
            }

            id = R.id.view_line_remind_bottom;
            missingName = "viewLineRemindBottom";
            View viewLineRemindBottom = rootView.findViewById(id);
            if (viewLineRemindBottom == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all 43 children were found.
            id = R.id.view_line_repeat;
            missingName = "viewLineRepeat";
            View viewLineRepeat = rootView.findViewById(id);
            if (viewLineRepeat == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before a root that is not a LinearLayout. A root of another class then throws
            // ClassCastException here.
            return new ActivityScheduleCreateBinding((LinearLayout) rootView, clDesc, clFile, clMeetingRoom,
                    clRemind, clRepeat, etMeetingLocation, etScheduleTitle, flLookPlanDetail, flPlanDetailClash,
                    icMeetingRoomDel, llBottomContainer, llMeetingGroup, rlSelectUser, rvFile, rvParticipants,
                    scrollView, timePick, toggleButtonMeeting, topBar, tvDes, tvDescribeTitle, tvFile,
                    tvJoinDes, tvMeetingRoom, tvMeetingRoomName, tvParticipantsCount, tvPlanDetailNoclash,
                    tvRemind, tvRepeat, tvScheduleDes, tvTopRepeat, tvUploadFile, viewLine1, viewLine2,
                    viewLine3, viewLine4, viewLine6, viewLineDescribe, viewLineFile, viewLineFileBottom,
                    viewLineMeetingRoom, viewLineRemindBottom, viewLineRepeat);
        }
        // The message carries the field name, not the numeric ID. For example, a layout without
        // tv_remind yields Missing required view with ID: tvRemind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
