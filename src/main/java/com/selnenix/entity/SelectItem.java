package com.selnenix.entity;

import com.selnenix.Util.Adapterable;

/**
 * Item that only carries a name.
 */

public class SelectItem implements Adapterable {

    /**
     * Public and unchecked; getName returns it as given, even null.
     */
    public String name;

    public SelectItem(String name) {
        this.name = name;
    }

    //Returns SelectItem's name
    @Override
    public String getName() {
        return name;
    }
}
