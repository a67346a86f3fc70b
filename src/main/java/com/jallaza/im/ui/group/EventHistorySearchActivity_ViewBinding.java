/*
 * Binds the search activity's views to its fields and listeners, and undoes that wiring in unbind.
 * The constructor looks up each required view by id under the source view, casts it, and stores it
 * in a target field. It also attaches a text watcher that forwards to target.onTextChanged, and
 * debounced click listeners that call target.clear and target.cancel. The listener-bearing views
 * are kept here so that unbind can detach those listeners from the same view objects; unbind may
 * run only once.
 */
package com.jallaza.im.ui.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class EventHistorySearchActivity_ViewBinding implements Unbinder {
  private EventHistorySearchActivity target;

  /**
   * Kept only so unbind can remove the watcher from this exact view.
   */
  private View etSearchContentView;

  private TextWatcher etSearchContentTextWatcher;

  private View searchContentClearView;

  private View searchCancelView;

  @UiThread
  public EventHistorySearchActivity_ViewBinding(EventHistorySearchActivity target) {
    // Searching from the window's decor view lets ids anywhere in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventHistorySearchActivity_ViewBinding(final EventHistorySearchActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field if the id is absent, so
    // binding fails fast rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.search_content, "field 'mEtSearchContent' and method 'onTextChanged'");
    target.mEtSearchContent = Utils.castView(view, R.id.search_content, "field 'mEtSearchContent'", EditText.class);
    etSearchContentView = view;
    // Only afterTextChanged forwards, so the target receives the full Editable once each edit is
    // applied; the other two callbacks do nothing.
    etSearchContentTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }
    };
    ((TextView) view).addTextChangedListener(etSearchContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_content_clear, "field 'mVSearchClear' and method 'clear'");
    target.mVSearchClear = view;
    searchContentClearView = view;
    // The debouncing listener suppresses rapid repeat clicks, so clear is not run twice for one
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clear(clicked);
      }
    });
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRvContent'", RecyclerView.class);
    target.mVEmpty = Utils.findRequiredView(source, R.id.empty, "field 'mVEmpty'");
    target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    target.mTvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.empty_desc, "field 'mTvEmptyDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel' and method 'cancel'");
    target.mSearchCancel = Utils.castView(view, R.id.search_cancel, "field 'mSearchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventHistorySearchActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchContent = null;
    target.mVSearchClear = null;
    target.mRvContent = null;
    target.mVEmpty = null;
    target.mIvEmptyIcon = null;
    target.mTvEmptyDesc = null;
    target.mSearchCancel = null;

    ((TextView) etSearchContentView).removeTextChangedListener(etSearchContentTextWatcher);
    etSearchContentTextWatcher = null;
    etSearchContentView = null;

    // Listeners are cleared before the references are dropped, because afterwards there would be
    // no handle left to detach them.
    searchContentClearView.setOnClickListener(null);
    searchContentClearView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
