/*
 * Wraps an ArticleCenterInfoItem in a Runnable whose run calls its refreshTopics, so the refresh
 * can be posted or scheduled for later.
 */
package com.weibo.freshcity.ui.adapter.item;

final class ArticleCenterInfoRefresher implements Runnable {
	private final ArticleCenterInfoItem item;

	private ArticleCenterInfoRefresher(ArticleCenterInfoItem item) {
		this.item = item;
	}

	public static Runnable create(ArticleCenterInfoItem item) {
		return new ArticleCenterInfoRefresher(item);
	}

	@Override
	public void run() {
		item.refreshTopics();
	}
}
