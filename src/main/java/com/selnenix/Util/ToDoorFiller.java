/*
 * Declares one callback method that receives a list of service providers.
 */
package com.selnenix.Util;

import com.selnenix.entity.ServiceProvider;

import java.util.ArrayList;

public interface ToDoorFiller {
    void fillServiceProvidersToDoor(ArrayList<ServiceProvider> serviceProviders);
}
