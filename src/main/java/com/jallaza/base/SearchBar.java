/*
 * Fluent interface for setting up a search bar: each configuring method returns the SearchBar, so
 * calls chain, and the static inflate methods build a SearchBarViewHolder from a view or an
 * activity. Each index constant matches the position of a view id in ids, from SEARCH_ICON at 0 to
 * ALL at 5.
 */
package com.jallaza.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.jallaza.base.widget.actionsheet.SearchBarViewHolder;
import com.briroza.platform.common.R;

public interface SearchBar {

    /**
     * Order must stay aligned with the index constants: for example SEARCH_CLEAR = 3 selects
     * R.id.search_content_clear and ALL = 5 selects R.id.search_bar.
     */
    @IdRes
    int[] ids = {R.id.search_icon,
            R.id.search_pre_text,
            R.id.search_content,
            R.id.search_content_clear,
            R.id.search_cancel,
            R.id.search_bar};

    int SEARCH_ICON = 0;
    int SEARCH_PRE_TEXT = 1;
    int SEARCH_EDIT = 2;

    int SEARCH_CLEAR = 3;
    int SEARCH_CANCEL = 4;
    int ALL = 5;

    SearchBar cancel(int textId, @Nullable View.OnClickListener listener);

    SearchBar cancel(@Nullable View.OnClickListener listener);

    SearchBar cancel(String text, @Nullable View.OnClickListener listener);

    SearchBar clear(int clearId, @Nullable View.OnClickListener listener);

    SearchBar clear(@Nullable View.OnClickListener listener);

    SearchBar bar(@Nullable View.OnClickListener listener);

    SearchBar icon(int iconId, @Nullable View.OnClickListener listener);

    SearchBar icon(@Nullable View.OnClickListener listener);

    SearchBar preText(int textId, @Nullable View.OnClickListener listener);

    SearchBar preText(@Nullable View.OnClickListener listener);

    SearchBar preText(String text, @Nullable View.OnClickListener listener);

    SearchBar hide(int id);

    SearchBar show(int id);

    SearchBar enable(int id, boolean enabled);

    static SearchBar inflate(View view) {
        // The trailing braces create an anonymous subclass with no overrides, while the activity
        // variant instantiates SearchBarViewHolder directly.
        return new SearchBarViewHolder(view) {
        };
    }

    static SearchBar inflate(Activity activity) {
        return new SearchBarViewHolder(activity);
    }

    <T extends View> T getView(@IdRes int id);
}
