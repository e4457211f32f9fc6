/*
 * Lets a running operation be resumed or paused, each call reporting a boolean.
 */
package com.torbelix.android.services.metafs;

public interface MetaFsOperationController {
	
	boolean resume();
	boolean pause();
}
