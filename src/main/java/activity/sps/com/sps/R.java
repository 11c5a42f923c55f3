package activity.sps.com.sps;

public final class R {
    public static final class attr {
        public static final int border_color = 0x7f01000f;

        public static final int border_width = 0x7f01000e;

        public static final int chart_axisBorderSpacing = 0x7f010004;

        public static final int chart_axisColor = 0x7f010003;

        public static final int chart_axisThickness = 0x7f010002;

        public static final int chart_axisTopSpacing = 0x7f010005;

        public static final int chart_barSpacing = 0x7f010000;

        public static final int chart_fontSize = 0x7f010008;

        public static final int chart_labelColor = 0x7f010007;

        public static final int chart_labels = 0x7f010006;

        public static final int chart_setSpacing = 0x7f010001;

        public static final int chart_shadowColor = 0x7f01000a;

        public static final int chart_shadowDx = 0x7f01000b;

        public static final int chart_shadowDy = 0x7f01000c;

        public static final int chart_shadowRadius = 0x7f01000d;

        public static final int chart_typeface = 0x7f010009;

        public static final int drag_edge = 0x7f010019;

        public static final int progress_reached_bar_height = 0x7f010012;

        public static final int progress_reached_color = 0x7f010011;

        public static final int progress_text_color = 0x7f010015;

        public static final int progress_text_offset = 0x7f010016;

        public static final int progress_text_size = 0x7f010014;

        public static final int progress_text_visibility = 0x7f010017;

        public static final int progress_unreached_bar_height = 0x7f010013;

        public static final int progress_unreached_color = 0x7f010010;

        public static final int radius = 0x7f010018;

        public static final int show_mode = 0x7f01001a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;

        public static final int activity_vertical_margin = 0x7f060001;

        public static final int axis_border_spacing = 0x7f060002;

        public static final int axis_dist_from_label = 0x7f060003;

        public static final int axis_thickness = 0x7f060004;

        public static final int axis_top_spacing = 0x7f060005;

        public static final int bar_spacing = 0x7f060006;

        public static final int bottom_tab_font_size = 0x7f060007;

        public static final int bottom_tab_padding_drawable = 0x7f060008;

        public static final int bottom_tab_padding_up = 0x7f060009;

        public static final int dot_region_radius = 0x7f06000a;

        public static final int emotion_item_view_height = 0x7f06000b;

        public static final int font_size = 0x7f06000c;

        public static final int grid_thickness = 0x7f06000d;

        public static final int home1 = 0x7f06000e;

        public static final int home2 = 0x7f06000f;

        public static final int home3 = 0x7f060010;

        public static final int home_dpb_font = 0x7f060011;

        public static final int home_dpb_margin = 0x7f060012;

        public static final int home_margin = 0x7f060013;

        public static final int iv_image = 0x7f060014;

        public static final int large_padding_length = 0x7f060015;

        public static final int left_drawer_avatar_size = 0x7f060016;

        public static final int new_blog_size = 0x7f060017;

        public static final int no_result_padding_length = 0x7f060018;

        public static final int normal_padding_length = 0x7f060019;

        public static final int rdo1 = 0x7f06002b;

        public static final int rdo2 = 0x7f06002c;

        public static final int rdo3 = 0x7f06002d;

        public static final int rdo4 = 0x7f06002e;

        public static final int rdo5 = 0x7f06002f;

        public static final int round_radius = 0x7f060030;

        public static final int set_spacing = 0x7f06001a;

        public static final int shadow_width = 0x7f06001b;

        public static final int slidingmenu_offset = 0x7f06001c;

        public static final int splash_test_center_margin_right = 0x7f06001d;

        public static final int splash_test_top_margin_top = 0x7f06001e;

        public static final int sta_height = 0x7f06001f;

        public static final int switch_logo_bottom_padding = 0x7f060020;

        public static final int tg_margin_bottom = 0x7f060021;

        public static final int title_height = 0x7f060022;

        public static final int title_text_size = 0x7f060023;

        public static final int wh = 0x7f060024;

        public static final int widget_content_margin_left = 0x7f060025;

        public static final int widget_content_margin_top = 0x7f060026;

        public static final int widget_height = 0x7f060027;

        public static final int widget_logo_size = 0x7f060028;

        public static final int widget_write_margin_left = 0x7f060029;

        public static final int widget_write_margin_top = 0x7f06002a;
    }
    public static final class string {
        public static final int action_settings = 0x7f070000;

        public static final int app_name = 0x7f070001;

        public static final int baidutieba = 0x7f070002;

        public static final int baidutieba_client_inavailable = 0x7f070003;

        public static final int bluetooth = 0x7f070004;

        public static final int cancel = 0x7f070005;

        public static final int douban = 0x7f070006;

        public static final int dropbox = 0x7f070007;

        public static final int email = 0x7f070008;

        public static final int evernote = 0x7f070009;

        public static final int facebook = 0x7f07000a;

        public static final int facebookmessenger = 0x7f07000b;

        public static final int finish = 0x7f07000c;

        public static final int flickr = 0x7f07000d;

        public static final int foursquare = 0x7f07000e;

        public static final int google_plus_client_inavailable = 0x7f07000f;

        public static final int googleplus = 0x7f070010;

        public static final int hello_blank_fragment = 0x7f070011;

        public static final int hello_world = 0x7f070012;

        public static final int home_title = 0x7f070013;

        public static final int home_title1 = 0x7f070014;

        public static final int instagram = 0x7f070015;

        public static final int instagram_client_inavailable = 0x7f070016;

        public static final int instapager_email_or_password_incorrect = 0x7f070017;

        public static final int instapaper = 0x7f070018;

        public static final int instapaper_email = 0x7f070019;

        public static final int instapaper_login = 0x7f07001a;

        public static final int instapaper_logining = 0x7f07001b;

        public static final int instapaper_pwd = 0x7f07001c;

        public static final int kaixin = 0x7f07001d;

        public static final int kakaostory = 0x7f07001e;

        public static final int kakaostory_client_inavailable = 0x7f07001f;

        public static final int kakaotalk = 0x7f070020;

        public static final int kakaotalk_client_inavailable = 0x7f070021;

        public static final int left_drawer_item_search = 0x7f070022;

        public static final int left_drawer_no_login_tip = 0x7f070023;

        public static final int line = 0x7f070024;

        public static final int line_client_inavailable = 0x7f070025;

        public static final int linkedin = 0x7f070026;

        public static final int list_friends = 0x7f070027;

        public static final int main_friends = 0x7f070028;

        public static final int main_home = 0x7f070029;

        public static final int main_manage_date = 0x7f07002a;

        public static final int main_news = 0x7f07002b;

        public static final int message_title = 0x7f07002c;

        public static final int mingdao = 0x7f07002d;

        public static final int mingdao_share_content = 0x7f07002e;

        public static final int multi_share = 0x7f07002f;

        public static final int neteasemicroblog = 0x7f070030;

        public static final int no_network_Bottom_content = 0x7f070031;

        public static final int no_network_Bottom_title = 0x7f070032;

        public static final int no_network_content_one = 0x7f070033;

        public static final int no_network_content_two = 0x7f070034;

        public static final int no_network_title = 0x7f070035;

        public static final int pinterest = 0x7f070036;

        public static final int pinterest_client_inavailable = 0x7f070037;

        public static final int pocket = 0x7f070038;

        public static final int promote_title = 0x7f070039;

        public static final int pull_to_refresh = 0x7f07003a;

        public static final int qq = 0x7f07003b;

        public static final int qq_client_inavailable = 0x7f07003c;

        public static final int qzone = 0x7f07003d;

        public static final int refreshing = 0x7f07003e;

        public static final int release_to_refresh = 0x7f07003f;

        public static final int renren = 0x7f070040;

        public static final int select_a_friend = 0x7f070041;

        public static final int select_one_plat_at_least = 0x7f070042;

        public static final int shake2share = 0x7f070043;

        public static final int share = 0x7f070044;

        public static final int share_canceled = 0x7f070045;

        public static final int share_completed = 0x7f070046;

        public static final int share_failed = 0x7f070047;

        public static final int share_to = 0x7f070048;

        public static final int share_to_baidutieba = 0x7f070049;

        public static final int share_to_mingdao = 0x7f07004a;

        public static final int share_to_qq = 0x7f07004b;

        public static final int share_to_qzone = 0x7f07004c;

        public static final int share_to_qzone_default = 0x7f07004d;

        public static final int sharing = 0x7f07004e;

        public static final int shortmessage = 0x7f07004f;

        public static final int sinaweibo = 0x7f070050;

        public static final int sohumicroblog = 0x7f070051;

        public static final int sohusuishenkan = 0x7f070052;

        public static final int string_setting = 0x7f070053;

        public static final int string_share = 0x7f070054;

        public static final int tencentweibo = 0x7f070055;

        public static final int title_activity_abar = 0x7f070056;

        public static final int title_activity_aboutus = 0x7f070057;

        public static final int title_activity_add_commodity = 0x7f070058;

        public static final int title_activity_base = 0x7f070059;

        public static final int title_activity_bisness_static = 0x7f07005a;

        public static final int title_activity_card = 0x7f07005b;

        public static final int title_activity_chart = 0x7f07005c;

        public static final int title_activity_color = 0x7f07005d;

        public static final int title_activity_create_account = 0x7f07005e;

        public static final int title_activity_demo = 0x7f07005f;

        public static final int title_activity_edit_price_dialog = 0x7f070060;

        public static final int title_activity_get_back_pas = 0x7f070061;

        public static final int title_activity_guide_one = 0x7f070062;

        public static final int title_activity_guide_three = 0x7f070063;

        public static final int title_activity_guide_two = 0x7f070064;

        public static final int title_activity_home = 0x7f070065;

        public static final int title_activity_login = 0x7f070066;

        public static final int title_activity_main_tab = 0x7f070067;

        public static final int title_activity_message = 0x7f070068;

        public static final int title_activity_message_item = 0x7f070069;

        public static final int title_activity_no_network = 0x7f07006a;

        public static final int title_activity_order_management = 0x7f07006b;

        public static final int title_activity_order_static = 0x7f07006c;

        public static final int title_activity_personal_message = 0x7f07006d;

        public static final int title_activity_product_static = 0x7f07006e;

        public static final int title_activity_promote = 0x7f07006f;

        public static final int title_activity_reagist = 0x7f070070;

        public static final int title_activity_set_pass_word = 0x7f070071;

        public static final int title_activity_set_public_account = 0x7f070072;

        public static final int title_activity_set_shop_name = 0x7f070073;

        public static final int title_activity_setting = 0x7f070074;

        public static final int title_activity_shop = 0x7f070075;

        public static final int title_activity_shop_bg_lun = 0x7f070076;

        public static final int title_activity_shop_brow = 0x7f070077;

        public static final int title_activity_shop_dec = 0x7f070078;

        public static final int title_activity_shop_dec_bg = 0x7f070079;

        public static final int title_activity_shop_setting = 0x7f07007a;

        public static final int title_activity_shop_statis = 0x7f07007b;

        public static final int title_activity_show_pact = 0x7f07007c;

        public static final int title_activity_start = 0x7f07007d;

        public static final int title_activity_statistical = 0x7f07007e;

        public static final int title_activity_strart = 0x7f07007f;

        public static final int title_activity_suggestion = 0x7f070080;

        public static final int title_activity_sv_demo = 0x7f070081;

        public static final int title_activity_template_preview = 0x7f070082;

        public static final int title_activity_update_pass = 0x7f070083;

        public static final int title_activity_update_shop_dec_name = 0x7f070084;

        public static final int title_activity_wx_setting = 0x7f070085;

        public static final int title_activity_wx_share = 0x7f070086;

        public static final int tumblr = 0x7f070087;

        public static final int twitter = 0x7f070088;

        public static final int use_login_button = 0x7f070089;

        public static final int vkontakte = 0x7f07008a;

        public static final int website = 0x7f07008b;

        public static final int wechat = 0x7f07008c;

        public static final int wechat_client_inavailable = 0x7f07008d;

        public static final int wechatfavorite = 0x7f07008e;

        public static final int wechatmoments = 0x7f07008f;

        public static final int weibo_oauth_regiseter = 0x7f070090;

        public static final int weibo_upload_content = 0x7f070091;

        public static final int whatsapp = 0x7f070092;

        public static final int whatsapp_client_inavailable = 0x7f070093;

        public static final int xlistview_footer_hint_normal = 0x7f070094;

        public static final int xlistview_footer_hint_ready = 0x7f070095;

        public static final int xlistview_header_hint_loading = 0x7f070096;

        public static final int xlistview_header_hint_normal = 0x7f070097;

        public static final int xlistview_header_hint_ready = 0x7f070098;

        public static final int xlistview_header_last_time = 0x7f070099;

        public static final int yixin = 0x7f07009a;

        public static final int yixin_client_inavailable = 0x7f07009b;

        public static final int yixinmoments = 0x7f07009c;

        public static final int youdao = 0x7f07009d;
    }
    public static final class drawable {
        public static final int a9b = 0x7f020000;

        public static final int aaz = 0x7f020001;

        public static final int ab3 = 0x7f020002;

        public static final int add = 0x7f020003;

        public static final int addpic_nor = 0x7f020004;

        public static final int addpic_pressed = 0x7f020005;

        public static final int akf = 0x7f020006;

        public static final int auth_follow_cb_chd = 0x7f020007;

        public static final int auth_follow_cb_unc = 0x7f020008;

        public static final int auth_title_back = 0x7f020009;

        public static final int bark = 0x7f02000a;

        public static final int bg_border = 0x7f02000b;

        public static final int bgggg = 0x7f02000c;

        public static final int black = 0x7f02019a;

        public static final int blue_point = 0x7f02000d;

        public static final int box_bg = 0x7f02000e;

        public static final int btn_back_nor = 0x7f02000f;

        public static final int btn_gray_f = 0x7f020010;

        public static final int btn_gray_n = 0x7f020011;

        public static final int btn_green_f = 0x7f020012;

        public static final int btn_green_n = 0x7f020013;

        public static final int btn_text_color = 0x7f020014;

        public static final int button_selector_gray = 0x7f020015;

        public static final int button_selector_green = 0x7f020016;

        public static final int button_selector_left = 0x7f020017;

        public static final int button_selector_right = 0x7f020018;

        public static final int button_shap = 0x7f020019;

        public static final int buttonshapecancle = 0x7f02001a;

        public static final int buttonshapeok = 0x7f02001b;

        public static final int caifu = 0x7f02001c;

        public static final int cam_photo = 0x7f02001d;

        public static final int cate1125 = 0x7f02001e;

        public static final int cate1132 = 0x7f02001f;

        public static final int cate1133 = 0x7f020020;

        public static final int cate1269 = 0x7f020021;

        public static final int cate1273 = 0x7f020022;

        public static final int cate1291 = 0x7f020023;

        public static final int cate1296 = 0x7f020024;

        public static final int cate1322 = 0x7f020025;

        public static final int cate1323 = 0x7f020026;

        public static final int cate1326 = 0x7f020027;

        public static final int cate1328 = 0x7f020028;

        public static final int cate1329 = 0x7f020029;

        public static final int cate1330 = 0x7f02002a;

        public static final int cate1331 = 0x7f02002b;

        public static final int cate1332 = 0x7f02002c;

        public static final int cate147 = 0x7f02002d;

        public static final int cate150 = 0x7f02002e;

        public static final int cf_bg = 0x7f02002f;

        public static final int cgd_bkbj_button = 0x7f020030;

        public static final int cgzc_back_icon = 0x7f020031;

        public static final int circle = 0x7f020032;

        public static final int classic_platform_corners_bg = 0x7f020033;

        public static final int close_dialog = 0x7f020034;

        public static final int close_nor = 0x7f020035;

        public static final int come_on = 0x7f020036;

        public static final int composer_icn_plus = 0x7f020037;

        public static final int ddgl_button = 0x7f020038;

        public static final int ddgl_ddh_icon = 0x7f020039;

        public static final int ddgl_ywc_icon = 0x7f02003a;

        public static final int ddgl_ywc_on_icon = 0x7f02003b;

        public static final int default_ptr_flip = 0x7f02003c;

        public static final int default_ptr_rotate = 0x7f02003d;

        public static final int del_pagger_icon = 0x7f02003e;

        public static final int dialog_shap = 0x7f02003f;

        public static final int dl_logo = 0x7f020040;

        public static final int dl_pas_bg = 0x7f020041;

        public static final int dot_focused = 0x7f020042;

        public static final int dot_normal = 0x7f020043;

        public static final int dpsj_bg = 0x7f020044;

        public static final int dpsj_qh_icon = 0x7f020045;

        public static final int dpsj_qh_on_icon = 0x7f020046;

        public static final int edittext_back = 0x7f020047;

        public static final int eov = 0x7f020048;

        public static final int et_bg = 0x7f020049;

        public static final int fankui_kuang = 0x7f02004a;

        public static final int font_pop_bg = 0x7f02004b;

        public static final int font_set_bg = 0x7f02004c;

        public static final int gspy_icon = 0x7f02004d;

        public static final int gywm_icon = 0x7f02004e;

        public static final int header_more_list = 0x7f02004f;

        public static final int hengxian = 0x7f020050;

        public static final int home_btn_bg = 0x7f020051;

        public static final int home_btn_bg_d = 0x7f020052;

        public static final int home_btn_bg_n = 0x7f020053;

        public static final int home_btn_bg_s = 0x7f020054;

        public static final int ic_drawer_pgc = 0x7f020055;

        public static final int ic_drawer_qzone = 0x7f020056;

        public static final int ic_drawer_search = 0x7f020057;

        public static final int ic_drawer_search_normal = 0x7f020058;

        public static final int ic_drawer_search_pressed = 0x7f020059;

        public static final int ic_drawer_tencent = 0x7f02005a;

        public static final int ic_drawer_weibo = 0x7f02005b;

        public static final int ic_launcher = 0x7f02005c;

        public static final int icon_1_d = 0x7f02005d;

        public static final int icon_1_n = 0x7f02005e;

        public static final int icon_2_d = 0x7f02005f;

        public static final int icon_2_n = 0x7f020060;

        public static final int icon_3_d = 0x7f020061;

        public static final int icon_3_n = 0x7f020062;

        public static final int icon_4_d = 0x7f020063;

        public static final int icon_4_n = 0x7f020064;

        public static final int icon_5_d = 0x7f020065;

        public static final int icon_5_n = 0x7f020066;

        public static final int ihq = 0x7f020067;

        public static final int image_bg = 0x7f020068;

        public static final int image_default = 0x7f020069;

        public static final int image_empty = 0x7f02006a;

        public static final int image_error = 0x7f02006b;

        public static final int image_loading = 0x7f02006c;

        public static final int img_cancel = 0x7f02006d;

        public static final int img_default_icon = 0x7f02006e;

        public static final int item_selector = 0x7f02006f;

        public static final int itembg = 0x7f020070;

        public static final int jyfk_icon = 0x7f020071;

        public static final int left_drawer_item_bg = 0x7f020072;

        public static final int left_drawer_pgc_normal = 0x7f020073;

        public static final int left_drawer_pgc_pressed = 0x7f020074;

        public static final int left_f = 0x7f020075;

        public static final int left_message_btn = 0x7f020076;

        public static final int left_n = 0x7f020077;

        public static final int light_blue_point = 0x7f020078;

        public static final int list_background = 0x7f02019b;

        public static final int login_bg = 0x7f020079;

        public static final int login_erro = 0x7f02007a;

        public static final int login_user = 0x7f02007b;

        public static final int logo_bluetooth = 0x7f02007c;

        public static final int logo_douban = 0x7f02007d;

        public static final int logo_dropbox = 0x7f02007e;

        public static final int logo_email = 0x7f02007f;

        public static final int logo_evernote = 0x7f020080;

        public static final int logo_facebookmessenger = 0x7f020081;

        public static final int logo_flickr = 0x7f020082;

        public static final int logo_foursquare = 0x7f020083;

        public static final int logo_googleplus = 0x7f020084;

        public static final int logo_instagram = 0x7f020085;

        public static final int logo_instapaper = 0x7f020086;

        public static final int logo_kaixin = 0x7f020087;

        public static final int logo_kakaostory = 0x7f020088;

        public static final int logo_kakaotalk = 0x7f020089;

        public static final int logo_line = 0x7f02008a;

        public static final int logo_linkedin = 0x7f02008b;

        public static final int logo_mingdao = 0x7f02008c;

        public static final int logo_pinterest = 0x7f02008d;

        public static final int logo_pocket = 0x7f02008e;

        public static final int logo_qq = 0x7f02008f;

        public static final int logo_qzone = 0x7f020090;

        public static final int logo_renren = 0x7f020091;

        public static final int logo_shortmessage = 0x7f020092;

        public static final int logo_sinaweibo = 0x7f020093;

        public static final int logo_sohusuishenkan = 0x7f020094;

        public static final int logo_tencentweibo = 0x7f020095;

        public static final int logo_tumblr = 0x7f020096;

        public static final int logo_twitter = 0x7f020097;

        public static final int logo_vkontakte = 0x7f020098;

        public static final int logo_wechat = 0x7f020099;

        public static final int logo_wechatfavorite = 0x7f02009a;

        public static final int logo_wechatmoments = 0x7f02009b;

        public static final int logo_whatsapp = 0x7f02009c;

        public static final int logo_yixin = 0x7f02009d;

        public static final int logo_yixinmoments = 0x7f02009e;

        public static final int logo_youdao = 0x7f02009f;

        public static final int ltgray = 0x7f02019c;

        public static final int ltyellow = 0x7f02019d;

        public static final int m1 = 0x7f0200a0;

        public static final int maintab_toolbar_bg = 0x7f0200a1;

        public static final int mc = 0x7f0200a2;

        public static final int menu_n = 0x7f0200a3;

        public static final int message_btn_weeks = 0x7f0200a4;

        public static final int message_yuan = 0x7f0200a5;

        public static final int msg_ico = 0x7f0200a6;

        public static final int namcard_picker_bkg_hover = 0x7f02019e;

        public static final int namcard_picker_bkg_normal = 0x7f02019f;

        public static final int ordertab_btn_bg_d = 0x7f0200a7;

        public static final int page_indicator_focused = 0x7f0200a8;

        public static final int page_indicator_unfocused = 0x7f0200a9;

        public static final int photo_select = 0x7f0200aa;

        public static final int pin = 0x7f0200ab;

        public static final int plus = 0x7f0200ac;

        public static final int point = 0x7f0200ad;

        public static final int point_normal = 0x7f0200ae;

        public static final int point_select = 0x7f0200af;

        public static final int pop_bg_btn_c = 0x7f0200b0;

        public static final int popup_blue = 0x7f0200b1;

        public static final int popwindow_btn = 0x7f0200b2;

        public static final int progess_ico = 0x7f0200b3;

        public static final int radio_check = 0x7f0200b4;

        public static final int radiobtn_selector = 0x7f0200b5;

        public static final int right_f = 0x7f0200b6;

        public static final int right_message_btn = 0x7f0200b7;

        public static final int right_n = 0x7f0200b8;

        public static final int rocket = 0x7f0200b9;

        public static final int round_avatar_bg = 0x7f0200ba;

        public static final int rounded_edittext = 0x7f0200bb;

        public static final int set_public_code_btn = 0x7f0200bc;

        public static final int shadow = 0x7f0200bd;

        public static final int share = 0x7f0200be;

        public static final int share_btn = 0x7f0200bf;

        public static final int shop_bg_lun_img_shap = 0x7f0200c0;

        public static final int shop_dec_bg = 0x7f0200c1;

        public static final int shop_dec_dialog_btn = 0x7f0200c2;

        public static final int shop_dec_img_add = 0x7f0200c3;

        public static final int shop_dec_img_shap = 0x7f0200c4;

        public static final int shop_dflate_icon = 0x7f0200c5;

        public static final int shop_stis_tabs_bg = 0x7f0200c6;

        public static final int shop_type_shap = 0x7f0200c7;

        public static final int shuxian = 0x7f0200c8;

        public static final int sjz = 0x7f0200c9;

        public static final int skin_aio_audio_panel_play_press = 0x7f0200ca;

        public static final int skyblue_actionbar_back_btn = 0x7f0200cb;

        public static final int skyblue_actionbar_ok_btn = 0x7f0200cc;

        public static final int skyblue_editpage_bg = 0x7f0200cd;

        public static final int skyblue_editpage_close = 0x7f0200ce;

        public static final int skyblue_editpage_divider = 0x7f0200cf;

        public static final int skyblue_editpage_image_bg = 0x7f0200d0;

        public static final int skyblue_editpage_image_remove = 0x7f0200d1;

        public static final int skyblue_logo_baidutieba = 0x7f0200d2;

        public static final int skyblue_logo_baidutieba_checked = 0x7f0200d3;

        public static final int skyblue_logo_bluetooth = 0x7f0200d4;

        public static final int skyblue_logo_bluetooth_checked = 0x7f0200d5;

        public static final int skyblue_logo_douban = 0x7f0200d6;

        public static final int skyblue_logo_douban_checked = 0x7f0200d7;

        public static final int skyblue_logo_dropbox = 0x7f0200d8;

        public static final int skyblue_logo_dropbox_checked = 0x7f0200d9;

        public static final int skyblue_logo_email = 0x7f0200da;

        public static final int skyblue_logo_email_checked = 0x7f0200db;

        public static final int skyblue_logo_evernote = 0x7f0200dc;

        public static final int skyblue_logo_evernote_checked = 0x7f0200dd;

        public static final int skyblue_logo_facebookmessenger = 0x7f0200de;

        public static final int skyblue_logo_facebookmessenger_checked = 0x7f0200df;

        public static final int skyblue_logo_flickr = 0x7f0200e0;

        public static final int skyblue_logo_flickr_checked = 0x7f0200e1;

        public static final int skyblue_logo_foursquare = 0x7f0200e2;

        public static final int skyblue_logo_foursquare_checked = 0x7f0200e3;

        public static final int skyblue_logo_googleplus = 0x7f0200e4;

        public static final int skyblue_logo_googleplus_checked = 0x7f0200e5;

        public static final int skyblue_logo_instagram = 0x7f0200e6;

        public static final int skyblue_logo_instagram_checked = 0x7f0200e7;

        public static final int skyblue_logo_instapaper = 0x7f0200e8;

        public static final int skyblue_logo_instapaper_checked = 0x7f0200e9;

        public static final int skyblue_logo_kaixin = 0x7f0200ea;

        public static final int skyblue_logo_kaixin_checked = 0x7f0200eb;

        public static final int skyblue_logo_kakaostory = 0x7f0200ec;

        public static final int skyblue_logo_kakaostory_checked = 0x7f0200ed;

        public static final int skyblue_logo_kakaotalk = 0x7f0200ee;

        public static final int skyblue_logo_kakaotalk_checked = 0x7f0200ef;

        public static final int skyblue_logo_line = 0x7f0200f0;

        public static final int skyblue_logo_line_checked = 0x7f0200f1;

        public static final int skyblue_logo_linkedin = 0x7f0200f2;

        public static final int skyblue_logo_linkedin_checked = 0x7f0200f3;

        public static final int skyblue_logo_mingdao = 0x7f0200f4;

        public static final int skyblue_logo_mingdao_checked = 0x7f0200f5;

        public static final int skyblue_logo_neteasemicroblog = 0x7f0200f6;

        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0200f7;

        public static final int skyblue_logo_pinterest = 0x7f0200f8;

        public static final int skyblue_logo_pinterest_checked = 0x7f0200f9;

        public static final int skyblue_logo_pocket = 0x7f0200fa;

        public static final int skyblue_logo_pocket_checked = 0x7f0200fb;

        public static final int skyblue_logo_qq = 0x7f0200fc;

        public static final int skyblue_logo_qq_checked = 0x7f0200fd;

        public static final int skyblue_logo_qzone = 0x7f0200fe;

        public static final int skyblue_logo_qzone_checked = 0x7f0200ff;

        public static final int skyblue_logo_renren = 0x7f020100;

        public static final int skyblue_logo_renren_checked = 0x7f020101;

        public static final int skyblue_logo_shortmessage = 0x7f020102;

        public static final int skyblue_logo_shortmessage_checked = 0x7f020103;

        public static final int skyblue_logo_sinaweibo = 0x7f020104;

        public static final int skyblue_logo_sinaweibo_checked = 0x7f020105;

        public static final int skyblue_logo_sohumicroblog = 0x7f020106;

        public static final int skyblue_logo_sohumicroblog_checked = 0x7f020107;

        public static final int skyblue_logo_sohusuishenkan = 0x7f020108;

        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f020109;

        public static final int skyblue_logo_tencentweibo = 0x7f02010a;

        public static final int skyblue_logo_tencentweibo_checked = 0x7f02010b;

        public static final int skyblue_logo_tumblr = 0x7f02010c;

        public static final int skyblue_logo_tumblr_checked = 0x7f02010d;

        public static final int skyblue_logo_twitter = 0x7f02010e;

        public static final int skyblue_logo_twitter_checked = 0x7f02010f;

        public static final int skyblue_logo_vkontakte = 0x7f020110;

        public static final int skyblue_logo_vkontakte_checked = 0x7f020111;

        public static final int skyblue_logo_wechat = 0x7f020112;

        public static final int skyblue_logo_wechat_checked = 0x7f020113;

        public static final int skyblue_logo_wechatfavorite = 0x7f020114;

        public static final int skyblue_logo_wechatfavorite_checked = 0x7f020115;

        public static final int skyblue_logo_wechatmoments = 0x7f020116;

        public static final int skyblue_logo_wechatmoments_checked = 0x7f020117;

        public static final int skyblue_logo_whatsapp = 0x7f020118;

        public static final int skyblue_logo_whatsapp_checked = 0x7f020119;

        public static final int skyblue_logo_yixin = 0x7f02011a;

        public static final int skyblue_logo_yixin_checked = 0x7f02011b;

        public static final int skyblue_logo_yixinmoments = 0x7f02011c;

        public static final int skyblue_logo_yixinmoments_checked = 0x7f02011d;

        public static final int skyblue_logo_youdao = 0x7f02011e;

        public static final int skyblue_logo_youdao_checked = 0x7f02011f;

        public static final int skyblue_platform_checked = 0x7f020120;

        public static final int skyblue_platform_checked_disabled = 0x7f020121;

        public static final int skyblue_platform_list_item = 0x7f020122;

        public static final int skyblue_platform_list_item_selected = 0x7f020123;

        public static final int skyblue_platform_list_selector = 0x7f020124;

        public static final int sl_addpic = 0x7f020125;

        public static final int ssdk_auth_title_back = 0x7f020126;

        public static final int ssdk_back_arr = 0x7f020127;

        public static final int ssdk_logo = 0x7f020128;

        public static final int ssdk_oks_ptr_ptr = 0x7f020129;

        public static final int ssdk_oks_shake_to_share_back = 0x7f02012a;

        public static final int ssdk_oks_yaoyiyao = 0x7f02012b;

        public static final int ssdk_title_div = 0x7f02012c;

        public static final int start_default = 0x7f02012d;

        public static final int start_one = 0x7f02012e;

        public static final int start_three = 0x7f02012f;

        public static final int start_two = 0x7f020130;

        public static final int static_title_icon = 0x7f020131;

        public static final int statis_bg = 0x7f020132;

        public static final int statis_shape_day = 0x7f020133;

        public static final int statis_shape_day_c = 0x7f020134;

        public static final int statis_shape_month = 0x7f020135;

        public static final int statis_shape_month_c = 0x7f020136;

        public static final int sy_bottom_gd_icon = 0x7f020137;

        public static final int sy_bottom_gd_on_icon = 0x7f020138;

        public static final int sy_bottom_sy_icon = 0x7f020139;

        public static final int sy_bottom_sy_on_icon = 0x7f02013a;

        public static final int sy_bottom_zp_icon = 0x7f02013b;

        public static final int sy_bottom_zp_on_icon = 0x7f02013c;

        public static final int sy_cent_01_icon = 0x7f02013d;

        public static final int sy_cent_01_on_icon = 0x7f02013e;

        public static final int sy_cent_02_icon = 0x7f02013f;

        public static final int sy_cent_02_on_icon = 0x7f020140;

        public static final int sy_cent_03_icon = 0x7f020141;

        public static final int sy_cent_03_on_icon = 0x7f020142;

        public static final int sy_cent_arrow_icon = 0x7f020143;

        public static final int sy_cent_arrow_on_icon = 0x7f020144;

        public static final int sy_cent_bg = 0x7f020145;

        public static final int sy_cent_fx_icon = 0x7f020146;

        public static final int sy_cent_icon = 0x7f020147;

        public static final int sy_cent_ll_icon = 0x7f020148;

        public static final int sy_cent_one_icon = 0x7f020149;

        public static final int sy_cent_one_on_icon = 0x7f02014a;

        public static final int sy_cent_three_icon = 0x7f02014b;

        public static final int sy_cent_three_on_icon = 0x7f02014c;

        public static final int sy_cent_two_icon = 0x7f02014d;

        public static final int sy_cent_two_on_icon = 0x7f02014e;

        public static final int sy_cent_xs_icon = 0x7f02014f;

        public static final int sy_down_tg_icon = 0x7f020150;

        public static final int sy_down_tg_on_icon = 0x7f020151;

        public static final int tab_btn_selector1 = 0x7f020152;

        public static final int tab_btn_selector2 = 0x7f020153;

        public static final int tab_btn_selector3 = 0x7f020154;

        public static final int tab_btn_selector4 = 0x7f020155;

        public static final int tab_textcolor = 0x7f020156;

        public static final int temp_img = 0x7f020157;

        public static final int templet_img_left = 0x7f020158;

        public static final int templet_img_right = 0x7f020159;

        public static final int textviewshap = 0x7f02015a;

        public static final int tg_cent_bg = 0x7f02015b;

        public static final int tg_cent_bg_icon = 0x7f02015c;

        public static final int tg_cent_jr_icon = 0x7f02015d;

        public static final int tg_fx_icon = 0x7f02015e;

        public static final int tg_fx_on_icon = 0x7f02015f;

        public static final int tg_ll_icon = 0x7f020160;

        public static final int tg_ll_on_icon = 0x7f020161;

        public static final int tg_tent_ll_icon = 0x7f020162;

        public static final int tg_tent_ll_on_icon = 0x7f020163;

        public static final int tg_tent_zf_icon = 0x7f020164;

        public static final int tg_tent_zf_on_icon = 0x7f020165;

        public static final int tg_zf_icon = 0x7f020166;

        public static final int tg_zf_on_icon = 0x7f020167;

        public static final int thumb = 0x7f020168;

        public static final int title_back = 0x7f020169;

        public static final int title_bar_left = 0x7f02016a;

        public static final int title_bar_reight = 0x7f02016b;

        public static final int title_shadow = 0x7f02016c;

        public static final int tjdp_bt_icon = 0x7f02016d;

        public static final int tjdp_tjjg_icon = 0x7f02016e;

        public static final int tjdp_xj_icon = 0x7f02016f;

        public static final int tjdp_xz_icon = 0x7f020170;

        public static final int tjdp_xz_on_icon = 0x7f020171;

        public static final int transparent = 0x7f0201a0;

        public static final int transparent_background = 0x7f0201a1;

        public static final int trash = 0x7f020172;

        public static final int tv_bg_round = 0x7f020173;

        public static final int twz_jt_icon = 0x7f020174;

        public static final int twz_yd_icon = 0x7f020175;

        public static final int up_dec_name_close_ico = 0x7f020176;

        public static final int wdp_share_logo = 0x7f020177;

        public static final int widget_edit_block_bg_normal = 0x7f0201a2;

        public static final int wx_cent_fx_icon = 0x7f020178;

        public static final int wx_cent_fx_on_icon = 0x7f020179;

        public static final int wx_cent_ll_icon = 0x7f02017a;

        public static final int wx_cent_ll_on_icon = 0x7f02017b;

        public static final int wx_cent_zf_icon = 0x7f02017c;

        public static final int wx_cent_zf_on_icon = 0x7f02017d;

        public static final int wx_fx_icon = 0x7f02017e;

        public static final int wx_fx_on_icon = 0x7f02017f;

        public static final int wx_image_lock = 0x7f020180;

        public static final int wx_image_share = 0x7f020181;

        public static final int wx_image_zf = 0x7f020182;

        public static final int wx_tg = 0x7f020183;

        public static final int xg_sc_icon = 0x7f020184;

        public static final int xlistview_arrow = 0x7f020185;

        public static final int xzgzh_bun = 0x7f020186;

        public static final int yhzx_jt_icon = 0x7f020187;

        public static final int yxj = 0x7f020188;

        public static final int zaixiankefu_right = 0x7f020189;

        public static final int zp_ddgl_dfh_icon = 0x7f02018a;

        public static final int zp_ddgl_dfh_on_icon = 0x7f02018b;

        public static final int zp_ddgl_wfk_icon = 0x7f02018c;

        public static final int zp_ddgl_wfkon_icon = 0x7f02018d;

        public static final int zp_ddgl_yfh_icon = 0x7f02018e;

        public static final int zp_ddgl_yfhon_icon = 0x7f02018f;

        public static final int zp_jgxs_line = 0x7f020190;

        public static final int zp_jgxs_tj_icon = 0x7f020191;

        public static final int zp_sc_icon = 0x7f020192;

        public static final int zp_xxsz_tjlogo_icon = 0x7f020193;

        public static final int zp_zpzx_bg = 0x7f020194;

        public static final int zpgl_bg = 0x7f020195;

        public static final int zpgl_dd_icon = 0x7f020196;

        public static final int zpgl_sj_icon = 0x7f020197;

        public static final int zpgl_tj_icon = 0x7f020198;

        public static final int zpgl_zx_icon = 0x7f020199;
    }
    public static final class style {
        public static final int AnimBottom = 0x7f080000;
        public static final int AppTheme = 0x7f080001;
        public static final int PublicDialogLoading = 0x7f080002;
        public static final int left_drawer_item_layout = 0x7f080003;
        public static final int left_drawer_item_line = 0x7f080004;
        public static final int left_drawer_item_text = 0x7f080005;
        public static final int main_tab_bottom = 0x7f080006;
        public static final int maintabt = 0x7f080007;
        public static final int radioButton = 0x7f080008;
        public static final int radioButtonWx = 0x7f080009;
    }
    public static final class anim {
        public static final int down_anim = 0x7f040000;
        public static final int push_bottom_in = 0x7f040001;
        public static final int push_bottom_out = 0x7f040002;
        public static final int rotate_repeat = 0x7f040003;
    }
    public static final class styleable {
        public static final int[] BarChartAttrs = {0x7f010000, 0x7f010001};
        public static final int BarChartAttrs_chart_barSpacing = 0;
        public static final int BarChartAttrs_chart_setSpacing = 1;
        public static final int[] ChartAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int ChartAttrs_chart_axisBorderSpacing = 2;
        public static final int ChartAttrs_chart_axisColor = 1;
        public static final int ChartAttrs_chart_axisThickness = 0;
        public static final int ChartAttrs_chart_axisTopSpacing = 3;
        public static final int ChartAttrs_chart_fontSize = 6;
        public static final int ChartAttrs_chart_labelColor = 5;
        public static final int ChartAttrs_chart_labels = 4;
        public static final int ChartAttrs_chart_shadowColor = 8;
        public static final int ChartAttrs_chart_shadowDx = 9;
        public static final int ChartAttrs_chart_shadowDy = 10;
        public static final int ChartAttrs_chart_shadowRadius = 11;
        public static final int ChartAttrs_chart_typeface = 7;
        public static final int[] CircleImageView = {
            0x7f01000e, 0x7f01000f
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] HorizontalProgressBarWithNumber = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
        };
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
        public static final int[] RoundProgressBarWidthNumber = {
            0x7f010018
        };
        public static final int RoundProgressBarWidthNumber_radius = 0;
        public static final int[] SwipeLayout = {
            0x7f010019, 0x7f01001a
        };
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_show_mode = 1;
    }
    public static final class layout {
        public static final int activity_aboutus = 0x7f030000;

        public static final int activity_add_commodity = 0x7f030001;

        public static final int activity_base = 0x7f030002;

        public static final int activity_card = 0x7f030003;

        public static final int activity_chart = 0x7f030004;

        public static final int activity_demo = 0x7f030005;

        public static final int activity_edit = 0x7f030006;

        public static final int activity_edit_price_dialog = 0x7f030007;

        public static final int activity_freight_dialog = 0x7f030008;

        public static final int activity_home = 0x7f030009;

        public static final int activity_line_chart = 0x7f03000a;

        public static final int activity_main = 0x7f03000b;

        public static final int activity_maince = 0x7f03000c;

        public static final int activity_message = 0x7f03000d;

        public static final int activity_message_item = 0x7f03000e;

        public static final int activity_messageitem = 0x7f03000f;

        public static final int activity_order_management = 0x7f030010;

        public static final int activity_personal_message = 0x7f030011;

        public static final int activity_price_list = 0x7f030012;

        public static final int activity_price_list_item = 0x7f030013;

        public static final int activity_promote = 0x7f030014;

        public static final int activity_promote_item = 0x7f030015;

        public static final int activity_set_pass_word = 0x7f030016;

        public static final int activity_set_shop_name = 0x7f030017;

        public static final int activity_setting = 0x7f030018;

        public static final int activity_shop_setting = 0x7f030019;

        public static final int activity_shop_statis = 0x7f03001a;

        public static final int activity_statistical = 0x7f03001b;

        public static final int activity_suggestion = 0x7f03001c;

        public static final int activity_sv_demo = 0x7f03001d;

        public static final int activity_sv_demo_item = 0x7f03001e;

        public static final int activity_template_preview = 0x7f03001f;

        public static final int activity_wx_setting = 0x7f030020;

        public static final int activity_wx_share = 0x7f030021;

        public static final int activity_wx_statis = 0x7f030022;

        public static final int ad_bottom_item = 0x7f030023;

        public static final int bisness_static = 0x7f030024;

        public static final int caifu_item_layout = 0x7f030025;

        public static final int choose_avatar = 0x7f030026;

        public static final int circular_tooltip = 0x7f030027;

        public static final int city = 0x7f030028;

        public static final int city_item = 0x7f030029;

        public static final int color_select = 0x7f03002a;

        public static final int confirm_dialog = 0x7f03002b;

        public static final int create_account = 0x7f03002c;

        public static final int crop_image = 0x7f03002d;

        public static final int data_analysis_defaultlayout = 0x7f03002e;

        public static final int day_statis = 0x7f03002f;

        public static final int describe_main = 0x7f030030;

        public static final int dialog_kucunliang = 0x7f030031;

        public static final int dialoglayout = 0x7f030032;

        public static final int dialoglayout_home = 0x7f030033;

        public static final int expandable_childs = 0x7f030034;

        public static final int expandable_groups = 0x7f030035;

        public static final int expandable_main = 0x7f030036;

        public static final int font_set_lay = 0x7f030037;

        public static final int fragment_bubble_chart = 0x7f030038;

        public static final int fragment_delivery = 0x7f030039;

        public static final int fragment_finished = 0x7f03003a;

        public static final int fragment_line_chart = 0x7f03003b;

        public static final int fragment_not_delivery = 0x7f03003c;

        public static final int fragment_not_payed = 0x7f03003d;

        public static final int freightlist_item = 0x7f03003e;

        public static final int get_back_pas = 0x7f03003f;

        public static final int guide_one = 0x7f030040;

        public static final int guide_three = 0x7f030041;

        public static final int guide_two = 0x7f030042;

        public static final int gv_frist_view = 0x7f030043;

        public static final int gv_item_add = 0x7f030044;

        public static final int gv_item_pic = 0x7f030045;

        public static final int home = 0x7f030046;

        public static final int home_adapter_item = 0x7f030047;

        public static final int home_item = 0x7f030048;

        public static final int item_layout = 0x7f030049;

        public static final int left_drawer_fragment = 0x7f03004a;

        public static final int line_item = 0x7f03004b;

        public static final int list_main = 0x7f03004c;

        public static final int listview_item = 0x7f03004d;

        public static final int listview_item1 = 0x7f03004e;

        public static final int login = 0x7f03004f;

        public static final int login_top = 0x7f030050;

        public static final int main = 0x7f030051;

        public static final int maintabs = 0x7f030052;

        public static final int model_sel = 0x7f030053;

        public static final int month_statis = 0x7f030054;

        public static final int my_dialog = 0x7f030055;

        public static final int no_network = 0x7f030056;

        public static final int normgrid_item = 0x7f030057;

        public static final int order_static = 0x7f030058;

        public static final int ordermanagement_item = 0x7f030059;

        public static final int price_list_bottom_btn = 0x7f03005a;

        public static final int price_main = 0x7f03005b;

        public static final int pricesector = 0x7f03005c;

        public static final int product_home_static = 0x7f03005d;

        public static final int product_static = 0x7f03005e;

        public static final int public_number_item = 0x7f03005f;

        public static final int public_title = 0x7f030060;

        public static final int reagist_main = 0x7f030061;

        public static final int select_color = 0x7f030062;

        public static final int send_tie = 0x7f030063;

        public static final int set_public_account = 0x7f030064;

        public static final int setting = 0x7f030065;

        public static final int share = 0x7f030066;

        public static final int share_grid = 0x7f030067;

        public static final int share_grid_item = 0x7f030068;

        public static final int shop = 0x7f030069;

        public static final int shop_bg_lun = 0x7f03006a;

        public static final int shop_bg_lun_item = 0x7f03006b;

        public static final int shop_dec = 0x7f03006c;

        public static final int shop_dec_bg = 0x7f03006d;

        public static final int shop_dec_image_change = 0x7f03006e;

        public static final int shop_dec_img_item = 0x7f03006f;

        public static final int shop_list_item = 0x7f030070;

        public static final int shop_pager = 0x7f030071;

        public static final int shop_pagger_full = 0x7f030072;

        public static final int shop_pl_title = 0x7f030073;

        public static final int shophead = 0x7f030074;

        public static final int show_pact = 0x7f030075;

        public static final int skyblue_editpage = 0x7f030076;

        public static final int skyblue_editpage_at_layout = 0x7f030077;

        public static final int skyblue_editpage_inc_image_layout = 0x7f030078;

        public static final int skyblue_share_actionbar = 0x7f030079;

        public static final int skyblue_share_platform_list = 0x7f03007a;

        public static final int skyblue_share_platform_list_item = 0x7f03007b;

        public static final int start = 0x7f03007c;

        public static final int statis = 0x7f03007d;

        public static final int statistical = 0x7f03007e;

        public static final int strart = 0x7f03007f;

        public static final int title_bar = 0x7f030080;

        public static final int title_conter = 0x7f030081;

        public static final int title_left = 0x7f030082;

        public static final int title_left_right = 0x7f030083;

        public static final int title_right = 0x7f030084;

        public static final int unified_title = 0x7f030085;

        public static final int update_model = 0x7f030086;

        public static final int update_pass = 0x7f030087;

        public static final int update_shop_dec_name = 0x7f030088;

        public static final int week_statis = 0x7f030089;

        public static final int wxs_item = 0x7f03008a;

        public static final int xlistview_footer = 0x7f03008b;

        public static final int xlistview_header = 0x7f03008c;
    }
    public static final class menu {
        public static final int bubble_chart = 0x7f090000;

        public static final int line_chart = 0x7f090001;

        public static final int menu_aboutus = 0x7f090002;

        public static final int menu_add_commodity = 0x7f090003;

        public static final int menu_base = 0x7f090004;

        public static final int menu_bisness_static = 0x7f090005;

        public static final int menu_card = 0x7f090006;

        public static final int menu_chart = 0x7f090007;

        public static final int menu_color = 0x7f090008;

        public static final int menu_create_account = 0x7f090009;

        public static final int menu_demo = 0x7f09000a;

        public static final int menu_edit = 0x7f09000b;

        public static final int menu_edit_price_dialog = 0x7f09000c;

        public static final int menu_get_back_pas = 0x7f09000d;

        public static final int menu_guide_one = 0x7f09000e;

        public static final int menu_guide_three = 0x7f09000f;

        public static final int menu_guide_two = 0x7f090010;

        public static final int menu_home = 0x7f090011;

        public static final int menu_login = 0x7f090012;

        public static final int menu_main = 0x7f090013;

        public static final int menu_message_item = 0x7f090014;

        public static final int menu_no_network = 0x7f090015;

        public static final int menu_order_management = 0x7f090016;

        public static final int menu_order_static = 0x7f090017;

        public static final int menu_personal_message = 0x7f090018;

        public static final int menu_price_list = 0x7f090019;

        public static final int menu_product_static = 0x7f09001a;

        public static final int menu_promote = 0x7f09001b;

        public static final int menu_reagist = 0x7f09001c;

        public static final int menu_set_pass_word = 0x7f09001d;

        public static final int menu_set_public_account = 0x7f09001e;

        public static final int menu_set_shop_name = 0x7f09001f;

        public static final int menu_setting = 0x7f090020;

        public static final int menu_shop = 0x7f090021;

        public static final int menu_shop_bg_lun = 0x7f090022;

        public static final int menu_shop_brow = 0x7f090023;

        public static final int menu_shop_dec = 0x7f090024;

        public static final int menu_shop_dec_bg = 0x7f090025;

        public static final int menu_shop_dec_image_change = 0x7f090026;

        public static final int menu_shop_setting = 0x7f090027;

        public static final int menu_shop_statis = 0x7f090028;

        public static final int menu_show_pact = 0x7f090029;

        public static final int menu_start = 0x7f09002a;

        public static final int menu_statistical = 0x7f09002b;

        public static final int menu_strart = 0x7f09002c;

        public static final int menu_suggestion = 0x7f09002d;

        public static final int menu_sv_demo = 0x7f09002e;

        public static final int menu_template_preview = 0x7f09002f;

        public static final int menu_update_model = 0x7f090030;

        public static final int menu_update_pass = 0x7f090031;

        public static final int menu_update_shop_dec_name = 0x7f090032;
    }
    public static final class id {
        public static final int aboutus_img = 0x7f0a0059;

        public static final int aboutus_lay = 0x7f0a0079;

        public static final int action_add_line = 0x7f0a01c3;

        public static final int action_animate = 0x7f0a01bd;

        public static final int action_reset = 0x7f0a01b7;

        public static final int action_settings = 0x7f0a01c8;

        public static final int action_shape_circles = 0x7f0a01b8;

        public static final int action_shape_square = 0x7f0a01b9;

        public static final int action_toggle_area = 0x7f0a01c7;

        public static final int action_toggle_axes = 0x7f0a01ba;

        public static final int action_toggle_axes_names = 0x7f0a01bb;

        public static final int action_toggle_cubic = 0x7f0a01c6;

        public static final int action_toggle_labels = 0x7f0a01bc;

        public static final int action_toggle_lines = 0x7f0a01c4;

        public static final int action_toggle_points = 0x7f0a01c5;

        public static final int action_toggle_selection_mode = 0x7f0a01be;

        public static final int action_toggle_touch_zoom = 0x7f0a01bf;

        public static final int action_zoom_both = 0x7f0a01c0;

        public static final int action_zoom_horizontal = 0x7f0a01c1;

        public static final int action_zoom_vertical = 0x7f0a01c2;

        public static final int actionbarLayout = 0x7f0a0187;

        public static final int ad_item_v = 0x7f0a00a2;

        public static final int add = 0x7f0a00d4;

        public static final int add_img = 0x7f0a015b;

        public static final int add_product = 0x7f0a0182;

        public static final int add_product_txt = 0x7f0a0183;

        public static final int addbtn = 0x7f0a013e;

        public static final int addimgbtn = 0x7f0a007b;

        public static final int addonelay = 0x7f0a0135;

        public static final int addprice_btnlay = 0x7f0a0127;

        public static final int addthreelay = 0x7f0a013b;

        public static final int addtwolay = 0x7f0a0138;

        public static final int adv_pager = 0x7f0a019b;

        public static final int amount = 0x7f0a0064;

        public static final int amountEt = 0x7f0a0021;

        public static final int atDescTextView = 0x7f0a0193;

        public static final int atLayout = 0x7f0a018e;

        public static final int atTextView = 0x7f0a0192;

        public static final int attributeone = 0x7f0a001c;

        public static final int attributetwo = 0x7f0a001e;

        public static final int avatar = 0x7f0a00e4;

        public static final int backImageView = 0x7f0a0196;

        public static final int backbtn = 0x7f0a00c2;

        public static final int bit_an = 0x7f0a010a;

        public static final int bottom = 0x7f0a0002;

        public static final int bottomlay = 0x7f0a00c1;

        public static final int btn = 0x7f0a0013;

        public static final int btn1 = 0x7f0a0081;

        public static final int btn2 = 0x7f0a0082;

        public static final int btn3 = 0x7f0a0083;

        public static final int btn_bg_show = 0x7f0a015d;

        public static final int btn_close = 0x7f0a00c8;

        public static final int btn_count = 0x7f0a00e1;

        public static final int btn_delete = 0x7f0a00c7;

        public static final int btn_file = 0x7f0a014f;

        public static final int btn_left = 0x7f0a0044;

        public static final int btn_play = 0x7f0a00da;

        public static final int btn_preview = 0x7f0a00e0;

        public static final int btn_right = 0x7f0a0093;

        public static final int btn_send = 0x7f0a0150;

        public static final int btn_setting = 0x7f0a00c6;

        public static final int cancel = 0x7f0a00af;

        public static final int cancelBtn = 0x7f0a00bb;

        public static final int cardView1 = 0x7f0a000e;

        public static final int center_model = 0x7f0a0114;

        public static final int chart = 0x7f0a00cc;

        public static final int check_image = 0x7f0a0146;

        public static final int check_isok = 0x7f0a014c;

        public static final int checkedImageView = 0x7f0a019a;

        public static final int choose_album = 0x7f0a00a6;

        public static final int choose_cam = 0x7f0a00a7;

        public static final int choose_cancel = 0x7f0a00a8;

        public static final int circleimg = 0x7f0a0088;

        public static final int city = 0x7f0a00aa;

        public static final int cityList = 0x7f0a00ab;

        public static final int cityTxt = 0x7f0a00ac;

        public static final int closeBtn = 0x7f0a001b;

        public static final int closeImageView = 0x7f0a018b;

        public static final int code_lay = 0x7f0a014a;

        public static final int color_sel = 0x7f0a0109;

        public static final int come_on = 0x7f0a00d3;

        public static final int company_name = 0x7f0a017b;

        public static final int con_btn = 0x7f0a0016;

        public static final int con_lay = 0x7f0a0017;

        public static final int confirm = 0x7f0a00ae;

        public static final int container = 0x7f0a000f;

        public static final int contentEt = 0x7f0a0085;

        public static final int countfourEt = 0x7f0a013c;

        public static final int countoneEt = 0x7f0a0133;

        public static final int countthreeEt = 0x7f0a0139;

        public static final int counttwoEt = 0x7f0a0136;

        public static final int create_accunt = 0x7f0a0101;

        public static final int crop_image = 0x7f0a00b9;

        public static final int cusbtn = 0x7f0a004d;

        public static final int cv = 0x7f0a0091;

        public static final int daohang = 0x7f0a017c;

        public static final int day_linechart = 0x7f0a00be;

        public static final int day_txt = 0x7f0a0140;

        public static final int ddd_img = 0x7f0a0103;

        public static final int dec_bg_rel = 0x7f0a0169;

        public static final int dec_change_img = 0x7f0a0160;

        public static final int dec_img = 0x7f0a0159;

        public static final int definedScrollView = 0x7f0a008c;

        public static final int del_con = 0x7f0a00cb;

        public static final int del_dec_img = 0x7f0a0161;

        public static final int del_pass = 0x7f0a00fe;

        public static final int del_username = 0x7f0a00fc;

        public static final int delete = 0x7f0a00d6;

        public static final int deletebtn = 0x7f0a006d;

        public static final int dialog_cancel = 0x7f0a0119;

        public static final int dialog_close = 0x7f0a011a;

        public static final int dingdanhaotv = 0x7f0a011f;

        public static final int dingzhiguigejia = 0x7f0a0129;

        public static final int divider = 0x7f0a018c;

        public static final int dl_logo = 0x7f0a00b0;

        public static final int edtInput = 0x7f0a00c5;

        public static final int email_lay = 0x7f0a0058;

        public static final int et_content = 0x7f0a014e;

        public static final int et_eply_description = 0x7f0a0099;

        public static final int et_jianjie = 0x7f0a009f;

        public static final int et_keyword = 0x7f0a009b;

        public static final int et_tw_title = 0x7f0a0098;

        public static final int et_wx_name = 0x7f0a0095;

        public static final int et_wx_title = 0x7f0a009d;

        public static final int exitbtn = 0x7f0a005d;

        public static final int fankui_img = 0x7f0a005c;

        public static final int fankui_lay = 0x7f0a007a;

        public static final int fen = 0x7f0a0173;

        public static final int fen_liu_lay = 0x7f0a016f;

        public static final int fen_ral = 0x7f0a0172;

        public static final int font_color_lay = 0x7f0a0108;

        public static final int forget_pas = 0x7f0a0100;

        public static final int g_hert_img = 0x7f0a0179;

        public static final int get_ver_code_btn = 0x7f0a00cf;

        public static final int get_vercode_btn = 0x7f0a0070;

        public static final int getver_code_lay = 0x7f0a006e;

        public static final int getver_code_lay_line = 0x7f0a0071;

        public static final int gname_rel = 0x7f0a0178;

        public static final int go_back = 0x7f0a00b8;

        public static final int go_bangv = 0x7f0a0154;

        public static final int gridView = 0x7f0a0156;

        public static final int gridview = 0x7f0a015f;

        public static final int hScrollView = 0x7f0a0190;

        public static final int head = 0x7f0a019c;

        public static final int head_img = 0x7f0a0074;

        public static final int headimg = 0x7f0a0056;

        public static final int hengxian = 0x7f0a0175;

        public static final int horizontalScrollView = 0x7f0a007f;

        public static final int ib_share = 0x7f0a00de;

        public static final int icon = 0x7f0a011e;

        public static final int imageRemoveBtn = 0x7f0a0195;

        public static final int imageView = 0x7f0a0194;

        public static final int imagesLinearLayout = 0x7f0a0191;

        public static final int img1 = 0x7f0a0084;

        public static final int invisible = 0x7f0a0000;

        public static final int item_RadioImg = 0x7f0a011c;

        public static final int item_RadioText = 0x7f0a011d;

        public static final int iv = 0x7f0a0045;

        public static final int iv1 = 0x7f0a0037;

        public static final int iv2 = 0x7f0a003a;

        public static final int iv3 = 0x7f0a003d;

        public static final int iv_cai = 0x7f0a002a;

        public static final int iv_goods = 0x7f0a0031;

        public static final int iv_icon = 0x7f0a009c;

        public static final int iv_lock = 0x7f0a0065;

        public static final int iv_message = 0x7f0a01a2;

        public static final int iv_photo = 0x7f0a00dc;

        public static final int iv_share = 0x7f0a00fa;

        public static final int keyone = 0x7f0a005f;

        public static final int keytwo = 0x7f0a0061;

        public static final int keywordsEt = 0x7f0a00c0;

        public static final int kucun = 0x7f0a012a;

        public static final int kucunEt = 0x7f0a012b;

        public static final int kucunliangEt = 0x7f0a00c4;

        public static final int lay_down = 0x7f0a0006;

        public static final int layout = 0x7f0a0144;

        public static final int layout_bottom = 0x7f0a004e;

        public static final int left = 0x7f0a0003;

        public static final int line_view = 0x7f0a00f0;

        public static final int linechart = 0x7f0a00a4;

        public static final int list_img = 0x7f0a016c;

        public static final int listview = 0x7f0a0024;

        public static final int liu = 0x7f0a0170;

        public static final int ll = 0x7f0a01a1;

        public static final int llZf = 0x7f0a01ad;

        public static final int ll_1 = 0x7f0a0036;

        public static final int ll_2 = 0x7f0a0039;

        public static final int ll_3 = 0x7f0a003c;

        public static final int ll_bottom = 0x7f0a019f;

        public static final int ll_buttons = 0x7f0a0118;

        public static final int ll_cai = 0x7f0a0028;

        public static final int ll_close = 0x7f0a00f4;

        public static final int ll_copy = 0x7f0a00f3;

        public static final int ll_data = 0x7f0a0033;

        public static final int ll_data_null = 0x7f0a0032;

        public static final int ll_delete = 0x7f0a00f5;

        public static final int ll_gv_head = 0x7f0a00d7;

        public static final int ll_root = 0x7f0a0072;

        public static final int ll_setting = 0x7f0a00f2;

        public static final int ll_tj = 0x7f0a00f8;

        public static final int ll_two = 0x7f0a002c;

        public static final int ll_type = 0x7f0a00e2;

        public static final int login_btn = 0x7f0a00ff;

        public static final int login_layout = 0x7f0a00e3;

        public static final int logoImageView = 0x7f0a0198;

        public static final int logo_lay = 0x7f0a0055;

        public static final int logojt = 0x7f0a0057;

        public static final int logout_layout = 0x7f0a00e6;

        public static final int mainRelLayout = 0x7f0a0188;

        public static final int main_radio = 0x7f0a010e;

        public static final int menu_lay = 0x7f0a017d;

        public static final int mobanrb = 0x7f0a012f;

        public static final int mobantv = 0x7f0a0132;

        public static final int month_linechart = 0x7f0a0115;

        public static final int month_txt = 0x7f0a0142;

        public static final int msg_bottomlay = 0x7f0a004b;

        public static final int msg_text = 0x7f0a004c;

        public static final int msg_time = 0x7f0a004a;

        public static final int msg_title = 0x7f0a0049;

        public static final int msg_toplay = 0x7f0a0048;

        public static final int myGrid = 0x7f0a000b;

        public static final int myvp = 0x7f0a0167;

        public static final int name = 0x7f0a0087;

        public static final int nameET = 0x7f0a006c;

        public static final int nameEt = 0x7f0a007c;

        public static final int nameTextView = 0x7f0a0199;

        public static final int name_lay = 0x7f0a0086;

        public static final int network_lay = 0x7f0a011b;

        public static final int new_pass = 0x7f0a00b5;

        public static final int new_tel = 0x7f0a00b3;

        public static final int newpass = 0x7f0a006b;

        public static final int nextBtn = 0x7f0a000d;

        public static final int next_btn = 0x7f0a00d0;

        public static final int nextbtn = 0x7f0a00c3;

        public static final int night_mode_text = 0x7f0a00ee;

        public static final int normsGV = 0x7f0a001d;

        public static final int number_gridView = 0x7f0a0152;

        public static final int number_image = 0x7f0a0145;

        public static final int number_name = 0x7f0a0147;

        public static final int okBtn = 0x7f0a00bc;

        public static final int okImageView = 0x7f0a0197;

        public static final int ok_btn = 0x7f0a01aa;

        public static final int ok_pass = 0x7f0a01a9;

        public static final int okbtn = 0x7f0a0022;

        public static final int oldpass = 0x7f0a006a;

        public static final int orderbtn = 0x7f0a0126;

        public static final int ordernum = 0x7f0a0120;

        public static final int outsideLayout = 0x7f0a0011;

        public static final int pact_web = 0x7f0a0186;

        public static final int pass_lay = 0x7f0a00b4;

        public static final int pass_verify_code = 0x7f0a00ce;

        public static final int password = 0x7f0a00fd;

        public static final int password_lay = 0x7f0a005b;

        public static final int paytypetv = 0x7f0a0124;

        public static final int paytypetvamount = 0x7f0a0125;

        public static final int pgc_btn = 0x7f0a00ea;

        public static final int pgc_name = 0x7f0a00eb;

        public static final int phone = 0x7f0a0122;

        public static final int phoneEt = 0x7f0a007e;

        public static final int phone_lay = 0x7f0a005a;

        public static final int phone_pi = 0x7f0a0113;

        public static final int phonenum = 0x7f0a0069;

        public static final int photo_layout = 0x7f0a00a5;

        public static final int photobtn = 0x7f0a000c;

        public static final int pic = 0x7f0a00d5;

        public static final int position = 0x7f0a00f7;

        public static final int price = 0x7f0a0063;

        public static final int priceEt = 0x7f0a0020;

        public static final int priceList = 0x7f0a005e;

        public static final int pricefourEt = 0x7f0a013d;

        public static final int priceoneEt = 0x7f0a0134;

        public static final int pricethreeEt = 0x7f0a013a;

        public static final int pricetwoEt = 0x7f0a0137;

        public static final int pro_img = 0x7f0a015c;

        public static final int pro_type = 0x7f0a016d;

        public static final int pro_type_name = 0x7f0a0176;

        public static final int product_linechart = 0x7f0a0143;

        public static final int product_manager = 0x7f0a0184;

        public static final int product_manager_txt = 0x7f0a0185;

        public static final int prompt_lay = 0x7f0a0102;

        public static final int prompt_txt = 0x7f0a0104;

        public static final int province = 0x7f0a00a9;

        public static final int pull_out = 0x7f0a0007;

        public static final int qzone_btn = 0x7f0a00e7;

        public static final int radio = 0x7f0a008d;

        public static final int radioGroup = 0x7f0a0080;

        public static final int radio_button0 = 0x7f0a010f;

        public static final int radio_button1 = 0x7f0a0110;

        public static final int radio_button2 = 0x7f0a0111;

        public static final int radio_button3 = 0x7f0a0112;

        public static final int radio_delivery = 0x7f0a0052;

        public static final int radio_finished = 0x7f0a0053;

        public static final int radio_notdelivery = 0x7f0a0051;

        public static final int radio_notpayed = 0x7f0a0050;

        public static final int radiogroup = 0x7f0a004f;

        public static final int radiogrouplay = 0x7f0a012d;

        public static final int rbtn_day = 0x7f0a008e;

        public static final int rbtn_month = 0x7f0a0090;

        public static final int rbtn_weeks = 0x7f0a008f;

        public static final int realtabcontent = 0x7f0a0054;

        public static final int rel_aa = 0x7f0a00b1;

        public static final int reg_btn = 0x7f0a00b6;

        public static final int regist_btn = 0x7f0a014d;

        public static final int resger_pact = 0x7f0a00b7;

        public static final int right = 0x7f0a0004;

        public static final int rl = 0x7f0a00df;

        public static final int rl_1 = 0x7f0a019d;

        public static final int rl_boot = 0x7f0a01a0;

        public static final int rl_dialog_content = 0x7f0a0116;

        public static final int rl_keyword = 0x7f0a009a;

        public static final int rl_one = 0x7f0a0026;

        public static final int rl_root = 0x7f0a0092;

        public static final int rl_share = 0x7f0a00ed;

        public static final int rl_three = 0x7f0a0030;

        public static final int rl_title = 0x7f0a008a;

        public static final int rl_wx_icon = 0x7f0a0096;

        public static final int rocket = 0x7f0a00d2;

        public static final int rotateLeft = 0x7f0a00ba;

        public static final int rotateRight = 0x7f0a00bd;

        public static final int scroll_ral = 0x7f0a0166;

        public static final int search_btn = 0x7f0a00ec;

        public static final int secondlay = 0x7f0a0009;

        public static final int security_code = 0x7f0a014b;

        public static final int seek = 0x7f0a0107;

        public static final int seek_controlsH = 0x7f0a0018;

        public static final int seek_controlsW = 0x7f0a0019;

        public static final int seek_lay_main = 0x7f0a0105;

        public static final int sel_color_view = 0x7f0a00ad;

        public static final int set_center = 0x7f0a010c;

        public static final int set_left = 0x7f0a010b;

        public static final int set_right = 0x7f0a010d;

        public static final int share = 0x7f0a0155;

        public static final int shop_bg_img = 0x7f0a016a;

        public static final int shop_dec = 0x7f0a017e;

        public static final int shop_dec_txt = 0x7f0a017f;

        public static final int shop_full_bg_ral = 0x7f0a016b;

        public static final int shop_list_item_fen = 0x7f0a0174;

        public static final int shop_list_item_liu = 0x7f0a0171;

        public static final int shop_logo_img = 0x7f0a0163;

        public static final int shop_name = 0x7f0a017a;

        public static final int shop_name_edit = 0x7f0a0117;

        public static final int shop_photo = 0x7f0a016e;

        public static final int shop_static = 0x7f0a0180;

        public static final int shop_static_txt = 0x7f0a0181;

        public static final int shopname = 0x7f0a0076;

        public static final int shopxlist = 0x7f0a0157;

        public static final int shortnameEt = 0x7f0a007d;

        public static final int shoujiaEt = 0x7f0a0128;

        public static final int show_dian = 0x7f0a0168;

        public static final int show_home = 0x7f0a00d8;

        public static final int show_img = 0x7f0a00d9;

        public static final int show_num = 0x7f0a015e;

        public static final int show_pager_img = 0x7f0a0177;

        public static final int show_temp_num = 0x7f0a01a7;

        public static final int show_txt = 0x7f0a0014;

        public static final int stais_img = 0x7f0a015a;

        public static final int statis_pager = 0x7f0a00a3;

        public static final int submit_public = 0x7f0a0153;

        public static final int submitbtn = 0x7f0a013f;

        public static final int sumbit_temp = 0x7f0a01a4;

        public static final int surfaceGV = 0x7f0a001f;

        public static final int swipe = 0x7f0a00f1;

        public static final int tel_num = 0x7f0a00cd;

        public static final int tellfriends_img = 0x7f0a0078;

        public static final int tellfriends_lay = 0x7f0a0077;

        public static final int templet_img_left = 0x7f0a01a6;

        public static final int templet_img_right = 0x7f0a01a8;

        public static final int tencent_btn = 0x7f0a00e9;

        public static final int textChild = 0x7f0a00c9;

        public static final int textCounterTextView = 0x7f0a018f;

        public static final int textEditText = 0x7f0a018d;

        public static final int textGroup = 0x7f0a00ca;

        public static final int textcount = 0x7f0a0089;

        public static final int textview = 0x7f0a0012;

        public static final int the_shop_name = 0x7f0a0164;

        public static final int three_img = 0x7f0a00d1;

        public static final int time = 0x7f0a0121;

        public static final int title = 0x7f0a0040;

        public static final int titleEditText = 0x7f0a018a;

        public static final int titleEt = 0x7f0a00bf;

        public static final int titleLayout = 0x7f0a0189;

        public static final int title_str = 0x7f0a00db;

        public static final int tongyirb = 0x7f0a012e;

        public static final int top = 0x7f0a0005;

        public static final int top_btn_lay = 0x7f0a0015;

        public static final int top_l = 0x7f0a00b2;

        public static final int top_manu_lay = 0x7f0a0158;

        public static final int top_ral = 0x7f0a01a3;

        public static final int topla = 0x7f0a0148;

        public static final int toplay = 0x7f0a0023;

        public static final int topleftimg = 0x7f0a001a;

        public static final int trash = 0x7f0a00f6;

        public static final int ttt = 0x7f0a0151;

        public static final int tttt_ral = 0x7f0a0162;

        public static final int tv = 0x7f0a0010;

        public static final int tv1 = 0x7f0a0038;

        public static final int tv2 = 0x7f0a003b;

        public static final int tv3 = 0x7f0a003e;

        public static final int tvDate = 0x7f0a01ac;

        public static final int tvShou = 0x7f0a0027;

        public static final int tvTitle = 0x7f0a0034;

        public static final int tv_body = 0x7f0a0047;

        public static final int tv_cai = 0x7f0a0029;

        public static final int tv_ce = 0x7f0a00ef;

        public static final int tv_data_null = 0x7f0a0042;

        public static final int tv_date = 0x7f0a0035;

        public static final int tv_lock = 0x7f0a00f9;

        public static final int tv_lockNumber = 0x7f0a0066;

        public static final int tv_name = 0x7f0a00dd;

        public static final int tv_number = 0x7f0a002b;

        public static final int tv_productSaleTotal = 0x7f0a002f;

        public static final int tv_share = 0x7f0a00fb;

        public static final int tv_storeName = 0x7f0a0025;

        public static final int tv_storeShareTotal = 0x7f0a002e;

        public static final int tv_storeVisitTotal = 0x7f0a002d;

        public static final int tv_sum_number = 0x7f0a008b;

        public static final int tv_title = 0x7f0a0046;

        public static final int tv_tw = 0x7f0a0097;

        public static final int tv_zhuan = 0x7f0a0067;

        public static final int tv_zhuanNumber = 0x7f0a0068;

        public static final int tvpaizhao = 0x7f0a000a;

        public static final int update_templet_btn = 0x7f0a0165;

        public static final int use_password = 0x7f0a0149;

        public static final int user_name = 0x7f0a00e5;

        public static final int user_top = 0x7f0a0073;

        public static final int username = 0x7f0a0075;

        public static final int v1 = 0x7f0a0094;

        public static final int v2 = 0x7f0a009e;

        public static final int vPager = 0x7f0a01a5;

        public static final int valueone = 0x7f0a0060;

        public static final int valuetwo = 0x7f0a0062;

        public static final int verify_code = 0x7f0a006f;

        public static final int viewpager = 0x7f0a00a0;

        public static final int visible = 0x7f0a0001;

        public static final int vp_index = 0x7f0a00a1;

        public static final int webview = 0x7f0a0008;

        public static final int week_linechart = 0x7f0a01ab;

        public static final int week_txt = 0x7f0a0141;

        public static final int weibo_btn = 0x7f0a00e8;

        public static final int wx_mail = 0x7f0a003f;

        public static final int xListView = 0x7f0a0043;

        public static final int xlistv = 0x7f0a0041;

        public static final int xlistview_footer_content = 0x7f0a01ae;

        public static final int xlistview_footer_hint_textview = 0x7f0a01b0;

        public static final int xlistview_footer_progressbar = 0x7f0a01af;

        public static final int xlistview_header_arrow = 0x7f0a01b5;

        public static final int xlistview_header_content = 0x7f0a01b1;

        public static final int xlistview_header_hint_textview = 0x7f0a01b3;

        public static final int xlistview_header_progressbar = 0x7f0a01b6;

        public static final int xlistview_header_text = 0x7f0a01b2;

        public static final int xlistview_header_time = 0x7f0a01b4;

        public static final int xlv = 0x7f0a019e;

        public static final int yunfeiEt = 0x7f0a0131;

        public static final int yunfeietlay = 0x7f0a0130;

        public static final int yunfeitv = 0x7f0a012c;

        public static final int zhifutv = 0x7f0a0123;

        public static final int zi_lay = 0x7f0a0106;
    }
    public static final class color {
        public static final int backgroundColor = 0x7f050000;

        public static final int backgroundColorPress = 0x7f050001;

        public static final int bar_grid = 0x7f050002;

        public static final int black = 0x7f050003;

        public static final int black_transparent = 0x7f050004;

        public static final int black_transparent_a = 0x7f050005;

        public static final int blue = 0x7f050006;

        public static final int btn_common_text = 0x7f050037;

        public static final int cai_btn_read = 0x7f050007;

        public static final int dialog_listpage_text = 0x7f050038;

        public static final int f1 = 0x7f050008;

        public static final int font_set_color = 0x7f050009;

        public static final int gray = 0x7f05000a;

        public static final int gray_dark = 0x7f05000b;

        public static final int gray_light = 0x7f05000c;

        public static final int gray_white = 0x7f05000d;

        public static final int green = 0x7f05000e;

        public static final int green_dark = 0x7f05000f;

        public static final int halftransparent = 0x7f050010;

        public static final int home_danpin1 = 0x7f050011;

        public static final int home_danpin2 = 0x7f050012;

        public static final int home_danpin3 = 0x7f050013;

        public static final int home_font1 = 0x7f050014;

        public static final int left_drawer_item_bg_normal = 0x7f050015;

        public static final int left_drawer_item_bg_pressed = 0x7f050016;

        public static final int left_drawer_item_line = 0x7f050017;

        public static final int left_drawer_item_text = 0x7f050039;

        public static final int left_drawer_item_text_normal = 0x7f050018;

        public static final int left_drawer_item_text_pressed = 0x7f050019;

        public static final int left_drawer_night_mode_text = 0x7f05001a;

        public static final int left_drawer_no_login_tip_text = 0x7f05001b;

        public static final int left_drawer_user_name = 0x7f05001c;

        public static final int line_bg = 0x7f05001d;

        public static final int line_tooltip = 0x7f05001e;

        public static final int list_divider = 0x7f05001f;

        public static final int login_btn_txt_color = 0x7f050020;

        public static final int op_line = 0x7f050021;

        public static final int orange = 0x7f050022;

        public static final int orange_red = 0x7f050023;

        public static final int pink = 0x7f050024;

        public static final int red = 0x7f050025;

        public static final int shallow_black = 0x7f050026;

        public static final int shop_fenlei_color = 0x7f050027;

        public static final int shop_static_txt = 0x7f050028;

        public static final int shop_title_c = 0x7f050029;

        public static final int statis_check = 0x7f05002a;

        public static final int tab_text_selector = 0x7f05003a;

        public static final int task_green = 0x7f05002b;

        public static final int task_line = 0x7f05002c;

        public static final int title_bar = 0x7f05002d;

        public static final int title_color = 0x7f05002e;

        public static final int top_category_scroll_text_color_day = 0x7f05003b;

        public static final int transparent = 0x7f05002f;

        public static final int transparent_bg = 0x7f050030;

        public static final int vp1 = 0x7f050031;

        public static final int vp2 = 0x7f050032;

        public static final int white = 0x7f050033;

        public static final int white_transparent = 0x7f050034;

        public static final int wx_title = 0x7f050035;

        public static final int yellow = 0x7f050036;
    }

}
