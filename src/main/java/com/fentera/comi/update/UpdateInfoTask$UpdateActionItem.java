/*
 * One download source for an update, ordered by action_priority.
 */
package com.fentera.comi.update;

import com.fentera.comi.data.IUnProguardComi;

public class UpdateInfoTask$UpdateActionItem implements IUnProguardComi, Comparable<UpdateInfoTask$UpdateActionItem> {
        public String action_source;
        public String action_url;
        public int action_priority; //优先级

        @Override
        public int compareTo(UpdateInfoTask$UpdateActionItem another) {
            if (action_priority == another.action_priority) {
                return 0;
            } else if (action_priority < another.action_priority) {
                return -1;
            } else {
                return 1;
            }
        }
    }
