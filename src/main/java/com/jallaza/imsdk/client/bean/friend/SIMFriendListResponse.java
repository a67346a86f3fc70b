/*
 * Holds one page of friends plus its paging metadata, with Lombok generating accessors, equality,
 * toString and a builder to construct it.
 */
package com.jallaza.imsdk.client.bean.friend;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder

public class SIMFriendListResponse {
    /**
     * The total count is kept as text, unlike the int paging fields.
     */
    String total;
    int pageNum;
    int pageSize;
    int size;
    int startRow;
    int endRow;
    int pages;
    int prePage;
    int nextPage;
    boolean isFirstPage;
    boolean isLastPage;
    boolean hasPreviousPage;
    boolean hasNextPage;
    int navigatePages;
    int navigateFirstPage;
    int navigateLastPage;
    int firstPage;
    int lastPage;
    /**
     * Friends on the current page only.
     */
    List<SIMFriend> list;
    List<Integer> navigatepageNums;
}
