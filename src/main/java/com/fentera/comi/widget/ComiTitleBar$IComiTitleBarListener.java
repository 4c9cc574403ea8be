package com.fentera.comi.widget;

/**
 * Receives ComiTitleBar's clicks; override the callbacks you need. A button click gives the view id
 * and the icon type of its slot, a text click the view id and the text shown.
 */
public abstract class ComiTitleBar$IComiTitleBarListener {
    public void onButtonClick(int viewId, int iconType) {
    }

    public void onTextClick(int viewId, String text) {
    }
}
