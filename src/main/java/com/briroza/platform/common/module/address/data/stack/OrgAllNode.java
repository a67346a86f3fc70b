/*
 * Pairs an org row with the child rows shown under it as one entry on the navigation stack.
 * Equality compares only the parent nodes' ids, so a probe that holds just a parent can find the
 * stored entry; if either parent is null the two nodes are unequal.
 */
package com.briroza.platform.common.module.address.data.stack;

import android.text.TextUtils;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

class OrgAllNode {
    private OrgNodeInfo parentNode;
    private List<OrgNodeInfo> childNodes;

    OrgNodeInfo getParentNode() {
        return parentNode;
    }

    List<OrgNodeInfo> getChildNodes() {
        return childNodes;
    }

    void setParentNode(OrgNodeInfo parentNode) {
        this.parentNode = parentNode;
    }

    void setChildNodes(List<OrgNodeInfo> childNodes) {
        this.childNodes = childNodes;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OrgAllNode) {
            OrgAllNode node = (OrgAllNode) obj;
            if (node.getParentNode()!=null&&parentNode!=null){
                return TextUtils.equals(parentNode.getId(), node.getParentNode().getId());
            }

        }
        return false;
    }
}
