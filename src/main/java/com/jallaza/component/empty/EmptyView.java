/*
 * A FrameLayout that shows one empty-state child chosen by type, show mode, search flag and text,
 * first from XML attributes and later from ViewHolder setters. The constructor inflates the
 * container, reads attributes and builds the first child through EmptyViewFactory. ViewHolder
 * setters only change fields, and convert must be called to rebuild the child and swap it in. No
 * listener exists when the first child is built, so one set later takes effect only after convert.
 */
package com.jallaza.component.empty;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jallaza.lib_uicomponent.R;

/**
 *
 * 空视图覆盖
 *
 */

public class EmptyView extends FrameLayout {

    private Context mContext;
    private FrameLayout mLayout;
    private Type mType = Type.DEFAULT;
    private TextShow mTextShow = TextShow.TEXT;
    private boolean mIsSearch = false;
    private String mText;
    private EmptyViewFactory mFactory;
    private ViewHolder mHolder;
    private TextOnClickListener mListener;
    private View mEmptyChild;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // With this as root, inflate attaches the layout to this view and returns this view, so
        // mLayout is the EmptyView itself.
        mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.empty_layout, this);
        mHolder = new ViewHolder();
        initAttrs(context, attrs);
        initView();
    }

    /**
     * 从attrs.xml获取自定义属性
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        TypedArray obtain = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        //根据索引获取属性值
        int typeIndex = obtain.getInt(R.styleable.EmptyView_emptyType, 0);
        // An index outside the enum keeps the field default; for example emptyType 1 selects MAIL,
        // while 7 leaves DEFAULT.
        if (typeIndex >= 0 && typeIndex < Type.values().length) {
            this.mType = Type.values()[typeIndex];
        }
        int textShowIndex = obtain.getInt(R.styleable.EmptyView_emptyTextShow, 0);
        if (textShowIndex >= 0 && textShowIndex < TextShow.values().length) {
            this.mTextShow = TextShow.values()[textShowIndex];
        }
        this.mIsSearch = obtain.getBoolean(R.styleable.EmptyView_emptyIsSearch, false);
        this.mText = obtain.getString(R.styleable.EmptyView_emptyText);
        obtain.recycle();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (mFactory == null) {
            mFactory = new EmptyViewFactory();
        }

        View view = mFactory.getView(mContext, mText, mType, mTextShow, mIsSearch, mListener);
        // The previous child is removed before the new one is added, so repeated convert calls
        // leave only one empty-state child.
        if (mEmptyChild != null) {
            mLayout.removeView(mEmptyChild);
        }
        mEmptyChild = view;
        mLayout.addView(view);
    }

    /**
     * 设置属性
     */
    public ViewHolder getViewHolder() {
        return mHolder;
    }

    public class ViewHolder {

        public ViewHolder setType(Type type) {
            if (type != null) {
                mType = type;
            }
            return this;
        }

        public ViewHolder setTextShow(TextShow textShow) {
            if (textShow != null) {
                mTextShow = textShow;
            }
            return this;
        }

        public ViewHolder setIsSearch(boolean isSearch) {
            mIsSearch = isSearch;
            return this;
        }

        /**
         * Unlike the type, show mode and listener setters, null is accepted here, which brings
         * back the default message on the next convert.
         */
        public ViewHolder setText(String text) {
            mText = text;
            return this;
        }

        public ViewHolder setOnTextOnClickListener(TextOnClickListener listener) {
            // A null listener is ignored, so once set a listener cannot be removed this way.
            if (listener != null) {
                mListener = listener;
            }
            return this;
        }

        /**
         * Builds a new child from the current settings and replaces the previous one in the layout.
         */
        public void convert() {
            initView();
        }

    }

    interface TextOnClickListener {
        void onClick(View view, String text);
    }

    public enum Type {
        DEFAULT,
        MAIL,
        NET,
        ACTIVITY
    }

    public enum TextShow {
        TEXT,
        BUTTON
    }
}
