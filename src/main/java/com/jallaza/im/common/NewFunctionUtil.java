/*
 * Works out which keyboard function ids still count as new. Ids the user has already dismissed are
 * kept as strings in a preference list under the "oldFunction" key. getAllNewKeyBoards resets the
 * in-memory candidate list, removes the dismissed ids, parses the rest as integers and drops the
 * caller's ids. removeNewKeyBoard records an id as dismissed, then notifies NewFunctionMonitor.
 */
package com.jallaza.im.common;

import com.jallaza.im.data.NewFunctionMonitor;
import com.briroza.platform.framework.helper.MFSPHelper;

import java.util.ArrayList;
import java.util.List;

public class NewFunctionUtil {
    private static final String OLD_FUNCTION = "oldFunction";
    //记录着我有的功能
    private static final List<String> NEW_FUNCTION = new ArrayList<>();

    /**
     * Empties the shared static candidate list on every call to getAllNewKeyBoards.
     */
    private static void initNewFunction(){
        NEW_FUNCTION.clear();
    }



    /**
     * 获取所有的最新功能
     * */
    public static List<Integer> getAllNewKeyBoards(List<Integer> myKeyBoards) {
        //初始化功能列表
        initNewFunction();
        //获取红点记录的功能
        List<String> oldFunction = MFSPHelper.getStringList(OLD_FUNCTION);
        //所有的功能去掉点过的
        NEW_FUNCTION.removeAll(oldFunction);
        //获取最新的功能
        List<Integer> newBoards = new ArrayList<>();
        // Integer.valueOf throws NumberFormatException if a stored entry is not numeric.
        for (String function : NEW_FUNCTION) {
            newBoards.add(Integer.valueOf(function));
        }
        //去掉传入的功能
        if(myKeyBoards != null && myKeyBoards.size() > 0){
            // Null or empty input skips the filtering.
            newBoards.removeAll(myKeyBoards);
        }
        return newBoards;
    }

    /**
     * 移除指定的功能
     * */
    public static void removeNewKeyBoard(int boardId){
        List<String> oldFunction = MFSPHelper.getStringList(OLD_FUNCTION);
        //记录下之前去掉的功能
        if(!oldFunction.contains(String.valueOf(boardId))){
            // The contains check keeps ids from repeating in the stored list.
            oldFunction.add(String.valueOf(boardId));
        }
        // The list is saved before the monitor is notified.
        MFSPHelper.setStringList(OLD_FUNCTION,oldFunction);
        //红点监听

        NewFunctionMonitor.getInstance().emitterNewFunction(boardId);
    }
}
