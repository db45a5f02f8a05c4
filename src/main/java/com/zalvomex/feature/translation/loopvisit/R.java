package com.zalvomex.feature.translation.loopvisit;

public final class R {
    private R() {}

    public static final class string {
        public static int feature_loopvisit_anonymous_confirm_are_you_visiting   = 0x7f110074;
        public static int feature_loopvisit_check_in_successful                  = 0x7f110075;
        public static int feature_loopvisit_check_in_unsuccessful                = 0x7f110076;
        public static int feature_loopvisit_check_out_successful                 = 0x7f110077;
        public static int feature_loopvisit_check_out_unsuccessful               = 0x7f110078;
        public static int feature_loopvisit_checkout_arrived                     = 0x7f110079;
        public static int feature_loopvisit_checkout_completed_message           = 0x7f11007a;
        public static int feature_loopvisit_checkout_completed_title             = 0x7f11007b;
        public static int feature_loopvisit_checkout_confirm_action              = 0x7f11007c;
        public static int feature_loopvisit_checkout_confirm_subtitle            = 0x7f11007d;
        public static int feature_loopvisit_checkout_confirm_title               = 0x7f11007e;
        public static int feature_loopvisit_checkout_cta                         = 0x7f11007f;
        public static int feature_loopvisit_checkout_cta_subtitle                = 0x7f110080;
        public static int feature_loopvisit_checkout_done                        = 0x7f110081;
        public static int feature_loopvisit_checkout_done_lead                   = 0x7f110082;
        public static int feature_loopvisit_checkout_done_note                   = 0x7f110083;
        public static int feature_loopvisit_checkout_done_title                  = 0x7f110084;
        public static int feature_loopvisit_checkout_find                        = 0x7f110085;
        public static int feature_loopvisit_checkout_host                        = 0x7f110086;
        public static int feature_loopvisit_checkout_not_found                   = 0x7f110087;
        public static int feature_loopvisit_checkout_phone_note                  = 0x7f110088;
        public static int feature_loopvisit_checkout_phone_subtitle              = 0x7f110089;
        public static int feature_loopvisit_checkout_phone_title                 = 0x7f11008a;
        public static int feature_loopvisit_common_accept                        = 0x7f11008b;
        public static int feature_loopvisit_common_back                          = 0x7f11008c;
        public static int feature_loopvisit_common_cancel                        = 0x7f11008d;
        public static int feature_loopvisit_common_company                       = 0x7f11008e;
        public static int feature_loopvisit_common_company_in_building           = 0x7f11008f;
        public static int feature_loopvisit_common_confirm                       = 0x7f110090;
        public static int feature_loopvisit_common_name                          = 0x7f110091;
        public static int feature_loopvisit_common_next                          = 0x7f110092;
        public static int feature_loopvisit_common_no                            = 0x7f110093;
        public static int feature_loopvisit_common_ok                            = 0x7f110094;
        public static int feature_loopvisit_common_phone                         = 0x7f110095;
        public static int feature_loopvisit_common_skip                          = 0x7f110096;
        public static int feature_loopvisit_common_yes                           = 0x7f110097;
        public static int feature_loopvisit_confirm_visit_please_confirm_your_visit = 0x7f110098;
        public static int feature_loopvisit_confirm_visit_visiting               = 0x7f110099;
        public static int feature_loopvisit_finish_footer_note                   = 0x7f11009a;
        public static int feature_loopvisit_finish_notification_is_sent_to       = 0x7f11009b;
        public static int feature_loopvisit_finish_returning_to_the_start_page_in = 0x7f11009c;
        public static int feature_loopvisit_finish_visitor                       = 0x7f11009d;
        public static int feature_loopvisit_finish_would_you_like_a_parking_permit = 0x7f11009e;
        public static int feature_loopvisit_finish_would_you_like_to_register_another_visitor_to_the_same_person = 0x7f11009f;
        public static int feature_loopvisit_guest_ask_save_save_information_for_future_visits = 0x7f1100a0;
        public static int feature_loopvisit_guest_checkin                        = 0x7f1100a1;
        public static int feature_loopvisit_guest_checkout                       = 0x7f1100a2;
        public static int feature_loopvisit_guest_checkout_please_check_out_before_continue = 0x7f1100a3;
        public static int feature_loopvisit_guest_enter_name_enter_your_name     = 0x7f1100a4;
        public static int feature_loopvisit_guest_enter_name_name_and_company    = 0x7f1100a5;
        public static int feature_loopvisit_guest_enter_name_please_enter_company_name = 0x7f1100a6;
        public static int feature_loopvisit_guest_phone_include_country_code_for_foreign_numbers = 0x7f1100a7;
        public static int feature_loopvisit_guest_phone_please_enter_valid_phone_number = 0x7f1100a8;
        public static int feature_loopvisit_guest_phone_please_enter_your_phone_number = 0x7f1100a9;
        public static int feature_loopvisit_guest_saved_info_we_have_this_information_saved_from_your_previous_visit_is_it_correct = 0x7f1100aa;
        public static int feature_loopvisit_main_choose_a_language_and_why_you_are_here = 0x7f1100ab;
        public static int feature_loopvisit_main_deliver_package                 = 0x7f1100ac;
        public static int feature_loopvisit_main_have_you_pre_registered         = 0x7f1100ad;
        public static int feature_loopvisit_main_let_your_host_know_you_have_arrived = 0x7f1100ae;
        public static int feature_loopvisit_main_notification_sent               = 0x7f1100af;
        public static int feature_loopvisit_main_notify_the_recipient            = 0x7f1100b0;
        public static int feature_loopvisit_main_scan_your_qr_code_with_the_scanner = 0x7f1100b1;
        public static int feature_loopvisit_main_visitor_registration            = 0x7f1100b2;
        public static int feature_loopvisit_main_welcome                         = 0x7f1100b3;
        public static int feature_loopvisit_offline_message                      = 0x7f1100b4;
        public static int feature_loopvisit_offline_title                        = 0x7f1100b5;
        public static int feature_loopvisit_package_delivery_request_timed_out   = 0x7f1100b6;
        public static int feature_loopvisit_package_delivery_success_message     = 0x7f1100b7;
        public static int feature_loopvisit_package_delivery_success_title       = 0x7f1100b8;
        public static int feature_loopvisit_package_delivery_successfully_triggered = 0x7f1100b9;
        public static int feature_loopvisit_qr_code_expired                       = 0x7f1100ba;
        public static int feature_loopvisit_select_company_which_company_are_you_visiting = 0x7f1100bb;
        public static int feature_loopvisit_select_person_search_and_select_the_person_you_are_visiting = 0x7f1100bc;

        private string() {}
    }
}
