/*
 * Holds named int constants that other code can use instead of raw numbers; nothing here runs,
 * computes or keeps state at run time. Each field is a compile-time constant, so the Java compiler
 * copies its value into every class that reads it, and a changed value reaches those classes only
 * when they are recompiled too. Values rise strictly with the alphabetical order of the names.
 * They form runs of consecutive numbers split by gaps, for example 69 between abc_vector_test and
 * btn_checkbox_checked_mtrl. No method reads or writes these fields, so there is no call order to
 * keep.
 */
package app.drawables;

/**
 * Declared final so no subclass can extend it. Every member is static, so callers read a value as
 * DrawableIds.name without creating an instance. Because each value is a constant expression, any
 * field can serve as a case label in a switch or as an annotation argument, which a non-final or
 * computed field could not.
 */
public final class DrawableIds {
    /**
     * The abc_ run starts here at 2131230727 and runs without a break to abc_vector_test at
     * 2131230812: 86 names over 86 consecutive values (2131230812 - 2131230727 = 85, plus one).
     * Every value in the class is positive and below Integer.MAX_VALUE of 2147483647, so none
     * equals 0 or -1 and none overflows as an int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Paired names differ by one here: abc_btn_check_material is 2131230730 and this one is
     * 2131230731. Adjacency holds only for the current set of names. Code that reaches one
     * constant by adding 1 to another would pick up a different entry if a name were inserted
     * between them, so refer to each constant by name.
     */
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The numeric suffixes 000 and 015 are part of the names and play no part in the values, which
     * still step by one: 2131230732, then 2131230733.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The suffixes 00001 and 00012 likewise do not feed into the numbers. These two sit at
     * 2131230740 and 2131230741, directly after abc_btn_radio_to_on_mtrl_015 at 2131230739.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    /**
     * Order follows the whole name, so the three half variants come after all three full ones:
     * 2131230760 to 2131230762 for the full names, then 2131230763 to 2131230765.
     */
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * Last of the abc_ run at 2131230812. The next constant jumps to 2131230881, a gap of 69, so
     * values between these two have no name in this class. A range check that spans a run boundary
     * covers numbers with no constant here.
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * The btn_ names do not form one block. The four checkbox names take 2131230881 through
     * 2131230884, and the radio names resume at 2131230887, skipping two values.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230881;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230882;
    public static final int btn_checkbox_unchecked_mtrl = 2131230883;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230884;
    /**
     * Starts 3 above btn_checkbox_unchecked_to_checked_mtrl_animation at 2131230884. The four
     * radio names then run from 2131230887 to 2131230890.
     */
    public static final int btn_radio_off_mtrl = 2131230887;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230888;
    public static final int btn_radio_on_mtrl = 2131230889;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230890;
    /**
     * The ccp_ names sit at 2131230894 to 2131230896, four above the last btn_ value. The btn_ and
     * ccp_ names therefore do not share a block, and neither set can be reached by counting on
     * from the other.
     */
    public static final int ccp_down_arrow = 2131230894;
    public static final int ccp_ic_arrow_drop_down = 2131230895;
    public static final int ccp_selectable_bg = 2131230896;
    /**
     * The two fastscroll__ names, with the double underscore as declared, start 160 above
     * ccp_selectable_bg: 2131230896 + 160 = 2131231056.
     */
    public static final int fastscroll__default_bubble = 2131231056;
    public static final int fastscroll__default_handle = 2131231057;
    /**
     * The flag_ run is the longest block: 247 names from 2131231075 here to flag_zimbabwe at
     * 2131231321, with no gap (2131231321 - 2131231075 = 246, plus one). It begins 18 above
     * fastscroll__default_handle at 2131231057. Inside the run, a name's offset from this first
     * value equals its alphabetical position, but only while the set of names stays the same.
     */
    public static final int flag_afghanistan = 2131231075;
    public static final int flag_aland = 2131231076;
    public static final int flag_albania = 2131231077;
    public static final int flag_algeria = 2131231078;
    public static final int flag_american_samoa = 2131231079;
    public static final int flag_andorra = 2131231080;
    public static final int flag_angola = 2131231081;
    public static final int flag_anguilla = 2131231082;
    public static final int flag_antarctica = 2131231083;
    public static final int flag_antigua_and_barbuda = 2131231084;
    public static final int flag_argentina = 2131231085;
    public static final int flag_armenia = 2131231086;
    public static final int flag_aruba = 2131231087;
    public static final int flag_australia = 2131231088;
    public static final int flag_austria = 2131231089;
    public static final int flag_azerbaijan = 2131231090;
    public static final int flag_bahamas = 2131231091;
    public static final int flag_bahrain = 2131231092;
    public static final int flag_bangladesh = 2131231093;
    public static final int flag_barbados = 2131231094;
    public static final int flag_belarus = 2131231095;
    public static final int flag_belgium = 2131231096;
    public static final int flag_belize = 2131231097;
    public static final int flag_benin = 2131231098;
    public static final int flag_bermuda = 2131231099;
    public static final int flag_bhutan = 2131231100;
    public static final int flag_bolivia = 2131231101;
    public static final int flag_bosnia = 2131231102;
    public static final int flag_botswana = 2131231103;
    public static final int flag_brazil = 2131231104;
    public static final int flag_british_indian_ocean_territory = 2131231105;
    public static final int flag_british_virgin_islands = 2131231106;
    public static final int flag_brunei = 2131231107;
    public static final int flag_bulgaria = 2131231108;
    public static final int flag_burkina_faso = 2131231109;
    public static final int flag_burundi = 2131231110;
    public static final int flag_cambodia = 2131231111;
    public static final int flag_cameroon = 2131231112;
    public static final int flag_canada = 2131231113;
    public static final int flag_cape_verde = 2131231114;
    public static final int flag_cayman_islands = 2131231115;
    public static final int flag_central_african_republic = 2131231116;
    public static final int flag_chad = 2131231117;
    public static final int flag_chile = 2131231118;
    public static final int flag_china = 2131231119;
    public static final int flag_christmas_island = 2131231120;
    public static final int flag_cocos = 2131231121;
    public static final int flag_colombia = 2131231122;
    public static final int flag_comoros = 2131231123;
    public static final int flag_cook_islands = 2131231124;
    public static final int flag_costa_rica = 2131231125;
    public static final int flag_cote_divoire = 2131231126;
    public static final int flag_croatia = 2131231127;
    public static final int flag_cuba = 2131231128;
    public static final int flag_curacao = 2131231129;
    public static final int flag_cyprus = 2131231130;
    public static final int flag_czech_republic = 2131231131;
    public static final int flag_democratic_republic_of_the_congo = 2131231132;
    public static final int flag_denmark = 2131231133;
    public static final int flag_djibouti = 2131231134;
    public static final int flag_dominica = 2131231135;
    public static final int flag_dominican_republic = 2131231136;
    public static final int flag_ecuador = 2131231137;
    public static final int flag_egypt = 2131231138;
    public static final int flag_el_salvador = 2131231139;
    public static final int flag_equatorial_guinea = 2131231140;
    public static final int flag_eritrea = 2131231141;
    public static final int flag_estonia = 2131231142;
    public static final int flag_ethiopia = 2131231143;
    public static final int flag_falkland_islands = 2131231144;
    public static final int flag_faroe_islands = 2131231145;
    public static final int flag_fiji = 2131231146;
    public static final int flag_finland = 2131231147;
    public static final int flag_france = 2131231148;
    public static final int flag_french_polynesia = 2131231149;
    public static final int flag_gabon = 2131231150;
    public static final int flag_gambia = 2131231151;
    public static final int flag_georgia = 2131231152;
    public static final int flag_germany = 2131231153;
    public static final int flag_ghana = 2131231154;
    public static final int flag_gibraltar = 2131231155;
    public static final int flag_greece = 2131231156;
    public static final int flag_greenland = 2131231157;
    public static final int flag_grenada = 2131231158;
    public static final int flag_guadeloupe = 2131231159;
    public static final int flag_guam = 2131231160;
    public static final int flag_guatemala = 2131231161;
    public static final int flag_guernsey = 2131231162;
    public static final int flag_guinea = 2131231163;
    public static final int flag_guinea_bissau = 2131231164;
    public static final int flag_guyana = 2131231165;
    public static final int flag_guyane = 2131231166;
    public static final int flag_haiti = 2131231167;
    public static final int flag_honduras = 2131231168;
    public static final int flag_hong_kong = 2131231169;
    public static final int flag_hungary = 2131231170;
    public static final int flag_iceland = 2131231171;
    public static final int flag_india = 2131231172;
    public static final int flag_indonesia = 2131231173;
    public static final int flag_iran = 2131231174;
    public static final int flag_iraq = 2131231175;
    /**
     * flag_iraq and flag_iraq_new are separate constants with distinct values, 2131231175 and
     * 2131231176. A lookup keyed on one does not find the other.
     */
    public static final int flag_iraq_new = 2131231176;
    public static final int flag_ireland = 2131231177;
    public static final int flag_isleof_man = 2131231178;
    public static final int flag_israel = 2131231179;
    public static final int flag_italy = 2131231180;
    public static final int flag_jamaica = 2131231181;
    public static final int flag_japan = 2131231182;
    public static final int flag_jersey = 2131231183;
    public static final int flag_jordan = 2131231184;
    public static final int flag_kazakhstan = 2131231185;
    public static final int flag_kenya = 2131231186;
    public static final int flag_kiribati = 2131231187;
    public static final int flag_kosovo = 2131231188;
    public static final int flag_kuwait = 2131231189;
    public static final int flag_kyrgyzstan = 2131231190;
    public static final int flag_laos = 2131231191;
    public static final int flag_latvia = 2131231192;
    public static final int flag_lebanon = 2131231193;
    public static final int flag_lesotho = 2131231194;
    public static final int flag_liberia = 2131231195;
    public static final int flag_libya = 2131231196;
    public static final int flag_liechtenstein = 2131231197;
    public static final int flag_lithuania = 2131231198;
    public static final int flag_luxembourg = 2131231199;
    public static final int flag_macao = 2131231200;
    public static final int flag_macedonia = 2131231201;
    public static final int flag_madagascar = 2131231202;
    public static final int flag_malawi = 2131231203;
    public static final int flag_malaysia = 2131231204;
    public static final int flag_maldives = 2131231205;
    public static final int flag_mali = 2131231206;
    public static final int flag_malta = 2131231207;
    public static final int flag_marshall_islands = 2131231208;
    public static final int flag_martinique = 2131231209;
    public static final int flag_mauritania = 2131231210;
    public static final int flag_mauritius = 2131231211;
    public static final int flag_mexico = 2131231212;
    public static final int flag_micronesia = 2131231213;
    public static final int flag_moldova = 2131231214;
    public static final int flag_monaco = 2131231215;
    public static final int flag_mongolia = 2131231216;
    public static final int flag_montserrat = 2131231217;
    public static final int flag_morocco = 2131231218;
    public static final int flag_mozambique = 2131231219;
    public static final int flag_myanmar = 2131231220;
    public static final int flag_namibia = 2131231221;
    public static final int flag_nauru = 2131231222;
    public static final int flag_nepal = 2131231223;
    public static final int flag_netherlands = 2131231224;
    public static final int flag_netherlands_antilles = 2131231225;
    public static final int flag_new_caledonia = 2131231226;
    public static final int flag_new_zealand = 2131231227;
    public static final int flag_nicaragua = 2131231228;
    public static final int flag_niger = 2131231229;
    public static final int flag_nigeria = 2131231230;
    public static final int flag_niue = 2131231231;
    public static final int flag_norfolk_island = 2131231232;
    public static final int flag_north_korea = 2131231233;
    public static final int flag_northern_mariana_islands = 2131231234;
    public static final int flag_norway = 2131231235;
    /**
     * Sorting uses the full name, so flag_of_montenegro falls between flag_norway and flag_oman
     * rather than among the names that follow flag_monaco. Code that searches these constants by
     * prefix or sort order must use the name exactly as written.
     */
    public static final int flag_of_montenegro = 2131231236;
    public static final int flag_oman = 2131231237;
    public static final int flag_pakistan = 2131231238;
    public static final int flag_palau = 2131231239;
    public static final int flag_palestine = 2131231240;
    public static final int flag_panama = 2131231241;
    public static final int flag_papua_new_guinea = 2131231242;
    public static final int flag_paraguay = 2131231243;
    public static final int flag_peru = 2131231244;
    public static final int flag_philippines = 2131231245;
    public static final int flag_pitcairn_islands = 2131231246;
    public static final int flag_poland = 2131231247;
    public static final int flag_portugal = 2131231248;
    public static final int flag_puerto_rico = 2131231249;
    public static final int flag_qatar = 2131231250;
    public static final int flag_republic_of_the_congo = 2131231251;
    public static final int flag_romania = 2131231252;
    public static final int flag_russian_federation = 2131231253;
    public static final int flag_rwanda = 2131231254;
    public static final int flag_saint_barthelemy = 2131231255;
    public static final int flag_saint_helena = 2131231256;
    public static final int flag_saint_kitts_and_nevis = 2131231257;
    public static final int flag_saint_lucia = 2131231258;
    public static final int flag_saint_martin = 2131231259;
    public static final int flag_saint_pierre = 2131231260;
    public static final int flag_saint_vicent_and_the_grenadines = 2131231261;
    public static final int flag_samoa = 2131231262;
    public static final int flag_san_marino = 2131231263;
    public static final int flag_sao_tome_and_principe = 2131231264;
    public static final int flag_saudi_arabia = 2131231265;
    public static final int flag_senegal = 2131231266;
    public static final int flag_serbia = 2131231267;
    /**
     * flag_serbia (2131231267), this constant (2131231268) and flag_of_montenegro (2131231236)
     * each have their own value. A match on one of them never matches another.
     */
    public static final int flag_serbia_and_montenegro = 2131231268;
    public static final int flag_seychelles = 2131231269;
    public static final int flag_sierra_leone = 2131231270;
    public static final int flag_singapore = 2131231271;
    public static final int flag_sint_maarten = 2131231272;
    public static final int flag_slovakia = 2131231273;
    public static final int flag_slovenia = 2131231274;
    public static final int flag_soloman_islands = 2131231275;
    public static final int flag_somalia = 2131231276;
    public static final int flag_south_africa = 2131231277;
    public static final int flag_south_georgia = 2131231278;
    public static final int flag_south_korea = 2131231279;
    public static final int flag_south_sudan = 2131231280;
    /**
     * Sits inside the flag_ run at 2131231281 only because of its alphabetical place between
     * flag_south_sudan and flag_spain. Its value carries no grouping of its own.
     */
    public static final int flag_soviet_union = 2131231281;
    public static final int flag_spain = 2131231282;
    public static final int flag_sri_lanka = 2131231283;
    public static final int flag_sudan = 2131231284;
    public static final int flag_suriname = 2131231285;
    public static final int flag_swaziland = 2131231286;
    public static final int flag_sweden = 2131231287;
    public static final int flag_switzerland = 2131231288;
    public static final int flag_syria = 2131231289;
    public static final int flag_taiwan = 2131231290;
    public static final int flag_tajikistan = 2131231291;
    public static final int flag_tanzania = 2131231292;
    public static final int flag_thailand = 2131231293;
    public static final int flag_tibet = 2131231294;
    public static final int flag_timor_leste = 2131231295;
    public static final int flag_togo = 2131231296;
    public static final int flag_tokelau = 2131231297;
    public static final int flag_tonga = 2131231298;
    /**
     * flag_transparent also lies inside the flag_ run at 2131231299 only because of its
     * alphabetical position. Any code that treats the whole range from 2131231075 to 2131231321 as
     * one kind of entry includes it.
     */
    public static final int flag_transparent = 2131231299;
    public static final int flag_trinidad_and_tobago = 2131231300;
    public static final int flag_tunisia = 2131231301;
    public static final int flag_turkey = 2131231302;
    public static final int flag_turkmenistan = 2131231303;
    public static final int flag_turks_and_caicos_islands = 2131231304;
    public static final int flag_tuvalu = 2131231305;
    public static final int flag_uae = 2131231306;
    public static final int flag_uganda = 2131231307;
    public static final int flag_ukraine = 2131231308;
    public static final int flag_united_kingdom = 2131231309;
    public static final int flag_united_states_of_america = 2131231310;
    public static final int flag_uruguay = 2131231311;
    public static final int flag_us_virgin_islands = 2131231312;
    public static final int flag_uzbekistan = 2131231313;
    public static final int flag_vanuatu = 2131231314;
    public static final int flag_vatican_city = 2131231315;
    public static final int flag_venezuela = 2131231316;
    public static final int flag_vietnam = 2131231317;
    public static final int flag_wallis_and_futuna = 2131231318;
    public static final int flag_yemen = 2131231319;
    public static final int flag_zambia = 2131231320;
    /**
     * Last of the flag_ run. The next value, 2131231345, is 24 higher, so the run ends here and
     * the following numbers do not belong to it.
     */
    public static final int flag_zimbabwe = 2131231321;
    /**
     * The two ic_ names are not adjacent: 2131231345 here and 2131231364 next, 19 apart. Neither
     * can be found from the other by arithmetic.
     */
    public static final int ic_backspace_black_24dp = 2131231345;
    public static final int ic_clear_black_24dp = 2131231364;
    /**
     * The notification_ and notify_ names form one block of 12 consecutive values, from 2131231604
     * to 2131231615. It starts 240 above ic_clear_black_24dp: 2131231364 + 240 = 2131231604.
     */
    public static final int notification_action_background = 2131231604;
    public static final int notification_bg = 2131231605;
    public static final int notification_bg_low = 2131231606;
    public static final int notification_bg_low_normal = 2131231607;
    public static final int notification_bg_low_pressed = 2131231608;
    public static final int notification_bg_normal = 2131231609;
    public static final int notification_bg_normal_pressed = 2131231610;
    public static final int notification_icon_background = 2131231611;
    public static final int notification_template_icon_bg = 2131231612;
    public static final int notification_template_icon_low_bg = 2131231613;
    public static final int notification_tile_bg = 2131231614;
    /**
     * Sorts after every notification_ name because, at the sixth letter, "y" in notify comes after
     * "i" in notification. That is why it takes the last value of the block, 2131231615.
     */
    public static final int notify_panel_notification_icon_bg = 2131231615;
    /**
     * The two tooltip_ names close the class at 2131231670 and 2131231671, 55 above
     * notify_panel_notification_icon_bg at 2131231615. 2131231671 is the largest value declared
     * here, so a new name placed after these in alphabetical order would also need a value above
     * it to keep the ascending order.
     */
    public static final int tooltip_frame_dark = 2131231670;
    public static final int tooltip_frame_light = 2131231671;
}
