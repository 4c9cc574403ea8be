/*
 * Extra author entry with a usage, title and desc, copied field by field, which AuthorTask keeps
 * only when isIntectInfo accepts it.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.toolbox.TextTool;

public class AuthorTask$AuthorOtherInfo implements IUnProguardComi {
    public String usage;
    public String title;
    public String desc;

    public AuthorTask$AuthorOtherInfo(AuthorTask$AuthorOtherInfo info) {
        if (info != null) {
            usage = info.usage;
            title = info.title;
            desc = info.desc;
        }
    }

    /**
     * All three fields must be non-empty. Then 'single' and 'multi' pass, and 'weibo' passes only
     * if desc contains '|', so 'a|b' passes and 'ab' fails. Any other usage fails.
     */
    public boolean isIntectInfo() {
        boolean result = false;
        if (!TextTool.isEmpty(usage) && !TextTool.isEmpty(title) && !TextTool.isEmpty(desc)) {
            switch (usage) {
                case "weibo" : {
                    result = desc.contains("|");
                    break;
                }
                case "single" :
                case "multi" : {
                    result = true;
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return result;
    }
}
