/*
 * Holds a chat input's text, the users mentioned with @ and an input body, and converts it to and
 * from Android Parcels and fastjson draft strings. The Parcel constructor and writeToParcel must
 * handle the three fields in the same order: text, typed user list, input body. The static draft
 * helpers parse a JSON draft into an instance, render only its text as an emoji span, or serialize
 * an instance back to JSON. When fastjson throws, each helper logs the error and returns null.
 */
package com.jallaza.im.ui.chatting.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.briroza.platform.common.emoji.EmotionSpanUtil;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class ImTextMessage implements Parcelable {
    private String textContent;//文本内容
    private List<SimpleUserInfo> atList;//@的联系人
    private String inputBody;//草稿信息

    public ImTextMessage() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so changing either method alone shifts
     * every later field.
     */
    protected ImTextMessage(Parcel in) {
        textContent = in.readString();
        atList = in.createTypedArrayList(SimpleUserInfo.CREATOR);
        inputBody=in.readString();
    }

    public static final Creator<ImTextMessage> CREATOR = new Creator<ImTextMessage>() {
        @Override
        public ImTextMessage createFromParcel(Parcel in) {
            return new ImTextMessage(in);
        }

        @Override
        public ImTextMessage[] newArray(int size) {
            return new ImTextMessage[size];
        }
    };

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public List<SimpleUserInfo> getAtList() {
        return atList;
    }

    public void setAtList(List<SimpleUserInfo> atList) {
        this.atList = atList;
    }

    public String getInputBody() {
        return inputBody;
    }

    public void setInputBody(String inputBody) {
        this.inputBody = inputBody;
    }

    /**
     * @description 用户名称是否在 @列表中
     */
    public boolean inAtList(String name){
        if(atList == null){
            return false;
        }

        for(int i=0;i<atList.size();i++){
            if(atList.get(i).getName().equals(name)){
                return true;
            }
        }

        return false;
    }

    /**
     * @description 移除@用户
     */
    public void removeAtUser(String removName){
        if(atList == null){
            return;
        }
        int position =-1;
        for(int i=atList.size()-1;i>=0;i--){
            if(atList.get(i).getName().equals(removName)){
                position = i;
                break;
            }
        }
        if(position >= 0){
            atList.remove(position);
        }
    }

    /**
     * @description 清空@用户
     */
    public void clearAtUsers(){
        if(atList == null){
            return;
        }
        atList.clear();
    }

    /**
     * Any exception during parsing or the null-list check is caught and logged, and the method
     * returns null. A successful parse always comes back with a non-null, mutable mention list, so
     * callers can add to it directly.
     */
    public static ImTextMessage createDraft(String Json){
        ImTextMessage test = null;
        try{
            test = JSON.parseObject(Json, new TypeReference<ImTextMessage>(){});
            if(test.getAtList() ==null){
                test.setAtList(new ArrayList<SimpleUserInfo>());
            }
        }catch (Exception e){
            XLog.d("draft format error");
        }
        return test;
    }

    /**
     * A null or empty draft returns null before any parsing. Only textContent is turned into an
     * emoji span for the given TextView; the mention list and input body are ignored.
     */
    public static SpannableString getDraft(String Json, TextView mContent){
        if(TextUtils.isEmpty(Json)){
            return null;
        }
        SpannableString info = null;
        try{
            ImTextMessage test = JSON.parseObject(Json, new TypeReference<ImTextMessage>(){});
            String content = test.getTextContent();
            info = EmotionSpanUtil.getInstance().getMotionSpannable(content, mContent);
        }catch (Exception e){
            XLog.d("draft format error");
        }
        return info;
    }

    /**
     * Serializes all bean properties, including the mention list. A serialization error is logged
     * and gives null rather than an exception.
     */
    public static String getDraftJson(ImTextMessage msg){
        String res = null;
        try{
            res = JSON.toJSONString(msg);
        }catch (Exception e){
            XLog.d("draft format error");
        }
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textContent);
        dest.writeTypedList(atList);
        dest.writeString(inputBody);
    }
}
