/*
 * Binds EventPic items as three-per-row grid tiles in a multitype RecyclerView laid out by
 * GridLayoutManager. An item flagged as the action picture becomes the take-picture tile and
 * records its adapter position. Every other item is a photo whose column, row and margins are
 * counted from that position. A photo's source is its local file when that file exists; otherwise
 * it is a thumbnail URL from its image list. Each click goes through AspectHookManager with a join
 * point and a closure whose run calls a static handler. The handler fires the matching constructor
 * listener and then tracks the click.
 */
package com.jallaza.im.ui.group.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PicViewBinder extends ItemViewBinder<EventPic,PicViewBinder.ViewHolder> {

    /**
     * Margins in dp: BIG_DP for the grid's outer left and right sides, and SMALL_DP for vertical
     * gaps and the column-1 offset.
     */
    private static final int BIG_DP = 16;
    private static final int SMALL_DP = 10;

    // Join point descriptions of the click lambdas, handed to the click hook
    private static JoinPoint.StaticPart delClickPart;
    private static JoinPoint.StaticPart viewClickPart;
    private static JoinPoint.StaticPart choosePicClickPart;

    /**
     * Tile size in pixels, recomputed on every bind and shared by all tiles of this binder
     * instance.
     */
    private int width;
    private int height;

    /**
     * Adapter position of the take-picture tile, set when that tile is bound. It stays -1 until
     * then, so a photo at position 0 would count as distance 1.
     */
    private int startIndex = -1;

    private OnDelListener mOnPicDelListener;
    private OnViewListener mOnViewListener;
    private OnChoosePic mOnChoosePic;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PicViewBinder.java", PicViewBinder.class);
        delClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$2", "com.jallaza.im.ui.group.event.PicViewBinder",
                "com.jallaza.im.ui.group.model.EventPic:android.view.View", "item:v", "", "void"), 0);
        viewClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$1", "com.jallaza.im.ui.group.event.PicViewBinder",
                "com.jallaza.im.ui.group.model.EventPic:android.view.View", "item:v", "", "void"), 0);
        choosePicClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0", "com.jallaza.im.ui.group.event.PicViewBinder",
                "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Any listener may be null; its handler then only tracks the click.
     */
    public PicViewBinder(OnDelListener onDelListener, OnViewListener onViewListener, OnChoosePic onChoosePic) {
        this.mOnPicDelListener = onDelListener;
        this.mOnViewListener = onViewListener;
        this.mOnChoosePic = onChoosePic;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_pic, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventPic item) {
        final Context context = holder.itemView.getContext();

        int screenW = ScreenUtils.getScreenWidth(context);
        // Removes two 16dp sides and two 10dp sides from the screen width before splitting the
        // rest into three tiles.
        screenW -= ScreenUtils.dp2px(context,16) * 2;
        screenW -= ScreenUtils.dp2px(context,SMALL_DP) * 2;

        width = screenW / 3;
        // Keeps a 108:100 width-to-height ratio. For example, with a 1080px screen at three pixels
        // per dp, 1080 - 96 - 60 = 924, so width is 308 and height is 308 * 100 / 108 = 285.
        height = width * 100 / 108;

        if (item.isActionPic()) {
            holder.pic.setImageResource(R.drawable.take_pic);
            // The take-picture tile has nothing to delete, so its delete button is hidden; a photo
            // bound later into this holder makes it visible again.
            holder.picDel.setVisibility(View.GONE);
            // Unlike the photo clicks, this closure carries no item, only binder, view and join
            // point.
            holder.pic.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(choosePicClickPart, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, v, point};
                    manager.onLambdaClickLitener(new PicViewBinder$ChoosePicClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            // Places this tile like a first-column, first-row photo: BIG_DP on the left, nothing
            // on the right, and SMALL_DP above and below.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.leftMargin = ScreenUtils.dp2px(context, BIG_DP);
            lp.rightMargin = 0;
            lp.topMargin = ScreenUtils.dp2px(context, SMALL_DP);
            lp.bottomMargin = ScreenUtils.dp2px(context, SMALL_DP);
            lp.width = width;
            lp.height = height;
            // Photo tiles derive their grid cell from their distance to this position.
            startIndex = holder.getAdapterPosition();
            holder.itemView.setLayoutParams(lp);
        } else {
            holder.picDel.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty is true for null or empty, and new File rejects a null path, so a
            // missing path becomes the empty string.
            String path = !TextUtils.isEmpty(item.getPath())
                    ? item.getPath() : "";
            File file = new File(path);
            String url = "";
            // Uses the network image when there is no local path or the file no longer exists;
            // otherwise the local path is the source.
            if (TextUtils.isEmpty(item.getPath()) || !file.exists()) {
                List<Image> images = item.getImageList();
                if (images != null && images.size() != 0) {
                    for (Image image : images) {
                        // Takes the first image whose type equals the thumbnail type. If none
                        // matches, or the list is null or empty, url stays empty.
                        if (image != null && image.getType() == SIMImageType.Thumb.value()) {
                            url = image.getUrl();
                            break;
                        }
                    }
                }
            } else {
                url = item.getPath();
            }

            // Items in state 2 get the reupload drawable and no URL, whatever their path or image
            // list holds.
            if (item.getState() == 2) {
                MFImageHelper.setRoundImageView("", holder.pic, ScreenUtils.dp2px(context, 4), R.drawable.reupload_pic);
            } else {
                MFImageHelper.setRoundImageView(url, holder.pic, ScreenUtils.dp2px(context, 4), R.drawable.group_event_pic_loading);
            }
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Distance from the take-picture tile. For example, with that tile at position 0, a
            // photo at position 4 has includeFirst 4, column 4 % 3 = 1 and row 4 / 3 = 1.
            int includeFirst = holder.getAdapterPosition() - startIndex;
            lp.width = width;
            lp.height = height;
            // Column 0 gets BIG_DP on the left, column 2 gets BIG_DP on the right, and column 1
            // gets a computed left margin.
            int xIndex = includeFirst % 3;
            if (xIndex == 0) {
                lp.leftMargin = ScreenUtils.dp2px(context, BIG_DP);
                lp.rightMargin = 0;
            } else if (xIndex == 1) {
                // Subtracts from SMALL_DP the gap between a third of the full screen width and a
                // tile plus BIG_DP, then 2 more pixels. With the example numbers above, 30 - (360
                // - 308 - 48) - 2 = 24.
                lp.leftMargin = ScreenUtils.dp2px(context,SMALL_DP) - (ScreenUtils.getScreenWidth(context) / 3 - width - ScreenUtils.dp2px(context,BIG_DP))
                        -2;
                lp.rightMargin = 0;
            } else {
                lp.leftMargin = 0;
                lp.rightMargin = ScreenUtils.dp2px(context, BIG_DP);
            }
            // Only the first row sets a top margin. Later rows clear it and set only the bottom margin.
            int yIndex = includeFirst / 3;
            if (yIndex == 0) {
                lp.topMargin = ScreenUtils.dp2px(context, SMALL_DP);
                lp.bottomMargin = ScreenUtils.dp2px(context, SMALL_DP);
            } else {
                lp.topMargin = 0;
                lp.bottomMargin = ScreenUtils.dp2px(context, SMALL_DP);
            }
            holder.itemView.setLayoutParams(lp);
            // The lambda captures this bind's item. The item travels in both the join point and
            // the closure args, and the args order must match the casts in the closure's run.
            holder.pic.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(viewClickPart, this, this, item, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, item, v, point};
                    manager.onLambdaClickLitener(new PicViewBinder$ViewClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            // Delete follows the same capture and args order as the view click, using the delete
            // join point and closure.
            holder.picDel.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(delClickPart, this, this, item, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, item, v, point};
                    manager.onLambdaClickLitener(new PicViewBinder$DelClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }
    }

    /**
     * Reached through the take-picture closure. It asks the listener, if set, to pick a picture,
     * then tracks the click.
     */
    static final void handlePicChooseClick(PicViewBinder binder, View view, JoinPoint point) {
        OnChoosePic onChoosePic = binder.mOnChoosePic;
        if (onChoosePic != null) {
            onChoosePic.onPic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes the bound item to the view listener, if set, then tracks the click.
     */
    static final void handlePicViewClick(PicViewBinder binder, EventPic item, View view, JoinPoint point) {
        OnViewListener onViewListener = binder.mOnViewListener;
        if (onViewListener != null) {
            onViewListener.onView(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Passes the bound item to the delete listener, if set, then tracks the click. This class does
     * not remove the item from the list itself.
     */
    static final void handlePicDelClick(PicViewBinder binder, EventPic item, View view, JoinPoint point) {
        OnDelListener onDelListener = binder.mOnPicDelListener;
        if (onDelListener != null) {
            onDelListener.onDel(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Throws any Throwable from the click lambdas unwrapped. It never returns; the return type
     * only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * pic shows the photo or the take-picture icon, and picDel is the delete button, which is
     * hidden for the take-picture tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        ImageView pic;
        ImageView picDel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            picDel = itemView.findViewById(R.id.pic_del);
        }
    }

    /**
     * Called with the photo whose delete button was tapped.
     */
    public interface OnDelListener {
        void onDel(@NonNull EventPic item);
    }

    /**
     * Called with the photo tile that was tapped.
     */
    public interface OnViewListener {
        void onView(@NonNull EventPic item);
    }

    /**
     * Called when the take-picture tile is tapped; it carries no item.
     */
    public interface OnChoosePic {
        void onPic();
    }

}
