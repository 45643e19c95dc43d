package com.dorrivan.lib.updater;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static int ic_bt_cancel_bg = 2131231496;
		public static int ic_bt_ok_bg = 2131231497;
		public static int ic_pb_bg = 2131231685;
	}

	public static final class id {
		private id() {
		}

		public static int layout_history = 2131428217;
		public static int progress_bar = 2131428670;
		public static int tv_cancel = 2131429004;
		public static int tv_name = 2131429046;
		public static int tv_ok = 2131429052;
		public static int tv_progress = 2131429074;
		public static int tv_tip = 2131429108;
		public static int tv_title = 2131429109;
		public static int tv_version_curr = 2131429117;
		public static int tv_version_name = 2131429118;
		public static int tv_version_new = 2131429119;
		public static int web_view = 2131429186;
	}

	public static final class layout {
		private layout() {
		}

		public static int dialog_app_download = 2131623996;
		public static int dialog_app_info = 2131623997;
		public static int dialog_app_install = 2131623998;
		public static int dialog_update_his = 2131624032;
	}

	public static final class string {
		private string() {
		}

		public static int Installed_or_not = 2131951672;
		public static int cancel = 2131951752;
		public static int current_version = 2131951794;
		public static int installation_remind = 2131951927;
		public static int name = 2131952119;
		public static int new_version = 2131952122;
		public static int new_version_title = 2131952123;
		public static int ok = 2131952133;
		public static int update_history = 2131952282;
	}

	public static final class style {
		private style() {
		}

		public static int TransparentActivityTheme = 2132018019;
		public static int UpdaterDialog = 2132018020;
	}

}
