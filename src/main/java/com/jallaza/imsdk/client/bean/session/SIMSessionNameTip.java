package com.jallaza.imsdk.client.bean.session;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper=true)
@EqualsAndHashCode(callSuper=true)
public class SIMSessionNameTip extends SIMSessionTip {

    private String sessionName; //会话名称

}
