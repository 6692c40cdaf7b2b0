/*
 * This click listener first puts the given controller into its disabled state and only then runs
 * the supplied action, so the action always starts with that state already off.
 */
package com.jalvolia.sdk;

import android.view.View;

public final class JalvoLiaSessionActivityImpl$52 implements View.OnClickListener {
   public ButtonStateController controller;
   public Runnable action;

   public JalvoLiaSessionActivityImpl$52(ButtonStateController controller, Runnable action) {
      this.controller = controller;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      this.controller.setEnabledState(false);
      this.action.run();
   }
}
