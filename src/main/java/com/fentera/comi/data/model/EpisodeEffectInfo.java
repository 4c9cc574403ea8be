package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

import java.util.ArrayList;
import java.util.List;

public class EpisodeEffectInfo implements IUnProguardComi {
    public List<FrameEffectInfo> effect_list;

    /**
     * A null src leaves this object unchanged. Each effect is a new FrameEffectInfo filled by its
     * copy, so the two lists never share effects.
     */
    public void copy(EpisodeEffectInfo src) {
        if (src != null && src.effect_list != null) {
            this.effect_list = new ArrayList<>();
            for (FrameEffectInfo effect : src.effect_list) {
                FrameEffectInfo dst = new FrameEffectInfo();
                dst.copy(effect);
                this.effect_list.add(dst);
            }
        }
    }
}
