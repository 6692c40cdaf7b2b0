/*
 * These lookup tables turn enum ordinals into small case numbers for switch statements over six
 * enums: cancel-button location, session phase, result state, session status, exit animation style
 * and SDK status. Each table is an int array indexed by ordinal, whose slots get 1, 2, 3 and so on
 * in the order the entries are written. Unlisted slots keep 0, which a switch takes as its default
 * branch. The static initializer fills every table once, when the class is first loaded.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$51 {
   public static final int[] $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation;
   public static final int[] $SwitchMap$com$jalvolia$sdk$SessionPhase;
   public static final int[] $SwitchMap$com$jalvolia$sdk$ResultState;
   public static final int[] $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus;
   public static int[] $SwitchMap$com$jalvolia$sdk$JalvoLiaExitAnimationStyle;
   public static final int[] $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus;

   static {
      // Calling values() first forces the enum class to initialize before its constants' ordinals
      // are read.
      JalvoLiaCancelButtonCustomization.ButtonLocation.values();
      $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation = new int[4];
      // Each entry sits in its own try, so a NoSuchFieldError for one constant leaves only that
      // slot at 0 while the remaining entries are still filled.
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation[JalvoLiaCancelButtonCustomization.ButtonLocation.TOP_LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation[JalvoLiaCancelButtonCustomization.ButtonLocation.TOP_RIGHT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation[JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaCancelButtonCustomization$ButtonLocation[JalvoLiaCancelButtonCustomization.ButtonLocation.DISABLED.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      SessionPhase.values();
      // Session phase and result state are indexed by the literal positions 0 to 2 rather than by
      // ordinal(), so case 1 belongs to whichever constant is declared first; these try blocks
      // read no enum field.
      $SwitchMap$com$jalvolia$sdk$SessionPhase = new int[3];
      try {
         $SwitchMap$com$jalvolia$sdk$SessionPhase[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$SessionPhase[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$SessionPhase[2] = 3;
      } catch (NoSuchFieldError e) {}
      ResultState.values();
      $SwitchMap$com$jalvolia$sdk$ResultState = new int[3];
      try {
         $SwitchMap$com$jalvolia$sdk$ResultState[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$ResultState[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$ResultState[2] = 3;
      } catch (NoSuchFieldError e) {}
      JalvoLiaSessionStatus.values();
      // The table has 18 slots but only nine statuses are mapped, so any other status in range
      // reads 0 and takes the default branch of a switch that uses this table.
      $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus = new int[18];
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.TIMEOUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.CONTEXT_SWITCH.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.USER_CANCELLED.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.CAMERA_PERMISSION_DENIED.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSessionStatus[JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      JalvoLiaExitAnimationStyle.values();
      // The local alias points to the same array as the field, so this entry and the following
      // ones fill one table.
      int[] exitAnimationMap = $SwitchMap$com$jalvolia$sdk$JalvoLiaExitAnimationStyle = new int[4];
      try {
         exitAnimationMap[JalvoLiaExitAnimationStyle.NONE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaExitAnimationStyle[JalvoLiaExitAnimationStyle.RIPPLE_IN.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaExitAnimationStyle[JalvoLiaExitAnimationStyle.RIPPLE_OUT.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaExitAnimationStyle[JalvoLiaExitAnimationStyle.CIRCLE_FADE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      JalvoLiaSDKStatus.values();
      // The table has twelve slots with seven statuses mapped; looking up an ordinal at or beyond
      // an array's length throws ArrayIndexOutOfBoundsException instead of reaching a default
      // branch.
      $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus = new int[12];
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.INVALID_DEVICE_KEY_IDENTIFIER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.NETWORK_ISSUES.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.GRACE_PERIOD_EXCEEDED.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.DEVICE_LOCKED_OUT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.ENCRYPTION_KEY_INVALID.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.DEVICE_IN_LANDSCAPE_MODE.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$jalvolia$sdk$JalvoLiaSDKStatus[JalvoLiaSDKStatus.DEVICE_IN_REVERSE_PORTRAIT_MODE.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
   }
}
