package com.allara.latte.log;

import com.h.a.j;

/**
 * 日志系统
 */
public final class LatteLogger {

  // 日志级别控制
  private static final int LEVEL_ERROR = 1;   // 错误
  private static final int LEVEL_WARN = 2;    // 警告
  private static final int LEVEL_DEBUG = 3;   // 调试
  private static final int LEVEL_INFO = 4;    // 信息
  private static final int LEVEL_VERBOSE = 5; // 详细
  private static final int LEVEL_NONE = 6;    // 不输出
  /**
   * A call logs only when logLevel is at or below that call's level. At LEVEL_ERROR (1) every
   * method logs; at LEVEL_NONE (6) nothing does.
   */
  private static int logLevel = LEVEL_ERROR;  // 当前级别，不低于该级别的日志都会输出

  public static void error(String tag, String msg) {
    if (logLevel <= LEVEL_ERROR) j.a(tag).e(msg);
  }

  public static void warn(String tag, Object msg) {
    if (logLevel <= LEVEL_WARN) j.a(tag).a(msg);
  }

  public static void warnAny(Object msg) {
    if (logLevel <= LEVEL_WARN) j.a(msg);
  }

  public static void debug(String tag, String msg) {
    if (logLevel <= LEVEL_DEBUG) j.a(tag).d(msg);
  }

  public static void infoFormat(String tag, String msg) {
    if (logLevel <= LEVEL_INFO) j.a(tag).c(msg, new Object[0]);
  }

  public static void info(String tag, String msg) {
    if (logLevel <= LEVEL_INFO) j.a(tag).b(msg);
  }

  public static void verbose(String tag, String msg) {
    if (logLevel <= LEVEL_VERBOSE) j.a(tag).b(msg, new Object[0]);
  }
}
