/*
 * Refreshes league data (league info, banners and episodes) from a JSON cache and the server,
 * merging the two by per-section update times. runTask first reads the cached result and the
 * stored praise records. Unless caching is disabled, it publishes a locally adjusted copy in
 * localResult with event 501. It then posts the cached league id and update times; each section
 * whose returned time matches a positive sent time reuses the cached copy, and every other section
 * takes the server's copy. Extended episode data and praise records are applied, the merged result
 * is saved under key 5, and event 502 reports success (499) or failure (498).
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.BaseData;
import com.fentera.comi.data.IContentActionListener;
import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.stat.BaseStat;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolBody;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.task.protocol.ProtocolResult;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import java.util.ArrayList;
import java.util.List;

/**
 * class of league network task
 */
public class LeagueTask extends ComiTaskBase
{
    /**
     * Last server reply, or null when the request failed; after a successful run its ep_list holds
     * the merged episodes with extended data and praise adjustments applied.
     */
    private LeagueResult response;
    /**
     * Copy of the cached result built before event 501, with filtered lists and vote counts
     * adjusted by stored praises; it is not reset when the cache is skipped.
     */
    private LeagueResult localResult;
    /**
     * When true the cached result is not published as localResult, but it is still used for the
     * request's update times and for reusing unchanged sections.
     */
    private boolean cacheDisabled;
    /**
     * ccid of the last successful request body; the next run passes it to BaseDB.queryPraises to
     * select praise records.
     */
    private String lastCcid;

    /**
     * Returns null for a null or empty list; otherwise a new list, possibly empty, holding copies
     * of only the banners that pass isIntect, so callers can edit the result without touching the
     * source.
     */
    private static List<LeagueBanner> copyValidBanners(final List<LeagueBanner> orig)
    {
        List<LeagueBanner> dest = null;

        if(null != orig && 0 < orig.size())
        {
            dest = new ArrayList<>();
            for(LeagueBanner banner : orig)
            {
                if(banner.isIntect())
                {
                    dest.add(new LeagueBanner(banner));
                }
            }
        }

        return dest;
    }

    /**
     * Same contract as copyValidBanners for episodes: null on null or empty input, else copies of
     * those passing isIntectInfo.
     */
    private static List<LeagueEpisode> copyValidEpisodes(final List<LeagueEpisode> orig)
    {
        List<LeagueEpisode> dest = null;

        if(null != orig && 0 < orig.size())
        {
            dest = new ArrayList<>();
            for(LeagueEpisode episode : orig)
            {
                if(episode.isIntectInfo())
                {
                    dest.add(new LeagueEpisode(episode));
                }
            }
        }

        return dest;
    }

    @Override
    protected final void runTask()
    {
        // Read from the same key 5 that saveJsonString writes at the end; when nothing is parsed,
        // result is null, the local event is skipped and an all-zero body is sent.
        final String json = BaseDB.loadJsonString(5);
        LeagueResult result = ComiParser.fromJson(json, LeagueResult.class);
        // Praise records for "vote", filtered by the ccid remembered from the previous successful
        // run; each gives a comic_id and a praise state.
        final List<PraiseTask$PraiseInfo> praises = BaseDB.queryPraises("vote",
                false, 0L, 0L, null, lastCcid);

        do
        {
            // Breaking here only skips event 501; result is still used below for the request body
            // and for reusing unchanged sections.
            if(cacheDisabled || null == result)
            {
                break;
            }

            // Filtering the cache first keeps invalid entries out of localResult and out of the
            // sections reused after the response.
            result.banner_list = copyValidBanners(result.banner_list);
            result.ep_list = copyValidEpisodes(result.ep_list);

            localResult = new LeagueResult();
            // localResult is copied before the praise loop below, so its episodes start from their
            // cached voted values and are adjusted independently of result.
            result.deepCopy(localResult);

            do
            {
                if(null == praises || 0 >= praises.size())
                {
                    break;
                }

                // On result only the voted state is set from the first praise record with a
                // matching comic_id; vote_count stays as cached.
                if(null != result.ep_list && 0 < result.ep_list.size())
                {
                    for(LeagueEpisode episode : result.ep_list)
                    {
                        for(PraiseTask$PraiseInfo praiseInfo : praises)
                        {
                            if(praiseInfo.comic_id == episode.comic_id)
                            {
                                episode.voted = praiseInfo.praise;
                                break;
                            }
                        }
                    }
                }

                if(null == localResult.ep_list || 0 >= localResult.ep_list.size())
                {
                    break;
                }

                // On localResult the praise also moves the count: state 1 adds a vote, state 2
                // removes one and clamps at zero, so 0 with praise 2 gives -1 then 0 and 10 with
                // praise 1 gives 11; other states only set voted.
                outer_loop:
                for(LeagueEpisode episode : localResult.ep_list)
                {
                    for(PraiseTask$PraiseInfo praise : praises)
                    {
                        if(praise.comic_id == episode.comic_id)
                        {
                            episode.voted = praise.praise;
                            switch(episode.voted)
                            {
                                case 1:
                                    episode.vote_count += 1;
                                    break;

                                case 2:
                                    episode.vote_count -= 1;
                                    if(0 > episode.vote_count)
                                    {
                                        episode.vote_count = 0;
                                    }
                                    break;

                                default:
                                    break;
                            }
                            // Only the first matching praise record is applied to each episode.
                            continue outer_loop;
                        }
                    }
                }
            }while(false);

            // Sent whenever the cache was usable, even if no praise record matched.
            sendEvent(501);
        }while(false);

        final LeagueBody body = new LeagueBody();

        do
        {
            // Without a cache the body keeps league_id 0 and all update times 0, so every section
            // is taken from the server.
            if(null == result)
            {
                break;
            }

            body.league_id = result.league_id;
            // A section missing from the cache sends time 0; a match only counts when the sent
            // time is positive, so the server's copy is then used. E.g. absent cached banners with
            // a stored time of 1700 send 0, and even a reply time of 0 replaces them.
            body.league_info_update_time = null == result.league_info? 0 : result.league_info_update_time;
            body.banner_list_update_time = null == result.banner_list? 0 : result.banner_list_update_time;
            body.ep_list_update_time = null == result.ep_list? 0 : result.ep_list_update_time;
            body.vote_support = 1;
        }while(false);

        ProtocolRequest$Builder builder = new ProtocolRequest$Builder<>(
            BaseConfig.leagueUrl(),
            LeagueResult.class
        );
        builder.method = Request.Method.POST;
        builder.body = body;
        final ProtocolRequest request = builder.build(); 
        
        // Cleared so a failed request leaves response null and leads to the failure event.
        response = null;
        
        try
        {
            response = (LeagueResult) performRequest(request).result;
        }
        catch(VolleyError e)
        {
            // A VolleyError is only printed; response stays null and event 502 goes out with 498.
            e.printStackTrace();
        }
        
        do
        {
            if(null == response || 0 != response.ret)
            {
                break;
            }

            // A reply for a different league makes the cache useless: dropping result and zeroing
            // the sent times forces every section below to come from the server.
            if(response.league_id != body.league_id)
            {
                result = null;
                body.ep_list_update_time = 0;
                body.banner_list_update_time = 0;
                body.league_info_update_time = 0;
            }

            if(null != response.league_info)
            {
                // Stamps the reply's league id into the info so the saved copy carries it.
                response.league_info.league_id = response.league_id;
            }

            // cleaned holds the data to be saved; it is built only from copies, so later changes
            // to response's episodes do not alter it.
            LeagueResult cleaned = new LeagueResult();

            // unchanged parts are taken from the local cache, changed parts from the server
            if(response.league_info_update_time == body.league_info_update_time
                    && 0 < body.league_info_update_time)
            {
                // Unchanged info is copied from the cache, or null when the cache has none.
                cleaned.league_info = null == result || null == result.league_info? null : new LeagueInfo(result.league_info);
            }
            else
            {
                cleaned.league_info = null == response.league_info? null : new LeagueInfo(response.league_info);
            }

            if(response.banner_list_update_time == body.banner_list_update_time
                    && 0 < body.banner_list_update_time)
            {
                // Cached banners were already filtered at the start, so they are copied as they
                // are; an empty list becomes null.
                if(null != result && null != result.banner_list && 0 < result.banner_list.size())
                {
                    cleaned.banner_list = new ArrayList<LeagueBanner>();
                    for(LeagueBanner banner : result.banner_list)
                    {
                        cleaned.banner_list.add(new LeagueBanner(banner));
                    }
                }
                else
                {
                    cleaned.banner_list = null;
                }
            }
            else
            {
                // Server banners are filtered first, so invalid ones reach neither response nor
                // the cache.
                response.banner_list = copyValidBanners(response.banner_list);

                if(null != response.banner_list && 0 < response.banner_list.size())
                {
                    cleaned.banner_list = new ArrayList<LeagueBanner>();
                    for(LeagueBanner banner : response.banner_list)
                    {
                        cleaned.banner_list.add(new LeagueBanner(banner));
                    }
                }
                else
                {
                    cleaned.banner_list = null;
                }
            }

            if(response.ep_list_update_time == body.ep_list_update_time
                    && 0 < body.ep_list_update_time)
            {
                // Unchanged episodes come from the filtered cache, whose voted states were set
                // from praises above; either way response.ep_list ends up a filtered copy that the
                // rest of the method works on.
                response.ep_list = copyValidEpisodes(null == result? null : result.ep_list);
            }
            else
            {
                response.ep_list = copyValidEpisodes(response.ep_list);
            }

            // cleaned gets its own copies here, before extended data and praise adjustments touch
            // response.ep_list.
            if(null != response.ep_list && 0 < response.ep_list.size())
            {
                cleaned.ep_list = new ArrayList<LeagueEpisode>();
                for(LeagueEpisode episode : response.ep_list)
                {
                    cleaned.ep_list.add(new LeagueEpisode(episode));
                }
            }
            else
            {
                cleaned.ep_list = null;
            }

            {
                // ep_ext_list carries per-episode ep_order, vote_count, voted and bet_state,
                // matched to episodes by comic_id with the first match winning.
                final List<LeagueEpisode> extList = response.ep_ext_list;
                do
                {
                    if(null == response.ep_list || 0 >= response.ep_list.size())
                    {
                        break;
                    }

                    do
                    {
                        // Each episode in response first takes the extended fields, then the first
                        // matching praise record adjusts the fresh vote_count by the same rules as
                        // for localResult.
                        for(LeagueEpisode episode : response.ep_list)
                        {
                            if(null != extList && 0 < extList.size())
                            {
                                for(LeagueEpisode extEpisode : extList)
                                {
                                    if(extEpisode.comic_id == episode.comic_id)
                                    {
                                        episode.ep_order = extEpisode.ep_order;
                                        episode.vote_count = extEpisode.vote_count;
                                        episode.voted = extEpisode.voted;
                                        episode.bet_state = extEpisode.bet_state;
                                        break;
                                    }
                                }
                            }

                            // With no praise records the extended data is still applied; only the
                            // praise step is skipped.
                            if(null == praises || 0 >= praises.size())
                            {
                                continue;
                            }

                            inner_loop:
                            for(PraiseTask$PraiseInfo praiseInfo : praises)
                            {
                                if(episode.comic_id != praiseInfo.comic_id)
                                {
                                    continue;
                                }

                                episode.voted = praiseInfo.praise;
                                switch(episode.voted)
                                {
                                    case 1:
                                        episode.vote_count += 1;
                                        break;

                                    case 2:
                                        episode.vote_count -= 1;
                                        if(0 > episode.vote_count)
                                        {
                                            episode.vote_count = 0;
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                break inner_loop;
                            }
                        }
                    }while(false);

                    // apply the ext info to the copy that gets cached
                    if(null != cleaned.ep_list && 0 < cleaned.ep_list.size() && null != extList && 0 < extList.size())
                    {
                        // Only extended data, not praise adjustments, goes into the copy that is
                        // saved, so stored counts stay as the server sent them.
                        for(LeagueEpisode episode : cleaned.ep_list)
                        {
                            for(LeagueEpisode extEpisode : extList)
                            {
                                if(extEpisode.comic_id == episode.comic_id)
                                {
                                    episode.ep_order = extEpisode.ep_order;
                                    episode.vote_count = extEpisode.vote_count;
                                    episode.voted = extEpisode.voted;
                                    episode.bet_state = extEpisode.bet_state;
                                    break;
                                }
                            }
                        }
                    }
                }while(false);
            }

            // Remembered so the next run queries praises for this ccid.
            lastCcid = body.ccid;
            final String newJson = ComiParser.toJson(cleaned);

            // The event goes out before the save; response holds praise adjustments that the saved
            // JSON does not.
            sendEventWithValue(502, 499);
            BaseDB.saveJsonString(5, newJson);

            // The network time is cast to int for the statistics call.
            BaseStat.reportLeagueTime((int)response.mNetworkTimeMs);

            return;
        }while(false);

        // Reached when the reply is null or ret is non-zero; the cache is not written.
        sendEventWithValue(502, 498);
    }

    /**
     * This task handles no events.
     */
    @Override
    protected final void onEvent(ComiTaskEvent event)
    {

    }

    /**
     * for league banner info
     *
     */
    public static class LeagueBanner implements IContentActionListener, IUnProguardComi, Comparable<LeagueBanner>
    {
        /**
         * Used only for ordering in compareTo.
         */
        public long banner_id;
        public String banner_cover;
        public int banner_action_type;
        /**
         * Interpreted together with banner_action_type by the BaseData helpers below.
         */
        public String banner_action;

        /**
         * Copy constructor; a null source leaves every field at its default.
         */
        public LeagueBanner(LeagueBanner src)
        {
            if(null != src)
            {
                banner_id = src.banner_id;
                banner_cover = src.banner_cover;
                banner_action = src.banner_action;
                banner_action_type = src.banner_action_type;
            }
        }

        /**
         * Valid when BaseData.isActionValid accepts this banner with its cover; copyValidBanners
         * keeps only such banners.
         */
        public boolean isIntect()
        {
            return BaseData.isActionValid(this, banner_cover);
        }

        /**
         * Each getter hands banner_action_type and banner_action to a BaseData helper, so ids and
         * url are derived from the action text on every call.
         */
        @Override
        public long getAuthorID()
        {
            return BaseData.parseAuthorId(banner_action_type, banner_action);
        }

        @Override
        public long getComicID()
        {
            return BaseData.parseIdByType(banner_action_type, banner_action);
        }

        @Override
        public long getEPID()
        {
            return BaseData.parseSecondId(banner_action_type, banner_action);
        }

        @Override
        public String getUrl()
        {
            return BaseData.filterUrlByType(banner_action_type, banner_action);
        }

        @Override
        public int getActionType()
        {
            return banner_action_type;
        }

        @Override
        public long getLeagueID()
        {
            return BaseData.parseLeagueId(banner_action_type, banner_action);
        }

        @Override
        public long getPostID()
        {
            return BaseData.parsePostId(banner_action_type, banner_action);
        }

        @Override
        public int compareTo(LeagueBanner another)
        {
            // Orders by banner_id ascending with comparisons rather than subtraction, so large ids
            // cannot overflow the int result.
            return this.banner_id < another.banner_id ? -1 :
                (this.banner_id == another.banner_id ? 0 : 1);
        }
    }

    /**
     * task body for league protocol
     *
     */
    public static class LeagueBody extends ProtocolBody
    {
        /**
         * League id from the cache; 0 when nothing is cached.
         */
        public long league_id;
        /**
         * Update times of cached sections, 0 when a section is absent; runTask compares the
         * reply's times against these.
         */
        public long league_info_update_time;
        public long banner_list_update_time;
        public long ep_list_update_time;
        public int vote_support;

        public LeagueBody()
        {

        }

        @Override
        public byte[] getBody()
        {
            // The sign is an MD5 of the base sign plus a fixed suffix, recomputed on every getBody
            // call before the whole body, sign included, is serialized.
            sign = TextTool.md5(getBaseSign() + ";SIGN_SALT");

            return ComiParser.toBytes(this);
        }
    }

    /**
     * for league episode info
     *
     */
    public static class LeagueEpisode implements IUnProguardComi, Comparable<LeagueEpisode>
    {
        public long comic_id;
        public long ep_id;
        public int ep_order;
        public String ep_title;
        public String ep_poster;
        public long author_id;
        public String author_name;
        public String author_icon;
        public String ep_desc;
        public int bet_state = 0;
        public int vote_count;
        /**
         * Praise state; runTask treats 1 as an added vote and 2 as a removed one.
         */
        public int voted = 0;
        public String avatar;

        /**
         * Copy constructor; a null source leaves every field at its default.
         */
        public LeagueEpisode(LeagueEpisode src)
        {
            if(null != src)
            {
                comic_id = src.comic_id;
                ep_id = src.ep_id;
                ep_order = src.ep_order;
                ep_title = src.ep_title;
                ep_poster = src.ep_poster;
                author_id = src.author_id;
                author_name = src.author_name;
                author_icon = src.author_icon;
                ep_desc = src.ep_desc;
                bet_state = src.bet_state;
                vote_count = src.vote_count;
                voted = src.voted;
                avatar = src.avatar;
            }
        }

        /**
         * The check copyValidEpisodes uses: non-zero comic and episode ids and a non-empty title.
         */
        public boolean isIntectInfo()
        {
            return comic_id != 0 && ep_id != 0
                    && !TextTool.isEmpty(ep_title);
        }

        @Override
        public int compareTo(LeagueEpisode another)
        {
            // Orders by ep_order ascending with comparisons, avoiding subtraction overflow.
            return this.ep_order < another.ep_order ? -1 :
                (this.ep_order == another.ep_order ? 0 : 1);
        }
    }

    /**
     * for league info
     *
     */
    public static class LeagueInfo implements IUnProguardComi
    {
        public long league_id;
        public long end_time;
        public String guide_cover;
        public String guide_url;
        public String ep_list_title;
        public String comment_list_title;
        public String league_title;
        public int league_order;
        public String bet_url;

        /**
         * Copy constructor; a null source gives an instance with all defaults.
         */
        public LeagueInfo(LeagueInfo src)
        {
            if(null != src)
            {
                league_id = src.league_id;
                end_time = src.end_time;
                guide_cover = src.guide_cover;
                guide_url = src.guide_url;
                ep_list_title = src.ep_list_title;
                comment_list_title = src.comment_list_title;
                league_title = src.league_title;
                league_order = src.league_order;
                bet_url = src.bet_url;
            }
        }
    }

    /**
     * protocol result for league
     *
     */
    public static class LeagueResult extends ProtocolResult
    {
        /**
         * Zero means success; runTask treats any other value as failure.
         */
        public int ret;
        public String msg;
        public long league_id;
        public LeagueInfo league_info;
        public long league_info_update_time;
        public List<LeagueBanner> banner_list;
        public long banner_list_update_time;
        public List<LeagueEpisode> ep_list;
        public long ep_list_update_time;
        /**
         * Extended per-episode data matched to ep_list by comic_id; runTask never saves it.
         */
        public List<LeagueEpisode> ep_ext_list;
        public int bet_win = 0;

        /**
         * Copies scalars and makes new item objects for each list; lists that are null here leave
         * dest's lists untouched, while a null league_info still yields a new default LeagueInfo
         * because the copy constructor accepts null.
         */
        public void deepCopy(LeagueResult dest)
        {
            if(null == dest)
            {
                return;
            }

            dest.ret = ret;
            dest.msg = msg;
            dest.league_id = league_id;
            dest.league_info_update_time = league_info_update_time;
            dest.banner_list_update_time = banner_list_update_time;
            dest.ep_list_update_time = ep_list_update_time;
            dest.bet_win = bet_win;

            dest.league_info = new LeagueInfo(league_info);
            if(null != banner_list)
            {
                dest.banner_list = new ArrayList<LeagueBanner>();
                for(LeagueBanner banner : banner_list)
                {
                    dest.banner_list.add(new LeagueBanner(banner));
                }
            }

            if(null != ep_list)
            {
                dest.ep_list = new ArrayList<LeagueEpisode>();
                for(LeagueEpisode episode : ep_list)
                {
                    dest.ep_list.add(new LeagueEpisode(episode));
                }
            }

            if(null != ep_ext_list)
            {
                dest.ep_ext_list = new ArrayList<LeagueEpisode>();
                for(LeagueEpisode episode : ep_ext_list)
                {
                    dest.ep_ext_list.add(new LeagueEpisode(episode));
                }
            }
        }
    }
}
