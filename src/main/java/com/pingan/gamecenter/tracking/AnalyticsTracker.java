/*
 * Every tracking call becomes one text record that is written to the log through record.
 * handleCommand maps the colon-split items of a page link onto the same public methods, so native
 * code and web pages produce identical records.
 */
package com.pingan.gamecenter.tracking;

import com.pingan.jkframe.util.Logger;

/**
 * 统计：页面开始/结束与事件，每条记录写入日志。
 * 网页可通过 "talkingdata:命令:参数..." 链接发出同样的记录（见 handleCommand）。
 */
public class AnalyticsTracker {

	private static void record(String record) {
		Logger.info("track " + record);
	}

	public static void trackPageBegin(String page) {
		record("pageBegin:" + page);
	}

	public static void trackPageEnd(String page) {
		record("pageEnd:" + page);
	}

	public static void trackEvent(String eventId) {
		record("event:" + eventId);
	}

	public static void trackEvent(String eventId, String label) {
		record("event:" + eventId + ":" + label);
	}

	/**
	 * items 为 "talkingdata:命令:参数..." 按冒号拆开的各段：pageBegin/pageEnd 带页面名，
	 * event 带事件名与可选的标签。其他命令忽略。
	 */
	public static void handleCommand(String[] items) {
		// Item 0 is the scheme and item 1 the command, so an argument needs at least three items;
		// "talkingdata:pageBegin" alone is dropped.
		if (items.length < 3) {
			return;
		}
		String command = items[1];
		if ("pageBegin".equals(command)) {
			trackPageBegin(items[2]);
		} else if ("pageEnd".equals(command)) {
			trackPageEnd(items[2]);
		} else if ("event".equals(command)) {
			// A fourth item becomes the label: "talkingdata:event:buy:gold" records
			// "event:buy:gold", and any items after the fourth are ignored.
			if (items.length > 3) {
				trackEvent(items[2], items[3]);
			} else {
				trackEvent(items[2]);
			}
		}
	}
}
