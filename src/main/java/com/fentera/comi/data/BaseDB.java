/*
 * Static persistence layer over a single greenDAO session that turns the app's model objects
 * (comics, episodes, comments, praises, and cached JSON pages) into database rows and back. Every
 * method fetches the shared session through getDaoSession(null), so getDaoSession must first be
 * called once with a non-null Context; until then each method does nothing and returns its default
 * result (false, null, -1 or an empty map). Many save methods build an upsert by a natural key:
 * they query for an existing row by fields such as comic_id and ep_id, copy that row's primary key
 * onto the new entity, then call insertOrReplace so the row is overwritten instead of duplicated.
 * Timelines, frame lists, author pages and list pages are stored as JSON made by ComiParser.
 */
package com.fentera.comi.data;

import android.content.Context;

import com.fentera.comi.data.db.AuthorPageData;
import com.fentera.comi.data.db.AuthorPageDataDao;
import com.fentera.comi.data.db.ComicData;
import com.fentera.comi.data.db.ComicDataDao;
import com.fentera.comi.data.db.ComicDownloadData;
import com.fentera.comi.data.db.ComicDownloadDataDao;
import com.fentera.comi.data.db.ComicExtV34;
import com.fentera.comi.data.db.ComicExtV34Dao;
import com.fentera.comi.data.db.CommentData;
import com.fentera.comi.data.db.CommentDataDao;
import com.fentera.comi.data.db.DaoMaster;
import com.fentera.comi.data.db.DaoSession;
import com.fentera.comi.data.db.EpisodeData;
import com.fentera.comi.data.db.EpisodeDataDao;
import com.fentera.comi.data.db.FrameData;
import com.fentera.comi.data.db.FrameDataDao;
import com.fentera.comi.data.db.JsonStringData;
import com.fentera.comi.data.db.JsonStringDataDao;
import com.fentera.comi.data.db.ListPageData;
import com.fentera.comi.data.db.ListPageDataDao;
import com.fentera.comi.data.db.PraiseData;
import com.fentera.comi.data.db.PraiseDataDao;
import com.fentera.comi.data.db.TimeLineListData;
import com.fentera.comi.data.db.TimeLineListDataDao;
import com.fentera.comi.data.model.ComicExtInfo;
import com.fentera.comi.data.model.ComicInfo;
import com.fentera.comi.data.model.CommentInfo;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.business.AuthorTask$AuthorPageResult;
import com.fentera.comi.task.business.FrameListTask$FrameListResult;
import com.fentera.comi.task.business.PraiseTask$PraiseInfo;
import com.fentera.comi.task.business.TimeLineTask$TimeLineResultItem;
import com.fentera.comi.toolbox.ComiParser;
import com.fentera.comi.toolbox.TextTool;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作
 */
public class BaseDB {
	/**
	 * The one session shared by every method; it stays null until a call with a Context opens the
	 * database successfully.
	 */
	private static DaoSession daoSession = null;
	
	/**
	 * Opens the database "fentera_db" lazily on the first call that passes a non-null Context;
	 * later calls, including those with null, return the cached session. A null Context before
	 * that first open returns null. If opening throws IllegalArgumentException, the trace is
	 * printed and the field stays null, so the next call with a Context tries again. The method is
	 * synchronized so two first calls cannot open two sessions.
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		if (daoSession == null && context != null) {
			try {
				DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "fentera_db", null);
				DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
				daoSession = daoMaster.newSession();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		
		return daoSession;
	}
	
	/**
	 * Empties every table whose DAO the session registers; the tables themselves remain. It does
	 * nothing if the session has not been opened.
	 */
	public static void clearAll() {
		if (getDaoSession(null) != null) {
			Collection<AbstractDao<?, ?>> daoList = getDaoSession(null).getAllDaos();
			if (daoList != null && daoList.size() > 0) {
				for (AbstractDao<?, ?> dao : daoList) {
					dao.deleteAll();
				}
			}
		}
	}
	
	/**
	 * jsonId acts as the primary key (loadJsonString loads by it), so saving the same id again
	 * replaces the earlier content. A null or empty string is not written and returns false.
	 */
	public static boolean saveJsonString(int jsonId, String jsonString) {
		boolean result = false;
		if (getDaoSession(null) != null && !TextTool.isEmpty(jsonString)) {
			result = true;
			JsonStringDataDao jsonDao = getDaoSession(null).getJsonStringDataDao();
			JsonStringData data = new JsonStringData();
			data.setJson_id(jsonId);
			data.setJson_content(jsonString);
			jsonDao.insertOrReplace(data);
		}
		
		return result;
	}
	
	/**
	 * Looks the row up by primary key; returns null when nothing is stored under jsonId or no
	 * session exists.
	 */
	public static String loadJsonString(int jsonId) {
		String content = null;
		if (getDaoSession(null) != null) {
			JsonStringDataDao jsonDao = getDaoSession(null).getJsonStringDataDao();
			JsonStringData data = jsonDao.load((long)jsonId);
			if (data != null) {
				content = data.getJson_content();
			}
		}
		
		return content;
	}
	
	/**
	 * Writes only when isValidInfo passes; insertOrReplace overwrites any row with the same entity
	 * key.
	 */
	public static boolean saveComic(ComicInfo comic) {
		boolean result = false;
		if (comic != null && comic.isValidInfo() && getDaoSession(null) != null) {
			ComicDataDao comicDao = getDaoSession(null).getComicDataDao();
			comicDao.insertOrReplace(comic.toComicData());
			result = true;
		}
		
		return result;
	}
	
	/**
	 * comics must not be null. Invalid entries are skipped silently, and the result is true
	 * whenever the session exists, even if the list is empty or every entry was skipped.
	 */
	public static boolean saveComics(List<ComicInfo> comics) {
		boolean result = false;
		if (getDaoSession(null) != null) {
			result = true;
			ComicDataDao comicDao = getDaoSession(null).getComicDataDao();
			if (comics.size() > 0) {
				List<ComicData> comicDatas = new ArrayList<ComicData>();
				for (ComicInfo comic : comics) {
					if (comic.isValidInfo()) {
						comicDatas.add(comic.toComicData());
					}
				}
				comicDao.insertOrReplaceInTx(comicDatas);
			}
		}
		return result;
	}
	
	public static ComicInfo loadComicInfo(long comicId) {
		ComicInfo comic = null;
		if (getDaoSession(null) != null) {
			ComicDataDao comicDao = getDaoSession(null).getComicDataDao();
			ComicData data = comicDao.load(comicId);
			if (data != null) {
				comic = new ComicInfo(data);
			}
		}
		return comic;
	}
	
	/**
	 * Makes the stored episodes of one comic match epList. Each incoming episode has comic_id
	 * stamped onto the caller's object; invalid ones are dropped. A valid episode whose ep_id
	 * matches a stored row reuses that row's id, and stored rows left unmatched are deleted
	 * afterwards. Example: stored ep_ids 1,2,3 and incoming 2,4 → row 2 is overwritten, 4 is
	 * inserted, 1 and 3 are deleted. An invalid incoming episode does not keep its old row. Null
	 * or empty epList returns false with no change.
	 */
	public static boolean saveEpisodes(long comic_id, List<EpisodeInfo> epList) {
		boolean result = false;
		if (epList != null && epList.size() > 0 && getDaoSession(null) != null) {
			EpisodeDataDao epDao = getDaoSession(null).getEpisodeDataDao();
			List<EpisodeData> oldEpDatas = epDao.queryBuilder().where(EpisodeDataDao.Properties.Comic_id.eq(comic_id)).build().list();
			List<EpisodeData> epDatas = new ArrayList<EpisodeData>();
			for (EpisodeInfo ep : epList) {
				ep.comic_id = comic_id;
				if (ep.isValidInfo()) {
					EpisodeData epData = ep.toEpisodeData();
					EpisodeData oldData = null;
					for (EpisodeData dataObj : oldEpDatas) {
						if (dataObj.getEp_id() == ep.ep_id) {
							oldData = dataObj;
							epData.setId(oldData.getId());
							break;
						}
						
					}
					
					epDatas.add(epData);
					if (oldData != null) {
						// Removing the matched row keeps it out of the final delete and shortens
						// later scans.
						oldEpDatas.remove(oldData);
					}
				}
			}
			epDao.insertOrReplaceInTx(epDatas);
			if (oldEpDatas != null && oldEpDatas.size() > 0) {
				epDao.deleteInTx(oldEpDatas);
			}
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Merges episodes of any comics without deleting anything. All stored rows are grouped by
	 * comic_id. Each valid incoming episode matched by comic_id and ep_id reuses the stored id.
	 * Total size, update time and comment count that are ≤ 0, and an empty update date, are copied
	 * from the stored row. Example: incoming comment_count 0 and stored 12 → 12 is saved. Unlike
	 * saveEpisodes, comic_id is not set here, so callers must set it.
	 */
	public static boolean updateEpisodes(List<EpisodeInfo> epList) {
		boolean result = false;
		if (getDaoSession(null) != null) {
			EpisodeDataDao epDao = getDaoSession(null).getEpisodeDataDao();
			if (epList != null && epList.size() > 0) {
				List<EpisodeData> oldEpDatas = epDao.loadAll();
				// Index of stored rows by comic_id, so each incoming episode only scans its own
				// comic's rows.
				Map<Long, List<EpisodeData>> oldEpListMap = new HashMap<Long, List<EpisodeData>>();
				if (oldEpDatas != null && oldEpDatas.size() > 0) {
					for (EpisodeData dbEpData : oldEpDatas) {
						if (oldEpListMap.get(dbEpData.getComic_id()) == null) {
							oldEpListMap.put(dbEpData.getComic_id(), new ArrayList<EpisodeData>());
						}
						oldEpListMap.get(dbEpData.getComic_id()).add(dbEpData);
					}
				}
				
				List<EpisodeData> epDatas = new ArrayList<EpisodeData>();
				for (EpisodeInfo ep : epList) {
					if (ep.isValidInfo()) {
						EpisodeData epData = ep.toEpisodeData();
						if (oldEpListMap.containsKey(ep.comic_id)) {
							for (EpisodeData oldEpData : oldEpListMap.get(ep.comic_id)) {
								if (oldEpData.getEp_id() == epData.getEp_id()) {
									epData.setId(oldEpData.getId());
									if (epData.getEp_total_size() <= 0) {
										epData.setEp_total_size(oldEpData.getEp_total_size());
									}
									if (epData.getUpdate_time() <= 0) {
										epData.setUpdate_time(oldEpData.getUpdate_time());
									}
									if (TextTool.isEmpty(epData.getUpdate_date())) {
										epData.setUpdate_date(oldEpData.getUpdate_date());
									}
									if (epData.getComment_count() <= 0) {
										epData.setComment_count(oldEpData.getComment_count());
									}
									break;
								}
								
							}
						}
						
						epDatas.add(epData);
					}
				}
				epDao.insertOrReplaceInTx(epDatas);
			}
			// True whenever the session exists, including for a null or empty list.
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns null rather than an empty list when the comic has no stored episodes. No ordering is
	 * requested from the query.
	 */
	public static List<EpisodeInfo> loadEpisodes(long comic_id) {
		List<EpisodeInfo> epList = null;
		if (getDaoSession(null) != null) {
			EpisodeDataDao epDao = getDaoSession(null).getEpisodeDataDao();
			List<EpisodeData> epDataList = epDao.queryBuilder().where(EpisodeDataDao.Properties.Comic_id.eq(comic_id)).build().list();
			if (epDataList != null && epDataList.size() > 0) {
				epList = new ArrayList<EpisodeInfo>();
				for (EpisodeData epData : epDataList) {
					epList.add(new EpisodeInfo(epData));
				}
			}
		}
		return epList;
	}
	
	/**
	 * Merges extension info per comic. One IN query loads the stored rows for all incoming
	 * comic_ids. Each incoming item takes the first stored row with the same comic_id. If that row
	 * converts to a valid ComicExtInfo, blank fields on the caller's object are filled from it:
	 * empty update info, update time ≤ 0, an empty or null ep id list, and favor_notify 0. Every
	 * incoming item is then upserted, whether it matched or not. Returns false for null or empty
	 * input or when there is no session.
	 */
	public static boolean saveComicExts(List<ComicExtInfo> exts) {
		if (exts != null && exts.size() > 0 && getDaoSession(null) != null) {
			List<Long> comicIds = new ArrayList<Long>();
			for (ComicExtInfo ext : exts) {
				comicIds.add(ext.comic_id);
			}
			ComicExtV34Dao extDao = getDaoSession(null).getComicExtV34Dao();
			List<ComicExtV34> oldExtDatas = extDao.queryBuilder().where(ComicExtV34Dao.Properties.Comic_id.in(comicIds)).build().list();
			List<ComicExtV34> extDatas = new ArrayList<ComicExtV34>();
			for (ComicExtInfo extInfo : exts) {
				for (ComicExtV34 dbExt : oldExtDatas) {
					if (dbExt.getComic_id() == extInfo.comic_id) {
						ComicExtInfo oldExt = new ComicExtInfo(dbExt);
						if (oldExt.isValid()) {
							if (TextTool.isEmpty(extInfo.last_ep_update_info)) {
								extInfo.last_ep_update_info = oldExt.last_ep_update_info;
							}
							if (extInfo.last_ep_update_time <= 0) {
								extInfo.last_ep_update_time = oldExt.last_ep_update_time;
							}
							if (extInfo.ep_id_list == null || extInfo.ep_id_list.size() == 0) {
								extInfo.ep_id_list = oldExt.ep_id_list;
							}
							
							// 0 counts as "not given", so an incoming 0 cannot clear a stored
							// non-zero favor_notify.
							if (extInfo.favor_notify == 0) {
								extInfo.favor_notify = oldExt.favor_notify;
							}
						}
						
						break;
					}
				}
				extDatas.add(extInfo.toDBData());
			}
			
			if (extDatas.size() > 0) {
				extDao.insertOrReplaceInTx(extDatas);
			} else {
				return false;
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Keeps one row per praise identity by reusing the id of a matching row. The match depends on
	 * praise_type. "comic" matches ccid, comic and episode. "comment" matches ccid and comment.
	 * "posts" and "reply" match ccid, post and reply. "vote" matches ccid and comic only. Each
	 * type matches only rows of its own praise_type. Unknown types are not saved and return false.
	 * An empty ccid is replaced on the caller's object.
	 */
	public static boolean savePraise(PraiseTask$PraiseInfo info) {
		boolean result = false;
		if (info != null && info.isValied() && getDaoSession(null) != null) {
			// The fixed local ccid is also queryPraises' default, so praises saved without an
			// account are found again by a query without one.
			if (TextTool.isEmpty(info.ccid)) {
				info.ccid = "account_ccid_local";
			}
			PraiseDataDao praiseDao = getDaoSession(null).getPraiseDataDao();
			Query<PraiseData> query = null;
			switch (info.praise_type) {
			case "comic":
				query = praiseDao.queryBuilder()
					  .where(PraiseDataDao.Properties.Ccid.eq(info.ccid),
							  PraiseDataDao.Properties.Comic_id.eq(info.comic_id),
							  PraiseDataDao.Properties.Ep_id.eq(info.ep_id),
							  PraiseDataDao.Properties.Praise_type.eq(info.praise_type)).build();
				break;
			case "comment":
				query = praiseDao.queryBuilder()
					  .where(PraiseDataDao.Properties.Ccid.eq(info.ccid),
							  PraiseDataDao.Properties.Comment_id.eq(info.comment_id),
							  PraiseDataDao.Properties.Praise_type.eq(info.praise_type)).build();
				break;
			case "posts":
			case "reply":
				query = praiseDao.queryBuilder()
					  .where(PraiseDataDao.Properties.Ccid.eq(info.ccid),
							  PraiseDataDao.Properties.Post_id.eq(info.post_id),
							  PraiseDataDao.Properties.Reply_id.eq(info.reply_id),
							  PraiseDataDao.Properties.Praise_type.eq(info.praise_type)).build();
				break;
			case "vote":
				query = praiseDao.queryBuilder()
					  .where(PraiseDataDao.Properties.Ccid.eq(info.ccid),
							  PraiseDataDao.Properties.Comic_id.eq(info.comic_id),
							  PraiseDataDao.Properties.Praise_type.eq(info.praise_type)).build();
				break;
			default:
				break;
			}
			// query stays null only for an unrecognised praise_type.
			if (query != null) {
				result = true;
				PraiseData data = info.toPraiseData();
				List<PraiseData> praiseList = query.list();
				if (praiseList != null && praiseList.size() > 0) {
					// Only the first match's id is reused; if several matching rows already exist,
					// the others are left in place.
					data.setId(praiseList.get(0).getId());
				}
				// Every save restamps update_time; deleteStalePraises compares against this value
				// to spare rows saved again after a query.
				data.setUpdate_time(System.currentTimeMillis());
				praiseDao.insertOrReplace(data);
			}
			
		}
		
		return result;
	}
	
	/**
	 * Returns praises not yet synced (sync == 0). An empty type, or a comic_id or ep_id of 0,
	 * means that column is not filtered. The ccid filter applies only when reply is false, so
	 * reply=true returns praises of every ccid. Example: ("comic", false, 5, 0, map, null) →
	 * unsynced "comic" praises of comic 5, any episode, with ccid "account_ccid_local". Each
	 * returned row's id and update_time go into updateTimeMap for a later deleteStalePraises.
	 * Returns null when nothing matches.
	 */
	public static List<PraiseTask$PraiseInfo> queryPraises(String type, boolean reply, long comic_id, long ep_id, Map<Long, Long> updateTimeMap, String queryCCID) {
		List<PraiseTask$PraiseInfo> result = null;
		if (getDaoSession(null) != null) {
			if (TextTool.isEmpty(queryCCID)) {
				queryCCID = "account_ccid_local";
			}
			PraiseDataDao praiseDao = getDaoSession(null).getPraiseDataDao();
			// Successive where calls on the builder are ANDed together.
			QueryBuilder<PraiseData> builder = praiseDao.queryBuilder().where(PraiseDataDao.Properties.Sync.eq(0));
			if (!TextTool.isEmpty(type)) {
				builder.where(PraiseDataDao.Properties.Praise_type.eq(type));
			}
			if (comic_id != 0) {
				builder.where(PraiseDataDao.Properties.Comic_id.eq(comic_id));
			}
			
			if (ep_id != 0) {
				builder.where(PraiseDataDao.Properties.Ep_id.eq(ep_id));
			}
			
			if (!reply) {
				builder.where(PraiseDataDao.Properties.Ccid.eq(queryCCID));
			}
			
			List<PraiseData> praiseList = builder.build().list();
			if (praiseList != null && praiseList.size() > 0) {
				result = new ArrayList<PraiseTask$PraiseInfo>();
				for (PraiseData data : praiseList) {
					result.add(new PraiseTask$PraiseInfo(data));
					if (updateTimeMap != null) {
						updateTimeMap.put(data.getId(), data.getUpdate_time());
					}
				}
			}
		}
		
		return result;
	}
	
	// 移除更新过时的点赞
	public static int deleteStalePraises(Map<Long, Long> updateTimeMap) {
		int delCount = 0;
		// updateTimeMap must not be null; it holds the id → update_time snapshot filled by
		// queryPraises.
		if (getDaoSession(null) != null && updateTimeMap.size() > 0) {
			PraiseDataDao praiseDao = getDaoSession(null).getPraiseDataDao();
			Long id = null;
			for (Iterator<Long> iterator = updateTimeMap.keySet().iterator(); iterator.hasNext();) {
				id = iterator.next();
				if (id != null) {
					PraiseData data = praiseDao.load(id);
					Long updateTime = updateTimeMap.get(id);
					// A row is deleted only if its update_time has not moved past the snapshot.
					// Example: snapshot 1000, row still 1000 → deleted; row re-saved at 1500 →
					// kept. A null or 0 snapshot deletes the row regardless.
					if (data != null && (updateTime == null || updateTime == 0 || updateTime >= data.getUpdate_time())) {
						praiseDao.deleteByKey(id);
						delCount++;
					}
				}
			}
		}
		return delCount;
	}
	
	public static List<CommentInfo> loadComments(long comic_id) {
		List<CommentInfo> comments = null;
		// comic_id 0 returns null without querying; no matches also yields null rather than an
		// empty list.
		if (comic_id != 0 && getDaoSession(null) != null) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			List<CommentData> dataList = commentDao.queryBuilder().where(CommentDataDao.Properties.Comic_id.eq(comic_id)).build().list();
			if (dataList != null && dataList.size() > 0) {
				comments = new ArrayList<CommentInfo>();
				for (CommentData comment : dataList) {
					comments.add(new CommentInfo(comment));
				}
			}
		}
		
		return comments;
	}
	
	/**
	 * Loads comments of every comic; null when the table is empty.
	 */
	public static List<CommentInfo> loadAllComments() {
		List<CommentInfo> commentList = null;
		if (getDaoSession(null) != null) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			List<CommentData> dataList = commentDao.loadAll();
			if (dataList != null && dataList.size() > 0) {
				commentList = new ArrayList<CommentInfo>();
				for (CommentData comment : dataList) {
					commentList.add(new CommentInfo(comment));
				}
			}
		}
		
		return commentList;
	}
	
	
	/**
	 * insertOrReplace returns the row id, which is stored on the caller's object and also
	 * returned. Returns null when there is no session or the comment is null.
	 */
	public static Long saveComment(CommentInfo comment) {
		Long db_id = null;
		if (getDaoSession(null) != null && comment != null) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			comment.db_id = commentDao.insertOrReplace(comment.toCommentData());
			db_id = comment.db_id;
		}
		
		return db_id;
	}
	
	/**
	 * commentList must not be null; an empty list returns null. After insertOrReplaceInTx,
	 * greenDAO puts the row keys on the entities, so the ids come back in the order of
	 * commentList.
	 */
	public static List<Long> saveComments(List<CommentInfo> commentList) {
		List<Long> idList = null;
		if (getDaoSession(null) != null && commentList.size() > 0) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			List<CommentData> dataList = new ArrayList<CommentData>();
			idList = new ArrayList<Long>();
			for (CommentInfo commentInfo : commentList) {
				dataList.add(commentInfo.toCommentData());
			}
			commentDao.insertOrReplaceInTx(dataList);
			for (CommentData data : dataList) {
				idList.add(data.getId());
			}
		}
		
		return idList;
	}
	
	/**
	 * Deletes by primary key in one transaction; a null or empty list does nothing.
	 */
	public static void deleteComments(List<Long> idList) {
		if (getDaoSession(null) != null && idList != null && idList.size() > 0) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			commentDao.deleteByKeyInTx(idList);
		}
	}
	
	/**
	 * Among the given ids, comments still in COMMENT_SEND_WAIT become COMMENT_SEND_FAIL; other
	 * statuses are untouched, although every loaded row is rewritten. Ids with no stored row are
	 * ignored.
	 */
	public static void restoreCommentStatus(List<Long> idList) {
		if (getDaoSession(null) != null && idList != null && idList.size() > 0) {
			CommentDataDao commentDao = getDaoSession(null).getCommentDataDao();
			List<CommentData> dataList = commentDao.queryBuilder().where(CommentDataDao.Properties.Id.in(idList)).build().list();
			if (dataList != null && dataList.size() > 0) {
				for (CommentData data : dataList) {
					switch(data.getComment_status()) {
					case CommentInfo.COMMENT_SEND_WAIT:
						data.setComment_status(CommentInfo.COMMENT_SEND_FAIL);
						break;
					default:
						break;
					}
				}
				commentDao.insertOrReplaceInTx(dataList);
			}
		}
	}
	
	/**
	 * Maps (type, range) to a stored code: "all", "category" or "area" crossed with "rating" or
	 * "update_time" gives 5 to 10, e.g. ("category", "update_time") → 8. An unrecognised pair
	 * returns null without querying. This mapping must match the one in saveListPage or saved
	 * pages will not be found. When several rows match, the first one's JSON is returned.
	 */
	public static String loadListPageJson(String type, String range, long list_page_id) {
		String jsonString = null;
		if (getDaoSession(null) != null && !TextTool.isEmpty(type) && !TextTool.isEmpty(range)) {
			ListPageDataDao listPageDao = getDaoSession(null).getListPageDataDao();
			// 0 表示未知类型
			int listpage_type = 0;
			switch(type) {
			case "all":
				switch(range) {
				case "rating":
					listpage_type = 5;
					break;
				case "update_time":
					listpage_type = 6;
					break;
				default:
					break;
				}
				break;
			case "category":
				switch(range) {
				case "rating":
					listpage_type = 7;
					break;
				case "update_time":
					listpage_type = 8;
					break;
				default:
					break;
				}
				break;
			case "area":
				switch(range) {
				case "rating":
					listpage_type = 9;
					break;
				case "update_time":
					listpage_type = 10;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			
			if (listpage_type != 0) {
				List<ListPageData> pages = listPageDao.queryBuilder().
						where(ListPageDataDao.Properties.Listpage_id.eq(list_page_id),
								ListPageDataDao.Properties.Listpage_type.eq(listpage_type)).build().list();
				if (pages != null && pages.size() > 0) {
					jsonString = pages.get(0).getListpage_json();
				}
			}
		}
		
		return jsonString;
	}
	
	/**
	 * Uses the same (type, range) → 5–10 mapping as loadListPageJson; change both together.
	 * Returns true whenever the session exists and both strings are non-empty.
	 */
	public static boolean saveListPage(String type, String range, long list_page_id, String jsonString) {
		boolean result = false;
		if (getDaoSession(null) != null && !TextTool.isEmpty(type) && !TextTool.isEmpty(range)) {
			ListPageDataDao listPageDao = getDaoSession(null).getListPageDataDao();
			ListPageData pageData = new ListPageData();
			switch(type) {
			case "all":
				switch(range) {
				case "rating":
					pageData.setListpage_type(5);
					break;
				case "update_time":
					pageData.setListpage_type(6);
					break;
				default:
					break;
				}
				break;
			case "category":
				switch(range) {
				case "rating":
					pageData.setListpage_type(7);
					break;
				case "update_time":
					pageData.setListpage_type(8);
					break;
				default:
					break;
				}
				break;
			case "area":
				switch(range) {
				case "rating":
					pageData.setListpage_type(9);
					break;
				case "update_time":
					pageData.setListpage_type(10);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			
			pageData.setListpage_id(list_page_id);
			pageData.setListpage_json(jsonString);
			
			// 查找是否已经存有缓存
			List<ListPageData> pages = listPageDao.queryBuilder().
					where(ListPageDataDao.Properties.Listpage_id.eq(pageData.getListpage_id()),
							ListPageDataDao.Properties.Listpage_type.eq(pageData.getListpage_type())).build().list();
			// Reusing the found id makes insertOrReplace overwrite the cache for this list_page_id
			// and type instead of adding a second row.
			if (pages != null && pages.size() > 0) {
				pageData.setId(pages.get(0).getId());
			}
			listPageDao.insertOrReplace(pageData);
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Parses each timeline row's JSON and keeps only items that parse and whose embedded
	 * timeline_id equals the row's column, keyed by that id; later duplicates overwrite earlier
	 * ones. Returns null for an empty table, and an empty map if no row passes.
	 */
	public static Map<Long, TimeLineTask$TimeLineResultItem> loadTimeLines() {
		Map<Long, TimeLineTask$TimeLineResultItem> timelineMap = null;
		if (getDaoSession(null) != null) {
			TimeLineListDataDao timelineDao = getDaoSession(null).getTimeLineListDataDao();
			List<TimeLineListData> dataList = timelineDao.loadAll();
			if (dataList != null && dataList.size() > 0) {
				timelineMap = new HashMap<Long, TimeLineTask$TimeLineResultItem>();
				for (TimeLineListData tData : dataList) {
					TimeLineTask$TimeLineResultItem item = ComiParser.fromJson(tData.getJson(), TimeLineTask$TimeLineResultItem.class);
					if (item != null && item.timeline_id == tData.getTimeline_id()) {
						timelineMap.put(item.timeline_id, item);
					}
				}
			}
		}
		return timelineMap;
	}
	
	/**
	 * Items whose comi_list is null are not written; the result is still true as long as the
	 * session exists and the collection is non-empty.
	 */
	public static boolean saveTimeLines(Collection<TimeLineTask$TimeLineResultItem> timelines) {
		boolean result = false;
		if (getDaoSession(null) != null && timelines != null && timelines.size() > 0) {
			result = true;
			TimeLineListDataDao timelineDao = getDaoSession(null).getTimeLineListDataDao();
			List<TimeLineListData> dataList = new ArrayList<TimeLineListData>();
			for (TimeLineTask$TimeLineResultItem item : timelines) {
				if (item.comi_list != null) {
					TimeLineListData data = new TimeLineListData();
					data.setTimeline_id(item.timeline_id);
					data.setJson(ComiParser.toJson(item));
					dataList.add(data);
				}
			}
			timelineDao.insertOrReplaceInTx(dataList);
		}
		
		return result;
	}
	
	/**
	 * Always returns a non-null map, empty when nothing is found; ids with no stored comic are
	 * simply absent.
	 */
	public static Map<Long, ComicInfo> loadComicsByIds(List<Long> comicIds) {
		Map<Long, ComicInfo> comics = new HashMap<Long, ComicInfo>();
		if (comicIds != null && comicIds.size() > 0 && getDaoSession(null) != null) {
			ComicDataDao comicDao = getDaoSession(null).getComicDataDao();
			Query<ComicData> comicQuery = comicDao.queryBuilder().where(ComicDataDao.Properties.Comic_id.in(comicIds)).build();
			if (comicQuery.list() != null && comicQuery.list().size() > 0) {
				for (ComicData comicData : comicQuery.list()) {
					ComicInfo comic = new ComicInfo(comicData);
					comics.put(comic.comic_id, comic);
				}
			}
		}
		return comics;
	}
	
	/**
	 * Reads the first frame row for the comic and episode and parses its JSON; null when nothing
	 * is stored.
	 */
	public static FrameListTask$FrameListResult loadFrameList(long comic_id, long ep_id) {
		FrameListTask$FrameListResult frameList = null;
		if (getDaoSession(null) != null) {
			FrameDataDao frameDao = getDaoSession(null).getFrameDataDao();
			List<FrameData> dataList = frameDao.queryBuilder().where(
					FrameDataDao.Properties.Comic_id.eq(comic_id),
					FrameDataDao.Properties.Ep_id.eq(ep_id)).build().list();
			if (dataList != null && dataList.size() > 0) {
				frameList = ComiParser.fromJson(dataList.get(0).getFrame_json(), FrameListTask$FrameListResult.class);
			}
		}
		
		return frameList;
	}
	
	/**
	 * Upserts one JSON row per (comic_id, ep_id) by reusing the id of an existing row; true
	 * whenever the session exists and frames is non-null.
	 */
	public static boolean saveFrameList(long comic_id, long ep_id, FrameListTask$FrameListResult frames) {
		boolean result = false;
		if (getDaoSession(null) != null && frames != null) {
			result = true;
			FrameDataDao frameDao = getDaoSession(null).getFrameDataDao();
			FrameData framedata = new FrameData();
			framedata.setComic_id(comic_id);
			framedata.setEp_id(ep_id);
			framedata.setFrame_json(ComiParser.toJson(frames));
			
			List<FrameData> dataList = frameDao.queryBuilder().where(
					FrameDataDao.Properties.Comic_id.eq(comic_id),
					FrameDataDao.Properties.Ep_id.eq(ep_id)).build().list();
			if (dataList != null && dataList.size() > 0) {
				framedata.setId(dataList.get(0).getId());
			}
			frameDao.insertOrReplace(framedata);
		}
		
		return result;
	}
	
	/**
	 * data must not be null. It is upserted by (comic_id, ep_id); the matching row's id is set on
	 * the caller's object, and a null frameinfo becomes "" before writing. Returns the row id from
	 * insertOrReplace, or -1 without a session.
	 */
	public static long saveComicDownload(ComicDownloadData data) {
		long result = -1;
		if (getDaoSession(null) != null) {
			ComicDownloadDataDao downloadDao = getDaoSession(null).getComicDownloadDataDao();
			List<ComicDownloadData> dataList = downloadDao.queryBuilder().where(
					ComicDownloadDataDao.Properties.Comic_id.eq(data.getComic_id()),
					ComicDownloadDataDao.Properties.Ep_id.eq(data.getEp_id())
					).build().list();
			if (dataList != null && dataList.size() > 0) {
				data.setId(dataList.get(0).getId());
			}
			
			if (data.getFrameinfo() == null) {
				data.setFrameinfo("");
			}
			
			result = downloadDao.insertOrReplace(data);
		}
		
		return result;
	}
	
	/**
	 * author_id is the primary key here; 0 returns null without a lookup.
	 */
	public static AuthorTask$AuthorPageResult loadAuthorPage(long author_id) {
		AuthorTask$AuthorPageResult page = null;
		if (getDaoSession(null) != null && author_id != 0) {
			AuthorPageDataDao pageDao = getDaoSession(null).getAuthorPageDataDao();
			AuthorPageData data = pageDao.load(author_id);
			if (data != null) {
				page = ComiParser.fromJson(data.getAuthor_json(), AuthorTask$AuthorPageResult.class);
			}
		}
		
		return page;
	}
	
	/**
	 * page must not be null. Without base info or with author_id 0 nothing is written and nothing
	 * signals it; otherwise the whole page is saved as JSON under the author id.
	 */
	public static void saveAuthorPage(AuthorTask$AuthorPageResult page) {
		if (getDaoSession(null) != null && page.author_base_info != null && page.author_base_info.author_id != 0) {
			AuthorPageDataDao pageDao = getDaoSession(null).getAuthorPageDataDao();
			AuthorPageData data = new AuthorPageData();
			data.setAuthor_id(page.author_base_info.author_id);
			data.setAuthor_json(ComiParser.toJson(page));
			pageDao.insertOrReplace(data);
		}
	}
}
