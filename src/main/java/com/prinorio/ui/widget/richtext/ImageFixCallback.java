/*
 * Callback receiving an ImageHolder and whether its size changed.
 */
package com.prinorio.ui.widget.richtext;

public interface ImageFixCallback {
    void onFix(ImageHolder holder, boolean sizeChanged);
}
