package com.briroza.platform.common.module.address.data.stack;

import java.util.Stack;

class OrgStack<E> extends Stack<E> {
    // Removes the matching element from the stack and returns the current top element.
    synchronized E pop(E object) {

        if (object == null) {
            return null;
        }
        int indexDiff = -1;
        indexDiff = search(object);
        if (indexDiff < 0) {
            return null;
        }
        // The result is the top element as it was before removal. It is the removed element only
        // when the match is on top.
        E result = null;

        int length = size();
        for (int i = 0; i < indexDiff; i++) {
            result = peek();
        }

        // search counts from the top starting at 1. With size 5 and a match three down, index 5 -
        // 3 = 2 is removed.
        removeElementAt(length - indexDiff);

        return result;
    }

}
