package com.torbelix.android.metafs;

public final class R {
    public static final class color {
        public static final int color_accent = 2131099830;
    }

    public static final class drawable {
        public static final int ic_download_complete_placeholder = 2131235108;
        public static final int ic_download_fail_placeholder = 2131235110;
        public static final int ic_download_progress_placeholder = 2131235112;
    }

    public static final class plurals {
        public static final int mv_notification_copy_finished = 2131951627;
        public static final int mv_notification_decrypt_finished = 2131951628;
        public static final int mv_notification_download_failed = 2131951629;
        public static final int mv_notification_download_running = 2131951630;
        public static final int mv_notification_download_succeeded = 2131951631;
        public static final int mv_notification_encrypt_finished = 2131951632;
        public static final int mv_notification_move_finished = 2131951633;
    }

    public static final class string {
        public static final int mv_notification_copy_progress = 2132083666;
        public static final int mv_notification_decrypt_progress = 2132083667;
        public static final int mv_notification_encrypt_progress = 2132083668;
        public static final int mv_notification_move_progress = 2132083669;
        public static final int notification_channel_download_title = 2132083836;
        public static final int notification_channel_vault_title = 2132083844;
    }
}
