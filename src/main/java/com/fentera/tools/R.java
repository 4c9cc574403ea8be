package com.fentera.tools;

public final class R {

    public R() {}
}
