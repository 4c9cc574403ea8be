/*
 * Models a forum post as it is received and passed between Android components: plain public
 * fields, a Parcel round trip, and a deep copy that rebuilds the rich-content list. The body is a
 * list of nested PostRich entries. Both classes write and read their fields in one fixed order, so
 * a parceled post comes back whole. isUseableSendInfo checks whether a post type comes with the id
 * that type needs.
 */
package com.fentera.comi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;

public class PostInfo implements Parcelable, IUnProguardComi {

    /**
     * Post type strings. isUseableSendInfo matches them exactly, except topics, which are any type
     * starting with "topic".
     */
    public static final String POST_TYPE_COMIC = "comic";
    public static final String POST_TYPE_LEAGUE = "league";
    public static final String POST_TYPE_BET = "bet";
    public static final String POST_TYPE_IRRIGATION = "irrigation";

    /**
     * Rich-content kinds, for comparing with PostRich.content_type.
     */
    public static final String POST_RICH_TEXT = "text";
    public static final String POST_RICH_IMG = "img";

    public static final String POST_HONOR_EXTRACT = "extract";

    public long post_id;
    public String post_type;

    public String ccid;

    // 如果是漫画贴则代表id
    public long comic_id;
    public String comic_title;    // 漫画名称
    public String comic_subtitle; // 子标题
    public String comic_poster;   // 漫画封面

    public int reply_count;
    public int praise;
    public int praise_count;

    public long update_time;
    public long league_id; // 联赛ID
    public long post_time; // 发布时间

    public String post_title; // 标题

    /**
     * Ordered body pieces; may be null. isIntectInfo accepts a post with at least one piece even
     * without an id or title.
     */
    public ArrayList<PostRich> post_rich;

    public String honor;

    /**
     * Checks that a post type has the id it needs: league and bet need a non-zero leagueId and
     * comic needs a non-zero comicId, while a type starting with "topic" and the irrigation type
     * need none. For example, ("league", 5, 0) fails the league test, matches no other rule and
     * returns false, while ("topic_news", 0, 0) returns true.
     */
    public static boolean isUseableSendInfo(String type, long comicId, long leagueId) {
        if (TextTool.isEmpty(type)) {
            return false;
        }

        if (POST_TYPE_LEAGUE.equals(type) && leagueId != 0) {
            return true;
        }
        if (POST_TYPE_COMIC.equals(type) && comicId != 0) {
            return true;
        }
        if (POST_TYPE_BET.equals(type) && leagueId != 0) {
            return true;
        }

        if (type.startsWith("topic")) {
            return true;
        }

        if (TextTool.isEqual(type, POST_TYPE_IRRIGATION)) {
            return true;
        }

        return false;
    }

    public PostInfo() {
    }

    public boolean isExtract() {
        return BaseData.isExtractUrl(honor);
    }

    /**
     * Complete means a non-zero id with a non-empty title, or any rich content. For example,
     * post_id 0 with one PostRich returns true, while post_id 7 with an empty title and no rich
     * list returns false.
     */
    public boolean isIntectInfo() {
        return ((post_id != 0) && !TextTool.isEmpty(post_title)) ||
               (post_rich != null && post_rich.size() > 0);
    }

    /**
     * A null source leaves this post unchanged. Numbers and strings are taken over directly, while
     * each PostRich is copied into a fresh list, so later edits to the source's entries don't
     * reach this post.
     */
    public void deepCopy(PostInfo srcInfo) {
        if (srcInfo == null) {
            return;
        }

        post_id = srcInfo.post_id;
        post_type = srcInfo.post_type;
        ccid = srcInfo.ccid;

        comic_id = srcInfo.comic_id;
        comic_title = srcInfo.comic_title;
        comic_subtitle = srcInfo.comic_subtitle;
        comic_poster = srcInfo.comic_poster;

        reply_count = srcInfo.reply_count;
        praise = srcInfo.praise;
        praise_count = srcInfo.praise_count;
        update_time = srcInfo.update_time;
        league_id = srcInfo.league_id;
        post_time = srcInfo.post_time;
        post_title = srcInfo.post_title;

        honor = srcInfo.honor;
        if (srcInfo.post_rich != null) {
            post_rich = new ArrayList<PostRich>();
            for (PostRich rich : srcInfo.post_rich) {
                post_rich.add(new PostRich(rich));
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field means changing
     * both, or every later field is read from the wrong bytes.
     */
    protected PostInfo(Parcel in) {
        post_id = in.readLong();
        post_type = in.readString();
        ccid = in.readString();
        comic_id = in.readLong();
        comic_title = in.readString();
        comic_subtitle = in.readString();
        comic_poster = in.readString();
        reply_count = in.readInt();
        praise = in.readInt();
        praise_count = in.readInt();
        update_time = in.readLong();
        league_id = in.readLong();
        post_time = in.readLong();
        post_title = in.readString();

        honor = in.readString();

        // writeList stores each element with its class name, so a class loader is needed to
        // rebuild the PostRich entries; a null list written comes back as null.
        post_rich = in.readArrayList(PostInfo.class.getClassLoader());
    }

    /**
     * Required by Parcelable: Android looks up this static CREATOR to rebuild posts from a Parcel.
     */
    public static final Creator<PostInfo> CREATOR = new PostInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(post_id);
        dest.writeString(post_type);
        dest.writeString(ccid);
        dest.writeLong(comic_id);
        dest.writeString(comic_title);
        dest.writeString(comic_subtitle);
        dest.writeString(comic_poster);
        dest.writeInt(reply_count);
        dest.writeInt(praise);
        dest.writeInt(praise_count);
        dest.writeLong(update_time);
        dest.writeLong(league_id);
        dest.writeLong(post_time);
        dest.writeString(post_title);

        dest.writeString(honor);

        dest.writeList(post_rich);
    }

    private static final class PostInfoCreator implements Creator<PostInfo> {
        @Override
        public final PostInfo createFromParcel(Parcel in) {
            return new PostInfo(in);
        }

        @Override
        public final PostInfo[] newArray(int size) {
            return (new PostInfo[size]);
        }
    }

    /**
     * One piece of a post body, with text and image fields, parceled field by field and copyable
     * through the copy constructor.
     */
    public static class PostRich implements Parcelable, IUnProguardComi {

        public String content_type;
        public String text;

        public String img_url;
        public int img_width;
        public int img_height;

        public String mime;

        public PostRich() {
        }

        /**
         * Same field order as writeToParcel below; keep the two in step.
         */
        protected PostRich(Parcel in) {
            content_type = in.readString();
            text = in.readString();
            img_url = in.readString();
            img_width = in.readInt();
            img_height = in.readInt();
            mime = in.readString();
        }

        /**
         * A null source yields an entry with every field left at its default.
         */
        public PostRich(PostRich data) {
            if (data != null) {
                content_type = data.content_type;
                text = data.text;
                img_url = data.img_url;
                img_width = data.img_width;
                img_height = data.img_height;
                mime = data.mime;
            }
        }

        public static final Creator<PostRich> CREATOR = new PostRichCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content_type);
            dest.writeString(text);
            dest.writeString(img_url);
            dest.writeInt(img_width);
            dest.writeInt(img_height);
            dest.writeString(mime);
        }

        private static final class PostRichCreator implements Creator<PostRich> {
            @Override
            public final PostRich createFromParcel(Parcel in) {
                return new PostRich(in);
            }

            @Override
            public final PostRich[] newArray(int size) {
                return (new PostRich[size]);
            }
        }

        public static String MINE_GIF = "image/gif";
    }

    /**
     * post_type, comic_id and league_id line up with the three arguments that isUseableSendInfo
     * validates.
     */
    public static class PostsSendInfo implements IUnProguardComi {

        public long post_id;

        public String ccid;
        public String ccpwd;

        /**
         * 话题: 	          "topic_....",
         * 漫画评论：	"comic"  需要comic_id
         * 联赛讨论：	"league"   需要league_id
         * 竞猜讨论：	"bet"  需要league_id
         * 同人水贴：“irrigation”
         */
        public String post_type;

        public long comic_id;
        public long league_id;

        public String post_title;
        public List<PostRich> post_rich;

        public int operate_type;
    }
}
