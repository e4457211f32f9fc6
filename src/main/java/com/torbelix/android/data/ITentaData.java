/*
 * Defines the contract for parcelable data records: an id, a Type and a State, with the enums
 * mapping stored integer codes and string accessors to constants and falling back to UNDEFINED for
 * any unmatched lookup.
 */
package com.torbelix.android.data;

import android.os.Parcelable;

/**
 * Contract
 */
public interface ITentaData extends Parcelable {

	byte TRUE = 1, FALSE = 0;

	int getId ();
	Type getType ();
	State getState ();

	/**
	 * Data type
	 */
	public enum Type {
		/**
		 * LOCATION and VPN have distinct accessors, so get("vpn") returns VPN and get("location")
		 * returns LOCATION.
		 */
		LOCATION        (0, "location"),
		ZONE            (1, "zone"),
		TAB             (2, "tab"),
		ADDRESS         (3, "address"),
		BOOKMARK        (4, "bookmark"),
		VPN             (5, "vpn"),
		PROXY           (6, "proxy"),
		SPEED_DIAL      (7, "speed_dial"),
		NEVER_SAVE      (8, "never_save"),
		CATEGORY        (9, "category"),
		NOTIFICATION_SITE (10, "notification_site"),
		NOTIFICATION    (11, "notification"),
		DNS             (12, "dns"),
		METAFS_LOG      (13, "metafs_log"),
		METAFS_DOWNLOAD (14, "metafs_download"),
		STATICCARD_DATA (15, "staticcard_data"),
		TUTORIAL        (16, "tutorial"),
		TUTORIAL_CARD   (17, "tutorial_card"),
		DYNAMICCARD_DATA (18, "dynamiccard_data"),
		HOMESCREEN_DATA (19, "homescreen_data"),
		/**
		 * The codes are not contiguous (20 to 24 are unused). get(int) searches by value, so any
		 * unknown code gives UNDEFINED.
		 */
		MIMIC           (25, "mimic"),
		UNDEFINED       (100, "undefined");
		public final int type;
		public final String accessor;
		Type (int type, String accessor) {
			this.type = type;
			this.accessor = accessor;
		}

		/**
		 * Linear scan of all constants, e.g. get(25) gives MIMIC and get(21) gives UNDEFINED.
		 */
		public static Type get (int code) {
			for (Type t : values()) {
				if (t.type == code) return t;
			}
			return UNDEFINED;
		}
		/**
		 * Matches the lowercase accessor exactly; get(null) matches nothing and gives UNDEFINED.
		 */
		public static Type get (String code) {
			for (Type t : values()) {
				if (t.accessor.equals(code)) return t;
			}
			return UNDEFINED;
		}
		/**
		 * Matches the constant's Java name, case-sensitive, so "SPEED_DIAL" gives SPEED_DIAL but
		 * "speed_dial" gives UNDEFINED.
		 */
		public static Type getByName (String name) {
			for (Type t : values()) {
				if (t.name().equals(name)) return t;
			}
			return UNDEFINED;
		}
	}
	/**
	 * Data state
	 */
	public enum State {
		INACTIVE    (0),
		ACTIVE      (1),
		UNDEFINED   (-1);
		public final int state;
		State (int state) {
			this.state = state;
		}
		/**
		 * Unknown codes give UNDEFINED, and so does -1, its own code; get(1) gives ACTIVE.
		 */
		public static State get (int code) {
			for (State s : values()) {
				if (s.state == code) return s;
			}
			return UNDEFINED;
		}
		public static State getByName (String name) {
			for (State t : values()) {
				if (t.name().equals(name)) return t;
			}
			return UNDEFINED;
		}
	}
}
