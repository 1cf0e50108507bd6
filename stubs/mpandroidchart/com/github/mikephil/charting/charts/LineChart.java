// Stand-in for MPAndroidChart 3.0.x's LineChart (the library is served by no registry here): only the members SMC Live calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

// Draws plainly: no animation, no zoom, no y-axis labels, legend or description.
public class LineChart extends View {

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNoDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private XAxisRenderer mXAxisRenderer;
    private LineData mData;
    private Highlight mHighlight;
    private MarkerView mMarker;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private ChartGesture mGesture = ChartGesture.NONE;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mNoDataPaint.setColor(Color.DKGRAY);
        mNoDataPaint.setTextAlign(Paint.Align.CENTER);
        mNoDataPaint.setTextSize(12f * density());
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    // The app turns the grid background off; the stand-in draws none.
    public void setDrawGridBackground(boolean enabled) {
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * Stored but never read, so pinch zoom, like scaling, does nothing in this stub, unlike
     * MPAndroidChart, which zooms both axes together on a pinch when this is set.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    // Both y axes span the same data range here, so they share one transformer.
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return mTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        prepare();
        invalidate();
    }

    // The app only clears the highlight with it (highs is always null).
    public void highlightValues(Highlight[] highs) {
        // Ignores highs and always clears the highlight, unlike MPAndroidChart, which highlights
        // the given values when the array is not null.
        mHighlight = null;
        invalidate();
    }

    /**
     * With no zoom or scroll, the visible range is the whole data range, whereas MPAndroidChart
     * reports the x value at the left edge of the current viewport.
     */
    public float getLowestVisibleX() {
        return getXChartMin();
    }

    public float getHighestVisibleX() {
        return getXChartMax();
    }

    public float getXChartMin() {
        return mData != null ? mData.getXMin() : 0f;
    }

    public float getXChartMax() {
        return mData != null ? mData.getXMax() : 0f;
    }

    public float getYChartMin() {
        return mData != null ? mData.getYMin() : 0f;
    }

    public float getYChartMax() {
        return mData != null ? mData.getYMax() : 0f;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /**
     * Stored but never applied, unlike MPAndroidChart, which limits how much of the x range shows
     * at once.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Redraws at once and ignores the duration and easing, unlike MPAndroidChart, which reveals
     * the lines along x over that time.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mNoDataPaint);
            }
            return;
        }
        prepare();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i));
        }
        mXAxisRenderer.renderLabels(canvas);
        if (mHighlight != null && mMarker != null) {
            float[] pt = {mHighlight.getX(), mHighlight.getY()};
            mTransformer.valueToPixel(pt);
            mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                mGesture = ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartGesture.NONE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGesture != ChartGesture.DRAG && Math.hypot(x - mDownX, y - mDownY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mGesture = ChartGesture.DRAG;
                }
                if (mGesture == ChartGesture.DRAG && mDragEnabled && mGestureListener != null) {
                    mGestureListener.onChartTranslate(event, x - mLastX, y - mLastY);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mGesture == ChartGesture.DRAG) {
                    endGesture(event, ChartGesture.DRAG);
                } else {
                    tap(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endGesture(event, mGesture);
                break;
            default:
                break;
        }
        return true;
    }

    // Selects the entry of data set 0 nearest in x to the tap, or nothing without data.
    private void tap(MotionEvent event) {
        Entry e = isEmpty() ? null : entryNearest(0, pixelToX(event.getX()));
        if (e == null) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(e.getX(), e.getY());
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
            if (mMarker != null) {
                mMarker.refreshContent(e, mHighlight);
            }
        }
        if (mGestureListener != null) {
            mGestureListener.onChartSingleTapped(event);
        }
        endGesture(event, ChartGesture.SINGLE_TAP);
        invalidate();
        performClick();
    }

    private void endGesture(MotionEvent event, ChartGesture gesture) {
        mGesture = gesture;
        if (mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, gesture);
        }
    }

    private float pixelToX(float px) {
        prepare();
        return mTransformer.pixelToValueX(px);
    }

    private Entry entryNearest(int dataSetIndex, float x) {
        ILineDataSet set = mData != null ? mData.getDataSetByIndex(dataSetIndex) : null;
        Entry nearest = null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        return nearest;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[2 * i] = e.getX();
            pts[2 * i + 1] = e.getY();
        }
        mTransformer.valueToPixel(pts);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * density());
        for (int i = 1; i < count; i++) {
            canvas.drawLine(pts[2 * i - 2], pts[2 * i - 1], pts[2 * i], pts[2 * i + 1], mLinePaint);
        }
    }

    // Lays out the content area inside the view (with room for x labels) and the data's value ranges.
    private void prepare() {
        float offset = 10f * density();
        float labelRoom = mXAxis.isEnabled() ? mXAxisRenderer.getLabelRoom() : 0f;
        XAxis.XAxisPosition position = mXAxis.getPosition();
        float top = offset + (position != XAxis.XAxisPosition.BOTTOM ? labelRoom : 0f);
        float bottom = offset + (position != XAxis.XAxisPosition.TOP ? labelRoom : 0f);
        mViewPortHandler.setContentRect(offset, top, getWidth() - offset, getHeight() - bottom);
        mTransformer.setRanges(getXChartMin(), getXChartMax(), getYChartMin(), getYChartMax());
    }

    private boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }
}
