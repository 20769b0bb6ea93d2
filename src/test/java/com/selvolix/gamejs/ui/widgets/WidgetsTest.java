package com.selvolix.gamejs.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Transformation;

import com.selvolix.gamejs.SimpleImageCache;
import com.selvolix.gamejs.ui.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The game widgets as the engine uses them, and the rules they rest on */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    static final int PRESSED = 1;

    /** a canvas that keeps the lines of text drawn on it, with their positions and colours */
    static class TextCanvas extends Canvas {
        final List<String> lines = new ArrayList<>();
        final List<float[]> positions = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        final List<Integer> shadows = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            lines.add(text);
            positions.add(new float[] {x, y});
            colors.add(paint.getColor());
            shadows.add(paint.getShadowLayerColor());
        }
    }

    private static Object[] frame(float l, float t, float w, float h) {
        return new Object[] {l, t, w, h};
    }

    @Test
    public void widgetsInALayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UILayout root = new UILayout(activity);
        activity.setContentView(root);

        UIProgressBar bar = new UIProgressBar(activity);
        root.addView(bar);
        UIWidgetCommon.setFrame(bar, frame(10, 20, 100, 30));
        assertEquals(new Rect(10, 20, 110, 50), new Rect(bar.getLeft(), bar.getTop(), bar.getRight(), bar.getBottom()));
        bar.setProgressGradient("FF00FF00 0.0,FF00FF00 1.0", 0);
        bar.setProgressGradient("FFFF0000 0.0,FFFF0000 1.0", PRESSED);
        bar.setValue(0.5f);
        bar.setSecondaryValue(0.75f);
        assertEquals(0.5f, bar.getValue(), 0.001f);
        assertEquals(0.75f, bar.getSecondaryValue(), 0.001f);
        Bitmap pixels = Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(pixels));
        assertEquals(0xFF00FF00, pixels.getPixel(10, 15));
        assertEquals(0, pixels.getPixel(90, 15));
        bar.setPressed(true);
        assertEquals(PRESSED, bar.getState());
        bar.draw(new Canvas(pixels));
        assertEquals(0xFFFF0000, pixels.getPixel(10, 15));
        bar.setAlpha(128);
        assertFalse(bar.isOpaque());
        bar.setTouchable(false);
        assertFalse(bar.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 15, 15, 0)));

        UISpinner spinner = new UISpinner(activity, true);
        root.addView(spinner);
        UIWidgetCommon.setLayout(spinner, frame(200, 300, 40, 40));
        UIViewGroup group = new UIViewGroup(activity, new SimpleImageCache());
        root.addView(group);
        UIWidgetCommon.setLayout(group, frame(0, 400, 480, 100));
        UIScrollView scroll = new UIListView(activity);
        root.addView(scroll);
        UIWidgetCommon.setFrame(scroll, frame(0, 0, 100, 100));
        scroll.setContentSize(100, 400);
        View item = new View(activity);
        scroll.addContainedView(item);
        UIWidgetCommon.setLayout(item, frame(0, 10, 100, 20));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(new Rect(200, 300, 240, 340), new Rect(spinner.getLeft(), spinner.getTop(), spinner.getRight(), spinner.getBottom()));
        assertEquals(new Rect(0, 0, 480, 100), group.mImageDrawable.getBounds());
        // a framed widget keeps its frame through the layout
        assertEquals(10, bar.getLeft());
        // a row placed inside the framed list is laid out at its place
        assertEquals(new Rect(0, 10, 100, 30), new Rect(item.getLeft(), item.getTop(), item.getRight(), item.getBottom()));

        assertEquals(400, scroll.getContentHeight());
        assertEquals(scroll.mContentView, item.getParent());
        List<String> events = new ArrayList<>();
        scroll.setOnScrollListener(new UIScrollListener() {
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                events.add("scroll " + y + " from " + oldY);
            }

            public void onScrollEnded() {
                events.add("end");
            }
        });
        new UIScrollAnimation(scroll, 0, 0, 0, 200).applyTransformation(0.5f, new Transformation());
        assertEquals(100, scroll.getScrollY());
        assertEquals("scroll 100 from 0", events.get(0));

        UITextDrawable text = new UITextDrawable(bar);
        text.setTextForState(0, "Start");
        text.setTextForState(PRESSED, "Go");
        text.setColorForState(0, 0xFF112233);
        text.setShadowForState(PRESSED, new UIShadow("FF00FF00 2 {1,1}"));
        text.setInsets(0, 0, 0, 60);
        text.setBounds(0, 0, 100, 30);
        text.setControlState(PRESSED);
        TextCanvas canvas = new TextCanvas();
        text.draw(canvas);
        assertEquals("Go", canvas.lines.get(0));
        assertEquals(0xFF112233, (int) canvas.colors.get(0));
        // the pressed state's shadow, set while normal, is drawn once pressed
        assertEquals(0xFF00FF00, (int) canvas.shadows.get(0));
        assertTrue(canvas.positions.get(0)[0] >= 60);
        assertEquals(2f, text.getShadowForState(PRESSED).getBlur(), 0f);
        assertNull(text.getShadowForState(0));
        // a text with no colour set reports the colour it is drawn in
        assertEquals(0xFF000000, new UITextDrawable(bar).getTextColorForState(0));

        List<String> hidden = new ArrayList<>();
        UIToastView toast = new UIToastView(activity);
        toast.setToastListener(() -> hidden.add("hide"));
        root.addView(toast);
        root.removeView(toast);
        assertEquals(1, hidden.size());

        UIProgressDialog dialog = new UIProgressDialog(activity);
        dialog.setTitle("Loading");
        dialog.setMessage("Please wait");
        dialog.showDialog();
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait", shadowOf(shown).getMessage());
        assertTrue(shown.isShowing());
        dialog.dismissDialog();
        assertFalse(shown.isShowing());
    }

    @Test
    public void matrixAnimationInterpolates() {
        Matrix to = new Matrix();
        to.setTranslate(100, 40);
        UIMatrixAnimation animation = new UIMatrixAnimation(0f, 1f, new Matrix(), to);
        Transformation t = new Transformation();
        animation.applyTransformation(0.25f, t);
        assertEquals(0.25f, t.getAlpha(), 0.001f);
        assertEquals(Transformation.TYPE_BOTH, t.getTransformationType());
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        assertEquals(25f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(10f, values[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void stateMapFallsBackToTheNormalState() {
        StateMap<String> map = new StateMap<>();
        assertNull(map.getValueForState(PRESSED));
        map.put(0, "normal");
        map.put(PRESSED, "pressed");
        assertEquals("pressed", map.getValueForState(PRESSED));
        assertEquals("normal", map.getValueForState(PRESSED | 2));
    }

    @Test
    public void utilsColoursAndStates() {
        assertEquals(0x80FF0000, Utils.colorFromString("80FF0000"));
        assertEquals(0xFF00FF00, Utils.colorFromString(" ff00ff00 "));
        assertEquals(0, Utils.controlStateFromStateSet(new int[] {android.R.attr.state_enabled}));
        assertEquals(1 | 8, Utils.controlStateFromStateSet(
                new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed, android.R.attr.state_focused}));
        assertEquals(2 | 4, Utils.controlStateFromStateSet(new int[] {android.R.attr.state_selected}));
    }

    @Test
    public void shadowAndGradientDefinitions() throws Exception {
        UIShadow shadow = new UIShadow("80FF0000 3.5 {2,-4}");
        assertEquals(0x80FF0000, shadow.getColor());
        assertEquals(3.5f, shadow.getBlur(), 0f);
        assertEquals(2f, shadow.getOffset()[0], 0f);
        assertEquals(4f, shadow.getOffset()[1], 0f);
        for (String malformed : new String[] {"FF000000 2", "FF000000 x {1,1}"}) {
            try {
                new UIShadow(malformed);
                throw new AssertionError(malformed);
            } catch (RuntimeException expected) {
            }
        }

        UIDrawable drawable = new UIDrawable(null);
        drawable.setGradientDefinition("FF000000 0.0, 80FFFFFF 0.5,FFFFFFFF 1.0", 0);
        for (String malformed : new String[] {"FF000000 0.0", "FF000000,FFFFFFFF 1", "GG000000 0,FFFFFFFF 1"}) {
            try {
                drawable.setGradientDefinition(malformed, 0);
                throw new AssertionError(malformed);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void textLayoutBreaksLinesToFit() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        TextLayout layout = new TextLayout("alpha beta gamma\ndelta");
        int width = (int) paint.measureText("alpha beta") + 2;
        Rect rect = new Rect(0, 0, width, 200);
        assertTrue(layout.ifSetParams(rect, null, 20));
        assertFalse(layout.ifSetParams(rect, null, 20));
        layout.measure(rect);
        TextCanvas canvas = new TextCanvas();
        layout.draw(canvas, Gravity.RIGHT | Gravity.BOTTOM, paint);
        assertEquals(List.of("alpha beta", "gamma", "delta"), canvas.lines);
        assertEquals(width - paint.measureText("gamma"), canvas.positions.get(1)[0], 0.01f);
        assertEquals(200 - paint.descent() - 0.01f, canvas.positions.get(2)[1], paint.getFontSpacing());
    }

    @Test
    public void flingEndsWhenScrollingStops() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIScrollView scroll = new UIScrollView(activity);
        List<String> ends = new ArrayList<>();
        scroll.setOnScrollListener(new UIScrollListener() {
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
            }

            public void onScrollEnded() {
                ends.add("end");
            }
        });
        activity.setContentView(scroll);
        // the check runs every 250 ms of the looper and compares the wall clock
        scroll.fling(1000);
        Thread.sleep(100);
        scroll.onScrollChanged(0, 10, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(ends.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, ends.size());
    }
}
