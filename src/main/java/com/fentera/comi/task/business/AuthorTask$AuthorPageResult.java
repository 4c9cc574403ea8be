/*
 * Author page as the server returns it and as BaseDB stores it: a status code and message, one
 * update time per section, base info, two comic lists, other entries and a background value.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.model.AuthorBaseInfo;
import com.fentera.comi.task.protocol.ProtocolResult;

import java.util.List;

public class AuthorTask$AuthorPageResult extends ProtocolResult {
    public int ret;
    public String msg;

    public long author_info_update_time;
    public long comi_list_update_time;
    public long favor_list_update_time;

    public AuthorBaseInfo author_base_info;
    public List<AuthorTask$AuthorComicInfo> comi_list;
    public List<AuthorTask$AuthorComicInfo> favor_list;
    public List<AuthorTask$AuthorOtherInfo> author_other_info;

    public String background;
}
