/*
 * Declares the steps for preparing pinyin-indexed lists: convert, sort, fill index tags and
 * collect index titles. Each step returns the helper, so calls can be chained.
 */
package com.jallaza.base.indexbar.helper;

import com.jallaza.base.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {

    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceList);


    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceList);

    /**
     * 给定一个指定的数据列表，将索引添加到数据中
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceList);


    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas,List<String>indexTitles);

}
