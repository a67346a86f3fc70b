/*
 * A Stack that can also remove a matching element from any depth, not just from the top.
 */
package com.peldetor.contacts.common.stack;

import java.util.Stack;

class ContactsDataStack<E> extends Stack<E> {

    //移除并返回栈中与obj相等的对象
    synchronized E pop(E obj) {
        //定义一个E用于存储弹出的对象
        E ret = null;
        //判断对象是否为空
        if (obj == null)
            return null;
        //得到查找对象出现的位置
        int index = search(obj);
        if (index < 0)
            return null;
        int size = size();
        //在栈中移除该对象并返回该对象
        int pos = size - index;
        ret = remove(pos);
        return ret;
    }
}
