/*
 * Request body for reporting a named client event with a typed params object. getBody signs the
 * body, then serializes the whole object, event_name and params included, with ComiParser. The
 * nested classes are the params shapes that go with the event-name constants declared beside them:
 * download use, read result, comic share, game package and label guide operation.
 */
package com.fentera.comi.stat;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.List;

public class EventReportBody<T> extends ProtocolBody {

    /**
     * event_name is part of the sign, so it must be set before getBody is called.
     */
    public String event_name;
    /**
     * The generic type lets each event carry its own nested params shape from below.
     */
    public T params;

    @Override
    public byte[] getBody() {
        // sign must be set before serializing so that it goes into the bytes. It is md5 of
        // "<baseSign>;<event_name>;fentera". A null event_name is appended as "null".
        sign = TextTool.md5(new StringBuilder(getBaseSign()).append(";").append(event_name).append(";fentera").toString());
        return ComiParser.toBytes(this);
    }


    // protocol structure
    public static final String EVENT_NAME_DOWNLOAD_USE = "download_use";

    public static class ParamDownloadUse implements IUnProguardComi {
        public String from;
        public int ep_count;
        public long comic_id;
    }


    // protocol structure
    public static final String EVENT_NAME_READ_RESULT = "read_result";

    public static class ParamReadResult implements IUnProguardComi {
        /**
         * Every field starts at 0, so any position left unset is sent as 0.
         */
        public long comic_id = 0;
        public long ep_id = 0;
        public long frame_id = 0;
        public int mark_pos = 0;
    }


    // protocol structure
    public static final String EVENT_NAME_COMIC_SHARE = "comic_share";

    public static class ParamComiShare implements IUnProguardComi {
        public long comic_id;
        public long ep_id;
        public String comic_title;
        public String ep_title;
        public String platform;
    }

    // protocol structure
    public static final String EVENT_NAME_GAME_PACKAGE = "game_package";

    /**
     * 游戏中心应用action,用于统计游戏下载和安装情况
     */
    public static class GameCenterAction implements IUnProguardComi {
        /**
         * The two action values defined for this class.
         */
        public static final String ACTION_DOWNLOAD  = "download";
        public static final String ACTION_INSTALLED = "installed";

        public String action;
        public String package_name;
        public String cctoken;
        public String event_sign;
        public long ct;
        public int version_code;
    }


    // protocol structure
    public static final String EVENT_NAME_LABEL_GUIDE_OPERATION = "userlabel_guide";
    /**
     * 标签引导操作记录
     */
    public static class LabelGuideOperation implements IUnProguardComi {
        /**
         * Constants for gender, operate_type and from, in that order.
         */
        public static final String MALE = "male";
        public static final String FEMALE = "female";

        public static final String OPERATE_ENTER = "enter";
        public static final String OPERATE_CLOSE = "close";

        public static final String FROM_BOOKCASE_FAVORITE = "bookcase_fav";
        public static final String FROM_STARTUP_TIP = "startup_tip";

        public List<Long> comic_ids;
        public List<Long> label_ids;

        public String from;
        public String gender;
        public String operate_type;
    }
}
