/*
 * Keeps a most-recent-first list: every add puts the item at the head, moves an equal item already
 * present instead of storing it twice, and drops the tail once the list has grown past its length.
 */
package com.briroza.platform.common.emoji;

import java.util.Collection;
import java.util.LinkedList;

public class FixLengthList<E> extends LinkedList<E> {
    int fixLength;

    public FixLengthList(Collection<? extends E> c, int length) {
        super(c);
        this.fixLength = length;
    }

    @Override
    public boolean add( E obj) {
        addFirst(obj);
        return true;
    }

    @Override
    public void addFirst( E e) {
        if (contains(e)) { // 依赖对象的equals方法去重
            remove(e);
        }
        // The check runs before the insert, so the list can hold fixLength + 1 items: with
        // fixLength 2, [a,b,c] loses c and then becomes [d,a,b].
        if (size() > fixLength) {
            removeLast();
        }
        super.addFirst(e);
    }
}
