/*
 * One splash entry with its display window, image and action; an entry may instead hold a
 * random_list of alternatives, each of whose images is downloaded separately.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;

import java.util.List;

public class SplashInfoTask$SplashItem implements IUnProguardComi {
    public long splash_show_time;
    public long start_time;
    public long end_time;
    public long splash_id;
    public String splash_url;
    public String splash_text_color;
    public String splash_action_url;
    public boolean show_client_logo;
    public List<SplashInfoTask$SplashItem> random_list;

    /**
     * Copies id, timing, text color and logo flag from splash; the URLs and random_list stay as
     * they are.
     */
    public void copyRandomData(SplashInfoTask$SplashItem splash) {
        splash_id = splash.splash_id;
        start_time = splash.start_time;
        end_time = splash.end_time;
        splash_show_time = splash.splash_show_time;
        splash_text_color = splash.splash_text_color;
        show_client_logo = splash.show_client_logo;
    }

    {
        show_client_logo = false;
    }
}
