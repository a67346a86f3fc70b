/*
 * Turns message strings into display text; create() returns the HTML-based renderer.
 */
package com.jallaza.im.common.utils.render;

public interface TextRenderer {
    static TextRenderer create() {
        return new SubscribeTextRenderer();
    }

    CharSequence render(String msg);
}
