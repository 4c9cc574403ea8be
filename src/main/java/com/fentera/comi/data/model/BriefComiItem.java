package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class BriefComiItem implements IUnProguardComi {
}
