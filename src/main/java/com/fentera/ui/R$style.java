package com.fentera.ui;

/**
 * Style ids. The value has to equal the id that res/values/public.xml pins for the same name.
 */
public final class R$style {
    public static final int ComiDialog = 2131492864;  // 0x7f0c0000
}
