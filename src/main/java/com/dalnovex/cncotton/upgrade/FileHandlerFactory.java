/*
 * Maps a handler type string to its implementation: only FileHandler.TYPE_HTTP yields the
 * HttpFileHandler singleton, and any other value, including null, yields null.
 */
package com.dalnovex.cncotton.upgrade;

import com.dalnovex.cncotton.upgrade.FileHandler.IWebFileHander;

/**
 * 文件处理器工厂类 static factory
 */

public class FileHandlerFactory {
    private static FileHandlerFactory factory;

    public FileHandlerFactory getInstance() {
        if (factory == null) {
            factory = new FileHandlerFactory();
        }
        return factory;
    }

    public static IWebFileHander getFileUploader(String type) {//返回文件处理器
        if (FileHandler.TYPE_HTTP.equals(type)) {
            return HttpFileHandler.getInstance();
        } else {
            return null;
        }
    }
}
