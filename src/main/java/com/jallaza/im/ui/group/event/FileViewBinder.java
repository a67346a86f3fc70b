/*
 * Row binder for EventFile items: it fills in the name, the formatted size and a type icon, wires
 * a delete button, then sets the overlay, the animation and the row click by the item's state.
 * State 0 shows the cover and a spinning indicator, and its click only records analytics. State 1
 * hides both, and its click opens a file preview. State 2 shows the cover and the re-upload text,
 * and its click calls the re-upload listener. Each click builds a join point from a static part
 * made at class load and wraps its arguments in a matching closure class passed to
 * AspectHookManager. That closure's run calls the matching static on...Click method.
 */
package com.jallaza.im.ui.group.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.FileAccessor;
import com.jallaza.im.ui.group.model.EventFile;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.utils.aes.MD5;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.router.FilePreViewRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileViewBinder extends ItemViewBinder<EventFile, FileViewBinder.ViewHolder> {

    private static final String TAG = "FileViewBinder";
    /**
     * The four static parts are set once by the static initializer and read on every click; each
     * describes one click lambda, and its parameter list mirrors the arguments packed for that
     * click.
     */
    private static JoinPoint.StaticPart reUploadClickPart = null;
    private static JoinPoint.StaticPart previewClickPart = null;
    private static JoinPoint.StaticPart uploadingClickPart = null;
    private static JoinPoint.StaticPart delClickPart = null;
    /**
     * Both listeners may be null; the click handlers then skip the callback but still record the
     * click.
     */
    private OnFileDelListener mOnFileDelListener;
    private OnFileReUpLoadListener mOnFileReUpLoadListener;

    static {
        initJoinPoints();
    }

    // Join points describing the click lambdas, handed to AspectHookManager
    private static void initJoinPoints() {
        Factory factory = new Factory("FileViewBinder.java", FileViewBinder.class);
        reUploadClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$3", "com.jallaza.im.ui.group.event.FileViewBinder",
                "com.jallaza.im.ui.group.model.EventFile:android.view.View", "item:v", "", "void"), 0);
        previewClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$onBindViewHolder$2", "com.jallaza.im.ui.group.event.FileViewBinder",
                "com.jallaza.im.ui.group.model.EventFile:java.lang.String:android.view.View", "item:localPath:v", "",
                "void"), 0);
        uploadingClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$onBindViewHolder$1", "com.jallaza.im.ui.group.event.FileViewBinder",
                "android.view.View", "v", "", "void"), 0);
        delClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0", "com.jallaza.im.ui.group.event.FileViewBinder",
                "com.jallaza.im.ui.group.model.EventFile:android.view.View", "item:v", "", "void"), 0);
    }
    
    public FileViewBinder(OnFileDelListener onFileDelListener,OnFileReUpLoadListener onFileReUpLoadListener) {
        mOnFileDelListener = onFileDelListener;
        mOnFileReUpLoadListener = onFileReUpLoadListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_flie, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventFile item) {
        Context context = holder.itemView.getContext();

        holder.fileName.setText(item.getFilename());
        holder.fileSize.setText(PickerUtil.getFileSizeString(item.getSize()));
        holder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(item.getFilename()));

        // The delete button is wired in every state, including an unknown one, so a row can be
        // removed whatever its state.
        holder.fileDel.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(delClickPart, this, this, item, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // Packed as binder, item, view, join point, the order
                // FileViewBinder$DelClosure.run casts them in; the item is the one bound now,
                // captured by the lambda.
                Object[] args = {this, item, v, point};
                manager.onLambdaClickLitener(new FileViewBinder$DelClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // States other than 0, 1 and 2 fall to the warning branch, which changes no visibility,
        // animation or row listener, so a recycled holder keeps whatever the previous item left on
        // it.
        if (item.getState() == 0) {
            holder.fileCover.setVisibility(View.VISIBLE);
            holder.fileUploading.setVisibility(View.VISIBLE);
            holder.reUploadText.setVisibility(View.INVISIBLE);

            // The animation is loaded afresh and started on each bind in this state; the other two
            // states call clearAnimation so a recycled indicator stops spinning.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pic_loading);
            holder.fileUploading.startAnimation(animation);

            holder.itemView.setOnClickListener(v -> {
                try {
                    // Null this and target are passed, and only the view and join point are
                    // packed, because onUploadingClick needs nothing else.
                    JoinPoint point = Factory.makeJP(uploadingClickPart, null, null, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {v, point};
                    manager.onLambdaClickLitener(new FileViewBinder$UploadingClosure(args).linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            
        } else if (item.getState() == 1) {
            holder.fileCover.setVisibility(View.INVISIBLE);
            holder.fileUploading.setVisibility(View.INVISIBLE);
            holder.reUploadText.setVisibility(View.INVISIBLE);

            holder.fileUploading.clearAnimation();
            
            // A null path becomes the empty string so a File can be built; an empty path never
            // exists, so it always falls through to the rebuilt path below.
            String path = item.getPath();
            if (path == null) {
                path = "";
            }
            File file = new File(path);
            // The stored path is kept only if the file exists and is writable. Otherwise it is
            // rebuilt from FileAccessor's directory and the file name: for a missing file named
            // report.pdf, the result is that directory plus the separator plus report.pdf. The
            // rebuilt path is not checked for existence.
            if (!file.exists() || !file.canWrite()) {
                path = FileAccessor.getFilePathName() + File.separator + item.getFilename();
            }
            // Copied to a final local because the lambda can capture only effectively final
            // values, and path may be reassigned above.
            final String localPath = path;
            holder.itemView.setOnClickListener(v -> {
                try {
                    // The three arguments go through the Object[] form of makeJP; the packed order
                    // item, path, view, join point matches FileViewBinder$PreviewClosure.run.
                    JoinPoint point = Factory.makeJP(previewClickPart, null, null, new Object[]{item, localPath, v});
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {item, localPath, v, point};
                    manager.onLambdaClickLitener(new FileViewBinder$PreviewClosure(args).linkClosureAndJoinPoint(65536));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
            
        } else if (item.getState() == 2) {
            holder.fileCover.setVisibility(View.VISIBLE);
            holder.fileUploading.setVisibility(View.INVISIBLE);
            holder.reUploadText.setVisibility(View.VISIBLE);

            holder.fileUploading.clearAnimation();

            // The re-upload click packs binder, item, view and join point, the order
            // FileViewBinder$ReUploadClosure.run expects.
            holder.itemView.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(reUploadClickPart, this, this, item, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, item, v, point};
                    manager.onLambdaClickLitener(new FileViewBinder$ReUploadClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        } else {
            XLog.w(TAG, "错误的state" + item.getState());
        }
        
    }

    /**
     * Reached through the delete closure. The callback receives the item captured when the
     * listener was set, and the analytics call runs whether or not a listener exists.
     */
    static final void onDelClick(FileViewBinder binder, EventFile item, View view, JoinPoint point) {
        OnFileDelListener onFileDelListener = binder.mOnFileDelListener;
        if (onFileDelListener != null) {
            onFileDelListener.onDel(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A click on a row in state 0 does nothing beyond recording the click.
     */
    static final void onUploadingClick(View view, JoinPoint point) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the preview with the name, the resolved local path, the download URL, the size and an
     * MD5 of the file name. The hash depends only on the name, so two files with the same name get
     * the same value.
     */
    static final void onPreviewClick(EventFile item, String localPath, View view, JoinPoint point) {
        FilePreViewRouter.skipFilePreview(item.getFilename(), localPath, item.getDownUrl(), item.getSize(), MD5.md5(item.getFilename()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onReUploadClick(FileViewBinder binder, EventFile item, View view, JoinPoint point) {
        OnFileReUpLoadListener onFileReUpLoadListener = binder.mOnFileReUpLoadListener;
        if (onFileReUpLoadListener != null) {
            onFileReUpLoadListener.onReUpLoad(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the seven child views, looked up once per inflated row so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView fileSize;
        View fileDel;
        ImageView fileIcon;
        View fileCover;
        ImageView fileUploading;
        TextView reUploadText;

        public ViewHolder(@NonNull View root) {
            super(root);
            fileName = (TextView) root.findViewById(R.id.file_name);
            fileSize = (TextView) root.findViewById(R.id.file_size);
            fileDel = root.findViewById(R.id.file_del);
            fileIcon = (ImageView) root.findViewById(R.id.file_icon);
            fileCover = root.findViewById(R.id.file_cover);
            fileUploading = (ImageView) root.findViewById(R.id.file_uploading);
            reUploadText = (TextView) root.findViewById(R.id.re_upload_text);
        }
    }

    /**
     * Called with the bound item when its delete button is clicked.
     */
    public interface OnFileDelListener {
        void onDel(EventFile eventFile);
    }
    
    /**
     * Called with the bound item when a row in state 2 is clicked.
     */
    public interface OnFileReUpLoadListener{
        void onReUpLoad(EventFile eventFile);
    }
}
