/*
 * Builds one page of an emoji panel as square image cells for a GridView, with one adapter per
 * page. getView turns the page index and the position into an index into the data's panel key
 * array, then loads the cell's image according to the data's kind: resource ids for normal and big
 * emotions, URLs for gif and customer emotions. Touch and delete listeners are read when a cell is
 * built, so they should be set before the grid renders. Item click and long-click listeners are
 * read only when the gesture happens.
 */
package com.briroza.platform.common.emoji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.data.BaseData;
import com.briroza.platform.common.emoji.data.BigEmotionData;
import com.briroza.platform.common.emoji.data.CustomerEmotionData;
import com.briroza.platform.common.emoji.data.GifEmotionData;
import com.briroza.platform.common.emoji.data.NormalEmotionData;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class GridAdapter extends FastAdapter {
  /**
   * Index of this page within its group, as passed in by PagerAdapter; it is multiplied by the
   * per-page count to find a cell's key.
   */
  private int mGroupIndex;
  private BaseData mData;
  private Context mContext;
  private OnItemClick mOnItemClick;
  private OnItemLongClick mOnItemLongClick;
  private View.OnTouchListener mOnTouch;
  private View.OnClickListener mOnLastItemDelete;

  public interface OnItemClick {
    void onClick(Map<String, String> params);
  }

  public interface OnItemLongClick {
    void onLongClick(String url, ImageView view);
  }

  public GridAdapter(Context context, BaseData data, int groupIndex) {
    mContext = context;
    mGroupIndex = groupIndex;
    mData = data;
  }

  public void setOnLastItemDelete(View.OnClickListener onLastItemDelete) {
    this.mOnLastItemDelete = onLastItemDelete;
  }

  public void setOnItemClick(OnItemClick onItemClick) {
    this.mOnItemClick = onItemClick;
  }

  public void setOnItemLongClick(OnItemLongClick longClick) {
    this.mOnItemLongClick = longClick;
  }

  public void setOnTouch(View.OnTouchListener touch) {
    this.mOnTouch = touch;
  }

  @Override
  public int getCount() {
    // Cells past the emoji range are left blank. The exception is normal and big data, where the
    // cell at position pageViewNum becomes the delete button.
    if (mData == null) {
      return 0;
    }
    return mData.getGridNum();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view is made on every call and convertView is ignored, so no cell keeps an earlier
    // cell's listeners.
    ImageView imageView = new AppCompatImageView(mContext) {
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制为正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      }
    };
    // With null data or a null context, the cell is returned empty and is not made clickable.
    if (mData != null && mContext != null) {
      imageView.setClickable(true);
      // The id uses getGridNum, while trueIndex below uses getPageViewNum. For example, page 2
      // with gridNum 21 and position 3 gives id 45.
      imageView.setId(mGroupIndex * mData.getGridNum() + position);
      // These are 10dp and 8dp converted to pixels; a density of 3 gives 30 and 24.
      int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
      int paddingSmall = (int) (8 * mContext.getResources().getDisplayMetrics().density);
      imageView.setPadding(padding, padding, padding, padding);
      int pageViewNum = mData.getPageViewNum();
      // Index across all pages of the group. Page 2 with 20 emojis per page and position 3 gives
      // key index 43.
      int trueIndex = mGroupIndex * pageViewNum + position;
      String[] keys = mData.getPanelKeys();
      // Only cells that map to an existing key get the emotion background, so trailing cells on
      // the last page stay plain.
      if (keys != null && trueIndex < keys.length) {
        imageView.setBackgroundResource(R.drawable.bg_emotion);
      } else {
        imageView.setBackground(null);
      }
      if (mData instanceof NormalEmotionData) {
        NormalEmotionData data = ((NormalEmotionData) mData);
        // Positions below pageViewNum are emoji cells, and the position equal to pageViewNum is
        // the delete cell.
        if (position < pageViewNum) {
          Map<String, Integer> map = data.getPanelEmotionMap();
          if (keys != null && map != null && trueIndex < keys.length) {
            // Every panel key needs an entry in the map, because intValue unboxes the looked-up
            // value and a missing one throws.
            MFImageHelper.setImageView(map.get(keys[trueIndex]).intValue(), imageView);
            // The params map is built once per cell and captured by the lambda, which checks
            // mOnItemClick only when clicked.
            Map<String, String> params = new HashMap<>();
            params.put("emotionName", keys[trueIndex]);
            imageView.setOnClickListener(v -> {
              if (mOnItemClick != null) {
                mOnItemClick.onClick(params);
              }
              // The click is reported to the analytics helper even when no item listener is set.
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
          }
        } else if (position == pageViewNum) {
          // The delete cell uses the smaller padding and the shared delete listener instead of
          // item params.
          imageView.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
          imageView.setImageResource(R.drawable.ce);
          imageView.setOnClickListener(mOnLastItemDelete);
        }
      } else if (mData instanceof BigEmotionData) {
        // Same flow as normal emotions: emoji cells, then a delete cell at position pageViewNum.
        BigEmotionData data = ((BigEmotionData) mData);
        if (position < pageViewNum) {
          Map<String, Integer> map = data.getPanelEmotionMap();
          if (keys != null && map != null && trueIndex < keys.length) {
            MFImageHelper.setImageView(map.get(keys[trueIndex]).intValue(), imageView);
            Map<String, String> params = new HashMap<>();
            params.put("emotionName", keys[trueIndex]);
            imageView.setOnClickListener(v -> {
              if (mOnItemClick != null) {
                mOnItemClick.onClick(params);
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
          }
        } else if (position == pageViewNum) {
          imageView.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
          imageView.setImageResource(R.drawable.ce);
          imageView.setOnClickListener(mOnLastItemDelete);
        }
      } else if (mData instanceof GifEmotionData) {
        GifEmotionData data = ((GifEmotionData) mData);
        // Gif data has no delete cell. Any position whose key maps to a non-empty URL gets the
        // image plus both click and long-click listeners.
        Map<String, String> map = data.getPanelEmotionMap();
        if (keys != null && map != null && trueIndex < keys.length) {
          String url = map.get(keys[trueIndex]);
          if (!TextUtils.isEmpty(url)) {
            MFImageHelper.setImageView(url, imageView);
            Map<String, String> params = new HashMap<>();
            params.put("emotionName", keys[trueIndex]);
            imageView.setOnClickListener(v -> {
              if (mOnItemClick != null) {
                mOnItemClick.onClick(params);
              }
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            imageView.setOnLongClickListener(v -> {
              if (mOnItemLongClick != null) {
                mOnItemLongClick.onLongClick(url, imageView);
              }
              // Returning false reports the long press as not consumed.
              return false;
            });
          }
        }
      }  else if (mData instanceof CustomerEmotionData) {
        CustomerEmotionData data = ((CustomerEmotionData) mData);
        Map<String, String> map = data.getPanelEmotionMap();
        if (keys != null && map != null && trueIndex < keys.length) {
          // The first key of customer data is the add button. It shows a fixed icon and has no
          // long-click, but still gets the click params below.
          if (trueIndex == 0) {
            MFImageHelper.setImageView(R.drawable.customer_emotion_add_icon, imageView);
          } else {
            String url = map.get(keys[trueIndex]);
            if (!TextUtils.isEmpty(url)) {
              MFImageHelper.setImageView(url, imageView);
              imageView.setOnLongClickListener(v -> {
                if (mOnItemLongClick != null) {
                  mOnItemLongClick.onLongClick(url, imageView);
                }
                return false;
              });
            }
          }
          // Customer cells with an empty URL still get click params, so they stay clickable
          // without an image.
          Map<String, String> params = new HashMap<>();
          params.put("emotionName", keys[trueIndex]);
          // The same key is sent both as emotionName and as base64Id.
          params.put("base64Id", keys[trueIndex]);
          imageView.setOnClickListener(v -> {
            if (mOnItemClick != null) {
              mOnItemClick.onClick(params);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          });
        }
      }
      // The touch listener goes on every cell built with data, including blank trailing cells.
      imageView.setOnTouchListener(mOnTouch);
    }
    return imageView;
  }


}
