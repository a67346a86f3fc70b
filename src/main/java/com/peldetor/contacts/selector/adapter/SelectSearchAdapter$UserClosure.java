/*
 * Carries the values a search-result row's click listener captured, so the AspectJ around advice
 * can later run the click by passing them to SelectSearchAdapter.onUserClick.
 */
package com.peldetor.contacts.selector.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.data.UserVO;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectSearchAdapter$UserClosure extends AroundClosure {
    public SelectSearchAdapter$UserClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads the state array given to the constructor and ignores args, so the index order must
        // match the array built in the listener.
        SelectSearchAdapter.onUserClick((SelectSearchAdapter) state[0],(Context) state[1],(UserVO) state[2],(SelectSearchAdapter.UserViewHolder) state[3],(RecyclerView.ViewHolder) state[4],(View) state[5],(JoinPoint) state[6]);
        return null;
    }
}
