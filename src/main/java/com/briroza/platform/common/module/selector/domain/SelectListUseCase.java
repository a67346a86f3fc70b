/*
 * Thin pass-through that reads and removes users in the selection set held by SelectManager.
 */
package com.briroza.platform.common.module.selector.domain;

import com.briroza.platform.common.module.selector.data.SelectUser;

import java.util.HashSet;

public class SelectListUseCase {
    public HashSet<SelectUser> getSelectUsers() {
        return SelectManager.getSelects();
    }

    public void removeSelectUser(SelectUser select) {
        SelectManager.removeSelect(select);
    }
}
