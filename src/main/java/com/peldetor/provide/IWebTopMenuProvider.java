/*
 * Routable service supplying left and right top-menu entries, each paired with the Action to run.
 */
package com.peldetor.provide;

import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briroza.platform.framework.function.Action;

import lombok.Builder;
import lombok.Data;

public interface IWebTopMenuProvider extends IProvider {
    MenuEntity getRightMenu();

    Action getRightAction();

    MenuEntity getLeftMenu();

    Action getLeftAction();

    /**
     * Lombok generates getters, setters, equals, hashCode, toString and a builder for these
     * fields. The capitalized Icon field still yields getIcon and setIcon.
     */
    @Data
    @Builder
    class MenuEntity {
        private String iconName;
        private Drawable Icon;
        private String text;
        private String color;
    }
}
