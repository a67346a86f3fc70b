/*
 * Carries a list of messages with integer result and query-type codes; Lombok generates accessors,
 * and its equality and toString include BaseBean fields.
 */
package com.jallaza.imsdk.client.bean.offline;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.message.Message;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RecentMsgResponse extends BaseBean{

    private int result;

    private List<Message> data;

    private int queryType;
}
