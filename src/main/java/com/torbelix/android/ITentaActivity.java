/*
 * Holds shared intent extra keys and activity request codes; REQ_SD_PICK, for example, tags the
 * speed dial picker result that HomeFragment handles. Implementing activities also provide hooks
 * around creation and resume, validation, content masking and init.
 */
package com.torbelix.android;

import android.os.Bundle;

public interface ITentaActivity
{
	String KEY_CHECKED_TIMESTAMP = "Tenta.KEY.CheckedTimestamp";
	String KEY_EXIT = "Tenta.KEY.Exit";
	String KEY_EXIT_MSG = "Tenta.KEY.ExitMessage";
	// Activity request codes
	int REQ_PURCHASE = 1001;
	int REQ_INTRO = 512;
	int REQ_PIN = 513;
	int REQ_DOWNLOAD_PATH = 1101;
	int REQ_SAVE_PATH = 1103;
	int REQ_UPLOAD_PATH = 1102;
	int REQ_FILE_PICK = 1104;
	int REQ_EDIT = 515;
	int REQ_RESET = 516;
	int REQ_PINCHANGE = 517;
	int REQ_SD_PICK = 518;
	int REQ_APP_PICK = 531;
	int REQ_GLOBALSETTINGS = 530;
	int REQ_DNS_MANAGER = 534;
	int REQ_DNS_EDITOR = 535;
	int REQ_HISTORY = 536;

	void beforeCreate();

	void beforeResume();

	void afterResume();

	boolean mustValidate();

	void maskContent();

	void init(Bundle savedInstanceState);
}
