/*
 * Contract for receiving an image path string through setImagePath.
 */
package com.selnenix.Util;

public interface ImagePath {
    void setImagePath(String imagePath);
}
