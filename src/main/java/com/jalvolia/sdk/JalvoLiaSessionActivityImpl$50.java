/*
 * This task starts an ID-scan camera session, or ends the session with an internal error when the
 * activity holds no camera. On success it marks the session active, prepares and starts the camera
 * and resets the views. It then turns the review buttons off, turns the confirm button on and
 * shows the capture instruction for the side being scanned.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$50 implements Runnable {
   public JalvoLiaSessionActivityImpl activity;

   public JalvoLiaSessionActivityImpl$50(JalvoLiaSessionActivityImpl activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      JalvoLiaSessionActivityImpl activity = this.activity;
      activity.findViewById(activity.rightButton.getId());
      // A null camera is logged and reported first, and the session then finishes with
      // UNKNOWN_INTERNAL_ERROR and no ID-scan status; none of the start steps run.
      if(activity.zoomCamera == null) {
         Logger.logError(new Throwable("JalvoLia SDK started when camera has been cleaned up or never initialized"));
         ErrorReporter.report(activity, ErrorReporter.Category.ZOOM_CAMERA_NULL, "zoomCamera is null unexpectedly 7");
         activity.finishSession(JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR, null);
      } else {
         SessionState.setSessionActive(true);
         activity.sessionStarted = true;
         activity.prepareCamera();
         activity.zoomCamera.start();
         activity.resetViews();
         activity.setPreviewVisible(false);
         activity.rightButton.setEnabled(false);
         activity.leftButton.setEnabled(false);
         activity.confirmButton.setEnabled(true);
         // 0 is View.VISIBLE.
         activity.confirmButton.setVisibility(0);
         JalvoLiaSessionActivityImpl.Code idScanSide = activity.idScanSide;
         // Only FRONT and BACK set an instruction; any other side value leaves the text as it was.
         if(idScanSide == JalvoLiaSessionActivityImpl.Code.FRONT) {
            TextUtil.setText(activity.instructionTextView, R.string.JalvoLia_idscan_capture_id_front_instruction_message);
         } else if(idScanSide == JalvoLiaSessionActivityImpl.Code.BACK) {
            TextUtil.setText(activity.instructionTextView, R.string.JalvoLia_idscan_capture_id_back_instruction_message);
         }
      }
   }
}
