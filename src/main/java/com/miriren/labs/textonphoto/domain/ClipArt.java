package com.miriren.labs.textonphoto.domain;

/**
 * An element placed on the canvas whose handles can be hidden. The activity's ClipArtText2
 * implements it.
 */
public interface ClipArt {

    /** Hides the element's handles and ring. */
    void disableAll();
}
