/*
 * Wraps the Logger library behind a level gate. Each method writes only when logLevel is at or
 * below that method's level, so with logLevel fixed at LEVEL_ERROR only error produces output.
 * Tagged methods route through Logger.t(tag).
 */
package com.allara.latte.log;

import com.orhanobut.logger.Logger;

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
   * Lower numbers are more severe. Example: setting this to 5 lets every method through, and 6 is
   * above every method's level, so nothing is logged.
   */
  private static int logLevel = LEVEL_ERROR;  // 当前级别，不低于该级别的日志都会输出

  public static void error(String tag, String msg) {
    if (logLevel <= LEVEL_ERROR) Logger.t(tag).e(msg);
  }

  public static void warn(String tag, Object msg) {
    // Writes at debug priority through d(), not at warning priority, and accepts any Object.
    if (logLevel <= LEVEL_WARN) Logger.t(tag).d(msg);
  }

  public static void warnAny(Object msg) {
    if (logLevel <= LEVEL_WARN) Logger.d(msg);
  }

  public static void debug(String tag, String msg) {
    if (logLevel <= LEVEL_DEBUG) Logger.t(tag).d(msg);
  }

  /**
   * Behaves the same as info and applies no formatting to msg.
   */
  public static void infoFormat(String tag, String msg) {
    if (logLevel <= LEVEL_INFO) Logger.t(tag).i(msg);
  }

  public static void info(String tag, String msg) {
    if (logLevel <= LEVEL_INFO) Logger.t(tag).i(msg);
  }

  public static void verbose(String tag, String msg) {
    if (logLevel <= LEVEL_VERBOSE) Logger.t(tag).v(msg);
  }
}
