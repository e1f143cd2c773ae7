/*
 * Stand-in for the push SDK's generated R class (com.alipay.android.phone.rome.pushsdk.R), which is
 * not in this project. It holds the fields that com.alipay.android.phone.rome.api.R mirrors; the
 * numbers are placeholders in package id 0x7d, outside this app's own resources.
 */
package com.alipay.android.phone.rome.pushsdk;

public final class R {
    public static final class layout {
        public static final int notification_custom_big_content_view = 0x7d010000;
    }

    public static final class id {
        public static final int iv_app_icon = 0x7d020000;
        public static final int iv_msg_icon = 0x7d020001;
        public static final int iv_msg_image = 0x7d020002;
        public static final int ll_title_container = 0x7d020003;
        public static final int tv_msg_content = 0x7d020004;
        public static final int tv_msg_time = 0x7d020005;
        public static final int tv_msg_title = 0x7d020006;
    }
}
