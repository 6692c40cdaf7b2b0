/*
 * Contract for receiving an ArrayList of City entities through setCities.
 */
package com.selnenix.Util;

import com.selnenix.entity.City;

import java.util.ArrayList;

public interface OnCityFill {
    void setCities(ArrayList<City> cities);
}
