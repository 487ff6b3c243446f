/*
 * Draws a segmented, numbered wheel under a fixed pointer and lets the user fling it. Touch events
 * turn finger movement into angle steps that rotate the wheel while dragging. On release, a fast
 * enough drag yields an energy value that SpinTask uses to spin the wheel from a background
 * thread, posting redraws through RedrawHandler. Geometry, paints and palette are set once in Init
 * from WhealViewHelper's static values. The rotation field is shared by drawing, dragging and
 * spinning, and GetSelectNum maps its final value to a 1-based segment number.
 */
package me.zalrira.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

import me.zalrira.lib.R;

public class WhealView extends View {
    /**
     * Filled from WhealViewHelper.colorTable in Init; segment colors cycle through it via
     * wrapIndex.
     */
    public int[] colorTable = new int[10];
    public int mMaxNum = 16;                            //Maximum number of divisions
    /**
     * Replaced by WhealViewHelper.splitNum in Init; it drives segment angles, labels, spin length
     * and the selected number.
     */
    int segmentCount = 8;                                               //The current number of divisions
    int screenWidth;
    int screenHeight;
    int centerX;                                                        //The circle center x coordinate
    int centerY;                                                        //The circle center y coordinate
    float radius;                                                       //The radius
    float pointerRadius;                             //Pointer radius
    float textRadius;                                   //The radius of text
    Paint strokePaint;                                                  //For drawing the ring
    Paint fillPaint;
    Paint indicatorPaint;                               //For drawing the pointer
    Paint textPaint;                                    //Drawing text
    /**
     * Starts at 270, which is straight up in canvas angles, under the pointer; dragging and
     * spinning change it, and it is never wrapped back into 0 to 360.
     */
    float rotation = 0;                                 //Wheel rotation angle in degrees
    Path indicatorPath = new Path();                    //Pointer path
    RectF wheelRect;                                    //Round pie chart
    Rect wheelBounds;                                   //Circle with bounds
    RectF innerRect;                                    //The ring drawn around the wheel
    Rect innerBounds;                                   //The ring with bounds
    float startAngle = 0;
    float segmentAngle = 0;
    float sweepAngle = 0;
    /**
     * Raw difference of the last move event, not wrapped, applied to rotation in the next onDraw.
     */
    public float touchStep;                                   //The rotation angle of a single event
    boolean released = false;                           //Finger lift
    /**
     * True while a touch inside the wheel is being followed; a move that enters the circle while
     * this is false restarts the drag counters.
     */
    boolean tracking = false;
    float lastAngle;                                    //Angle of the previous touch point
    float currentAngle;                                 //Angle
    float moveAngle;                                   //Angle moved in the last step
    boolean spinning = false;                           //Whether the wheel follows the finger
    float touchX;                                       //Touch point coordinates
    float touchY;
    /**
     * totalAngle, moveCount and averageSpeed measure the drag that decides on release whether a
     * spin starts and how much energy it gets.
     */
    float totalAngle;
    int moveCount;
    float averageSpeed;
    float energy;
    /**
     * Built together with the view, so it runs on the constructing thread's looper; SpinTask sends
     * its redraw messages here.
     */
    Handler handler = new RedrawHandler(this);
    /**
     * Set by SpinTask for the length of a spin; a spin thread started while it is true exits at
     * once.
     */
    boolean running = false;
    public WhealViewHelper.WhealResultListener mListener;
    Random random = new Random();

    public WhealView(Context context) {
        super(context);
        Init();
    }

    /**
     * Reduces an index modulo the palette length by repeated subtraction: with 10 colors, 12 gives
     * 2 and 25 gives 5. A negative index is returned unchanged.
     */
    private int wrapIndex(int index) {
        while (index >= colorTable.length)
            index -= colorTable.length;
        return index;
    }

    /**
     * Builds the path a label is drawn along: for up to 20 segments, a one-segment arc on a circle
     * of innerRadius starting at the segment's rotated angle, then a radial line from the rim to
     * four fifths of the radius. It also sets textPaint's size for count, which the label drawn
     * next uses.
     */
    private Path buildSegmentPath(int count, int index, float innerRadius,
                                  float rotation) {
        Path on = new Path();
        float segmentAngle = 360f / count;
        RectF outerBounds = new RectF(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);

        float fontSize = textSizeFor(count);
        textPaint.setTextSize(fontSize);
        if (count <= 20)
            on.addArc(outerBounds, index * segmentAngle + rotation,
                    segmentAngle);

        float textAngle = index * segmentAngle + rotation;
        // For up to 70 segments the radial line is moved 1 degree past the segment edge.
        if (count <= 70)
            textAngle += 1;
        PointF outerXY = pointOnCircle(radius, textAngle);
        PointF innerXY = pointOnCircle(radius - radius / 5, textAngle);
        on.moveTo(outerXY.x, outerXY.y);
        on.lineTo(innerXY.x, innerXY.y);
        return on;
    }

    /**
     * Draws the numbers 1 to count, one per segment, each centered on its path at textRadius.
     */
    private void drawLabels(Canvas canvas, int count, Paint paint,
                            float rotation) {

        for (int n = 0; n < count; n++) {
            String text = String.valueOf(n + 1);
            Path path = buildSegmentPath(count, n, textRadius, rotation);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawTextOnPath(text, path, 0.0f, 0.0f, paint);
        }
    }

    /**
     * Compares squared distances, so a touch exactly on the rim counts as outside.
     */
    private boolean isInsideCircle(float cx, float cy, float radius, float touchX, float touchY) {
        float dx = cx - touchX;
        float dy = cy - touchY;
        return (dx * dx + dy * dy) < (radius * radius);
    }

    /**
     * Paints each segment as a filled pie slice in wheelRect, turned by rotation, then a stroked
     * arc on innerRect at the unturned angle n * 360 / count, so the outer ring stays still while
     * the slices turn. With 6 segments and rotation 270, slice 2 starts at 390, reduced to 30.
     * Always returns true.
     */
    boolean drawWheel(Canvas canvas, float rotation, int count) {

        float segmentAngle = 360f / count;

        for (int n = 0; n < count; n++) {
            this.segmentAngle = n * segmentAngle + rotation;
            sweepAngle = segmentAngle;
            if (this.segmentAngle >= 360) {
                this.segmentAngle -= 360;
            }
            fillPaint.setColor(colorTable[wrapIndex(n)]);
            drawArcSector(canvas, wheelRect, this.segmentAngle, sweepAngle, true,
                    fillPaint);
            float prependAngle = n * segmentAngle;
            if (prependAngle >= 360) {
                prependAngle -= 360;
            }
            strokePaint.setColor(getResources().getColor(R.color.write));
            drawArcSector(canvas, innerRect, prependAngle, sweepAngle, false,
                    strokePaint);
        }
        return true;
    }

    private boolean drawArcSector(Canvas canvas, RectF rect,
                                  float startAngle, float sweepAngle,
                                  boolean useCenter, Paint paint) {
        canvas.drawArc(rect, startAngle, sweepAngle, useCenter, paint);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: slices first, then labels over them, then the pointer and its dots on
        // top.
        drawWheel(canvas, rotation, segmentCount);
        drawLabels(canvas, segmentCount, textPaint, rotation);
        // screenWidth / 30 is integer division before the float conversion; at width 320, tick is
        // 10, so the upper dot is 20 px above pointerRadius with radius about 6.7, and the lower
        // dot has radius 5.
        float tick = screenWidth / 30;
        //Draw the pointer
        canvas.drawPath(indicatorPath, indicatorPaint);
        //Draw two small dots
        canvas.drawCircle(centerX, centerY - pointerRadius - tick * 2,
                tick * 2f / 3f, indicatorPaint);
        canvas.drawCircle(centerX, centerY - pointerRadius * 2f / 3f, tick / 2f,
                indicatorPaint);
        // While dragging, the next frame's rotation is pre-advanced by the last touch step, once
        // per move event.
        if (spinning) {
            // angleOf grows counterclockwise on screen while canvas angles grow clockwise, so the
            // touch step is subtracted. Clearing spinning makes each move event turn the wheel
            // once, even if more redraws follow.
            rotation -= touchStep;                          //Compute the current rotation Angle
            spinning = false;
        }
    }

    /**
     * Sizes are tuned for a 640-pixel-wide screen and scaled linearly; at width 320, 50 becomes
     * 25.
     */
    private int textSizeFor(int count) {
        float scale = 640.0f / screenWidth;
        if (count <= 20)
            return (int) (50f / scale);
        else if (count <= 35)
            return (int) (45f / scale);
        else if (count <= 50)
            return (int) (30f / scale);
        else if (count <= 70)
            return (int) (25f / scale);
        else if (count <= 85)
            return (int) (20f / scale);
        else if (count <= 100)
            return (int) (20f / scale);
        else
            return (int) (16f / scale);
    }

    /**
     * Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN; other
     * actions, such as cancel, are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                break;
        }
        return true;
    }

    /**
     * Clears the measurements of any earlier drag; tracking starts only if the touch lands inside
     * the wheel, otherwise a later move into the wheel starts it.
     */
    private void onTouchDown(float x, float y) {
        moveAngle = 0;
        totalAngle = 0;
        averageSpeed = 0;
        energy = 0;
        moveCount = 0;
        spinning = false;
        if (isInsideCircle(centerX, centerY, radius, x, y)) {
            this.touchX = x;
            this.touchY = y;
            lastAngle = angleOf(x, y);
            tracking = true;
        }
    }

    /**
     * A spin starts only when the average step per move event exceeds 7 degrees. If no move was
     * counted, 0 / 0 gives NaN, the test fails and nothing spins. Energy uses the last step as
     * oneMoveAngle.
     */
    private void onTouchUp(float x, float y) {
        tracking = false;
        spinning = false;
        released = true;
        averageSpeed = totalAngle / moveCount;
        if (averageSpeed > 7) {
            energy = CalTouchEnergy(moveAngle, totalAngle);
            new Thread(new SpinTask(this)).start();
        }
    }

    /**
     * Only moves inside the wheel count; moves outside leave all drag state as it was.
     */
    private void onTouchMove(float x, float y) {
        released = false;
        if (isInsideCircle(centerX, centerY, radius, x, y)) {
            this.touchX = x;
            this.touchY = y;
            if (!tracking) {
                lastAngle = angleOf(x, y);
                tracking = true;
                moveAngle = 0;
                totalAngle = 0;
                moveCount = 0;
            }
            currentAngle = angleOf(x, y);
            moveAngle = currentAngle - lastAngle;
            // Crossing 0 counterclockwise, for example from 355 to 5, gives -350, which becomes
            // 10.
            if (moveAngle < 0) {
                // Wraps a negative step forward by one full turn.
                moveAngle = 360 + moveAngle;
            }
            if (moveAngle < 1)
                spinning = false;
            totalAngle += moveAngle;
            moveCount++;
            spinning = true;
            // touchStep keeps the unwrapped difference, so crossing 0 gives about plus or minus
            // 360, which draws the same wheel position.
            touchStep = currentAngle - lastAngle;
            lastAngle = currentAngle;
            // Only the wheel area plus its margin is redrawn.
            invalidate(wheelBounds);
        }
    }

    /**
     * Returns the touch angle around the center in degrees, counterclockwise on screen with 0 to
     * the right; screen y grows downward, so a point above the center has B < 0. atan of |B/A|
     * gives the reference angle, 57.298 converts radians to degrees, and the signs of A and B pick
     * the quadrant. A is kept away from 0, so a point straight above gives about 90 and straight
     * below about 270.
     */
    private float angleOf(float x, float y) {
        float A, B, rad;
        B = y - centerY;
        A = x - centerX;
        if (Math.abs(A) < 0.001) {
            A = 0.001f;
        }
        rad = (float) Math.atan(Math.abs(B / A));
        rad = rad * 57.298f;
        //The first quadrant and the axes keep the angle as is
        if ((A < 0) && (B < 0)) {
            //Angle of the second quadrant
            rad = 180 - rad;
        } else if ((A < 0) && (B > 0)) {
            //Angle of the third quadrant
            rad = 180 + rad;
        } else if ((A > 0) && (B > 0)) {
            //Angle of the fourth quadrant
            rad = 360 - rad;
        }
        return rad;
    }

    /**
     * Uses canvas angles: 0 is to the right and angles grow clockwise because y points down, as
     * drawArc does; at 270 the point lies directly above the center.
     */
    private PointF pointOnCircle(float radius, float angle) {
        PointF point = new PointF();
        //Degrees to radians
        double arc = Math.PI / 180 * angle;
        point.x = (float) Math.cos(arc) * radius;
        point.y = (float) Math.sin(arc) * radius;
        point.x += centerX;
        point.y += centerY;
        return point;
    }

    /**
     * Ten times the fourth root of the total drag, plus 8 times the last step: a 256-degree drag
     * ending with a 10-degree step gives 40 + 80 = 120.
     */
    public float CalTouchEnergy(float oneMoveAngle, float totalMoveAngle) {
        //Rotating speed algorithm
        return (float) Math.pow(totalMoveAngle, 0.25) * 10
                + 8 * oneMoveAngle;
    }

    /**
     * Maps a rotation to a 1-based segment number: remove the 270 start offset, subtract from 360,
     * round and take the remainder, then divide by the segment angle; 0 becomes segmentCount. With
     * 6 segments, rotation 270 gives 360, then 0, then 6; rotation 300 gives 330, then 5.
     */
    public int GetSelectNum(float oneMoveAngle) {
        float segmentAngle = 360 / (float) segmentCount;                             //The angle of one segment
        int mAngle = (int) (360 - (oneMoveAngle - 270) + 0.5f);                          //Convert upside down to upright angle
        mAngle = mAngle % 360;                                               //Less than the 360 value
        int num = (int) ((float) mAngle / segmentAngle);                               //Numbers in the range

        if (num <= 0)
            num += segmentCount;
        return num;
    }

    /**
     * Sets all geometry and paints, so it must run before drawing or touch handling; it reads
     * WhealViewHelper's statics once, so later changes there do not reach an existing view. At the
     * default 320x480: diameter 256, center (160, 256), radius 128, pointerRadius 138, ring stroke
     * 12, label radius 102.4.
     */
    public void Init() {
        colorTable[0] = WhealViewHelper.colorTable[0];
        colorTable[1] = WhealViewHelper.colorTable[1];
        colorTable[2] = WhealViewHelper.colorTable[2];
        colorTable[3] = WhealViewHelper.colorTable[3];
        colorTable[4] = WhealViewHelper.colorTable[4];
        colorTable[5] = WhealViewHelper.colorTable[5];
        colorTable[6] = WhealViewHelper.colorTable[6];
        colorTable[7] = WhealViewHelper.colorTable[7];
        colorTable[8] = WhealViewHelper.colorTable[8];
        colorTable[9] = WhealViewHelper.colorTable[9];
        screenHeight = WhealViewHelper.screenHeight;
        screenWidth = WhealViewHelper.screenWidth;
        segmentCount = WhealViewHelper.splitNum;
        int mInt = (int) (0.8f * screenWidth);
        centerX = screenWidth / 2;
        centerY = screenHeight / 2 + screenWidth / 20;
        radius = mInt / 2.0f;
        wheelRect = new RectF(centerX - mInt / 2,
                centerY - mInt / 2,
                centerX + mInt / 2,
                centerY + mInt / 2);
        wheelBounds = toRectWithMargin(wheelRect);
        pointerRadius = radius + screenWidth / 32;
        innerRect = new RectF(centerX - pointerRadius,
                centerY - pointerRadius,
                centerX + pointerRadius,
                centerY + pointerRadius);
        innerBounds = toRectWithMargin(innerRect);
        strokePaint = new Paint();
        int strokeWidth = screenWidth / 25;
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(colorTable[0]);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(colorTable[0]);
        float tick = screenWidth / 30;
        float tick4 = tick * 0.25f;
        // The pointer is a thin rectangle tick / 2 wide, running from 2 * tick above the ring down
        // to two thirds of pointerRadius above the center.
        indicatorPath.moveTo(centerX - tick4, centerY - pointerRadius - 2
                * tick);
        indicatorPath.lineTo(centerX - tick4, centerY - pointerRadius * 2f / 3f);
        indicatorPath.lineTo(centerX + tick4, centerY - pointerRadius * 2f / 3f);
        indicatorPath.lineTo(centerX + tick4, centerY - pointerRadius - 2 * tick);
        indicatorPath.close();
        // Segment 1 begins under the pointer while the wheel is at rest.
        startAngle = 270;
        rotation = startAngle;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.red));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // textSizeFor replaces this size each time a label path is built.
        textPaint.setTextSize(50);
        textPaint.setTypeface(Typeface.SERIF);
        textRadius = radius - radius / 5;

    }

    /**
     * Shifts by one turn only, so -30 becomes 330 and 400 becomes 40, but 800 becomes 440; 360
     * itself is kept.
     */
    public float NormalizeAngle(float angle) {
        float normalizedAngle = angle;
        if (angle < 0) {
            normalizedAngle += 360;
        } else if (angle > 360) {
            normalizedAngle -= 360;
        }
        return normalizedAngle;
    }

    /**
     * Truncates the float rectangle to ints and grows each side by screenWidth / 16, which is 20
     * px at width 320, giving the area passed to invalidate.
     */
    private Rect toRectWithMargin(RectF before) {
        int margin = screenWidth / 16;
        Rect r = new Rect();
        r.bottom = (int) before.bottom + margin;
        r.top = (int) before.top - margin;
        r.left = (int) before.left - margin;
        r.right = (int) before.right + margin;
        return r;
    }
}
