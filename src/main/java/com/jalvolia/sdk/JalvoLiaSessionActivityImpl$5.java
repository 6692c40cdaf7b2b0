/*
 * This listener gives the close button pressed feedback and clicks it on release: a touch-down
 * dims it, and a release still over the button performs the click.
 */
package com.jalvolia.sdk;

import android.view.MotionEvent;
import android.view.View;

public final class JalvoLiaSessionActivityImpl$5 implements View.OnTouchListener {
   public JalvoLiaSessionActivityImpl activity;

   public JalvoLiaSessionActivityImpl$5(JalvoLiaSessionActivityImpl activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // Action 0 is ACTION_DOWN; the button stays at 0.4 alpha until a cancel or an event outside
      // its bounds arrives.
      if(event.getAction() == 0) {
         this.activity.closeButton.setAlpha(0.4F);
      } else {
         // Inside the button bounds (with some slack): click on release
         if(event.getAction() != 3 && !(event.getX() < 0.0F)) {
            float x = event.getX();
            int width = this.activity.closeButton.getWidth();
            // The slack is 10 px past the right and bottom edges only; a negative x or y counts as
            // outside at once.
            if(!(x > width + 10) && !(event.getY() < 0.0F)) {
               float y = event.getY();
               int height = this.activity.closeButton.getHeight();
               if(!(y > height + 10)) {
                  // Action 1 is ACTION_UP; a move inside the bounds returns without changing the
                  // alpha.
                  if(event.getAction() == 1) {
                     this.activity.closeButton.performClick();
                  }
                  return true;
               }
            }
         }

         // This is reached on action 3 (ACTION_CANCEL) or on any event outside the bounds, and it
         // restores full alpha.
         this.activity.closeButton.setAlpha(1.0F);
      }

      return true;
   }
}
