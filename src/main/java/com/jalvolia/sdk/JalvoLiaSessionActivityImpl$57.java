/*
 * This listener handles a close-button click by taking the first exit path that applies. A
 * completed session finishes as successful with a user-cancelled ID scan. A denied camera
 * permission cancels the camera and finishes with that status. A shown retry fragment retries, a
 * shown pre-enroll fragment is shown again, and otherwise the activity navigates back. Every
 * branch then disables the close button.
 */
package com.jalvolia.sdk;

import android.view.View;

public final class JalvoLiaSessionActivityImpl$57 implements View.OnClickListener {
   public JalvoLiaSessionActivityImpl activity;

   public JalvoLiaSessionActivityImpl$57(JalvoLiaSessionActivityImpl activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Full alpha is restored here because a release that clicks the button leaves it dimmed by
      // the touch handling.
      this.activity.closeButton.setAlpha(1.0F);
      JalvoLiaSessionActivityImpl activity = this.activity;
      if(activity.sessionComplete) {
         this.activity.leftButton.setEnabled(false);
         this.activity.rightButton.setEnabled(false);
         this.activity.confirmButton.setEnabled(false);
         this.activity.finishSession(JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, JalvoLiaIDScanStatus.USER_CANCELED);
      } else if(activity.isPermissionDenied()) {
         this.activity.cancelCamera();
         this.activity.finishSession(JalvoLiaSessionStatus.CAMERA_PERMISSION_DENIED, null);
      } else if(this.activity.getFragmentManager().findFragmentByTag("RetryZoom") != null) {
         ((PreEnrollFragment)this.activity.getFragmentManager().findFragmentByTag("RetryZoom")).retry();
      } else if(this.activity.getFragmentManager().findFragmentByTag("PreEnroll") != null) {
         this.activity.showPreEnroll();
      } else {
         this.activity.navigateBack();
      }

      this.activity.closeButton.setEnabled(false);
   }
}
