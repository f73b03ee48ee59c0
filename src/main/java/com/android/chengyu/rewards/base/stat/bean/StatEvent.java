/*
 * Holds the event-name strings for statistics reporting as public static final String constants,
 * grouped by feature: ads, install age, GDPR consent screens, workout screens, surveys, the rating
 * dialog, app start, and the cash-out and lottery screens. The class has no state or methods. Each
 * field is a compile-time constant, so Java copies the literal into every caller at compile time,
 * and callers must be recompiled after a value changes.
 */
package com.android.chengyu.rewards.base.stat.bean;

/**
 * Has no instance fields, so an instance carries nothing; read the constants statically.
 */
public class StatEvent {

    //ad_系列为广告统计事件
    public static final String AD_REQUEST = "ad_request";
    /**
     * With AD_REQUEST above, these follow an ad from request through load, show, click and close.
     * Failed and error are separate names, so a count keyed on one will not include the other.
     */
    public static final String AD_LOADED = "ad_loaded";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_FAILED = "ad_failed";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_CLOSE = "ad_close";
    public static final String AD_ERROR = "ad_error";
    public static final String AD_OBTAIN_TIME = "ad_obtain_time";
    //安装天数
    public static final String INSTALL_DAYS = "install_days";


    /**
     * The consent page has one show name and one name per button, so agree and deny are counted on
     * their own.
     */
    public static final String GDPR_PAGE_SHOW = "gdpr_page_show";
    public static final String GDPR_PAGE_AGREE_CLICK = "gdpr_page_agree_click";
    public static final String GDPR_PAGE_DENY_CLICK = "gdpr_page_deny_click";



    /**
     * The persuade dialog adds a learn option beside agree and deny, giving four names in this
     * group.
     */
    public static final String GDPR_PERSUADE_DIALOG_SHOW = "gdpr_persuade_dialog_show";
    public static final String GDPR_PERSUADE_DIALOG_LEARN_CLICK = "gdpr_persuade_dialog_learn_click";
    public static final String GDPR_PERSUADE_DIALOG_AGREE_CLICK = "gdpr_persuade_dialog_agree_click";
    public static final String GDPR_PERSUADE_DIALOG_DENY_CLICK = "gdpr_persuade_dialog_deny_click";

    public static final String GDPR_START_PAGE_SHOW = "gdpr_start_page_show";
    /**
     * The name and its value both use the spelling tart, so a text search for start_page_start
     * will not find this event.
     */
    public static final String GDPR_TART_PAGE_START_CLICK = "gdpr_tart_page_start_click";



    /**
     * The rest page has an appear name plus one name per button, for the 20-more button and for
     * skip.
     */
    public static final String FITNESS_REST_PAGE_APPEAR = "fitness_rest_page_appear";
    public static final String FITNESS_REST_20_MORE_CLICK = "fitness_rest_20_more_click";
    public static final String FITNESS_REST_SKIP_CLICK = "fitness_rest_skip_click";

    public static final String EXIT_SURVEY_PAGE_APPEAR = "exit_survey_page_appear";
    public static final String EXIT_SURVEY_EXIT_REASON_CLICK = "exit_survey_exit_reason_click";
    public static final String EXIT_SURVEY_PAGE_CLOSE_CLICK = "exit_survey_page_close_click";

    public static final String WEEK_GOAL_EDIT_CLICK = "week_goal_edit_click";
    public static final String FITNESS_MOVEMENT_DETAIL_APPEAR = "fitness_movement_detail_appear";
    public static final String FITNESS_MOVEMENT_DETAIL_CLOSE_CLICK = "fitness_movement_detail_close_click";


    /**
     * Each way out of the exit dialog has its own name: system back, continue and quit.
     */
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_APPEAR = "fitness_movement_exit_dialog_appear";
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_SYS_BACK_CLICK = "fitness_movement_exit_dialog_sys_back_click";
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_CONTINUE_CLICK = "fitness_movement_exit_dialog_continue_click";
    public static final String FITNESS_MOVEMENT_EXIT_DIALOG_QUIT_CLICK = "fitness_movement_exit_dialog_quit_click";
    public static final String MOVEMENT_PRE_CLICK = "movement_pre_click";
    public static final String MOVEMENT_NEXT_CLICK = "movement_next_click";

    public static final String PAUSE_CLICK = "pause_click";
    public static final String HOME_SHOW = "home_show";
    public static final String HOME_PRIZE_CLICK = "home_prize_click";
    public static final String HOME_PRIZE_CLOSE_CLICK = "home_prize_close_click";
    public static final String HOME_PRIZE_CLOSE_BACK = "home_prize_close_back";


    /**
     * The result page has a show name and one name each for its close, save and share buttons.
     */
    public static final String FIT_RESULT_PAGE_SHOW = "fit_result_page_show";
    public static final String FIT_RESULT_PAGE_CLOSE_CLICK = "fit_result_page_close_click";
    public static final String FIT_RESULT_PAGE_SAVE_CLICK = "fit_result_page_save_click";
    public static final String FIT_RESULT_PAGE_SHARE_CLICK = "fit_result_page_share_click";



    public static final String MUSIC_CLOSE_CLICK = "music_close_click";
    /**
     * This exit dialog repeats the consent-page pattern of show, deny and agree, under its own
     * gdpr_exit_dialog_ prefix.
     */
    public static final String GDPR_EXIT_DIALOG_SHOW = "gdpr_exit_dialog_show";
    public static final String GDPR_EXIT_DIALOG_DENY_CLICK = "gdpr_exit_dialog_deny_click";
    public static final String GDPR_EXIT_DIALOG_AGREE_CLICK = "gdpr_exit_dialog_agree_click";

    /**
     * The name and its value both spell shiow. A hand-typed train_detail_page_show is a different
     * string and would not match this event.
     */
    public static final String TRAIN_DETAIL_PAGE_SHIOW = "train_detail_page_shiow";

    public static final String TRAIN_DETAIL_PAGE_START_CLICK = "train_detail_page_start_click";

    public static final String SEVEN_FOUR_TRAIN_PAGE_SHOW = "seven_four_train_page_show";
    public static final String SEVEN_FOUR_TRAIN_PROJECT_CLICK = "seven_four_train_project_click";



    public static final String USER_DATA_REPORT_SHOW = "user_data_report_show";



    /**
     * The value keeps mixed case as written. String.equals is case-sensitive, so
     * user_experience_survey is a different name.
     */
    public static final String USER_EXPERIENCE_SURVEY ="USER_Experience_SURVEY";
    public static final String USER_EXPERIENCE_SURVEY_NEXT ="user_experience_survey_next";
    public static final String USER_EXPERIENCE_SURVEY_SKIP ="user_experience_survey_skip";

    /**
     * Each survey step has a bare show name plus _next and _skip. The goal step further down is
     * the only one whose show name ends in _show.
     */
    public static final String USER_HEIGHT_SURVEY = "user_height_survey";
    public static final String USER_HEIGHT_SURVEY_NEXT = "user_height_survey_next";
    public static final String USER_HEIGHT_SURVEY_SKIP = "user_height_survey_skip";

    public static final String USER_WEIGHT_SURVEY = "user_weight_survey";
    public static final String USER_WEIGHT_SURVEY_NEXT = "user_weight_survey_next";
    public static final String USER_WEIGHT_SURVEY_SKIP = "user_weight_survey_skip";

    public static final String USER_WEIGHT_GOAL_SURVEY= "user_weight_goal_survey";
    public static final String USER_WEIGHT_GOAL_SURVEY_NEXT = "user_weight_goal_survey_next";
    public static final String USER_WEIGHT_GOAL_SURVEY_SKIP = "user_weight_goal_survey_skip";


    public static final String USER_GOAL_SURVEY_SHOW = "user_goal_survey_show";
    public static final String USER_GOAL_SURVEY_NEXT = "user_goal_survey_next";
    public static final String USER_GOAL_SURVEY_SKIP = "user_goal_survey_skip";








    /**
     * The feedback click and the reason chosen afterwards are two separate names.
     */
    public static final String MOVEMENT_FEEDBACK_CLICK = "movement_feedback_click";
    public static final String MOVEMENT_FEEDBACK_REASON_CLICK = "movement_feedback_reason_click";



    /**
     * The rating flow has names for the dialog, the high and low branches, and a feedback dialog
     * with back, cancel and sure.
     */
    public static final String  RATE_DIALOG_SHOW = "rate_dialog_show";
    public static final String  RATE_HIGH_SHOW = "rate_high_show";
    public static final String  RATE_LOW_CLICK = "rate_low_click";
    public static final String  RATE_FEEDBACK_DIALOG_SHOW = "rate_feedback_dialog_show";
    public static final String  RATE_FEEDBACK_DIALOG_BACK = "rate_feedback_dialog_back";
    public static final String  RATE_FEEDBACK_DIALOG_CANCEL = "rate_feedback_dialog_cancel";
    public static final String  RATE_FEEDBACK_DIALOG_SURE = "rate_feedback_dialog_sure";








    /**
     * The value is first_open_self, not first_open. Code that reads the value sees the longer
     * string.
     */
    public static final String  FIRST_OPEN = "first_open_self";
    public static final String  ATTRIBUTION_COLLECTION = "attribution_collection";
    public static final String  APP_START= "app_start";
    public static final String  ONE_DAY_INTER_KEEP= "one_day_inter_keep";


    /**
     * Page load success and failure have separate names. The init-view name is a third, distinct
     * value from plain net_succ.
     */
    public static final String  CASH_OUT_PAGE_SHOW= "cash_out_page_show";
    public static final String  CASH_OUT_PAGE_NET_SUCC= "cash_out_page_net_succ";
    public static final String  ALI_CASH_ACCOUNT_BTN_CLICK= "ali_cash_account_btn_click";
    public static final String  ALI_CASH_ACCONT_PAGE_SHOW= "ali_cash_accont_page_show";
    public static final String  CASH_OUT_PAGE_NET_SUCC_INIT_VIEW= "cash_out_page_net_succ_init_view";
    public static final String  CASH_OUT_BTN_CLICK= "cash_out_btn_click";
    public static final String  CASH_OUT_PAGE_NET_FAIL= "cash_out_page_net_fail";
    public static final String  LOTTERY_AD_BTN_CLICK= "lottery_ad_btn_click";
    public static final String  LOTTERY_BTN_CLICK= "lottery_btn_click";
    public static final String  LOTTERY_PAGE_SHOW= "lottery_page_show";
    public static final String  CASH_NO_REACH_TIPS_DIALOG_SHOW= "cash_no_reach_tips_dialog_show";
    public static final String  FU_DIALOG_REWARD_AD_BTN_CLICK= "fu_dialog_reward_ad_btn_click";

    /**
     * Three values here keep a capital H (show_Hongbao_page, show_Hongbao_get,
     * show_Hongbao_video). Matching them needs that exact case.
     */
    public static final String  SHOW_HONGBAO_PAGE= "show_Hongbao_page";
    public static final String  SHOW_VIP= "show_vip";
    public static final String  SHOW_LOTTERY= "show_lottery";
    public static final String  SHOW_HONGBAO_GET= "show_Hongbao_get";
    public static final String  SHOW_HONGBAO_VIDEO= "show_Hongbao_video";
    public static final String  SHOW_ZHIFUBAO = "show_zhifubao";
    /**
     * These click_ names use the verb-first order, the reverse of the _click suffix used elsewhere
     * in the class.
     */
    public static final String  CLICK_TASK_LEVEL = "click_task_level";
    public static final String  CLICK_TASK_FREE = "click_task_free";
    public static final String  CLICK_VIP_VIDEO = "click_vip_video";
    public static final String  CLICK_START_LOTTERY = "click_start_lottery";
    public static final String  CLICK_SUCCESS_CASHOUT = "click_success_cashout";

    public static final String  BUY_CHANNEL_ALL= "buy_channel_all";


    /**
     * These two names differ only in the for_chips and for_times suffix.
     */
    public static final String  LOTTERY_MERGE_LEVEL_BTN_CLICK_FOR_CHIPS = "lottery_merge_level_btn_click_for_chips";
    public static final String  LOTTERY_MERGE_LEVEL_BTN_CLICK_FOR_TIMES = "lottery_merge_level_btn_click_for_times";
}
