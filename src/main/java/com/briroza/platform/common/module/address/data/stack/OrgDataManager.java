/*
 * Keeps a history of visited org levels, each a parent row with its children, so that an earlier
 * level can be restored.
 */
package com.briroza.platform.common.module.address.data.stack;

import android.util.Pair;

import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

public class OrgDataManager {

    private OrgStack<OrgAllNode> mStack = new OrgStack<>();

    public void push(Pair<OrgNodeInfo, List<OrgNodeInfo>> orgNodeData) {
        if (orgNodeData != null) {
            OrgAllNode node = new OrgAllNode();
            node.setParentNode(orgNodeData.first);
            node.setChildNodes(orgNodeData.second);
            mStack.push(node);
        }
    }

    /**
     * Finds the entry whose parent id matches info by wrapping it in a probe node and relying on
     * OrgAllNode's id equality; gives null when nothing matches or when the stack operation
     * throws.
     */
    public synchronized Pair<OrgNodeInfo, List<OrgNodeInfo>> pop(OrgNodeInfo info) {
        OrgAllNode node = new OrgAllNode();
        node.setParentNode(info);
        try {
            OrgAllNode allNode = mStack.pop(node);
            if (allNode != null) {
                return new Pair<>(allNode.getParentNode(), allNode.getChildNodes());
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Takes the most recent level; on an empty stack the underlying pop throws, and that becomes a
     * null result.
     */
    public synchronized Pair<OrgNodeInfo, List<OrgNodeInfo>> pop() {
        try {
            OrgAllNode allNode = mStack.pop();
            if (allNode != null) {
                return new Pair<>(allNode.getParentNode(), allNode.getChildNodes());
            }
        } catch (Exception e) {

        }
        return null;
    }
}
