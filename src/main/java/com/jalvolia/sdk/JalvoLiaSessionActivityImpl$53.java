/*
 * This task restarts scanning from the action button. It disables the button, hides the results,
 * resets the views and prepares the camera. Then, under the session manager's lock, it resets the
 * attempt count and may move the manager to ID scanning. A fresh timeout task is scheduled only
 * when the switch reaches the timer block.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$53 implements Runnable {
   public JalvoLiaSessionActivityImpl activity;

   public JalvoLiaSessionActivityImpl$53(JalvoLiaSessionActivityImpl activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      JalvoLiaSessionActivityImpl activity = this.activity;
      activity.findViewById(activity.actionButton.getId());
      activity.actionButton.setEnabled(false);
      activity.hideResults();
      activity.resetViews();
      activity.prepareCamera();
      activity.sessionStarted = true;
      SessionManager sessionManager = activity.sessionManager;
      synchronized(sessionManager) {
         sessionManager.attemptCount = 0;
         switch(SessionManager$3.$SwitchMap$com$jalvolia$sdk$SessionManager$Code[sessionManager.state.ordinal()]) {
         case 1:
         case 2:
            // In the first two cases the state changes only when SessionState reports ready;
            // otherwise the method returns without scheduling a timer.
            if(!SessionState.isReadyToScan()) {
               return;
            }
            sessionManager.state = SessionManager.Code.ID_SCAN;
            break;
         // The remaining mapped cases return without scheduling, although the attempt count has
         // already been reset to 0.
         case 3:
         case 4:
            return;
         case 5:
            return;
         default:
            break;
         }

         synchronized(sessionManager.timer) {
            sessionManager.resetTimer();
            TimeoutTask task = new TimeoutTask(sessionManager);
            sessionManager.timeoutTask = task;
            // The new task first runs after a 60 ms delay and then every 10000 ms, and it is
            // swapped in while the timer's own lock is held.
            sessionManager.timer.scheduleAtFixedRate(task, 60L, 10000L);
         }
      }
   }
}
