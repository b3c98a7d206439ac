/*
 * A single, eagerly created instance turns a throwable's stack trace into text. It writes that
 * text as UTF-8 to a new timestamped file under Constant.LOG_DIR, creating the directory first.
 */
package com.dalnovex.cncotton.common.log;

import android.util.Log;

import com.dalnovex.cncotton.common.app.Constant;
import com.dalnovex.cncotton.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the stack trace of an uncaught exception to a file in Constant.LOG_DIR.
 */
public class CrashLogUtils {

	private static CrashLogUtils INSTANCE = new CrashLogUtils();

	private CrashLogUtils() {
	}

	public static CrashLogUtils getInstace() {
		return INSTANCE;
	}

	public void saveErrorLogToFile(Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// Names take the form crash-yyyyMMdd-HHmmss-SSS.log, so two crashes in the same second get
		// separate files unless they also share the millisecond.
		String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".log";
		FileUtil.creatSDDir(Constant.LOG_DIR);
		try (FileOutputStream out = new FileOutputStream(new File(Constant.LOG_DIR, fileName))) {
			out.write(trace.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			// A failed write is only logged, so this method never passes an IOException on to its
			// caller.
			Log.e("CrashLogUtils", "cannot write crash log", e);
		}
	}
}
