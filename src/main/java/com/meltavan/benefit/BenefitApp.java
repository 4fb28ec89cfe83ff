/*
 * Runs once per process in onCreate and initializes Latte, the utility library and the database,
 * in that order, before any activity starts.
 */
package com.meltavan.benefit;

import android.app.Application;

import com.allara.latte.app.Latte;
import com.blankj.utilcode.util.Utils;
import com.meltavan.benefit.database.DatabaseManager;

/**
 * 应用入口：在任何页面之前初始化框架、工具库和数据库
 */
public class BenefitApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.getInstance().init(this);
        Utils.init(this);
        DatabaseManager.getInstance().init(this);
    }
}
