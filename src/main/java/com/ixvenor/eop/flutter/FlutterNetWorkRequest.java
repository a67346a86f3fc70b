/*
 * Holds the Flutter network handlers, each a public static method tagged with
 * @FlutterNetRequestMethod. NetWorkMethodImpl finds a handler by that name through reflection and
 * calls it with (MethodCall, Result). Most handlers read channel arguments, add the current user
 * id or device id, build the matching FlutterNetService call and pass it to request, which
 * subscribes and forwards the outcome to Flutter. The getMeetingMemberInfo and finishMeeting
 * handlers instead fetch a FlutterNetMethod at /meeting/net through ARouter and hand it the whole
 * call.
 */
package com.ixvenor.eop.flutter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.peldetor.fmeeting.app.flutter.FlutterNetMethod;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.peldetor.lib_flutter_router.FlutterNetRequestMethod;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public class FlutterNetWorkRequest {

    /**
     * Subscribes on the shared schedulers tagged FlutterMethodChannel. Any response is passed to
     * Flutter as is, whatever its status.
     */
    private static void request(MethodChannel.Result result, Single<BaseResponse<Object>> single) {
        single.compose(TbRxUtils.singleSchedulers("FlutterMethodChannel"))
                .subscribe((response) -> FlutterInitHelper.setFlutterData(result, response), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error whose trimmed message is exactly "HTTP 401" gets no reply here,
                        // so that result stays unanswered. Any other error, including one with no
                        // message, is answered with the shared error response.
                        if (throwable.getLocalizedMessage() == null || !TextUtils.equals("HTTP 401", throwable.getLocalizedMessage().trim())) {
                            FlutterInitHelper.setFlutterData(result, FlutterInitHelper.getErrorResponse());
                        }
                    }
                });
    }

    @Deprecated
    @FlutterNetRequestMethod("meetingList")
    public static void getMeetingList(MethodCall methodCall, MethodChannel.Result result) {
        // Answers the name meetingList; listMeetingGroup below calls the grouped list endpoint
        // with the same user id.
        request(result, ServiceFactory.create(FlutterNetService.class).getMeetingList(CommonHelper.getUserId()));
    }

    @FlutterNetRequestMethod("listMeetingGroup")
    public static void getMeetingList2(MethodCall methodCall, MethodChannel.Result result) {
        request(result, ServiceFactory.create(FlutterNetService.class).getMeetingList2(CommonHelper.getUserId()));
    }

    /**
     * Hands the call and result to the meeting module's FlutterNetMethod, found by the route
     * /meeting/net.
     */
    @FlutterNetRequestMethod("getMeetingMemberInfo")
    public static void getMeetingMemberInfo(MethodCall methodCall, MethodChannel.Result result) {
        ((FlutterNetMethod) ARouter.getInstance().build("/meeting/net").navigation()).call(methodCall, result);
    }

    @FlutterNetRequestMethod("meetingInfo")
    public static void getMeetingDetail(MethodCall methodCall, MethodChannel.Result result) {
        // A missing roomCode key yields null, and Retrofit leaves a null query parameter out of
        // the URL.
        String code = (String) methodCall.argument("roomCode");
        request(result, ServiceFactory.create(FlutterNetService.class).getMeetingDetail(code));
    }

    @FlutterNetRequestMethod("meetingCancel")
    public static void meetingCancel(MethodCall methodCall, MethodChannel.Result result) {
        String roomId = (String) methodCall.argument("roomId");
        String userId = CommonHelper.getUserId();
        request(result, ServiceFactory.create(FlutterNetService.class).meetingCancel(roomId, userId));
    }

    @FlutterNetRequestMethod("meetingOrder")
    public static void meetingCreate(MethodCall methodCall, MethodChannel.Result result) {
        String topic = (String) methodCall.argument("topic");
        // Required values are unboxed by cast, so a missing meetingType, startTime or duration
        // throws. The reflective caller catches it and answers with the error response, and
        // startTime must arrive boxed as a Long.
        int meetingType = (int) methodCall.argument("meetingType");
        long startTime = (long) methodCall.argument("startTime");
        // duration is read as an int and widened to the long the endpoint takes.
        int duration = (int) methodCall.argument("duration");
        String description = (String) methodCall.argument("description");
        String userId = CommonHelper.getUserId();
        String userIds = (String) methodCall.argument("userIds");
        // Optional flags fall back when absent: earlyJoinFlag, sharedTotalFlag and remindFlag to
        // 1, and remindType to 3. For example, a call that supplies only remindFlag 0 sends 1, 1,
        // 0, 3.
        int earlyJoinFlag = methodCall.argument("earlyJoinFlag") == null ? 1 : (int) methodCall.argument("earlyJoinFlag");
        int sharedTotalFlag = methodCall.argument("sharedTotalFlag") == null ? 1 : (int) methodCall.argument("sharedTotalFlag");
        int remindFlag = methodCall.argument("remindFlag") == null ? 1 : (int) methodCall.argument("remindFlag");
        int remindType = methodCall.argument("remindType") == null ? 3 : (int) methodCall.argument("remindType");
        request(result, ServiceFactory.create(FlutterNetService.class).createMeeting(topic, meetingType, startTime, duration,
                description, userId, userIds, earlyJoinFlag, sharedTotalFlag, remindFlag, remindType));
    }

    @FlutterNetRequestMethod("editMeeting")
    public static void meetingChange(MethodCall methodCall, MethodChannel.Result result) {
        String topic = (String) methodCall.argument("topic");
        int meetingType = (int) methodCall.argument("meetingType");
        long startTime = (long) methodCall.argument("startTime");
        int duration = (int) methodCall.argument("duration");
        String description = (String) methodCall.argument("description");
        String userId = CommonHelper.getUserId();
        String userIds = (String) methodCall.argument("userIds");
        // roomId selects which existing meeting the edit applies to.
        String roomId = (String) methodCall.argument("roomId");
        int earlyJoinFlag = methodCall.argument("earlyJoinFlag") == null ? 1 : (int) methodCall.argument("earlyJoinFlag");
        int sharedTotalFlag = methodCall.argument("sharedTotalFlag") == null ? 1 : (int) methodCall.argument("sharedTotalFlag");
        int remindFlag = methodCall.argument("remindFlag") == null ? 1 : (int) methodCall.argument("remindFlag");
        // Unlike meetingOrder, a missing remindType defaults to 0 here, not 3.
        int remindType = methodCall.argument("remindType") == null ? 0 : (int) methodCall.argument("remindType");
        // roomId is passed before userIds to match the parameter order of meetingChange.
        request(result, ServiceFactory.create(FlutterNetService.class).meetingChange(topic, meetingType, startTime, duration,
                description, userId, roomId, userIds, earlyJoinFlag, sharedTotalFlag, remindFlag, remindType));

    }

    @FlutterNetRequestMethod("profile_deviceList")
    public static void getDeviceList(MethodCall methodCall, MethodChannel.Result result) {
        // The list is queried for this device's own id, not for an id sent from Flutter.
        String deviceId = DeviceUtil.getDeviceId();
        String userId = CommonHelper.getUserId();
        request(result, ServiceFactory.create(FlutterNetService.class).getDeviceList(deviceId, userId));
    }

    @FlutterNetRequestMethod("profile_remove")
    public static void removeDevice(MethodCall methodCall, MethodChannel.Result result) {
        // tCode must be present as an int or the cast throws; equipId names the device to remove.
        int tCode = (int) methodCall.argument("tCode");
        String equipId = (String) methodCall.argument("equipId");
        String userId = CommonHelper.getUserId();
        request(result, ServiceFactory.create(FlutterNetService.class).removeDevice(tCode, equipId, userId));
    }

    @FlutterNetRequestMethod("profile_unlink")
    public static void unbindDevice(MethodCall methodCall, MethodChannel.Result result) {
        // bindId and unbindReason come from Flutter, and the user id comes from local state.
        String bindId = (String) methodCall.argument("bindId");
        String unbindReason = (String) methodCall.argument("unbindReason");
        String userId = CommonHelper.getUserId();
        request(result, ServiceFactory.create(FlutterNetService.class).unbindDevice(bindId, unbindReason, userId));

    }

    /**
     * Like getMeetingMemberInfo, this delegates to the /meeting/net FlutterNetMethod, but calls
     * its finishMeeting.
     */
    @FlutterNetRequestMethod("finishMeeting")
    public static void finishMeeting(MethodCall methodCall, MethodChannel.Result result) {
        ((FlutterNetMethod) ARouter.getInstance().build("/meeting/net").navigation()).finishMeeting(methodCall, result);

    }
}
