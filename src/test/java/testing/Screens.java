package testing;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens on the app's main thread, and what a screen holds: its view tree as text, its texts, and a picture of it.
 * The tests run in Robolectric's INSTRUMENTATION_TEST looper mode: the app's main looper runs on its own thread, as on
 * a device (the app's crash catcher re-enters Looper.loop() from a posted message, which a paused looper cannot run).
 */
public final class Screens {
    private Screens() {
    }

    /** Runs work on the app's main thread and returns its result; what it throws is thrown here. */
    public static <T> T onMain(Supplier<T> work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return work.get();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            try {
                result.set(work.get());
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        if (thrown.get() instanceof RuntimeException) {
            throw (RuntimeException) thrown.get();
        }
        if (thrown.get() != null) {
            throw new AssertionError(thrown.get());
        }
        return result.get();
    }

    public static void onMainDo(Runnable work) {
        onMain(() -> {
            work.run();
            return null;
        });
    }

    public static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return onMain(() -> {
            ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
            LAUNCHED.add(controller);
            return controller.get();
        });
    }

    /** The screens launch() and start() started and closeAll() has not closed. */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    /**
     * Closes what launch() and start() started, last first, for a test's end: a screen left open can take a late answer after the
     * test and ask for a frame that Robolectric's reset between tests drops, which stalls the next test's first window.
     */
    public static void closeAll() {
        onMainDo(() -> {
            for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
                ActivityController<?> screen = LAUNCHED.get(i);
                if (!screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
            LAUNCHED.clear();
        });
    }

    /** Starts the screen and keeps its controller, so the test can close it again. */
    public static <A extends Activity> ActivityController<A> start(Class<A> screen, Intent intent) {
        return onMain(() -> {
            ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
            LAUNCHED.add(controller);
            return controller;
        });
    }

    /**
     * Takes the screen through pause, stop and destroy. A screen left open outlives its test: the
     * main screen's pager reads MainItemsManager, which the next test's main screen refills.
     */
    public static void close(ActivityController<?> screen) {
        onMainDo(() -> {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        });
    }

    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                out.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** The texts of the visible text views under view, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first text view under view (view included) that shows exactly the text, or null. */
    public static View shownText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What a finger on the view taps: the nearest clickable view holding it (the view included); fails when no
     * clickable view holds it.
     */
    public static View tapTarget(View drawn) {
        for (View at = drawn; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                return at;
            }
        }
        throw new AssertionError("no clickable view holds " + drawn);
    }

    /** Taps the view as a finger does, once drawn() finds it where a user can tap it. */
    public static void tap(View view) {
        onMainDo(() -> drawn(view).performClick());
    }

    /** Long-presses the view as a finger does, once drawn() finds it where a user can press it. */
    public static void longTap(View view) {
        onMainDo(() -> drawn(view).performLongClick());
    }

    /**
     * Fails unless the view is drawn where a user can tap it: shown, laid out at a size, inside its window and not cut
     * away by what holds it, and showing a word or an image (itself or inside it). Its window is laid out first where
     * it waits for a frame (as {@link #layout} does), and a view below the fold of a scrolling page or list is scrolled
     * to, as a user would.
     */
    public static View drawn(View view) {
        return onMain(() -> {
            View root = view.getRootView();
            if (root.isLayoutRequested() || root.getWidth() == 0) {
                layoutWindow(root);
            }
            if (!view.isShown()) {
                throw new AssertionError("not shown: " + describe(view));
            }
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new AssertionError("drawn at no size: " + describe(view));
            }
            if (onWindow(view) == null) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                layoutWindow(root);
            }
            Rect at = onWindow(view);
            if (at == null) {
                throw new AssertionError("outside its window, or cut away by what holds it: " + describe(view));
            }
            if (!showsSomething(view)) {
                throw new AssertionError("shows neither a word nor an image: " + describe(view));
            }
            return view;
        });
    }

    /**
     * Whether the view has come to rest where its screen slides it in; while it or what holds it still moves (a sheet
     * or drawer translated, a pager scrolling to its page), the host's clock is moved on 50 ms a turn, as a phone's
     * frames would run the animation (the host runs none by itself, and draws no frame that scrolls a pager on).
     */
    public static boolean slidIn(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            View holder = at.getParent() instanceof View ? (View) at.getParent() : null;
            boolean paging = holder instanceof ViewPager && holder.getScrollX() != at.getLeft();
            if (paging || at.getTranslationX() != 0 || at.getTranslationY() != 0 || at instanceof RecyclerView
                    && ((RecyclerView) at).getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                if (paging) {
                    holder.computeScroll();
                }
                return false;
            }
        }
        return true;
    }

    /** Measures and lays out a window's root at its window's size on the 720x1280 screen. */
    private static void layoutWindow(View root) {
        ViewGroup.LayoutParams params = root.getLayoutParams();
        root.measure(spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width, 720),
                spec(params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height, 1280));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static int spec(int size, int screen) {
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(screen,
                size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** The part of the view that shows in its window, in the window's coordinates, or null when none does. */
    private static Rect onWindow(View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            rect.offset((int) child.getX() - group.getScrollX(), (int) child.getY() - group.getScrollY());
            if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) {
                return null;
            }
            child = group;
        }
        return rect.intersect(0, 0, 720, 1280) ? rect : null;
    }

    /** Whether the view, or a shown view of a size inside it, shows a word or an image. */
    private static boolean showsSomething(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (android.graphics.drawable.Drawable side : text.getCompoundDrawables()) {
                if (side != null) {
                    return true;
                }
            }
            // a text view that shows no word and no side image shows nothing (AppCompat's and Material's are not android.*)
            return text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0)
                    || view instanceof CompoundButton;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        // a swatch inside the control tapped: a shape the code fills with the colour it offers (the calendar
        // colour picker's cells); a control that is itself only a shape still shows nothing
        if (!view.isClickable() && view.getBackground() instanceof android.graphics.drawable.GradientDrawable
                && ((android.graphics.drawable.GradientDrawable) view.getBackground()).getColor() != null) {
            return true;
        }
        if (view instanceof ImageView) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        // a control that draws itself (a switch, a chart), not a text, an image or a plain view
        return !view.getClass().getName().startsWith("android.");
    }

    private static String describe(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id made at run time has no name
        }
        return id + view.getClass().getSimpleName() + " " + texts(view);
    }

    /** The window of the last shown dialog that still shows (a loading dialog may come and go over it), or null. */
    public static View shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Waits for a shown dialog with a confirm button (the app's common confirm dialog) and taps it in that turn. */
    public static void confirmDialog(String what) {
        Waits.until(what, () -> {
            View dialog = shownDialog();
            View confirm = dialog == null ? null : dialog.findViewById(com.briroza.platform.common.R.id.dialog_confirm);
            if (confirm == null) {
                return false;
            }
            drawn(confirm).performClick();
            return true;
        });
    }

    /**
     * Measures and lays out the screen at 720x1280, as a frame would; the host's frames wait on a clock that does
     * not move by itself, so lists show no rows until this runs.
     */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** Measures and lays out a dialog's window 720 wide and as high as its content, so its lists show rows. */
    public static void layoutDialog(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 720, window.getMeasuredHeight());
    }

    public static void png(Activity activity, String path) throws IOException {
        View root = layout(activity);
        int width = 720;
        int height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        View dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context owner = shown.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.isShowing() && owner == activity) {
                dialog = shown.getWindow().getDecorView();
            }
        }
        if (dialog != null) {
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width - 80, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height / 2, View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(40, (height - dialog.getMeasuredHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    /**
     * Waits until the list, laid out with its screen, has a row that shows the text, and returns that row (as row does):
     * the text may show elsewhere on the screen before the list holds it.
     */
    public static View awaitRow(Activity screen, ViewGroup list, String text) {
        // laid out and taken in one turn: a list that rebinds (local rows, then the server's) may drop its rows between turns
        AtomicReference<View> found = new AtomicReference<>();
        Waits.until("the row " + text, () -> {
            layout(screen);
            if (!texts(list).contains(text)) {
                return false;
            }
            found.set(row(list, text));
            return true;
        });
        return found.get();
    }

    /** The clickable view of the list's row that shows the text (the row itself, or the first clickable inside it). */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) {
                return child.hasOnClickListeners() || !(child instanceof ViewGroup) ? child : clickable((ViewGroup) child);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static View clickable(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = clickable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view and launches the screen the tap started from the activity, with the intent it was started
     * with (an explicit one, or the one an ARouter path resolved to).
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A tapOpen(Activity from, View view) {
        onMainDo(() -> {
            while (org.robolectric.Shadows.shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            drawn(view).performClick();
        });
        Intent started = onMain(() -> org.robolectric.Shadows.shadowOf(from).getNextStartedActivity());
        if (started == null) {
            throw new AssertionError("the tap started no screen");
        }
        try {
            return launch((Class<A>) Class.forName(started.getComponent().getClassName()), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
