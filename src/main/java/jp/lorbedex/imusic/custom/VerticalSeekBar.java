/*
 * SeekBar drawn and dragged vertically, with its maximum at the top. The stock horizontal SeekBar
 * does the work on swapped dimensions: measurement, size changes and drawing trade width for
 * height, while touch handling computes progress from the vertical position itself. The last sizes
 * are saved so setProgress can replay them, which makes the superclass reposition its thumb.
 */
package jp.lorbedex.imusic.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	    public VerticalSeekBar(Context context) {
	        super(context);
	    }


	    protected void onDraw(Canvas c) {
	        // Rotating by -90 and then shifting by the height maps the horizontal track onto the
	        // bottom-to-top axis.
	        c.rotate(-90);     
	        c.translate(-getHeight(), 0); 
	        super.onDraw(c);
	    }


	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // Measured with swapped specs and swapped back, so a bar 40 wide and 300 tall is 300
	        // by 40 to the superclass.
	        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
	        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	    }

	    protected int savedWidth;
	    protected int savedHeight;
	    protected int savedOldWidth;
	    protected int savedOldHeight;


	    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
	        // The superclass sees the swapped size, so its track length is the view height.
	        super.onSizeChanged(h, w, oldh, oldw);
	        savedWidth = w;
	        savedHeight = h;
	        savedOldWidth = oldw;
	        savedOldHeight = oldh;
	    }

	    protected OnSeekBarChangeListener changeListener;

	    public boolean onTouchEvent(MotionEvent event) {

	        if (isEnabled()) {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    // Stops a scrolling parent from taking over the drag until the finger
	                    // lifts or the gesture is cancelled.
	                    getParent().requestDisallowInterceptTouchEvent(true);

	                    setSelected(true);
	                    if (changeListener != null)
	                        changeListener.onStartTrackingTouch(this);
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                    // Progress comes from the touch height, inverted so the top is max; e.g.
	                    // max 100, height 400, y 100 gives 100 - 25 = 75. Y above or below the
	                    // view gives values beyond max or below zero, which setProgress clamps.
	                    int i = (int) (getMax() * event.getY() / getHeight());
	                    i = getMax() - i;

	                    setProgress(i);
	                    // Replays the current size so the superclass recomputes the thumb for the
	                    // new progress.
	                    onSizeChanged(getWidth(), getHeight(), 0, 0);
	                    if (changeListener != null)
	                        changeListener.onProgressChanged(this, getProgress(), true);
	                    break;
	                case MotionEvent.ACTION_UP:
	                case MotionEvent.ACTION_CANCEL:
	                    getParent().requestDisallowInterceptTouchEvent(false);

	                    setSelected(false);
	                    if (changeListener != null)
	                        changeListener.onStopTrackingTouch(this);
	                    break;
	            }
	            
	            // An enabled bar consumes every touch action, including ones not handled above.
	            return true;
	        }
	        return false;
	    }

	    /**
	     * The listener is kept here and not given to SeekBar, so only this class reports changes,
	     * and a drag reports each change twice: first with fromUser false from setProgress, then
	     * with true.
	     */
	    public synchronized void setOnSeekBarChangeListener(OnSeekBarChangeListener mListener) {
	        this.changeListener = mListener;
	    }
	    
	    /**
	     * Negative values are clamped to 0 and values over max to max; the listener receives the
	     * clamped value.
	     */
	    public  synchronized void setProgress(int progress) {
	        if (progress>=0)
	            super.setProgress(progress);
	        else
	        super.setProgress(0);
	        onSizeChanged(savedWidth, savedHeight, savedOldWidth, savedOldHeight);
	        if (changeListener != null)
	            changeListener.onProgressChanged(this, getProgress(), false);
	}
}
