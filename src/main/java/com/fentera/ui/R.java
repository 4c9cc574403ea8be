package com.fentera.ui;

public final class R {
}
