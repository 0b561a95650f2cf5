package com.belveren.kidsspellingmatchinggame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay that draws the lines joining labels in MainActivityMatching. setAct must be called
 * before the first touch or draw, because activity is used with no null check.
 */
public class LineDrawing extends View
{
    /* Global Variables */
    float touchX, touchY;//Current touch
    float touchStartX;//First touch X
    float touchStartY;//First touch Y
    boolean drawing;//Drawing lines
    int pointCount;//Number of stored lines
    float[] lineStartXs;//Stored line coordinates
    float[] lineStartYs;
    float[] lineEndXs;
    float[] lineEndYs;
    private final Paint whitePaint, redPaint, greenPaint;
    MainActivityMatching activity;//Interact with other controls and methods

    public LineDrawing(Context context) {
        this(context, null);
    }

    public LineDrawing(Context context, AttributeSet attrs) {
        super(context, attrs);

        pointCount = 0;

        // There is room for five lines. The pointCount < 5 check on ACTION_UP keeps stored lines
        // within these arrays.
        lineStartXs = new float[5];
        lineStartYs = new float[5];
        lineEndXs = new float[5];
        lineEndYs = new float[5];

        drawing = false;

        //Draw temporary selected line
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(15);
        whitePaint.setStrokeJoin(Paint.Join.ROUND);
        whitePaint.setStrokeCap(Paint.Cap.ROUND);

        //Draw saved line stroke
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(15);
        redPaint.setStrokeJoin(Paint.Join.ROUND);
        redPaint.setStrokeCap(Paint.Cap.ROUND);

        //Draw saved line stroke
        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStrokeWidth(15);
        greenPaint.setStrokeJoin(Paint.Join.ROUND);
        greenPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    //Method to draw lines
    private void drawLines(final Canvas canvas)
    {
        // Draw stored lines, green if the match is correct, red otherwise

        for(int i = 0; i < lineStartXs.length; i++)
        {
            // A start X of 0 marks an empty slot, and clearLines resets every slot to 0. A line
            // that starts exactly at x = 0 is therefore never drawn.
            if(lineStartXs[i] > 0)
            {
                // Slot i takes its colour from results at the same index, so results
                // needs an entry for every stored line.
                if(activity.results.get(i))
                    canvas.drawLine(lineStartXs[i], lineStartYs[i], lineEndXs[i], lineEndYs[i], greenPaint);
                else
                    canvas.drawLine(lineStartXs[i], lineStartYs[i], lineEndXs[i], lineEndYs[i], redPaint);
            }
        }
    }

    public void clearLines()
    {
        for(int x = 0; x < lineStartXs.length; x++)
        {
            lineStartXs[x] = 0;
            lineStartYs[x] = 0;

            lineEndXs[x] = 0;
            lineEndYs[x] = 0;

            touchStartX = 0;
            touchStartY = 0;
            touchX = 0;
            touchY = 0;

            drawing = false;
            pointCount = 0;
            invalidate();
        }
    }

    //onDraw called very often
    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        // Check if the drawing flag is true or not
        if(drawing)
            canvas.drawLine(touchStartX, touchStartY, touchX, touchY, whitePaint);

        // Stored lines are drawn after the white in-progress line, so they paint over it where the
        // two cross.
        drawLines(canvas);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        switch(event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                touchStartX = event.getX();
                touchStartY = event.getY();
                touchX = event.getX();
                touchY = event.getY();
                // drawing starts each gesture as false and becomes true only when the press lands
                // on a label that is not already paired.
                drawing = false;
                //Reset hit check
                activity.leftTouched=false;
                activity.rightTouched=false;
                //Reset label objects
                activity.touchedLeftWord=null;
                activity.touchedRightImage=null;

                //Check touch on any label
                activity.handleTouch(touchStartX,touchStartY,true);

                //Allow drawing if hit is true
                if(activity.leftTouched || activity.rightTouched)
                {
                    //Allow only if hit on unpaired label
                    if((activity.leftTouched && activity.leftViewIds.contains(activity.touchedLeftWord.getId())) || (activity.rightTouched && activity.rightViewIds.contains(activity.touchedRightImage.getId())))//Label lock
                        drawing = false;
                    else
                        drawing = true;
                }
                else
                    drawing = false;

                break;

            case MotionEvent.ACTION_MOVE:

                touchX = event.getX();
                touchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:

                touchX = event.getX();
                touchY = event.getY();
                // The false argument marks this as the release point; ACTION_DOWN passes true.
                activity.handleTouch(touchX,touchY,false);

                //Check both objects touched and not already paired
                if(activity.leftTouched && activity.rightTouched && !(activity.leftTouched && activity.leftViewIds.contains(activity.touchedLeftWord.getId())) && !(activity.rightTouched && activity.rightViewIds.contains(activity.touchedRightImage.getId())))//Label lock
                {
                    // A line is stored only when the press started on an unpaired label and the
                    // release completed an unpaired pair. Otherwise nothing is recorded, but the
                    // view still redraws.
                    if(drawing)
                    {
                        if(pointCount < 5)
                        {
                            // don't add a line if we already have enough
                            lineStartXs[pointCount] = touchStartX;
                            lineStartYs[pointCount] = touchStartY;
                            lineEndXs[pointCount] = touchX;
                            lineEndYs[pointCount] = touchY;
                            // mark both labels as paired
                            activity.leftViewIds.add(activity.touchedLeftWord.getId());
                            activity.rightViewIds.add(activity.touchedRightImage.getId());
                            // increment line count
                            pointCount++;

                            //Check answer
                            activity.checkAnswers();
                        }
                    }
                    // Returning early keeps the touch coordinates. The zeroing below runs only
                    // when the release did not complete a valid pair.
                    invalidate();
                    return true;
                }

                // Zeroing the coordinates collapses the in-progress line to a point at the origin.
                touchStartX = 0;
                touchStartY = 0;
                touchX = 0;
                touchY = 0;
                break;

            // Any other action is consumed without a redraw.
            default:
                return true;
        }

        invalidate();
        return true;
    }

    //Set main activity
    public void setAct(MainActivityMatching activity)
    {
        this.activity = activity;
    }
}
