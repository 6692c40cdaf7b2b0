/*
 * Contract for receiving a Calendar value through setDateCalender.
 */
package com.selnenix.Util;

import java.util.Calendar;

public interface DateFiller {
    void setDateCalender(Calendar calender);
}
