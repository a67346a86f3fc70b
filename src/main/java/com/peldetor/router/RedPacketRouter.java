/*
 * Routes to red-packet screens and to a red-packet provider. The send methods fill the send
 * screen's extras with the chat type, the target session id and the group member count. They then
 * start the screen either plainly or for a result. The other methods fetch IRedPacketProvider
 * through LibRedPacket's route on every call and delegate to it receiving a packet, looking up the
 * bound phone and showing the packet list.
 */
package com.peldetor.router;

import android.app.Activity;
import android.content.Context;

import com.peldetor.path.LibRedPacket;
import com.peldetor.provide.IRedPacketProvider;

public class RedPacketRouter {


    public static void sendPacket(boolean isSingle, String sessionId, Integer groupCount) {
        // groupCount is unboxed for withInt, so a null count throws NullPointerException before
        // navigation; the for-result overload has the same rule.
        LibRedPacket.INSTANCE.gotoSend_packetActivity()
                .withBoolean("extra_is_single", isSingle)
                .withString("extra_target_id", sessionId)
                .withInt("extra_group_member_num", groupCount)
                .navigation();
    }

    /**
     * 跳转到发红包
     *
     * @param requestCode 请求码
     */
    public static void sendPacketForResult(boolean isSingle, String sessionId, Integer groupCount, Activity activity, int requestCode) {
        LibRedPacket.INSTANCE.gotoSend_packetActivity()
                .withBoolean("extra_is_single", isSingle)
                .withString("extra_target_id", sessionId)
                .withInt("extra_group_member_num", groupCount)
                .navigation(activity, requestCode);
    }

    /**
     * 红包领取
     *
     * @param packetId
     */
    public static void receivePacket(Activity activity, String packetId, String sessionId) {
        IRedPacketProvider redPacketProvider = (IRedPacketProvider) LibRedPacket.INSTANCE.obtainProvide_packet().navigation();
        redPacketProvider.receivePacket(activity, packetId, sessionId);
    }

    /**
     * 获取绑定的账号
     */
    public static void getBindAccount(IRedPacketProvider.PaymentCallback paymentCallback) {
        IRedPacketProvider redPacketProvider = (IRedPacketProvider) LibRedPacket.INSTANCE.obtainProvide_packet().navigation();
        redPacketProvider.getBindPhone(paymentCallback);
    }

    public static void go2PacketList(Context activity) {
        IRedPacketProvider redPacketProvider = (IRedPacketProvider) LibRedPacket.INSTANCE.obtainProvide_packet().navigation();
        redPacketProvider.go2PacketList(activity);
    }
}
