package com.torbelix.fs;

/**
 * Status codes: FS_OK is zero and every error is a distinct negative value, so any result below
 * zero means failure. The fields are not final, so they are not compile-time constants and cannot
 * be used as switch case labels; compare with == instead.
 */
public class MetaErrors {

	//Called operation not supported.
	public static int  ERR_OP_NOT_SUPPORTED = -1;

	//Caller passed invalid parameter.
	public static int  ERR_INVALID_PARAM = -2;

	//Invalid file specified.
	public static int  ERR_INVALID_FILE = -3;

	//Invalid file data..
	public static int  ERR_INVALID_FILE_DATA = -4;

	//Passed null ptr..
	public static int  ERR_NULL_POINTER = -5;

	//Invalid pointer.
	public static int  ERR_INVALID_POINTER = -6;

	//No error. Operation succeded.
	public static int FS_OK = 0;

	//Cryptographic error.
	public static int ERR_CRYPTO = -10;

	//Not found.
	public static int ERR_NOT_FOUND = -11;

	//GUID provided to name an object.
	public static int ERR_GUID_AS_NAME = -12;

	//Volume already opened.
	public static int ERR_ALREADY_OPENED = -13;

	//Internal FS is shutting down.
	public static int ERR_CLOSING = -14;

	//Grinder instance not initialized.
	public static int ERR_GRINDER_NO_INIT = -15;

	//Grinding in progress, cannot serve other request.
	public static int ERR_GRINDING_PROGRESS = -16;

	//XWalk reports internal error.
	public static int ERR_XWALK_INTERNAL = -20;

	//DB reports internal error.
	public static int ERR_DB_INTERNAL = -21;

	//The operation was cancelled.
	public static int ERR_OP_CANCELLED = -200;

	//Internal out of memory.
	public static int ERR_OUT_MEMORY = -1000;

	//Invalid DB state.
	public static int ERR_DB_INCONSISTENT = -100;

	//DB file already exists.
	public static int ERR_DB_FILE_EXISTS = -101;

	//DB block size overflow.
	public static int ERR_DB_BLK_SIZE = -102;
}
