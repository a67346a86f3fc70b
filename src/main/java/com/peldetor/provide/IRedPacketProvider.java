/*
 * Routable service for receiving a packet, opening the packet list and querying phone binding. The
 * binding state arrives later through PaymentCallback as a String.
 */
package com.peldetor.provide;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRedPacketProvider extends IProvider {
    void receivePacket(Activity pActivity, String packetId, String packetType);
    void go2PacketList(Context context);
    void getBindPhone(PaymentCallback callback);
    interface PaymentCallback {
        void holdInfo(String isBind);
    }
}
