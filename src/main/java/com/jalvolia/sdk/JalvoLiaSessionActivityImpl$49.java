/*
 * On the first global layout pass, this listener sizes the session screen's views. It reads the
 * scale factor, width ratio, margin and border width from ScreenUtils and derives a few pixel and
 * text sizes from them once. It writes those sizes into each view's layout params, padding or text
 * size and calls requestLayout so the new values take effect. The review-button and separator
 * widths depend on the button container's measured width, so they need a completed layout pass
 * before this runs. The cancel button's side follows the current cancel-button customization.
 */
package com.jalvolia.sdk;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

public final class JalvoLiaSessionActivityImpl$49 implements ViewTreeObserver.OnGlobalLayoutListener {
   public JalvoLiaSessionActivityImpl activity;

   public JalvoLiaSessionActivityImpl$49(JalvoLiaSessionActivityImpl activity) {
      this.activity = activity;
   }

   @Override
   public final void onGlobalLayout() {
      JalvoLiaSessionActivityImpl activity = this.activity;
      // Layout sizes are applied only once, on the first layout pass
      if(!activity.layoutApplied) {
         // The flag is set before any view changes because every requestLayout below triggers
         // another layout pass and another call here, which then returns at the check above.
         activity.layoutApplied = true;
         float scaleFactor = ScreenUtils.getScaleFactor();
         float widthRatio = ScreenUtils.getWidthRatio();
         // Corner buttons and bars are scaled by both the scale factor and the width ratio, and
         // the int cast truncates, so 52.5 px becomes 52.
         int cornerButtonSize = (int)(DimenUtils.dpToPx(35) * scaleFactor * widthRatio);
         int barHeight = (int)(DimenUtils.dpToPx(50) * scaleFactor * widthRatio);
         int margin = ScreenUtils.getMargin();
         float marginSize = margin;
         // This is half the margin, rounded: a margin of 25 gives 12.5, which Math.round turns
         // into 13, and the corner inset, the cancel padding and the instruction padding all reuse
         // it.
         float halfMargin = marginSize / 2.0F;
         int cornerButtonInset = Math.round(halfMargin);
         int cancelButtonPadding = Math.round(halfMargin);
         // Text sizes start from 20, 28 and 16, are scaled the same way and then truncated: with a
         // combined factor of 0.5 they become 10, 14 and 8.
         int buttonTextSize = (int)(20 * scaleFactor * widthRatio);
         int titleTextSize = (int)(28 * scaleFactor * widthRatio);
         int footerTextSize = (int)(16 * scaleFactor * widthRatio);
         int instructionPadding = Math.round(halfMargin);
         // Half the border width, converted from dp to px and scaled only by the width ratio, pads
         // the header and footer on all four sides.
         int framePadding = Math.round(DimenUtils.dpToPx(ScreenUtils.getBorderWidth()) * widthRatio / 2.0F);
         activity.headerView.setPadding(framePadding, framePadding, framePadding, framePadding);
         activity.footerView.setPadding(framePadding, framePadding, framePadding, framePadding);
         ViewGroup.MarginLayoutParams feedbackParams = (RelativeLayout.LayoutParams)activity.feedbackView.getLayoutParams();
         feedbackParams.setMargins(margin, 0, margin, margin);
         activity.feedbackView.setLayoutParams(feedbackParams);
         activity.feedbackView.requestLayout();
         RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)activity.bottomView.getLayoutParams();
         bottomParams.setMargins(margin, 0, margin, margin);
         bottomParams.height = barHeight;
         activity.bottomView.setLayoutParams(bottomParams);
         activity.bottomView.requestLayout();
         // -1 is MATCH_PARENT, so the action button fills its parent's width at bar height.
         activity.actionButton.setLayoutParams(new LinearLayout.LayoutParams(-1, barHeight));
         activity.actionButton.requestLayout();
         new LinearLayout.LayoutParams(-1, barHeight).setMargins(0, 0, 0, margin);
         float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
         // margin << 1 doubles the margin, so the content width is the scaled screen width minus
         // both side margins; for a 1080 px screen, width ratio 1.0 and margin 40, this is 1000.
         float contentWidth = ScreenUtils.getWidthRatio() * screenWidth - (margin << 1);
         // The chained assignment stores the truncated width in the feedback view's params and
         // reuses it for the confirm button, so both share one width.
         int contentWidthPx = activity.feedbackView.getLayoutParams().width = (int)contentWidth;
         activity.feedbackView.requestLayout();
         activity.confirmButton.getLayoutParams().width = contentWidthPx;
         activity.confirmButton.requestLayout();
         // Each review button gets half the content width, at least the bar height, but never more
         // than half of the content width less one margin: with 1000 and margin 40, max(barHeight,
         // 500) is capped at 480.
         float reviewButtonWidth = Math.min(Math.max(barHeight, contentWidth / 2.0F), (contentWidth - marginSize) / 2.0F);
         // The leftover container width is split into three gaps: a 1000 px container with two 480
         // px buttons leaves 40, which gives 13.3, truncated to 13 px on the next line.
         float separatorWidth = (activity.buttonContainer.getWidth() - reviewButtonWidth * 2.0F) / 3.0F;
         activity.findViewById(R.id.reviewButtonSeparator).getLayoutParams().width = (int)separatorWidth;
         int reviewButtonWidthPx = activity.leftButton.getLayoutParams().width = (int)reviewButtonWidth;
         // Both review buttons get the same fixed width, and their weights are zeroed next so the
         // LinearLayout keeps these widths instead of sharing space by weight.
         activity.rightButton.getLayoutParams().width = reviewButtonWidthPx;
         ((LinearLayout.LayoutParams)activity.leftButton.getLayoutParams()).weight = 0.0F;
         ((LinearLayout.LayoutParams)activity.rightButton.getLayoutParams()).weight = 0.0F;
         activity.leftButton.requestLayout();
         activity.rightButton.requestLayout();
         RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams)activity.backButton.getLayoutParams();
         backParams.setMargins(0, cornerButtonInset, 0, cornerButtonInset);
         backParams.setMarginStart(cornerButtonInset);
         backParams.setMarginEnd(cornerButtonInset);
         activity.backButton.setLayoutParams(backParams);
         activity.backButton.setPadding(cornerButtonInset, cornerButtonInset, cornerButtonInset, cornerButtonInset);
         activity.backButton.getLayoutParams().height = cornerButtonSize;
         activity.backButton.getLayoutParams().width = cornerButtonSize;
         activity.backButton.requestLayout();
         RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams)activity.cancelButton.getLayoutParams();
         // -2 is WRAP_CONTENT, but the lines below overwrite both dimensions with the corner
         // button size, so the cancel button ends up the same square as the back button.
         cancelParams.width = -2;
         cancelParams.height = -2;
         cancelParams.setMargins(0, cornerButtonInset, 0, cornerButtonInset);
         cancelParams.setMarginStart(cornerButtonInset);
         cancelParams.setMarginEnd(cornerButtonInset);
         activity.cancelButton.setLayoutParams(cancelParams);
         activity.cancelButton.setPadding(cancelButtonPadding, cancelButtonPadding, cancelButtonPadding, cancelButtonPadding);
         activity.cancelButton.getLayoutParams().height = cornerButtonSize;
         activity.cancelButton.getLayoutParams().width = cornerButtonSize;
         activity.cancelButton.requestLayout();
         // Rule 20 is ALIGN_PARENT_START and 21 is ALIGN_PARENT_END. TOP_RIGHT takes 21; every
         // other location, including CUSTOM and DISABLED, takes 20.
         if(JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location == JalvoLiaCancelButtonCustomization.ButtonLocation.TOP_RIGHT) {
            ((RelativeLayout.LayoutParams)activity.cancelButton.getLayoutParams()).addRule(21);
         } else {
            ((RelativeLayout.LayoutParams)activity.cancelButton.getLayoutParams()).addRule(20);
         }
         AppCompatButton actionButton = activity.actionButton;
         float buttonTextSizeSp = buttonTextSize;
         // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the scaled sizes above are read as sp; the
         // instruction and subtitle texts reuse the button size.
         actionButton.setTextSize(2, buttonTextSizeSp);
         activity.leftButton.setTextSize(2, buttonTextSizeSp);
         activity.rightButton.setTextSize(2, buttonTextSizeSp);
         activity.confirmButton.setTextSize(2, buttonTextSizeSp);
         activity.titleText.setTextSize(2, titleTextSize);
         activity.instructionTextView.setTextSize(2, buttonTextSizeSp);
         activity.subtitleText.setTextSize(2, buttonTextSizeSp);
         activity.instructionTextView.setPadding(instructionPadding, instructionPadding, instructionPadding, instructionPadding);
         activity.instructionTextView.setPadding(instructionPadding, instructionPadding, instructionPadding, instructionPadding);
         activity.footerText.setTextSize(2, footerTextSize);
      }
   }
}
