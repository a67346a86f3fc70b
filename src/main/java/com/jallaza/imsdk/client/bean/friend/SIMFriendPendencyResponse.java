/*
 * Holds one page of friend-request items with the same paging fields as the friend list, but
 * Lombok gives it accessors without a builder.
 */
package com.jallaza.imsdk.client.bean.friend;

import java.util.List;

import lombok.Data;

@Data

public class SIMFriendPendencyResponse {
    String total;
    int pageNum;
    int pageSize;
    int size;
    int startRow;
    int endRow;
    int pages;
    int prePage;
    int nextPage;
    /**
     * For these boolean fields, Lombok names the getter isFirstPage and the setter setFirstPage.
     */
    boolean isFirstPage;
    boolean isLastPage;
    boolean hasPreviousPage;
    boolean hasNextPage;
    int navigatePages;
    int navigateFirstPage;
    int navigateLastPage;
    int firstPage;
    int lastPage;
    List<SIMFriendPendencyItem> list;
    List<Integer> navigatepageNums;
}
