/*
 * Carries one praise record between the database type PraiseData and the wire. The PraiseData
 * constructor copies all twelve fields in, toPraiseData copies them back out, and isValied decides
 * which records PraiseTask uploads.
 */
package com.fentera.comi.task.business;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.PraiseData;
import com.fentera.comi.toolbox.TextTool;

public class PraiseTask$PraiseInfo implements IUnProguardComi {
    public String praise_type;
    public long comment_id;
    public long post_id;
    public long comic_id;
    public long ep_id;
    public long reply_id;
    public int praise;
    public String ccid;
    /**
     * performPraise resets this to 0 before the record is saved.
     */
    public int sync;
    public String cctoken;
    public int usertype;
    public long praise_time;

    public PraiseTask$PraiseInfo() {
    }

    /**
     * A null data leaves every field at its Java default: null strings and zero numbers.
     */
    public PraiseTask$PraiseInfo(PraiseData data) {
        if (data != null) {
            praise_type = data.getPraise_type();
            comment_id = data.getComment_id();
            post_id = data.getPost_id();
            comic_id = data.getComic_id();
            ep_id = data.getEp_id();
            praise = data.getPrase();
            ccid = data.getCcid();
            sync = data.getSync();
            reply_id = data.getReply_id();
            cctoken = data.getCctoken();
            usertype = data.getUser_type();
            praise_time = data.getPraise_time();
        }
    }

    /**
     * Only the praise type is checked, so a record with a type but all ids zero still counts as
     * valid.
     */
    public boolean isValied() {
        return !TextTool.isEmpty(praise_type);
    }

    /**
     * Builds a new PraiseData on each call, so setting fields on the result does not change this
     * object.
     */
    public PraiseData toPraiseData() {
        PraiseData praiseData = new PraiseData();
        praiseData.setPraise_type(praise_type);
        praiseData.setComment_id(comment_id);
        praiseData.setPost_id(post_id);
        praiseData.setComic_id(comic_id);
        praiseData.setEp_id(ep_id);
        praiseData.setPrase(praise);
        praiseData.setCcid(ccid);
        praiseData.setSync(sync);
        praiseData.setReply_id(reply_id);
        praiseData.setCctoken(cctoken);
        praiseData.setUser_type(usertype);
        praiseData.setPraise_time(praise_time);
        return praiseData;
    }
}
