/*
 * A vertically scrolling wheel picker that draws a fixed number of rows, marks the middle row with
 * two lines and tints the rows above and below it. Texts from setData become items spaced one row
 * apart. scrollOffset records how far the wheel has scrolled, and layoutItems turns it into the
 * visibleItems window, wrapping around in cyclic mode and clamping at the ends otherwise. Touch
 * drags move the offset directly, fast swipes go to a handler on a background HandlerThread, and
 * slow releases are aligned through settleScroll and snapToSelectable. Threads share state by
 * locking visibleItems, and listener callbacks are posted to the main looper.
 */
package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件，按行绘制可见的条目并支持拖动、惯性滑动和点击选择。
 */
public class WheelView2 extends View {

    /**
     * 用于快速滑动，自动处理停顿。
     */
    private  static final  int FLING_HANDLER_MESSAGE = 10010;
    /**
     * 快速滑动时，修正位置，使其居中
     */
    private  static final  int FLING_HANDLER_MESSAGE_FIXED_POSITION  = 10012;

    /**
     * Milliseconds slept between settleScroll steps, so a 30 px settle with a 1 px step takes
     * about 300 ms.
     */
    private  static  final  int DELAY_TIME = 10;

    /**
     * Set on touch down and move. On release it is cleared only when no fling starts.
     */
    boolean scrolling = false;
    /**
     * Pixels scrolled. Finger movement is subtracted from it, so dragging down lowers it, and
     * layoutItems wraps or clamps it.
     */
    int scrollOffset;
    /**
     * A window of itemNumber + 2 rows refilled by layoutItems. It is also the lock object shared
     * by the UI and scroll threads. A null slot means no item is there in non-cyclic mode.
     */
    WheelItem[] visibleItems;
    ArrayList<WheelItem> items = new ArrayList<WheelItem>();
    private ArrayList<String> itemTexts = new ArrayList<String>();

    private int downY;
    private int lastY;
    private long downTime = 0;
    private float density = 1;
    /**
     * 滚动步速
     */
    int scrollStep = 1;
    /**
     * The most finger travel, in pixels, for a release to still count as a tap. readAttributes
     * replaces it with 2 dp.
     */
    private int clickSlop = 2;

    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int tapTimeout = 100;

    private int lineColor = Color.BLACK;
    float lineWidth = 2;
    float normalTextSize = 14;
    float selectedTextSize = 22;
    float itemHeight = 50;

    int lastMoveOffset;
    int itemNumber = 7;

    int normalTextColor = Color.BLACK;
    int selectedTextColor = Color.RED;
    private int shadowStartColor = 0xd8ffffff;
    private int shadowEndColor = 0xc0ffffff;

    float contentHeight;
    float viewWidth;
    private boolean enable = true;
    private boolean autoSelect = true;
    private boolean cyclic = true;
    /**
     * True only when cyclic is on and there are at least itemNumber + 2 texts, so every slot in
     * the window maps to a distinct item.
     */
    private boolean canCycle = true;
    /**
     * Set while rebuildItems refills the items, so drawItems skips drawing during that time.
     */
    private boolean rebuilding = false;


    private VelocityTracker velocityTracker;
    private Paint linePaint, gradientPaint;
    private LinearGradient topShader, bottomShader;


    WheelSelectListener selectListener;
    private Handler mainHandler;
    private HandlerThread scrollThread;
    /**
     * A handler on scrollThread. It is null before attach and after detach, which is why most
     * senders check it first.
     */
    Handler scrollHandler;
    Interpolator interpolator = new DecelerateInterpolator(2);

    //default item index.
    private int defaultIndex;

    /**
     * Remaining fling distance in handler steps. fling adds to it when consecutive swipes go the
     * same way.
     */
    int flingSteps;
    int flingCounter = 0;
    boolean flingActive = false;
    int lastDistance;
    /**
     * The content height at the last rebuild. It starts at 0, so the first measure always
     * rebuilds.
     */
    private float lastHeight;

    /**
     * readAttributes must run before rebuildItems, because it allocates visibleItems, which
     * rebuildItems locks on.
     */
    public WheelView2(Context context) {
        super(context);
        readAttributes(context, null);
        rebuildItems();
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        rebuildItems();
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        rebuildItems();
    }


    /**
     * Creates one item per text at a base position of index times itemHeight, so with 50 px rows
     * the third text sits at 100. onMeasure calls this again when the height changes, so positions
     * follow the new row height.
     */
    private void rebuildItems() {
        rebuilding = true;
        synchronized (visibleItems) {
            items.clear();
            for (int i = 0; i < itemTexts.size(); i++) {
                WheelItem item = new WheelItem(this);
                item.index = i;
                item.setItemText(itemTexts.get(i));
                item.moveOffset = 0;
                item.basePosition = (int) (i * itemHeight);
                items.add(item);
            }
        }
        rebuilding = false;
        updateCanCycle(cyclic);
    }


    /**
     * Aligns a row to the middle in a single shift and fires endSelect, doing nothing when
     * autoSelect is off. An item whose selected() is true wins. Otherwise the window is searched
     * from the top when finalDest is positive and from the bottom otherwise, and the first item
     * whose couldSelected() is true is used.
     */
    private void snapToSelectable(int finalDest) {
        if (!autoSelect) {
            return;
        }
        synchronized (visibleItems) {
            layoutItems();
            for (WheelItem item : visibleItems) {
                if (item != null && item.selected()) {
                    int shift = (int) item.moveToSelected();
                    notifyItemSelected(item);
                    shiftOffset(shift);
                    return;
                }
            }

            if (finalDest > 0) {
                for (int i = 0; i < visibleItems.length; i++) {
                    if (visibleItems[i] != null && visibleItems[i].couldSelected()) {
                        int shift = (int) visibleItems[i].moveToSelected();
                        notifyItemSelected(visibleItems[i]);
                        shiftOffset(shift);
                        return;
                    }
                }
            } else {
                for (int i = visibleItems.length - 1; i >= 0; i--) {
                    if (visibleItems[i] != null && visibleItems[i].couldSelected()) {
                        int shift = (int) visibleItems[i].moveToSelected();
                        notifyItemSelected(visibleItems[i]);
                        shiftOffset(shift);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 快速滚动，惯性滑动模式。
     */
    private synchronized void fling(int velocity, long lastMoved) {
        flingCounter = 0;
        // speed is a tenth of the velocity in pixels per second, so -3000 gives 300 steps. A swipe
        // in the same direction as the previous one adds to the remaining steps instead of
        // replacing them. The handler message then carries out the motion.
        int speed = Math.abs(velocity / 10);
        //同向
        if(lastDistance * lastMoved > 0 ) {
            flingSteps += speed;
        } else {
            flingSteps = speed;
        }
        lastDistance = (int)lastMoved;
        flingActive = true;
        scrollHandler.sendEmptyMessage(FLING_HANDLER_MESSAGE);
    }

    /**
     * Attributes are read by position from the WheelView2 styleable. Row height and row count then
     * fix contentHeight, and screen density scales the step size and the tap slop.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView2);
        itemHeight = (int) a.getDimension(12, itemHeight);
        itemNumber = a.getInt(2, itemNumber);
        normalTextSize = a.getDimension(9, normalTextSize);
        selectedTextSize = a.getDimension(11, selectedTextSize);
        normalTextColor = a.getColor(8, normalTextColor);
        selectedTextColor = a.getColor(10, selectedTextColor);
        lineColor = a.getColor(3, lineColor);
        lineWidth = a.getDimension(4, lineWidth);
        autoSelect = a.getBoolean(7, true);
        enable = a.getBoolean(1, true);
        cyclic = a.getBoolean(0, true);
        shadowStartColor = a.getColor(5, 0xd8ffffff);
        shadowEndColor = a.getColor(6, 0xc0ffffff);
        a.recycle();

        density = context.getResources().getDisplayMetrics().density;
        // At least 1 px per step, even on screens with a density below 1.
        scrollStep = Math.max(1, (int) (1 * density));
        clickSlop = (int) (2 * density);
        contentHeight = itemHeight * itemNumber;

        // Two more slots than visible rows, so rows scrolled partly past the top or bottom edge
        // still have an entry.
        visibleItems = new WheelItem[itemNumber + 2];
        ViewConfiguration configuration = ViewConfiguration.get(context);
        tapTimeout = ViewConfiguration.getTapTimeout();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void drawLines(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(lineWidth);
        }

        // Each line sits lineWidth inside the middle row's top or bottom edge. For example,
        // contentHeight 350, itemHeight 50 and lineWidth 2 give y = 152 and y = 198. The paint is
        // built once, with the lineColor in effect at the first draw.
        canvas.drawLine(0, contentHeight / 2 - itemHeight / 2 + lineWidth, viewWidth,
                contentHeight / 2 - itemHeight / 2 + lineWidth, linePaint);
        canvas.drawLine(0, contentHeight / 2 + itemHeight / 2 - lineWidth, viewWidth,
                contentHeight / 2 + itemHeight / 2 - lineWidth, linePaint);
    }

    /**
     * Posts endSelect to the main looper, so the listener runs on the UI thread even when the call
     * comes from the scroll thread.
     */
    private void notifyItemSelected(final WheelItem item) {
        if (selectListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    selectListener.endSelect(item.index, item.getItemText());
                }
            });
        }
    }

    /**
     * With 7 visible rows, cycling needs at least 9 texts.
     */
    private void updateCanCycle(boolean cyclic) {
        canCycle = !(itemTexts.size() < itemNumber + 2) && cyclic;
    }

    /**
     * 根据当前的scrollOffset计算可见的条目并设置它们的位置，
     * 然后把中间的条目通知给监听器。
     */
    final void  layoutItems() {
        // With no items, the method leaves scrollOffset alone and fires no listener call.
        if (items.isEmpty()) {
            return;
        }
        int first;
        // 注意：这里会修改scrollOffset的大小。
        if (canCycle) {

            // The cyclic wrap keeps scrollOffset within 0..size*itemHeight. With 10 rows of 50 px,
            // -120 becomes -120 % 500 + 500 = 380. Because canCycle guarantees size is at least
            // the slot count, first + i stays below 2 * size, so a single subtraction wraps any
            // index.
            if (scrollOffset > items.size() * itemHeight) {
                scrollOffset = scrollOffset % (items.size() * (int) itemHeight);
            } else if (scrollOffset < 0) {
                scrollOffset = scrollOffset % (items.size() * (int)itemHeight) + items.size() *(int)itemHeight;
            }

            float baseY = scrollOffset + items.get(0).basePosition;
            first = (int) (Math.abs(baseY / itemHeight));
            // offset is how far past a row boundary the first row lies; baseY 380 gives first 7
            // and offset 30.
            int offset = (int) (baseY - (first * itemHeight));
            synchronized (visibleItems) {
                for (int i = 0; i < visibleItems.length; i++) {
                    int index = first + i;
                    if (index < 0) {
                        index += items.size();
                    } else if (index >= items.size()) {
                        index -= items.size();
                    }
                    visibleItems[i] = items.get(index);
                    visibleItems[i].move((int) ((i - index) % items.size() * itemHeight) - offset);
                }
            }
        } else {
            // The non-cyclic limits let the first and last item reach the middle slot but no
            // farther. With 7 visible rows of 50 px and 5 items, scrollOffset stays between -150
            // and 50. Reaching a limit cancels a pending fling and asks the handler to fix the
            // position.
            if (scrollOffset > itemHeight * items.size() - itemNumber / 2 * itemHeight - itemHeight) {
                scrollOffset = (int) (itemHeight * items.size() - itemNumber / 2 * itemHeight - itemHeight);
                if (scrollHandler!=null) {
                    scrollHandler.removeMessages(FLING_HANDLER_MESSAGE);
                    scrollHandler.sendEmptyMessage(FLING_HANDLER_MESSAGE_FIXED_POSITION);
                }
            } else if (scrollOffset < -itemNumber / 2 * itemHeight) {
                scrollOffset = (int) (-itemNumber / 2 * itemHeight);
                if (scrollHandler!=null) {
                    scrollHandler.removeMessages(FLING_HANDLER_MESSAGE);
                    scrollHandler.sendEmptyMessage(FLING_HANDLER_MESSAGE_FIXED_POSITION);
                }
            }
            float baseY = scrollOffset + items.get(0).basePosition;
            // The cast truncates toward zero, so a negative baseY such as -120 gives first -2 and
            // offset -20. Slots whose index falls outside the list become null.
            first = (int) (baseY/itemHeight);
            int offset = (int)(baseY - first*itemHeight);
            synchronized (visibleItems) {
                for (int i = 0; i < visibleItems.length; i++) {
                    int index = first + i;
                    if (index >= 0 && index < items.size()) {
                        //index is inside the list, keep it.
                    } else {
                        index = -1;
                    }
                    if (index == -1) {
                        visibleItems[i] = null;
                    } else {
                        visibleItems[i] = items.get(index);
                        visibleItems[i].move((int) ((i - index) * itemHeight) - offset);
                    }
                }
            }
        }

        // The posted runnable reads the middle slot when it runs on the main thread, not when it
        // was posted.
        if (selectListener != null && visibleItems[itemNumber / 2]!=null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    selectListener.selecting(visibleItems[itemNumber / 2].index, visibleItems[itemNumber / 2].getItemText());
                }
            });
        }
    }

    /**
     * 用于用户操作向上,和向下滚动
     */
    void moveAndInvalidate(int moveOffset) {
        // Runs on the UI thread, so it uses invalidate. moveAndPostInvalidate and shiftOffset use
        // postInvalidate because they are called from other threads.
        synchronized (visibleItems) {
            scrollOffset -= moveOffset;
            layoutItems();
        }
        invalidate();
    }

    /**
     * Skips drawing while rebuilding is set. Otherwise it draws each non-null slot at the full
     * measured width while holding the visibleItems lock.
     */
    private synchronized void drawItems(Canvas canvas) {
        if (rebuilding) {
            return;
        }
        synchronized (visibleItems) {
            for (WheelItem item : visibleItems) {
                if (item != null) {
                    item.drawSelf(canvas, getMeasuredWidth());
                }
            }
        }
    }

    /**
     * 在非UI线程中移动，使用postInvalidate()刷新。
     */
    private void moveAndPostInvalidate(int moveOffset) {
        scrollOffset -= moveOffset;
        layoutItems();
        postInvalidate();
    }

    /**
     * draw the shadow in the top and bottom side of WheelView
     * @param canvas
     */
    private void drawShadows(Canvas canvas) {
        // The paint and both gradients are created on the first draw, from the heights in effect
        // then. The top band fades from shadowStartColor to shadowEndColor over one row height,
        // and the bottom band is its mirror image.
        if (gradientPaint == null) {
            gradientPaint = new Paint();
            topShader = new LinearGradient(0, 0, 0, itemHeight, shadowStartColor,
                    shadowEndColor, Shader.TileMode.CLAMP);
            bottomShader = new LinearGradient(0, contentHeight - itemHeight, 0,
                    contentHeight, shadowEndColor, shadowStartColor, Shader.TileMode.CLAMP);
        }
        gradientPaint.setShader(topShader);
        // Each band covers itemNumber / 2 rows, so with 7 rows three are tinted on each side and
        // only the middle row stays clear.
        canvas.drawRect(0, 0, viewWidth, itemNumber / 2 * itemHeight, gradientPaint);
        gradientPaint.setShader(bottomShader);
        canvas.drawRect(0, contentHeight - itemNumber / 2 * itemHeight,
                viewWidth, contentHeight, gradientPaint);
    }

    /**
     * 在scrollHandler的线程中逐步滚动到可选中的条目，然后对齐选中项。
     *
     * @param finalDest 滚动方向
     */
    final synchronized void settleScroll(final int finalDest) {
        //run on the scroll handler thread.
        if (scrollHandler != null) {
            // The whole settle runs on scrollThread. Sleeping between steps there keeps the UI
            // thread free, while postInvalidate redraws after each step.
            scrollHandler.post(new Runnable() {
                @Override
                public void run() {
                    int shift = 0;
                    // The UI thread moves and refills the wheel under the same lock, so the
                    // lookup and each step below see one consistent state.
                    synchronized (visibleItems) {
                        layoutItems();
                        int selected = getSelected();
                        if (selected != -1) {
                            shift = (int) items.get(selected).moveToSelected();
                        } else if (finalDest > 0) {
                            for (int i = 0; i < visibleItems.length; i++) {
                                if (visibleItems[i] != null &&
                                        visibleItems[i].couldSelected()) {
                                    shift = (int) visibleItems[i].moveToSelected();
                                    break;
                                }
                            }
                        } else {
                            for (int i = visibleItems.length - 1; i >= 0; i--) {
                                if (visibleItems[i] != null &&
                                        visibleItems[i].couldSelected()) {
                                    shift = (int) visibleItems[i].moveToSelected();
                                    break;
                                }
                            }
                        }
                    }

                    // Splits the distance into scrollStep-sized moves with a shorter final one.
                    // For example, shift -7 with step 3 moves -3, -3, then -1. A shift of 0 skips
                    // the loop.
                    int shifts = shift > 0 ? shift : shift * -1;
                    int sign = shift > 0 ? 1 : -1;
                    int step = scrollStep;
                    while (shifts != 0) {
                        shifts -= step;
                        int dir;
                        if (shifts >= 0) {
                            dir = step;
                            shiftOffset(dir * sign);
                            try {
                                Thread.sleep(DELAY_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            dir = step + shifts;
                            shiftOffset(dir * sign);
                            try {
                                Thread.sleep(DELAY_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }

                    // Makes the final exact alignment and sends the endSelect call after the
                    // stepped motion.
                    snapToSelectable(finalDest);
                }
            });
        }
    }


    /**
     * Like moveAndInvalidate, but usable from the scroll thread because it redraws with
     * postInvalidate. A positive shift lowers scrollOffset.
     */
    private void shiftOffset(int shift) {
        synchronized (visibleItems) {
            scrollOffset -= shift;
            layoutItems();
        }
        postInvalidate();
    }


    public int getItemNumber() {
        return itemNumber;
    }

    public String getItemText(int index) {
        if (items == null) {
            return "";
        }
        return items.get(index).getItemText();
    }

    public int getListSize() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Returns the list index of the first visible item whose selected() is true, or -1 if none is.
     */
    public int getSelected() {
        synchronized (visibleItems) {
            for (WheelItem item : visibleItems) {
                if (item != null && item.selected()) {
                    return item.index;
                }
            }
        }
        return -1;
    }

    /**
     * 注意一定要判空，否则空指针异常。
     * @return
     */
    public String getSelectedText() {
        synchronized (visibleItems) {
            for (WheelItem item : visibleItems) {
                if (item != null && item.selected()) {
                    return item.getItemText();
                }
            }
        }
        return "";
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The scroll thread lives only while the view is attached. It runs at minimum priority and
        // handles every settle and fling message.
        scrollThread = new HandlerThread("goOnHandlerThread");
        scrollThread.setPriority(Thread.MIN_PRIORITY);
        scrollThread.start();
        scrollHandler = new WheelHandler(this,scrollThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Quitting the looper drops queued messages, and nulling scrollHandler makes later
        // settleScroll calls do nothing.
        if(scrollThread !=null && scrollThread.isAlive()) {
            scrollThread.quit();
            scrollHandler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        //draw lines
        drawLines(canvas);
        //draw items
        drawItems(canvas);
        //draw shadows.
        drawShadows(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always taken straight from the spec. With AT_MOST the height only shrinks, down
        // to the limit when that is smaller and non-zero. With EXACTLY the height becomes the
        // given size; otherwise the height from the attributes stays. Row height is then
        // contentHeight / itemNumber, truncated, so 400 over 7 rows gives 57.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST) {
            int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (contentHeight < this.contentHeight && contentHeight != 0) {
                this.contentHeight = contentHeight;
                itemHeight = (int) (this.contentHeight / itemNumber);
            }

        } else if (heightMode == MeasureSpec.EXACTLY) {
            contentHeight = MeasureSpec.getSize(heightMeasureSpec);
            itemHeight = (int) (this.contentHeight / itemNumber);
        }
        setMeasuredDimension(widthSize, (int) contentHeight);
        // A height change re-spaces the items for the new row height. It then restores the current
        // selection, or defaultIndex when nothing is selected.
        if (Math.abs(lastHeight - this.contentHeight) > 0.1) {
            int selected = getSelected();
            rebuildItems();
            setDefault(selected ==-1 ? defaultIndex : selected);
            lastHeight = this.contentHeight;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel still consumes every event but never scrolls.
        if (!enable) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent scroll containers from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Touching during a motion stops the fling and has the handler realign to a row.
                if (scrolling) {
                    flingActive = false;
                    if (scrollHandler != null) {
                        scrollHandler.removeMessages(FLING_HANDLER_MESSAGE);
                        scrollHandler.sendEmptyMessage(FLING_HANDLER_MESSAGE_FIXED_POSITION);
                    }
                }
                scrolling = true;
                //Record the initial y-coordinate, swipe uses.
                downY = (int) event.getY();
                lastY = (int) event.getY();
                downTime = System.currentTimeMillis();
                return true;

            case MotionEvent.ACTION_MOVE:
                flingActive = false;
                scrolling = true;
                moveAndInvalidate(((int) event.getY()) - lastY);
                lastY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // move is the total travel since touch down, and morTime is how long the press
                // lasted in ms.
                int move = ((int) event.getY()) - downY;
                long morTime = System.currentTimeMillis() - downTime;
                //whether fling or not
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity, move);
                } else {
                    int finalDest;
                    // A short, quick press counts as a tap. A tap in the top region (above the
                    // middle row, plus a third of a row) nudges the wheel by a third of a row and
                    // settles with a top-first search. The bottom region does the mirror image,
                    // and a tap in the middle just snaps again. With 7 rows of 50 px in a 350 px
                    // view, the top region is 0 < y < 166.67 and the bottom one is 183.33 < y <
                    // 350.
                    if (Math.abs(move) <= clickSlop && morTime <= tapTimeout) {
                        if (downY < itemHeight * (itemNumber / 2) + (itemHeight * 1) / 3 &&
                                downY > 0) {
                            moveAndInvalidate((int) (itemHeight / 3));
                            finalDest = (int) itemHeight;
                            finalDest /= 3;
                            settleScroll(finalDest);
                        } else if (downY > contentHeight - itemHeight * (itemNumber / 2) - (itemHeight * 1) / 3
                                && downY < contentHeight) {
                            moveAndInvalidate((int) (-(itemHeight / 3)));
                            finalDest = (int) (-(itemHeight));
                            finalDest /= 3;
                            settleScroll(finalDest);
                        } else {
                            finalDest = ((int) event.getY()) - downY;
                            snapToSelectable(finalDest);
                        }
                    } else {
                        // A slow drag settles in steps. When no row is already selected, the drag
                        // direction decides where the search starts.
                        finalDest = ((int) event.getY()) - downY;
                        settleScroll(finalDest);
                    }
                    // Only the non-fling path clears scrolling here.
                    scrolling = false;
                }
                // The tracker is released on every ACTION_UP and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }


    /**
     * setData followed at once by a relayout and redraw; scrollOffset is kept as it was.
     */
    public void refreshData(ArrayList<String> cities) {
        setData(cities);
        layoutItems();
        invalidate();
    }
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        updateCanCycle(cyclic);
    }

    /**
     * Copies the texts into the wheel's own list, so later changes to the caller's list do not
     * affect it. It then rebuilds the items and canCycle.
     */
    public void setData(List<String> texts) {
        itemTexts.clear();
        itemTexts.addAll(texts);
        rebuildItems();
    }

    /**
     * 如果数据源未装载，而调用default方法
     * @param defaultSelected
     */
    public void setDefault(int defaultSelected) {
        //update current default index.
        defaultIndex = defaultSelected;
        // defaultIndex is stored even with no data or an index past the end, so a later onMeasure
        // rebuild can apply it.
        if (items.isEmpty()) {
            return;
        }
        if (defaultSelected > items.size() - 1) {
            return;
        }
        synchronized (visibleItems) {
            // Resets the scroll state to zero, then shifts in one step by the distance
            // moveToSelected reports for the chosen item.
            scrollOffset = 0;
            for (WheelItem item : items) {
                item.currentOffset = 0;
            }
            layoutItems();
            shiftOffset((int) (items.get(defaultSelected).moveToSelected()));
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * basic attribute of item.
     * @param itemNumber
     */
    public void setItemNumber(int itemNumber) {
        // Resizes the content and replaces the window array. requestLayout then leads to
        // onMeasure, which rebuilds the items when the height has changed.
        this.itemNumber = itemNumber;
        this.contentHeight = this.itemNumber * itemHeight;
        visibleItems = new WheelItem[itemNumber + 2];
        requestLayout();
    }

    public void setOnSelectListener(WheelSelectListener listener) {
        selectListener = listener;
    }
}
