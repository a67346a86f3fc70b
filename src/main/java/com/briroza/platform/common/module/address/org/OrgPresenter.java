package com.briroza.platform.common.module.address.org;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

/**
 * 组织结构专用Presenter层
 */

public interface OrgPresenter extends BasePresenter<OrgPresenter.View> {

    //组织结构View层
    interface View extends BaseView {

        //刷新
        void refresh();
        //更新子节点列表
        void updateOrgNodes(List<OrgNodeInfo> childNodes);
        //更新当前节点信息
        void updateParentOrg(OrgNodeInfo nodeInfo);
        //刷新 已选数据
        void refreshSum(int size);
        //显示网络错误界面
        void showNoNet();
        //结束当前页面
        void finish();
    }

    /**
     * 获取指定节点的子节点信息
     * @param node 目标节点
     */
    void getOrgNodes(OrgNodeInfo node);

    /**
     * 向上跳转到父节点
     */
    void gotoUpNode();

    /**
     * 是否已达到选择上限
     * @return true 已达上限 false 未达上限
     */
    boolean overLimit();

    /**
     * 判断该联系人是否已被选中
     * @param contact 指定选项
     * @return true 选中 false 未选中
     */
    boolean selected(OrgNodeInfo contact);

    /**
     * 判断该联系人是否可选中
     * @param contact 指定选项
     * @return true 可选中 false 不可以选中
     */
    boolean canSelect(OrgNodeInfo contact);

    /**
     * 选择指定选项
     * @param contact 指定选项
     */
    void select(OrgNodeInfo contact);

    /**
     * 反选指定选项
     * @param contact 指定选项
     */
    void removeSelect(OrgNodeInfo contact);

    /**
     * 同步已选成员
     */
    void syncSelect();
}
