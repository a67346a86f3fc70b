/*
 * Carries the settings a business caller passes as JSON to describe a message to build, send or
 * save. fromMessage deserializes it with Gson and normalizes the receiver id. The rest is plain
 * getters and setters read by BusinessDataReceiver and IMRouterServiceProxy.
 */
package com.jallaza.im.data.business;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.google.gson.Gson;
import com.briroza.platform.framework.utils.XLog;

public class ImDataConfig {
    public static final int ICON_VOICE_CALL = 0;
    public static final int ICON_VIDEO_CALL = 1;

    /**
     * After fromMessage, a non-empty receiver has been replaced by the result of
     * UserTypeUtil.toImId(receiver, 1).
     */
    private String receiver;
    private int mgsType;
    private boolean signaling;
    private int weight;
    private String blockId;
    private int moduleId;
    private String oldDisplay;
    private String body;
    private String userData;
    private String[] atArray;
    private String path;
    /**
     * Kept as a long and handed to P2PVideoCallInfoBean.setTime.
     */
    private long duration;
    /**
     * Gson builds this class through its no-argument constructor, so these initializers apply. A
     * JSON without insertDB or send leaves both true, so by default the message is sent rather
     * than only saved, and the built beans get their display flag set.
     */
    private boolean insertDB = true;
    private boolean send = true;
    private int iconType;
    private int displayType;

    /**
     * Returns null for empty input, and also whenever parsing or the receiver conversion throws,
     * in which case the exception is logged. The receiver is converted only when it is non-empty,
     * so a config without one keeps a null receiver.
     */
    public static ImDataConfig fromMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        ImDataConfig config;
        Gson gson = new Gson();
        try {
            config = gson.fromJson(message, ImDataConfig.class);
            if (!TextUtils.isEmpty(config.getReceiver())) {
                config.setReceiver(UserTypeUtil.toImId(config.getReceiver(), 1));
            }
        } catch (Exception e) {
            XLog.e(e);
            config = null;
        }
        if (config == null) {
            return null;
        }
        return config;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getMgsType() {
        return mgsType;
    }

    public boolean isSignaling() {
        return signaling;
    }

    public int getWeight() {
        return weight;
    }

    public String getBody() {
        return body;
    }

    public String getBlockId() {
        return blockId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getOldDisplay() {
        return oldDisplay;
    }

    public String[] getAtArray() {
        return atArray;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isInsertDB() {
        return insertDB;
    }

    public boolean isSend() {
        return send;
    }

    public int getIconType() {
        return iconType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMgsType(int mgsType) {
        this.mgsType = mgsType;
    }

    public void setSignaling(boolean signaling) {
        this.signaling = signaling;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setOldDisplay(String oldDisplay) {
        this.oldDisplay = oldDisplay;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAtArray(String[] atArray) {
        this.atArray = atArray;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInsertDB(boolean insertDB) {
        this.insertDB = insertDB;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getUserData() {
        return userData;
    }
}
