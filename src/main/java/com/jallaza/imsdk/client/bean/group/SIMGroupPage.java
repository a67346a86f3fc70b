/*
 * Holds one page of group search results in list, plus page numbers, bounds and navigation flags.
 */
package com.jallaza.imsdk.client.bean.group;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors; for the boolean isFirstPage and isLastPage fields the getters
 * are isFirstPage() and isLastPage().
 */
@Data
public class SIMGroupPage {
    int pageNum;
    int pageSize;
    int size;
    int startRow;
    int endRow;
    int pages;
    int prePage;
    int nextPage;
    // 是否为首页
    boolean isFirstPage;
    // 是否为末页
    boolean isLastPage;
    boolean hasPreviousPage;
    boolean hasNextPage;
    int navigatePages;
    int navigateFirstPage;
    int navigateLastPage;
    int firstPage;
    int lastPage;
    List<SIMSearchGroupInfo> list;

}
