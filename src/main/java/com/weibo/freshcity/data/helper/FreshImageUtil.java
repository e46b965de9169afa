/*
 * Builds image URLs and image lists for fresh posts from their stored image records. Each list
 * helper prefers a ready URL stored on the record and otherwise derives one from the picture id
 * through buildImageUrl. buildImageUrl validates the id and picks a host number and file extension
 * from its characters. The list helpers return null rather than an empty list when the post has no
 * images. getFreshDetailUrl builds a post's detail page address from the selected site's domain,
 * falling back to a built-in default.
 */
package com.weibo.freshcity.data.helper;

import android.text.TextUtils;

import com.weibo.freshcity.AutoPlaySettings;
import com.weibo.freshcity.data.entity.FreshImage;
import com.weibo.freshcity.data.entity.Image;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class FreshImageUtil {
    // 匹配图片id(pid)
    private static final Pattern PID_PATTERN = Pattern.compile("^[0-9a-zA-Z]{22,40}$");

    /**
     * Produces one entry per image in order, null pids included; a null post or an empty image
     * list returns null.
     */
    public static ArrayList<String> getPids(Fresh fresh) {
        ArrayList<String> pids = null;
        if (fresh != null && fresh.images != null && !fresh.images.isEmpty()) {
            pids = new ArrayList<String>();
            for (FreshImage fi : fresh.images) {
                pids.add(fi.pid);
            }
        }
        return pids;
    }

    /**
     * Small URLs fall back to the wap360 size and large ones to wap720. Each list therefore has
     * exactly one entry per image, even when the derived URL comes out empty for a bad pid.
     */
    public static ArrayList<String> getSmallImageUrls(Fresh fresh) {
        ArrayList<String> urls = null;
        if (fresh != null && fresh.images != null && !fresh.images.isEmpty()) {
            urls = new ArrayList<String>();
            for (FreshImage fi : fresh.images) {
                if (!TextUtils.isEmpty(fi.imgSmall)) {
                    urls.add(fi.imgSmall);
                } else {
                    urls.add(getWap360Url(fi.pid));
                }
            }
        }
        return urls;
    }

    public static ArrayList<String> getLargeImageUrls(Fresh fresh) {
        ArrayList<String> urls = null;
        if (fresh != null && fresh.images != null && !fresh.images.isEmpty()) {
            urls = new ArrayList<String>();
            for (FreshImage fi : fresh.images) {
                if (!TextUtils.isEmpty(fi.imgLarge)) {
                    urls.add(fi.imgLarge);
                } else {
                    urls.add(getWap720Url(fi.pid));
                }
            }
        }
        return urls;
    }

    /**
     * Viewer images prefer the stored large URL and otherwise use the biggest derived size,
     * mw2048, and each one keeps its caption.
     */
    public static ArrayList<Image> getImages(Fresh fresh) {
        ArrayList<Image> images = null;
        if (fresh != null && fresh.images != null && !fresh.images.isEmpty()) {
            images = new ArrayList<Image>();
            for (FreshImage fi : fresh.images) {
                if (!TextUtils.isEmpty(fi.imgLarge)) {
                    images.add(new Image(fi.imgLarge, fi.text));
                } else {
                    images.add(new Image(getMw2048Url(fi.pid), fi.text));
                }
            }
        }
        return images;
    }

    public static boolean isValidPid(String pid) {
        // A valid id is 22 to 40 letters or digits. The trim check only rules out blank strings,
        // since the pattern already forbids whitespace.
        return pid != null && !TextUtils.isEmpty(pid.trim()) && PID_PATTERN.matcher(pid).matches();
    }

    /**
     * 图片URL（中）
     *
     * @param pid 原始pid
     * @return url地址
     */
    public static String getWap360Url(String pid) {
        return buildImageUrlHttp(pid, "wap360");
    }

    /**
     * 图片URL（大图）
     *
     * @param pid 原始pid
     * @return url地址
     */
    public static String getWap720Url(String pid) {
        return buildImageUrlHttp(pid, "wap720");
    }

    /**
     * 图片URL（原图，小）
     *
     * @param pid 原始pid
     * @return url地址
     */
    public static String getMw720Url(String pid) {
        return buildImageUrlHttp(pid, "mw720");
    }

    /**
     * 图片URL（原图，大图）
     *
     * @param pid 原始pid
     * @return url地址
     */
    public static String getMw2048Url(String pid) {
        return buildImageUrlHttp(pid, "mw2048");
    }

    /**
     * 构造图片url
     *
     * @param pid   图片pid
     * @param size  分辨率(mw2048, wap360等)
     * @param https 是否需要https
     * @return 构造完成的图片url
     */
    public static String buildImageUrl(String pid, String size, Boolean https) {
        // url starts empty and an invalid id leaves it that way, so any id failing isValidPid
        // returns "".
        String url = "";
        if (!isValidPid(pid)) {
            pid = "";
        } else if (pid.contains("http")) {
            url = pid;
        } else if (pid.charAt(9) == 'w' || (pid.charAt(9) == 'y' && pid.length() >= 32)) {

            CRC32 crc = new CRC32();
            crc.update(pid.getBytes());
            // The CRC of the id's bytes, masked to its low two bits plus one, picks host number 1
            // to 4; for example, a CRC ending in binary 10 gives 3. The same id always maps to the
            // same host.
            long index = (crc.getValue() & 0x3) + 1;
            char type = pid.charAt(21);
            // 'j' at index 21 gives jpg; any other character gives gif.
            String ext = (type == 'j' ? "jpg" : "gif");

            if (https) {
                url = String.format(Locale.CHINA, "https://ww%d.sinaimg.cn/%s/%s.%s", index, size, pid, ext);
                // Ids with 'w' keep the ww host prefix, and the 'y' ids have their URL overwritten
                // with the wx prefix.
                if (pid.charAt(9) != 'w') {
                    url = String.format(Locale.CHINA, "https://wx%d.sinaimg.cn/%s/%s.%s", index, size, pid, ext);
                }
            } else {
                url = String.format(Locale.CHINA, "http://ww%d.sinaimg.cn/%s/%s.%s", index, size, pid, ext);
                if (pid.charAt(9) != 'w') {
                    url = String.format(Locale.CHINA, "http://wx%d.sinaimg.cn/%s/%s.%s", index, size, pid, ext);
                }
            }
        } else {
            int index;
            try {
                // All other ids read their last two characters as hex, and the low nibble plus one
                // gives host 1 to 16; for example, "3c" is 60, whose low nibble 12 gives host 13.
                // Non-hex characters make decode throw, which is logged and returns "".
                int value = Integer.decode("0x" + pid.substring(pid.length() - 2));
                index = (value & 0xF) + 1;
            } catch (Exception e) {
                LogUtil.logError("FreshUtil", "Invalid pid : " + pid);
                pid = "";
                return pid;
            }

            if (https) {
                url = String.format(Locale.CHINA, "https://ss%d.sinaimg.cn/%s/%s&690", index, size, pid);
            } else {
                url = String.format(Locale.CHINA, "http://ss%d.sinaimg.cn/%s/%s&690", index, size, pid);
            }
        }
        return url;
    }

    /**
     * Every public size helper goes through this plain-http variant.
     */
    public static String buildImageUrlHttp(String pid, String size) {
        return buildImageUrl(pid, size, false);
    }

    public static String getFreshDetailUrl(long id) {
        String domain = "";
        // The selected site's domain is used only when AutoPlaySettings.isSupported() is true.
        // Otherwise, or when no site or domain is set, a built-in default is used; for example, id
        // 42 gives that domain plus "/fresh/detail/42".
        if (AutoPlaySettings.isSupported()) {
            Site site = SiteManager.getInstance().getSelectedSite();
            if (site != null && !TextUtils.isEmpty(site.domain)) {
                domain = site.domain;
            }
        }
        if (TextUtils.isEmpty(domain)) {
            domain = "http://mobile-test.citysite.example";
        }
        return domain + "/fresh/detail/" + id;
    }

    public static String getImageUrlAt(Fresh fresh, int index) {
        String url = null;
        // A null post, no images, or a negative or out-of-range index returns null.
        if (fresh != null && !ParseUtils.isEmpty(fresh.images) && index >= 0 && fresh.images.size() > index) {
            String small = fresh.images.get(index).imgSmall;
            // A stored small URL always wins. Without one, the first image is derived at the
            // larger wap720 size and the rest at wap360.
            String size = index == 0 ? "wap720" : "wap360";
            url = TextUtils.isEmpty(small) ? buildImageUrlHttp(fresh.images.get(index).pid, size) : small;
        }
        return url;
    }
}
