package com.ixvenor.eop.module.workbench.bean;

import com.briroza.platform.common.entities.BenchInfo;

import java.util.List;

/**
 * Response of getWorkbenchList: the user's own apps, split into the pinned grid and the rest, and
 * every app the user may add, grouped by category.
 */
public class GetUserAllOrPartAppListBean {

    private MyAppList myAppList;
    private List<CategoryApp> categoryAppList;

    public MyAppList getMyAppList() {
        return myAppList;
    }

    public List<CategoryApp> getCategoryAppList() {
        return categoryAppList;
    }

    public static class MyAppList {
        /**
         * The pinned grid, at most 14 apps.
         */
        private List<BenchInfo> defaultList;
        private List<BenchInfo> excessList;

        public List<BenchInfo> getDefaultList() {
            return defaultList;
        }

        public List<BenchInfo> getExcessList() {
            return excessList;
        }
    }

    public static class CategoryApp {
        private String categoryName;
        private List<BenchInfo> appList;

        public String getCategoryName() {
            return categoryName;
        }

        public List<BenchInfo> getAppList() {
            return appList;
        }
    }
}
