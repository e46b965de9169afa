/*
 * Tests DraftManager's static methods against the draft store, with the selected site and
 * logged-in user set first through the SiteManager and LoginManager singletons, because each save
 * stamps the current user and site onto the draft and listing, counting and clearing see only the
 * current user's drafts. The tests save drafts, reload them with loadAllDrafts, and compare what
 * comes back, including a second save of an already saved draft, which must replace it rather than
 * add one.
 */
package com.weibo.freshcity.module.manager;

import static org.junit.Assert.*;

import com.weibo.freshcity.data.entity.Draft;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.feed.ArticleDraft;
import com.weibo.freshcity.data.entity.feed.FreshDraft;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The draft box: drafts are stored per user and site, listed newest first, deleted and cleared. */
@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {
    /**
     * Builds a LoginInfo whose user id is xcid and whose session id is "S" plus xcid (login(7)
     * gives "S7") and installs it, so a test can switch users mid-way and change which drafts
     * DraftManager sees.
     */
    private static void login(long xcid) {
        LoginInfo login = new LoginInfo();
        login.getUser().xcid = xcid;
        login.setSessionId("S" + xcid);
        LoginManager.getInstance().setLoginInfo(login);
    }

    @Test
    public void draftsAreKeptPerUserNewestFirst() throws Exception {
        Site site = new Site();
        site.siteId = 3;
        SiteManager.getInstance().selectSite(site);
        login(7);
        // Clearing first makes the later counts of 2, 1 and 0 independent of any drafts user 7
        // already had in storage.
        DraftManager.clearAllDrafts();
        // The returned draft carries a positive local id, the status -3, user 7 and site 3, all
        // set by saveDraft rather than by the test.
        Draft fresh = DraftManager.saveDraft(new FreshDraft());
        assertTrue(fresh.getLocalId() > 0);
        assertEquals(-3, fresh.getStatus());
        assertEquals(7, fresh.getUserId());
        assertEquals(3, ((FreshDraft) fresh).siteId);
        // Keeps the two saves more than a second apart, so the newest-first order checked below
        // does not hinge on two equal save times.
        Thread.sleep(1001);
        Draft article = DraftManager.saveDraft(new ArticleDraft());
        List<Draft> drafts = DraftManager.loadAllDrafts();
        assertEquals(2, drafts.size());
        assertEquals(article.getLocalId(), drafts.get(0).getLocalId());
        // The article draft saved second comes back first and reports draft type 2.
        assertEquals(2, drafts.get(0).getDraftType());

        // User 8 sees none of user 7's drafts; logging back in as 7 finds them again, and
        // deleteDraft reports true when it removed one.
        login(8);
        assertEquals(0, DraftManager.getDraftCount());
        login(7);
        assertTrue(DraftManager.deleteDraft(article));
        assertEquals(1, DraftManager.getDraftCount());
        DraftManager.clearAllDrafts();
        assertEquals(0, DraftManager.getDraftCount());
    }

    /** Save in the article editor, then Me -> draft box -> reopen: the text and picture paragraphs come back. */
    @Test
    public void aSavedArticleDraftReopensWithItsPicture() {
        Site site = new Site();
        site.siteId = 1;
        SiteManager.getInstance().selectSite(site);
        login(9);
        ArticleText text = new ArticleText();
        text.content = "一段文字";
        ArticleImage image = new ArticleImage();
        image.url = "file:///sdcard/pick.png";
        image.text = "图注";
        ArticleDraft edited = new ArticleDraft(); // as PublishArticleActivity.buildDraft makes it
        // Both elements go in as one paragraph list, which is why the reopened body is read back
        // as bodyList.get(0).
        edited.addBody(Arrays.<ArticleElement>asList(text, image));
        ArticleDraft saved = (ArticleDraft) DraftManager.saveDraft(edited);
        // Gives the editor's draft the id the save assigned, as the editor holds it after saving,
        // so the comparison is of one and the same draft.
        edited.id = saved.id;
        assertTrue(saved.compareContent(edited)); // Back after Save leaves without asking
        ArticleDraft reopened = (ArticleDraft) DraftManager.loadAllDrafts().get(0);
        assertEquals(Arrays.asList(text, image), reopened.bodyList.get(0));
        assertEquals("图注", ((ArticleImage) reopened.bodyList.get(0).get(1)).text);
        // The image object is shared with the edited draft only; once its caption changes, the
        // saved draft no longer matches, so the save did not keep that same object.
        image.text = "新图注";
        assertFalse(saved.compareContent(edited)); // a caption edited after Save is asked about
    }

    /** A draft saved with a place and a topic, reopened, both removed and saved again: it reopens without them. */
    @Test
    public void aDraftSavedAgainWithoutItsPlaceAndTopicReopensWithoutThem() {
        Site site = new Site();
        site.siteId = 1;
        SiteManager.getInstance().selectSite(site);
        login(10);
        DraftManager.clearAllDrafts();
        ArticlePOI poi = new ArticlePOI();
        poi.name = "老街咖啡";
        Topic topic = new Topic();
        topic.id = 5;
        topic.title = "周末去哪";

        ArticleDraft article = new ArticleDraft();
        article.pois.add(poi);
        article.topics.add(topic);
        // The draft returned by the first save is the one edited and saved again, so the second
        // save replaces it; the list below holds 2 drafts, not 4.
        article = (ArticleDraft) DraftManager.saveDraft(article);
        article.pois.clear();
        article.topics.clear();
        DraftManager.saveDraft(article);

        FreshDraft fresh = new FreshDraft();
        fresh.poi = poi;
        fresh.topics.add(topic);
        fresh = (FreshDraft) DraftManager.saveDraft(fresh);
        fresh.poi = null;
        fresh.topics.clear();
        DraftManager.saveDraft(fresh);

        List<Draft> drafts = DraftManager.loadAllDrafts();
        assertEquals(2, drafts.size());
        for (Draft draft : drafts) {
            if (draft instanceof ArticleDraft) {
                assertTrue(((ArticleDraft) draft).pois.isEmpty());
                // Removed topics may come back either as null or as an empty list; both count as
                // gone.
                assertTrue(((ArticleDraft) draft).topics == null || ((ArticleDraft) draft).topics.isEmpty());
            } else {
                assertNull(((FreshDraft) draft).poi);
                assertTrue(((FreshDraft) draft).topics == null || ((FreshDraft) draft).topics.isEmpty());
            }
        }
    }
}
