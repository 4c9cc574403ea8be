package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

public class EpisodeEffectInfo implements IUnProguardComi {
}
