/*
 * Installs one eagerly created, process-wide handler for uncaught exceptions. It saves a crash
 * log, prints the trace, finishes all activities and then kills the app's own process.
 */
package com.dalnovex.cncotton.common.log;

import android.app.Activity;

import com.dalnovex.cncotton.common.app.CnCottonApplication;

public class GlobalExceptionListener implements Thread.UncaughtExceptionHandler {
    private static GlobalExceptionListener INSTANCE = new GlobalExceptionListener();  

    Activity mcontext;

    private GlobalExceptionListener() { }  
    
    public static GlobalExceptionListener getInstance(){  
        return INSTANCE;  
    }  
     
    public void init(Activity ctx) {  
        mcontext = ctx;  
        // Replaces the current default handler for every thread; the earlier handler is not kept
        // or called.
        Thread.setDefaultUncaughtExceptionHandler(this);  
    }  

    @Override
    public void uncaughtException(Thread t, Throwable e) {  
        // The log is written first because killProcess ends the process, and nothing after it
        // runs.
        CrashLogUtils.getInstace().saveErrorLogToFile( e );  
        e.printStackTrace();
        CnCottonApplication.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }  
   
}
