/*
 * Contract exposing five View getters, one for each named social network.
 */
package com.selnenix.Util;

import android.view.View;

public interface Social {
    View getFaceBook();
    View getTwitter();
    View getYoutube();
    View getInstaGram();
    View getLinkdn();
}
