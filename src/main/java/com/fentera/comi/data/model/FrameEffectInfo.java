/*
 * Describes one effect attached to a frame: its ids, start and timing settings, a type string and
 * up to five optional payloads (image animation, property animation, gradient, state image,
 * sound). Each nested payload class has a copy method, and FrameEffectInfo.copy calls them to make
 * a deep copy. In that copy the nested objects and the image list are new instances, while strings
 * are shared.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

import java.util.ArrayList;
import java.util.List;

public class FrameEffectInfo implements IUnProguardComi {
    /**
     * These strings match the names of the payload fields below, except "vibrate", which has no
     * payload field.
     */
    public static final String TYPE_ANI_IMAGE = "ani_image";
    public static final String TYPE_ANI_PROPERTY = "ani_property";
    public static final String TYPE_ANI_GRADIENT = "ani_gradient";
    public static final String TYPE_STATE_IMAGE = "state_image";
    public static final String TYPE_SOUND = "sound";
    public static final String TYPE_VIRBATE = "vibrate";

    public static class Image implements IUnProguardComi {
        public String image;

        public void copy(Image src) {
            this.image = src.image;
        }
    }

    public static class Property implements IUnProguardComi {
        public void copy(Property src) {
        }
    }

    public static class AnimationImage implements IUnProguardComi {
        public int image_list_width;
        public int image_list_height;
        public List<Image> imagelist;
        public int loop;

        /**
         * The image list is rebuilt with new Image objects, so editing the copy's list or its
         * items leaves the source untouched. A null source list leaves this object's list as it
         * was rather than clearing it.
         */
        public void copy(AnimationImage src) {
            this.image_list_width = src.image_list_width;
            this.image_list_height = src.image_list_height;
            this.loop = src.loop;

            if (src.imagelist != null) {
                this.imagelist = new ArrayList<>();

                for (Image image : src.imagelist) {
                    Image dst = new Image();
                    dst.copy(image);
                    this.imagelist.add(dst);
                }
            }
        }
    }

    public static class AnimationProperty implements IUnProguardComi {
        public String image;
        public int image_width;
        public int image_height;
        public Property property;
        public int loop;

        public void copy(AnimationProperty src) {
            this.image = src.image;
            this.image_width = src.image_width;
            this.image_height = src.image_height;

            // Property.copy reads nothing from its argument, so a null src.property still yields a
            // new, empty Property here.
            this.property = new Property();
            this.property.copy(src.property);

            this.loop = src.loop;
        }
    }

    public static class AnimationGradient implements IUnProguardComi {
        /**
         * Values for loop_mode below.
         */
        public static final int LOOP_MODE_RESTART = 0;
        public static final int LOOP_MODE_REVERSE = 1;

        public String image;
        public int image_width;
        public int image_height;
        public String scale;
        public String alpha;
        public int loop;
        public int loop_mode;

        public void copy(AnimationGradient src) {
            this.image = src.image;
            this.image_width = src.image_width;
            this.image_height = src.image_height;
            this.scale = src.scale;
            this.alpha = src.alpha;
            this.loop = src.loop;
            this.loop_mode = src.loop_mode;
        }
    }

    public static class StateImage implements IUnProguardComi {
        public String image;
        public int image_width;
        public int image_height;

        public void copy(StateImage src) {
            this.image = src.image;
            this.image_width = src.image_width;
            this.image_height = src.image_height;
        }
    }

    public static class Sound implements IUnProguardComi {
        /**
         * Values for other_sound_action below.
         */
        public static final int OTHER_SOUND_ACTION_PAUSE = 0;
        public static final int OTHER_SOUND_ACTION_STOP = 1;
        public static final int OTHER_SOUND_ACTION_NOACTION = 2;

        public String sound;
        public int sound_volume;
        public int other_sound_action;
        public int second_to_restart;
        public int loop;

        public void copy(Sound src) {
            this.sound = src.sound;
            this.sound_volume = src.sound_volume;
            this.other_sound_action = src.other_sound_action;
            this.second_to_restart = src.second_to_restart;
            this.loop = src.loop;
        }
    }

    public long frame_id;
    public long effect_id;
    public String start_condition;
    public String type;
    public int duration;
    public int offset;
    /**
     * show_after_end and need_wait start true and the other two flags start false; copy overwrites
     * all four.
     */
    public boolean show_after_end = true;
    public boolean need_wait = true;
    public boolean downres_in_loading = false;
    public boolean start_even_invisible = false;

    public FrameEffectInfo.AnimationImage ani_image;
    public FrameEffectInfo.AnimationProperty ani_property;
    public FrameEffectInfo.AnimationGradient ani_gradient;
    public FrameEffectInfo.StateImage state_image;
    public FrameEffectInfo.Sound sound;

    /**
     * A null src leaves this object unchanged. Payloads that are null in src are skipped, so a
     * payload this object already had stays in place instead of being cleared.
     */
    public void copy(FrameEffectInfo src) {
        if (src != null) {
            this.frame_id = src.frame_id;
            this.effect_id = src.effect_id;
            this.start_condition = src.start_condition;
            this.type = src.type;
            this.duration = src.duration;
            this.offset = src.offset;
            this.show_after_end = src.show_after_end;
            this.need_wait = src.need_wait;
            this.downres_in_loading = src.downres_in_loading;
            this.start_even_invisible = src.start_even_invisible;

            if (src.ani_image != null) {
                this.ani_image = new FrameEffectInfo.AnimationImage();
                this.ani_image.copy(src.ani_image);
            }

            if (src.ani_property != null) {
                this.ani_property = new FrameEffectInfo.AnimationProperty();
                this.ani_property.copy(src.ani_property);
            }

            if (src.ani_gradient != null) {
                this.ani_gradient = new FrameEffectInfo.AnimationGradient();
                this.ani_gradient.copy(src.ani_gradient);
            }

            if (src.state_image != null) {
                this.state_image = new FrameEffectInfo.StateImage();
                this.state_image.copy(src.state_image);
            }

            if (src.sound != null) {
                this.sound = new FrameEffectInfo.Sound();
                this.sound.copy(src.sound);
            }
        }
    }
}
