package com.weltetia.app.download.utils;

import base.utils.log.DLog;

/**
 * 下载模块的日志，即DLog
 */
public class Log extends DLog {
}
