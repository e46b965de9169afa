/*
 * Stores, lists, pages, opens and deletes drafts, which are kept in two tables, one for fresh
 * drafts and one for article drafts, each reached through its own DAO. Single-draft methods switch
 * on getDraftType and ignore any other type. Lists from both tables are merged and sorted newest
 * first by DraftComparator. Saves post a DraftHolder on EventBusHelper, deletes and clears report
 * to PublishManager, and the async variants run the same calls through a BackgroundTask.
 */
package com.weibo.freshcity.module.manager;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.common.task.BackgroundTask;
import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.data.event.DraftHolder;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.database.ArticleDraftDao;
import com.weibo.freshcity.module.database.FreshDraftDao;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.PublishArticleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DraftManager {
    /**
     * Reads both tables for the current user's xcid and returns one newest-first list, built anew
     * on each call.
     */
    public static List<Draft> loadAllDrafts() {
        List<Draft> drafts = new ArrayList<>();
        long userId = LoginManager.getInstance().getUser().xcid;

        drafts.addAll(ArticleDraftDao.getDraftsByUser(userId));
        drafts.addAll(FreshDraftDao.getDraftsByUser(userId));
        sortDrafts(drafts);

        return drafts;
    }

    public static void clearAllDrafts() {
        // Does nothing when no one is logged in. After both deletes, PublishManager is told that
        // the set of drafts changed.
        if (LoginManager.getInstance().isLoggedIn()) {
            long userId = LoginManager.getInstance().getUser().xcid;
            FreshDraftDao.deleteByUser(userId);
            ArticleDraftDao.deleteByUser(userId);

            PublishManager.notifyDraftsChanged();
        }
    }

    public static int getDraftCount() {
        int count = 0;
        // The result stays 0 when logged out; otherwise it is the sum of both tables' counts for
        // the user.
        if (LoginManager.getInstance().isLoggedIn()) {
            long userId = LoginManager.getInstance().getUser().xcid;
            count += ArticleDraftDao.countByUser(userId);
            count += FreshDraftDao.countByUser(userId);
        }
        return count;
    }

    /**
     * Pages through the newest-first list by creation time. last is the createTime of the previous
     * page's final draft, or empty for the first page. The whole list is loaded and sorted on each
     * call.
     */
    public static List<Draft> loadDraftsPage(String last, int count) {
        if (count < 1) {
            return new ArrayList<>();
        }

        List<Draft> drafts = loadAllDrafts();
        if (TextUtils.isEmpty(last)) {
            return drafts.subList(0, Math.min(drafts.size(), count));
        }

        int size = drafts.size();
        for (int i = 0; i < size; ++i) {
            Draft draft = drafts.get(i);
            // The first draft strictly older than last starts the page, so drafts sharing last's
            // exact time are not returned again. Example: 10 drafts, match at i = 4, count 20: end
            // is min(6, 20) + 4 = 10, giving drafts 4 to 9.
            if (last.compareTo(draft.getCreateTime()) > 0) {
                return drafts.subList(i, Math.min(size - i, count) + i);
            }
        }

        // No draft is older than last, so paging has reached the end.
        return new ArrayList<>();
    }

    // Deletes cached images no article draft refers to and returns the number of bytes freed.
    public static long clearUnusedImages() {
        long clearSize = 0;

        // Reads the article drafts of every user, so images used by any account's drafts are kept.
        // With no article drafts at all, nothing is deleted and 0 is returned.
        ArrayList<ArticleDraft> drafts = ArticleDraftDao.getAllDrafts();
        if (!ParseUtils.isEmpty(drafts)) {
            Set<String> useImages = new HashSet<>();

            for (ArticleDraft draft : drafts) {
                if (!TextUtils.isEmpty(draft.fullImage)) {
                    String fullImage = draft.fullImage;
                    // File URIs are cropped to a plain path so the existence check works. Kept
                    // images are matched by file name alone, not by full path.
                    if (ImageDownloader.Scheme.ofUri(fullImage) == ImageDownloader.Scheme.FILE) {
                        fullImage = ImageDownloader.Scheme.FILE.crop(fullImage);
                    }
                    File cacheFile = new File(fullImage);
                    if (cacheFile.exists()) {
                        useImages.add(cacheFile.getName());
                    }
                }
            }

            File webCache = new File(StorageUtils.getDirectory(10));
            if (webCache.exists() && webCache.isDirectory()) {
                File[] files = webCache.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        clearSize += CacheManager.getFileTreeSize(file);
                    } else {
                        if (!useImages.contains(file.getName())) {
                            clearSize += file.length();
                            file.delete();
                        }
                    }
                }
            }
        }

        return clearSize;
    }

    public static boolean deleteDraft(Draft draft) {
        boolean flag = false;
        // Returns true only when the DAO reports the row removed, and only then is the draft
        // passed to PublishManager.commitDraft. Other draft types return false.
        switch (draft.getDraftType()) {
            case Draft.DRAFT_TYPE_FRESH:
                flag = FreshDraftDao.deleteDraft(draft.getLocalId());
                break;
            case Draft.DRAFT_TYPE_ARTICLE:
                flag = ArticleDraftDao.deleteDraft(draft.getLocalId());
                break;
        }
        if (flag) {
            PublishManager.commitDraft(draft);
        }
        return flag;
    }

    /**
     * Returns the saved draft, or null for a type that is neither fresh nor article, in which case
     * no event is posted.
     */
    public static Draft saveDraft(Draft draft) {
        Draft result = null;
        switch (draft.getDraftType()) {
            case Draft.DRAFT_TYPE_FRESH:
                FreshDraft freshDraft = (FreshDraft) draft;
                result = freshDraft;
                // siteId is recomputed from the POI on every save, so changing the POI changes the
                // draft's site.
                freshDraft.siteId = PublishManager.findSiteForPoi(freshDraft.poi).siteId;
                // A positive localId means the row already exists and is updated in place. Its
                // createTime is refreshed, which moves it to the top of the sorted list, except
                // while it is publishing.
                if (result.getLocalId() > 0) {
                    if (freshDraft.status != Draft.STATUS_PUBLISHING) {
                        freshDraft.createTime = DateUtils.nowDateTime();
                    }
                    FreshDraftDao.updateDraft(freshDraft);
                } else {
                    // New rows get the current time and user, and start as STATUS_NEW unless
                    // already marked publishing. The DAO's insert result replaces the input as the
                    // return value.
                    freshDraft.createTime = DateUtils.nowDateTime();
                    freshDraft.userId = LoginManager.getInstance().getUser().xcid;
                    if (freshDraft.status != Draft.STATUS_PUBLISHING) {
                        freshDraft.status = Draft.STATUS_NEW;
                    }
                    result = FreshDraftDao.insertDraft(freshDraft);
                }
                EventBusHelper.post(new DraftHolder(result));

                break;
            case Draft.DRAFT_TYPE_ARTICLE:
                ArticleDraft articleDraft = (ArticleDraft) draft;
                result = articleDraft;
                // Same steps as for fresh drafts, with the site taken from the article's first
                // POI.
                articleDraft.siteId = PublishManager.findSiteForPoi(ContentUtil.getFirstPoi(articleDraft)).siteId;
                if (result.getLocalId() > 0) {
                    if (articleDraft.status != Draft.STATUS_PUBLISHING) {
                        articleDraft.createTime = DateUtils.nowDateTime();
                    }
                    ArticleDraftDao.updateDraft(articleDraft);
                } else {
                    articleDraft.createTime = DateUtils.nowDateTime();
                    articleDraft.userId = LoginManager.getInstance().getUser().xcid;
                    if (articleDraft.status != Draft.STATUS_PUBLISHING) {
                        articleDraft.status = Draft.STATUS_NEW;
                    }
                    result = ArticleDraftDao.insertDraft(articleDraft);
                }
                EventBusHelper.post(new DraftHolder(result));

                break;
        }
        return result;
    }

    public static void sortDrafts(List<Draft> drafts) {
        Collections.sort(drafts, DraftComparator.getInstance());
    }

    /**
     * Writes only the status column. Unlike saveDraft, it posts no event and leaves createTime
     * alone.
     */
    public static void updateDraftStatus(final Draft draft, int status) {
        switch (draft.getDraftType()) {
            case Draft.DRAFT_TYPE_FRESH:
                FreshDraftDao.updateStatus(draft.getLocalId(), status);
                break;
            case Draft.DRAFT_TYPE_ARTICLE:
                ArticleDraftDao.updateStatus(draft.getLocalId(), status);
                break;
        }
    }

    public static void openDraft(BaseActivity activity, Draft draft) {
        switch (draft.getDraftType()) {
            case Draft.DRAFT_TYPE_FRESH:
                FreshDraft freshDraft = (FreshDraft) draft;
                // The passed draft object itself is changed, so the caller's copy keeps
                // publishType 5.
                freshDraft.publishType = 5;
                PublishManager.startFreshDraft(activity, freshDraft);
                break;
            case Draft.DRAFT_TYPE_ARTICLE:
                PublishArticleActivity.start(activity, (ArticleDraft) draft);
                break;
        }
    }

    /**
     * Runs deleteDraft through a BackgroundTask. Its boolean result is dropped, so callers get no
     * success flag.
     */
    public static void deleteDraftAsync(final Draft draft) {
        new BackgroundTask() {
            @Override
            protected void runInBackground() {
                deleteDraft(draft);
            }
        }.execute();
    }

    /**
     * Runs saveDraft through a BackgroundTask. The saved draft reaches listeners through the
     * DraftHolder event that saveDraft posts.
     */
    public static void saveDraftAsync(final Draft draft) {
        new BackgroundTask() {
            @Override
            protected void runInBackground() {
                saveDraft(draft);
            }
        }.execute();
    }
}
