/*
 * Converts combine messages both ways. Local type 9 with its CombineInfo (title, content, ids,
 * chat type and dm source) maps to a SIMCombineElem and back. Fields are copied one to one in each
 * direction, so a new field has to be added to both methods.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.combine.SIMCombineElem;

@CommonAdapter(local = 9, remote = SIMMsgType.COMBINE)
public class CombineAdapter extends AbstractCommonAdapter {
    /**
     * e.getCombineInfo() must be non-null, because it is read five times without a check.
     */
    @Override
    public SIMMessage getSIMMessage(Message e) {
        SIMMessage message = new SIMMessage();
        message.setMsgType(SIMMsgType.COMBINE);
        SIMCombineElem elem = new SIMCombineElem();
        elem.setTitle(e.getCombineInfo().getCombineTitle());
        elem.setContent(e.getCombineInfo().getCombineContent());
        elem.setIds(e.getCombineInfo().getCombineIds());
        elem.setChatType(e.getCombineInfo().getCombineChatType());
        elem.setDmSource(e.getCombineInfo().getDmSource());
        message.setElem(elem);
        return message;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        // The new Message gets only its type and combine info; other fields such as sender or IDs
        // are not set here.
        Message messageDB = new Message();
        // 9 matches this class's local annotation value.
        messageDB.setMsgType(9);
        // The cast assumes a COMBINE element; any other element class throws ClassCastException.
        SIMCombineElem elem = (SIMCombineElem) e.getElem();
        CombineInfo combineInfo = new CombineInfo();
        combineInfo.setCombineTitle(elem.getTitle());
        combineInfo.setCombineContent(elem.getContent());
        combineInfo.setCombineIds(elem.getIds());
        combineInfo.setCombineChatType(elem.getChatType());
        combineInfo.setDmSource(elem.getDmSource());
        messageDB.setCombineInfo(combineInfo);
        return messageDB;
    }
}
