/*
 * A RelativeLayout whose touch interception and dispatch catch any Throwable from the superclass
 * and print its stack trace. After a Throwable, interception returns false and dispatch reports
 * the event as unhandled.
 */
package au.net.evvivik.scottsisters.hackydrawerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HackyRelativeLayout extends RelativeLayout {

   private boolean mIsDisable = false;

   public HackyRelativeLayout(Context context) {
      super(context);
   }
   
   public HackyRelativeLayout(Context context, AttributeSet attr) {
       super(context, attr);
   }

   public HackyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void setDisableStatus(boolean status) {
      mIsDisable = status;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Stays false if the superclass throws, so the layout does not take the gesture from its
      // children.
      boolean onInterceptTouchEvent = false;
      try {
          onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
      } catch (Throwable t){
          t.printStackTrace();
      }
      return onInterceptTouchEvent;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
      // Stays false if dispatch throws, so the event is reported as not consumed.
      boolean dispatchTouchEvent = false;
      try {
          dispatchTouchEvent = super.dispatchTouchEvent(ev);
      } catch (Throwable t){
          t.printStackTrace();
      }
      return dispatchTouchEvent;
  }
}
