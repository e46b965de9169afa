package com.weibo.freshcity.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.weibo.freshcity.AppHarness;
import com.weibo.freshcity.data.entity.AreaModel;
import com.weibo.freshcity.module.user.LoginInfo;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.user.WeiboUserInfo;
import com.weibo.freshcity.ui.activity.BonusHuodongActivity;
import com.weibo.freshcity.ui.activity.ChoosePicActivity;
import com.weibo.freshcity.ui.activity.ChoosePicSlideActivity;
import com.weibo.freshcity.ui.activity.ClassifyActivity;
import com.weibo.freshcity.ui.activity.FreshImageDesActivity;
import com.weibo.freshcity.ui.activity.FreshImageSlideActivity;
import com.weibo.freshcity.ui.activity.FreshPublishActivity;
import com.weibo.freshcity.ui.activity.FreshPublishImageDesActivity;
import com.weibo.freshcity.ui.activity.FreshPublishSlideActivity;
import com.weibo.freshcity.ui.activity.FreshSlideActivity;
import com.weibo.freshcity.ui.activity.ShopArticlesActivity;
import com.weibo.freshcity.ui.activity.TestNetActivity;
import com.weibo.freshcity.ui.adapter.FreshPublishImgListAdapter$ImgWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Each built legacy screen (older copies that only old code starts) opens under Robolectric and shows. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    @org.junit.Before
    public void forgetEarlierScreens() {
        com.weibo.freshcity.AppHarness.forgetEarlierScreens();
    }


    @Test
    public void eachLegacyScreenOpens() {
        AppHarness.init();
        AppHarness.grantStartPermissions();
        AppHarness.selectSite(1);
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"));
        ArrayList<FreshPublishImgListAdapter$ImgWrapper> wrappers = new ArrayList<>();
        for (String image : images) {
            FreshPublishImgListAdapter$ImgWrapper wrapper = new FreshPublishImgListAdapter$ImgWrapper();
            wrapper.path = image;
            wrappers.add(wrapper);
        }
        AreaModel area = new AreaModel();
        area.id = 1;
        area.name = "Sanlitun";
        Intent[] intents = {
                screen(FreshSlideActivity.class).putStringArrayListExtra("KEY_IMGS", images),
                screen(FreshImageSlideActivity.class).putStringArrayListExtra("key_imgs", images),
                screen(FreshImageDesActivity.class).putExtra("KEY_IMG_PATH", "/sdcard/a.jpg"),
                screen(FreshPublishImageDesActivity.class).putExtra("KEY_IMG_PATH", "/sdcard/a.jpg"),
                screen(ImageActivity.class).putStringArrayListExtra("key_images", images),
                screen(FreshPublishSlideActivity.class).putParcelableArrayListExtra("KEY_IMGS", wrappers),
                screen(ChoosePicSlideActivity.class).putStringArrayListExtra("KEY_IMAGES", images),
                screen(TestNetActivity.class),
                screen(AppRecommendActivity.class),
                screen(NearActivity.class),
                screen(MonthHotActivity.class),
                screen(ClassifyActivity.class).putExtra("KEY_CLASSIFY", 1).putExtra("KEY_TITLE", "food"),
                screen(AreaArticleListActivity.class).putExtra("key_area", area),
                screen(HistoryActivity.class),
                screen(LifeExpertListActivity.class),
                screen(ShopArticlesActivity.class).putExtra("KEY_POI_ID", 1L),
                // These need a logged-in user (with a bound Weibo account for the bonus page).
                screen(FreshPublishActivity.class).putStringArrayListExtra("KEY_IMGS", images),
                screen(ChoosePicActivity.class),
                screen(BonusHuodongActivity.class).putExtra("key_url", "http://127.0.0.1/bonus?id=1").putExtra("key_id", "1"),
        };
        for (Intent intent : intents) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) classOf(intent);
            if (type == FreshPublishActivity.class) {
                LoginInfo login = new LoginInfo();
                UserInfo user = new UserInfo();
                UserInfo.Credential weibo = new UserInfo.Credential();
                weibo.type = UserInfo.TYPE_WEIBO;
                user.credentials = new ArrayList<>(Arrays.asList(weibo));
                login.setUser(user);
                login.setSessionId("legacy");
                login.setBindUser(new WeiboUserInfo());
                LoginManager.getInstance().setLoginInfo(login);
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            assertFalse(type.getName(), activity.isFinishing());
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertNotNull(type.getName(), content);
            assertFalse(type.getName(), content.getChildCount() == 0);
        }
        LoginManager.getInstance().logout();
    }

    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
