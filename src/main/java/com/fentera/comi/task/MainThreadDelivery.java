package com.fentera.comi.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers task events on the main looper, so onEvent may touch views.
 */
public class MainThreadDelivery implements ComiTaskEventDelivery {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void deliverEvent(ComiTaskBase task, ComiTaskEvent event) {
        handler.post(new MainThreadDelivery$EventDeliveryRunnable(this, task, event));
    }
}
