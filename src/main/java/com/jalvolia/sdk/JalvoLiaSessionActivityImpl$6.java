/*
 * When told to commit, this fragment action replaces the activity's fragment container with the
 * stored fragment under the tag "RetryZoom" and records that fragment as the activity's current
 * one.
 */
package com.jalvolia.sdk;

import android.app.Fragment;

public final class JalvoLiaSessionActivityImpl$6 extends FragmentAction {
   public JalvoLiaSessionActivityImpl activity;
   public FragmentFactory fragment;

   public JalvoLiaSessionActivityImpl$6(JalvoLiaSessionActivityImpl activity, Fragment hostFragment, FragmentFactory fragment) {
      super(hostFragment);
      this.activity = activity;
      this.fragment = fragment;
   }

   @Override
   public final void commitRetryFragment() {
      // The close-button handler looks up this same "RetryZoom" tag to call retry on the fragment.
      this.activity.getFragmentManager().beginTransaction().replace(this.activity.fragmentContainerId, this.fragment, "RetryZoom").commit();
      this.activity.currentFragment = this.fragment;
   }
}
