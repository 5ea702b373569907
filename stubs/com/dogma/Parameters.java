package com.dogma;

/**
 * Stand-in for the BPM engine's parameters (the engine is a host that can't be had here).
 * LOG_DIRECTORY is the setting mt.log.dir (or MT_LOG_DIR), by default a folder under the temp dir.
 */
public class Parameters {

	public static String LOG_DIRECTORY = com.dogma.busClass.Host.setting("mt.log.dir",
			System.getProperty("java.io.tmpdir") + "/mtransfer/logs");

}
