/*
 * Loads the timeline schedule in two phases. Timelines already in the database are converted into
 * cachedDataItems and announced with event 499 and value 501, and their ids and update times go
 * into the request body. The server reply is merged into that cached map, saved through BaseDB,
 * reloaded, converted into timeLineDataItems and announced with 499 and 502. The network call runs
 * synchronously inside runTask through performRequest. A failed or empty reply raises 498 with 497
 * only when the database returned null.
 */
package com.fentera.comi.task.business;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentera.comi.BaseConfig;
import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.BriefComiItem;
import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;
import com.fentera.comi.task.protocol.ProtocolRequest;
import com.fentera.comi.task.protocol.ProtocolRequest$Builder;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.toolbox.TimeTool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

// 事件: 499 列表数据可用(值为数据来源: 501 数据库, 502 网络), 498 获取失败(497 为失败码)
public class TimeLineTask extends ComiTaskBase {
	private String													endSlogan;												// 完结的Slogan
	/**
	 * Filled from the database phase; timeLineDataItems below is filled after the network merge.
	 */
	private ArrayList<TimeLineTask$TimeLineDataItem>				cachedDataItems				= new ArrayList<TimeLineTask$TimeLineDataItem>();
	private ArrayList<TimeLineTask$TimeLineDataItem>				timeLineDataItems			= new ArrayList<TimeLineTask$TimeLineDataItem>();

	private TimeLineTask$GetTimeLineTaskListener					listener;

	/**
	 * Returns false and leaves dataItems untouched when resultItems is null. Otherwise it clears
	 * dataItems, converts each timeline that has a comic list and either a value of at most 7 or a
	 * non-empty name, and sorts the list. It returns true even when no timeline qualified, leaving
	 * dataItems empty.
	 */
	private boolean fillDataItems(Collection<TimeLineTask$TimeLineResultItem> resultItems,
			ArrayList<TimeLineTask$TimeLineDataItem> dataItems) {
		boolean ret = false;
		if (resultItems != null) {
			dataItems.clear();

			// Computed once, so every timeline in this pass is compared with the same day value.
			int yesterTimeValue = TimeTool.getYesterdayTimeValue();
			for (TimeLineTask$TimeLineResultItem resultItem : resultItems) {
				if (resultItem.comi_list != null &&
						(resultItem.timeline_value <= 7 || !TextTool.isEmpty(resultItem.timeline_name))) {
					TimeLineTask$TimeLineDataItem dataItem = new TimeLineTask$TimeLineDataItem();

					dataItem.mComiList = new ArrayList<BriefComiItem>();
					dataItem.mUpdateTime = resultItem.update_time;
					dataItem.mTitle = resultItem.timeline_name;
					dataItem.mTimeLineValue = resultItem.timeline_value;

					// Sorts the caller's comic list in place by comic_order, so the passed-in
					// result objects are reordered as well.
					Collections.sort(resultItem.comi_list);

					for (TimeLineTask$TimeLineComiItem comiResultItem : resultItem.comi_list) {
						// Null entries and entries that isIntectInfo rejects are dropped from the
						// display list.
						if (comiResultItem != null && comiResultItem.isIntectInfo()) {
							BriefComiItem dataComiItem = new BriefComiItem();

							dataComiItem.mComiId = comiResultItem.comic_id;
							dataComiItem.mTitle = comiResultItem.comic_title;
							dataComiItem.mDescribe = comiResultItem.comic_desc_lite;
							dataComiItem.mIconKey = comiResultItem.comic_cover_url;
							dataComiItem.mLastEpisode = comiResultItem.max_article_num;
							dataComiItem.mAuthor = comiResultItem.comic_auth;
							// The UP tag comes only from a right_slogan exactly equal to "UP",
							// case-sensitive.
							dataComiItem.mIsUpTag = comiResultItem.right_slogan == null ? false : comiResultItem.right_slogan
									.equals("UP");
							dataComiItem.mPraiseCount = comiResultItem.praise_count;
							dataComiItem.mStyle = comiResultItem.color_style;

							if (resultItem.timeline_value != yesterTimeValue) {
								// 只有昨日的才算UP
								dataComiItem.mIsUpTag = false;
							}

							dataComiItem.mLeftSlogan = comiResultItem.left_slogan;
							boolean endTag = (comiResultItem.is_end == 1) ? true : false;
							// endSlogan fills only an empty left slogan of a finished comic
							// (is_end == 1); a slogan sent by the server wins.
							if (TextTool.isEmpty(dataComiItem.mLeftSlogan) && endTag) {
								dataComiItem.mLeftSlogan = endSlogan;
							}

							dataItem.mComiList.add(dataComiItem);
						}
					}

					// 检查是否存在有同样Timeline Value的在dataItems中
					boolean updated = false;
					// Linear search by timeline value: a later timeline with the same value
					// replaces the earlier one at its index. For example, values 3, 5, 3 give [3
					// (the second one), 5].
					for (int i = 0; i < dataItems.size(); i++) {
						TimeLineTask$TimeLineDataItem itemInList = dataItems.get(i);
						if (itemInList.mTimeLineValue == dataItem.mTimeLineValue) {
							dataItems.set(i, dataItem);
							updated = true;
							break;
						}
					}

					if (!updated) {
						dataItems.add(dataItem);
					}
				}
			}

			// Ascending by mTimeLineValue, using TimeLineDataItem.compareTo.
			Collections.sort(dataItems);
			ret = true;
		}

		return ret;
	}

	@Override
	protected final void runTask() {
		// 如果存在本地数据,首先加载出来
		// 网络拉取成功的话首先需要根据是否有更新,更新本地数据库,然后加载出来

		TimeLineTask$TimeLineBody requestBody = new TimeLineTask$TimeLineBody(this);

		// May return null or an empty map; either way the request body's list stays null.
		Map<Long, TimeLineTask$TimeLineResultItem> resultMaps = BaseDB.loadTimeLines();
		if (resultMaps != null && resultMaps.size() > 0) {
			for (TimeLineTask$TimeLineResultItem resultItem : resultMaps.values()) {
				// Each cached timeline is reported with its stored update time, which the merge
				// below compares against the server's value.
				requestBody.addTimeLineListItem(resultItem.timeline_id, resultItem.update_time);
			}

			// Always true here, because the values are non-null, so event 501 fires whenever the
			// cache is non-empty.
			if (fillDataItems(resultMaps.values(), cachedDataItems)) {
				this.sendEventWithValue(499, 501);
			}
		}

		ProtocolRequest<TimeLineTask$TimeLineResult, TimeLineTask$TimeLineBody> request;
		String timeLineListUrl = BaseConfig.timeline2Url();

		// 提交时间线数据
		ProtocolRequest$Builder<TimeLineTask$TimeLineResult, TimeLineTask$TimeLineBody> timeLineRequestBuilder;
		timeLineRequestBuilder = new ProtocolRequest$Builder<TimeLineTask$TimeLineResult, TimeLineTask$TimeLineBody>(
				timeLineListUrl, TimeLineTask$TimeLineResult.class);
		// POST, since the builder defaults to Volley's deprecated get-or-post method and the
		// timeline list travels in the body.
		timeLineRequestBuilder.method = Request.Method.POST;
		timeLineRequestBuilder.body = requestBody;

		request = timeLineRequestBuilder.build();
		Response<TimeLineTask$TimeLineResult> response = null;
		try {
			// A VolleyError is only printed; response stays null and is handled by the else branch
			// below.
			response = this.performRequest(request);
		} catch (VolleyError e) {
			e.printStackTrace();
		}

		if (response != null && response.result != null) {
			// A reply without a list is a failure only when there was no cached map at all;
			// otherwise the cached data already sent stays in effect.
			if (response.result.timeline_list == null) {
				if (resultMaps == null) {
					this.sendEventWithValue(498, 497);
				}
			} else {
				TimeLineTask$TimeLineResult result = response.result;
				Iterator<TimeLineTask$TimeLineResultItem> iterator = result.timeline_list.iterator();

				// 如果本地有数据,则更新到本地中去
				// update_time 未变时只更新 comic_order 和 praise_count(本地没有 comi_list 时才整体替换)
				if (resultMaps != null) {
					while (iterator.hasNext()) {
						TimeLineTask$TimeLineResultItem resultItem = iterator.next();
						// Null entries in the server list are skipped.
						if (resultItem != null) {
							TimeLineTask$TimeLineResultItem oldItem = resultMaps.get(resultItem.timeline_id);
							// A new timeline, or one whose update_time changed, replaces the
							// cached entry whole.
							if (oldItem == null || resultItem.update_time != oldItem.update_time) {
								resultMaps.put(resultItem.timeline_id, resultItem);
							} else {
								// When update_time is unchanged, only comic_order and praise_count
								// are copied onto cached comics with the same comic_id. Comics the
								// cache does not have are not added.
								if (resultItem.comi_list != null && oldItem.comi_list != null) {
									for (TimeLineTask$TimeLineComiItem newComiItem : resultItem.comi_list) {
										for (TimeLineTask$TimeLineComiItem oldComiItem : oldItem.comi_list) {
											if (newComiItem.comic_id == oldComiItem.comic_id) {
												oldComiItem.comic_order = newComiItem.comic_order;
												oldComiItem.praise_count = newComiItem.praise_count;
											}
										}
									}
								} else if (resultItem.comi_list != null) {
									// The cache had no comic list for this timeline, so the
									// server's list is taken over.
									oldItem.comi_list = resultItem.comi_list;
								}
							}
						}
					}
				}

				if (resultMaps == null) {
					// No cache existed, so the server list is stored as received; otherwise the
					// merged map is stored.
					BaseDB.saveTimeLines(result.timeline_list);
				} else {
					BaseDB.saveTimeLines(resultMaps.values());
				}

				// Reloading shows exactly what was stored. If the reload returns null, the server
				// list is used instead.
				resultMaps = BaseDB.loadTimeLines();
				Collection<TimeLineTask$TimeLineResultItem> resultItems = resultMaps != null ? resultMaps.values() : result.timeline_list;

				// fillDataItems fails only on a null collection here; in that case the HTTP status
				// is sent with event 498.
				if (fillDataItems(resultItems, timeLineDataItems)) {
					this.sendEventWithValue(499, 502);
				} else {
					// 有代码逻辑问题
					this.sendEventWithValue(498, result.mStatusCode);
				}
			}
		} else {
			if (resultMaps == null) {
				this.sendEventWithValue(498, 497);
			}
		}
	}

	@Override
	protected final void onEvent(ComiTaskEvent event) {
		// With no listener registered, events are ignored.
		if (this.listener == null) {
			return;
		}
	}
}
