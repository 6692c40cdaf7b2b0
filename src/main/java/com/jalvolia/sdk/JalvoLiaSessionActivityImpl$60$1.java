/*
 * On each animation frame, this listener recolours the stroke of one shared GradientDrawable with
 * the animated colour and applies it to the left, centre and right pills.
 */
package com.jalvolia.sdk;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

public final class JalvoLiaSessionActivityImpl$60$1 implements ValueAnimator.AnimatorUpdateListener {
   public JalvoLiaSessionActivityImpl$60 owner;
   public GradientDrawable drawable;
   public int strokeWidth;

   public JalvoLiaSessionActivityImpl$60$1(JalvoLiaSessionActivityImpl$60 owner, GradientDrawable drawable, int strokeWidth) {
      this.owner = owner;
      this.drawable = drawable;
      this.strokeWidth = strokeWidth;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The current colour is also kept on the activity, and the stroke is redrawn from that
      // stored value with the fixed width given at construction.
      this.owner.activity.animatedColor = (Integer)animator.getAnimatedValue();
      this.drawable.setStroke(this.strokeWidth, this.owner.activity.animatedColor.intValue());
      // All three pills share one drawable instance, and invalidate then asks each of them to
      // redraw with the new stroke.
      this.owner.activity.leftPill.setBackground(this.drawable);
      this.owner.activity.centerPill.setBackground(this.drawable);
      this.owner.activity.rightPill.setBackground(this.drawable);
      this.owner.activity.leftPill.invalidate();
      this.owner.activity.centerPill.invalidate();
      this.owner.activity.rightPill.invalidate();
   }
}
