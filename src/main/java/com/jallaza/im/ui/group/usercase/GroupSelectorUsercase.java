/*
 * Holds the contacts picked in a group selector in one static list shared across the process. init
 * must run before the other methods, because it creates the list on first use and empties it after
 * that. release empties the list but keeps it, and remove deletes the first entry equal to the
 * given contact.
 */
package com.jallaza.im.ui.group.usercase;

import com.jallaza.im.ui.group.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectorUsercase {

    private static List<Contact> selectes;

    public static void init(){
        if(selectes == null){
            selectes = new ArrayList<>();
        }
        selectes.clear();
    }

    public static List<Contact> getSelectes() {
        return selectes;
    }

    public static int getSlctNum(){
        return selectes.size();
    }

    public static void select(Contact c){
        // Duplicates are not checked, so selecting the same contact twice adds it twice and counts
        // 2.
        selectes.add(c);
    }

    public static void remove(Contact c){
        selectes.remove(c);
    }

    public static void release(){
        selectes.clear();
    }

}
