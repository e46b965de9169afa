/*
 * Groups hard-coded Android resource ids by resource kind into static holder classes, so
 * emotion-panel code can name colors, dimensions, layouts, view ids, drawables, strings and one
 * styleable through plain ints. Every field is public static final, and all except the styleable
 * array are compile-time int constants, so a class that reads them has the number copied into its
 * own bytecode when it is compiled. Nothing here is checked against the packaged resources: each
 * number has to equal the id the resource build gave that name, otherwise a lookup returns a
 * different resource or throws Resources.NotFoundException.
 */
package com.weibo.common.widget.emotion;

/**
 * A pure namespace with no fields of its own; its nested holders are static, so code reaches them
 * as ResourceIds.ColorResources.name without creating any instance.
 */
public final class ResourceIds {
    /**
     * These are resource ids, not ARGB colors: resolve one through a color lookup such as
     * getResources().getColor(id) or ContextCompat.getColor(context, id) before painting, because
     * using the raw int as a color value draws an unrelated shade.
     */
    public static final class ColorResources {

        public static final int emotion_recent_used = 2131558473;
        public static final int common_gray_63 = 2131558437;
        public static final int common_gray_93 = 2131558438;
        public static final int common_card_background = 2131558436;
        public static final int transparent = 2131558558;
        public static final int emotion_recent_hint = 2131558472;

    }

    /**
     * Dimension ids; resolving one with Resources.getDimension or getDimensionPixelSize converts
     * the stored unit into pixels for the current screen density, so the same id yields different
     * pixel counts on different devices.
     */
    public static final class DimenResources {

        /**
         * If a text size read from here as pixels is handed to TextView.setTextSize, the unit must
         * be given as TypedValue.COMPLEX_UNIT_PX, since the one-argument form treats the number as
         * scaled pixels and enlarges it a second time.
         */
        public static final int emotion_tab_height = 2131230863;
        public static final int emotion_tab_text_size = 2131230864;
        public static final int emotion_item_view_height = 2131230862;
        public static final int indicator_height = 2131230874;
        public static final int app_panel_padding_top = 2131230814;
        public static final int app_panel_padding_bottom = 2131230813;
        public static final int timeline_emotion_height = 2131230905;
    }

    /**
     * Layout ids for LayoutInflater.inflate; when a child is later looked up in an inflated tree
     * with an IdResources value, findViewById returns null if that layout lacks the id, so layout
     * files and this table must change together.
     */
    public static final class LayoutResources {

        /**
         * Inflating with a parent and attachToRoot false keeps the root's LayoutParams from the
         * XML while leaving the caller to add the view itself.
         */
        public static final int vw_emotion_page_empty_item = 2130968796;
        public static final int vw_emotion_item = 2130968794;
        public static final int vw_emotion_page = 2130968795;
        public static final int vw_emotion_page_item = 2130968797;
        public static final int vw_scroll_tab_layout = 2130968857;
        public static final int vw_emotion_panel = 2130968798;
    }

    /**
     * View ids, typically compared against View.getId() or passed to findViewById; each of the
     * twenty values in this class is distinct, so no two names here can be mistaken for each other
     * in such a comparison.
     */
    public static final class IdResources {

        public static final int emotion_indicator = 2131690283;
        public static final int emotion_indicator_text = 2131690284;
        public static final int emotion_page_root = 2131690281;
        public static final int emotion_item = 2131690280;
        public static final int emotion_pager_item = 2131690286;
        public static final int scroll_tab_container = 2131690471;
        public static final int emotion_pager = 2131690288;
        public static final int emotion_item_layout = 2131690279;
        public static final int emotion_tab = 2131690287;
        /**
         * Names such as multiple, single, left, top, center and bottom are ids like every other
         * entry here, not Gravity flags or booleans; passing one where a Gravity constant is
         * expected yields a meaningless bit pattern.
         */
        public static final int multiple = 2131689537;
        public static final int center_horizontal = 2131689514;
        public static final int bottom = 2131689511;
        public static final int emotion_indicator_layout = 2131690282;
        public static final int single = 2131689538;
        public static final int left = 2131689518;
        public static final int top = 2131689512;
        public static final int emotion_viewpager = 2131690285;
        public static final int center = 2131689513;
        public static final int right = 2131689519;
        public static final int center_vertical = 2131689515;
    }

    /**
     * Drawable ids for use with calls such as ContextCompat.getDrawable or
     * ImageView.setImageResource. Fields follow neither alphabetical nor numeric order, so any
     * table mapping emoticon text to images has to list the ids explicitly rather than rely on
     * declaration order or on value ranges.
     */
    public static final class DrawableResources {

        /**
         * Field names are only Java identifiers: renaming one changes nothing in the packaged
         * resources, because the resource is tied to the number on the right, not to this name.
         */
        public static final int h_ye = 2130837869;
        public static final int f_xi = 2130837849;
        public static final int d_xu = 2130837718;
        public static final int compose_no_emoticon = 2130837656;
        public static final int d_zuohengheng = 2130837726;
        /**
         * Each visual state of a tab image is a separate id here; its _normal partner is declared
         * further down, as are the mid and right pairs, so code that switches images by state must
         * choose between the two ids itself.
         */
        public static final int compose_emotion_table_left_selected = 2130837648;
        public static final int lxh_juhan = 2130837954;
        public static final int d_nanhaier = 2130837696;
        public static final int h_ok = 2130837865;
        public static final int f_zhi = 2130837850;
        public static final int selector_emotion_item = 2130838079;
        /**
         * Names of the emoji_0x form carry a hexadecimal suffix, but the int value is an ordinary
         * drawable id, not that suffix number, so the image for a suffix can only be found by
         * naming the field.
         */
        public static final int emoji_0x1f633 = 2130837820;
        public static final int emotion_delete_icon = 2130837834;
        public static final int emoji_0x1f614 = 2130837802;
        public static final int emoji_0x1f618 = 2130837804;
        public static final int emotion_item_bg = 2130837835;
        public static final int page_indicator_dot = 2130838022;
        public static final int d_zhutou = 2130837724;
        public static final int h_zuoyi = 2130837871;
        public static final int d_bizui = 2130837670;
        public static final int d_qian = 2130837700;
        public static final int compose_emotion_table_right_selected = 2130837653;
        public static final int o_ganbei = 2130838011;
        public static final int emoticon_keyboard_background = 2130837833;
        public static final int w_xiayu = 2130838307;
        public static final int d_dahaqi = 2130837673;
        public static final int d_xixi = 2130837717;
        public static final int l_xin = 2130837928;
        public static final int f_geili = 2130837843;
        public static final int d_tuzi = 2130837712;
        public static final int compose_keyboard_dot_normal = 2130837654;
        public static final int w_yueliang = 2130838308;
        public static final int h_woshou = 2130837868;
        public static final int h_quantou = 2130837866;
        public static final int d_touxiao = 2130837710;
        public static final int d_han = 2130837682;
        public static final int d_doge = 2130837676;
        public static final int lxh_zhenjing = 2130837978;
        public static final int h_zan = 2130837870;
        public static final int o_weibo = 2130838016;
        public static final int d_heixian = 2130837684;
        public static final int lxh_biefanwo = 2130837942;
        public static final int emoji_0x1f613 = 2130837801;
        public static final int d_bishi = 2130837669;
        public static final int d_nvhaier = 2130837699;
        public static final int emoji_0x1f61d = 2130837807;
        public static final int emoji_0x1f381 = 2130837761;
        public static final int f_shenma = 2130837847;
        public static final int emoji_0x1f47b = 2130837782;
        public static final int d_ding = 2130837675;
        public static final int compose_emotion_table_mid_selected = 2130837651;
        public static final int lxh_beicui = 2130837939;
        public static final int lxh_holdzhu = 2130837951;
        public static final int w_fuyun = 2130838302;
        public static final int d_shenshou = 2130837704;
        public static final int d_keai = 2130837688;
        public static final int d_wabishi = 2130837713;
        public static final int d_shayan = 2130837702;
        public static final int emoji_0x1f380 = 2130837760;
        public static final int emoji_0x1f382 = 2130837762;
        public static final int h_good = 2130837862;
        public static final int lxh_zana = 2130837976;
        public static final int emoji_0x1f31f = 2130837754;
        public static final int lxh_leiliumanmian = 2130837959;
        public static final int lxh_qiubite = 2130837964;
        public static final int f_hufen = 2130837844;
        public static final int o_dangao = 2130838009;
        public static final int w_xianhua = 2130838306;
        public static final int f_v5 = 2130837848;
        public static final int d_ku = 2130837690;
        public static final int d_chanzui = 2130837671;
        public static final int d_yun = 2130837722;
        public static final int lxh_meigui = 2130837960;
        public static final int d_yiwen = 2130837720;
        public static final int emoji_0x1f44c = 2130837773;
        public static final int emoji_0x2600 = 2130837824;
        public static final int emoji_0x1f602 = 2130837792;
        public static final int d_dalian = 2130837674;
        public static final int lxh_shuaishuaishou = 2130837967;
        public static final int d_shuijiao = 2130837707;
        public static final int d_heng = 2130837685;
        public static final int emoji_0x1f37a = 2130837759;
        public static final int emoji_0x1f431 = 2130837765;
        public static final int d_kelian = 2130837689;
        public static final int emoji_0x2615 = 2130837827;
        public static final int d_shuai = 2130837706;
        public static final int lxh_koubishi = 2130837955;
        public static final int d_feizao = 2130837677;
        public static final int d_taikaixin = 2130837709;
        public static final int emoji_0x1f457 = 2130837777;
        public static final int d_haixiu = 2130837681;
        public static final int emoji_0x1f343 = 2130837758;
        public static final int lxh_oye = 2130837961;
        public static final int lxh_bengkui = 2130837941;
        public static final int lxh_deyidexiao = 2130837945;
        public static final int emoji_0x1f469 = 2130837781;
        public static final int d_yinxian = 2130837719;
        public static final int o_yinyue = 2130838018;
        public static final int d_aoteman = 2130837666;
        public static final int lxh_toule = 2130837968;
        public static final int lxh_qiuguanzhu = 2130837965;
        public static final int lxh_qiaoqiao = 2130837963;
        public static final int h_haha = 2130837863;
        public static final int lxh_xiaohaha = 2130837972;
        public static final int compose_emotion_table_mid = 2130837649;
        public static final int d_guzhang = 2130837679;
        public static final int d_xiongmao = 2130837716;
        public static final int d_shengbing = 2130837703;
        public static final int d_landelini = 2130837692;
        public static final int d_zuiyou = 2130837725;
        public static final int lxh_zhuanfa = 2130837979;
        public static final int d_qinqin = 2130837701;
        public static final int lxh_leifeng = 2130837958;
        public static final int lxh_feijin = 2130837946;
        public static final int o_huatong = 2130838012;
        public static final int h_lai = 2130837864;
        public static final int l_shangxin = 2130837927;
        public static final int lxh_tuijian = 2130837969;
        public static final int w_weifeng = 2130838305;
        public static final int o_lazhu = 2130838013;
        public static final int o_weiguan = 2130838017;
        public static final int emoji_0x1f697 = 2130837823;
        public static final int w_taiyang = 2130838304;
        public static final int d_nu = 2130837697;
        public static final int d_ganmao = 2130837678;
        public static final int emoji_0x1f4a3 = 2130837786;
        public static final int emoji_0x1f449 = 2130837771;
        public static final int h_ruo = 2130837867;
        public static final int f_meng = 2130837846;
        public static final int d_chijing = 2130837672;
        public static final int d_sikao = 2130837708;
        public static final int d_miao = 2130837695;
        public static final int d_huaxin = 2130837686;
        public static final int d_baibai = 2130837667;
        public static final int d_weiqu = 2130837714;
        public static final int emoji_0x1f632 = 2130837819;
        public static final int lxh_buxiangshangban = 2130837944;
        public static final int lxh_jiujie = 2130837953;
        public static final int compose_emotion_table_left_normal = 2130837647;
        public static final int f_jiong = 2130837845;
        public static final int compose_emotion_table_right_normal = 2130837652;
        public static final int emoji_0x1f47f = 2130837783;
        public static final int d_aini = 2130837665;
        public static final int lxh_xiudada = 2130837973;
        public static final int lxh_haojiong = 2130837949;
        public static final int d_youhengheng = 2130837721;
        public static final int d_lei = 2130837694;
        public static final int emoji_0x1f4aa = 2130837787;
        public static final int emoji_0x1f494 = 2130837785;
        public static final int emoji_0x1f623 = 2130837812;
        public static final int o_liwu = 2130838014;
        public static final int o_lvsidai = 2130838015;
        public static final int d_hehe = 2130837683;
        public static final int emoji_0x1f625 = 2130837813;
        public static final int h_buyao = 2130837861;
        public static final int d_haha = 2130837680;
        public static final int lxh_haoxihuan = 2130837950;
        public static final int d_beishang = 2130837668;
        public static final int d_kun = 2130837691;
        public static final int w_shachenbao = 2130838303;
        public static final int lxh_kuangzaozheng = 2130837956;
        public static final int lxh_buhaoyisi = 2130837943;
        public static final int d_lang = 2130837693;
        public static final int o_feiji = 2130838010;
        public static final int o_zhaoxiangji = 2130838019;
        public static final int d_shiwang = 2130837705;
        public static final int lxh_xuyuan = 2130837974;
        public static final int emoji_0x1f64f = 2130837822;
        /**
         * The delete key has a plain id and a separate _highlighted id; swapping between them on
         * press is the caller's job unless a selector drawable wraps both.
         */
        public static final int compose_emotion_delete = 2130837645;
        public static final int d_tu = 2130837711;
        public static final int lxh_kunsile = 2130837957;
        public static final int lxh_beidian = 2130837940;
        public static final int d_jiyan = 2130837687;
        public static final int d_zhuakuang = 2130837723;
        public static final int compose_keyboard_dot_selected = 2130837655;
        public static final int lxh_xianghumobai = 2130837970;
        public static final int compose_emotion_table_mid_normal = 2130837650;
        public static final int lxh_haoaio = 2130837947;
        public static final int lxh_pili = 2130837962;
        public static final int lxh_jiekexun = 2130837952;
        public static final int lxh_haobang = 2130837948;
        public static final int d_numa = 2130837698;
        public static final int lxh_quntiweiguan = 2130837966;
        public static final int compose_emotion_delete_highlighted = 2130837646;
        public static final int d_xiaoku = 2130837715;
        /**
         * From here to the end of this class the emoji_ entries are in ascending order of both
         * suffix and value, unlike the mixed block above, which holds the remaining emoji_ fields.
         */
        public static final int emoji_0x1f319 = 2130837753;
        public static final int emoji_0x1f339 = 2130837755;
        public static final int emoji_0x1f33b = 2130837756;
        public static final int emoji_0x1f341 = 2130837757;
        public static final int emoji_0x1f385 = 2130837763;
        public static final int emoji_0x1f3e0 = 2130837764;
        public static final int emoji_0x1f436 = 2130837766;
        public static final int emoji_0x1f444 = 2130837767;
        public static final int emoji_0x1f446 = 2130837768;
        public static final int emoji_0x1f447 = 2130837769;
        public static final int emoji_0x1f448 = 2130837770;
        public static final int emoji_0x1f44a = 2130837772;
        public static final int emoji_0x1f44d = 2130837774;
        public static final int emoji_0x1f44e = 2130837775;
        public static final int emoji_0x1f44f = 2130837776;
        public static final int emoji_0x1f466 = 2130837778;
        public static final int emoji_0x1f467 = 2130837779;
        public static final int emoji_0x1f468 = 2130837780;
        public static final int emoji_0x1f48e = 2130837784;
        public static final int emoji_0x1f4f1 = 2130837788;
        public static final int emoji_0x1f50d = 2130837789;
        public static final int emoji_0x1f559 = 2130837790;
        public static final int emoji_0x1f601 = 2130837791;
        public static final int emoji_0x1f603 = 2130837793;
        public static final int emoji_0x1f604 = 2130837794;
        public static final int emoji_0x1f609 = 2130837795;
        public static final int emoji_0x1f60a = 2130837796;
        public static final int emoji_0x1f60c = 2130837797;
        public static final int emoji_0x1f60d = 2130837798;
        public static final int emoji_0x1f60f = 2130837799;
        public static final int emoji_0x1f612 = 2130837800;
        public static final int emoji_0x1f616 = 2130837803;
        public static final int emoji_0x1f61a = 2130837805;
        public static final int emoji_0x1f61c = 2130837806;
        public static final int emoji_0x1f61e = 2130837808;
        public static final int emoji_0x1f620 = 2130837809;
        public static final int emoji_0x1f621 = 2130837810;
        public static final int emoji_0x1f622 = 2130837811;
        public static final int emoji_0x1f628 = 2130837814;
        public static final int emoji_0x1f62a = 2130837815;
        public static final int emoji_0x1f62d = 2130837816;
        public static final int emoji_0x1f630 = 2130837817;
        public static final int emoji_0x1f631 = 2130837818;
        public static final int emoji_0x1f637 = 2130837821;
        public static final int emoji_0x2601 = 2130837825;
        public static final int emoji_0x2614 = 2130837826;
        public static final int emoji_0x26a1 = 2130837828;
        public static final int emoji_0x26bd = 2130837829;
        public static final int emoji_0x270a = 2130837830;
        public static final int emoji_0x270c = 2130837831;
        public static final int emoji_0x2764 = 2130837832;
        /**
         * These last lxh_ and o_ entries also continue in ascending value order, closing the
         * drawable table.
         */
        public static final int lxh_xiangyixiang = 2130837971;
        public static final int lxh_youyali = 2130837975;
        public static final int lxh_zaokuangzheng = 2130837977;
        public static final int o_zhong = 2130838020;
    }

    /**
     * String ids; resolving them with Context.getString or Resources.getText returns the text for
     * the device's current locale, so the displayed words can differ between devices even though
     * the ids stay fixed.
     */
    public static final class StringResources {

        public static final int emotion_recent = 2131296502;
        public static final int sina_flower = 2131297064;
        public static final int emotion_recent_used_hint = 2131296503;
        public static final int emoji = 2131296500;
        public static final int emotion_recent_used_hint2 = 2131296504;
        public static final int emotion_default = 2131296501;
    }

    /**
     * Follows the declare-styleable shape Android's resource compiler produces: one array of
     * attribute ids plus an index constant per attribute. The six indexes run 0 to 5 with no gaps
     * or repeats, one per array slot, so each name's index is its position in PageIndicator:
     * dotCount 0, activeDot 1, dotDrawable 2, dotSpacing 3, gravity 4, dotType 5.
     */
    public static final class PageIndicatorStyleable {

        /**
         * obtainStyledAttributes(attrs, PageIndicator) fills slot i with the value for the
         * attribute id at PageIndicator[i], so, for example,
         * getDimensionPixelSize(PageIndicator_dotSpacing, fallback) reads slot 3 and returns the
         * fallback when the XML omits that attribute; reordering the array without renumbering
         * these indexes makes each getter read a neighbour's value, and the TypedArray must be
         * recycled after reading.
         */
        public static final int PageIndicator_dotSpacing = 3;
        public static final int PageIndicator_dotCount = 0;
        public static final int PageIndicator_gravity = 4;
        public static final int PageIndicator_activeDot = 1;
        public static final int PageIndicator_dotDrawable = 2;
        public static final int PageIndicator_dotType = 5;
        /**
         * Unlike the int constants, this array is created when the holder class initializes and is
         * read at run time rather than inlined; its six attribute ids are in ascending order,
         * which the framework's attribute matching in obtainStyledAttributes relies on.
         */
        public static final int[] PageIndicator = new int[]{2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267};
    }
}
