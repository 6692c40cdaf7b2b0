/*
 * Contract for receiving a list of Location entities through setLocations.
 */
package com.selnenix.Util;

import com.selnenix.entity.Location;

import java.util.List;

public interface LocationBase {
    void setLocations (List<Location> locations);
}
