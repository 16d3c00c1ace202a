/*
 * Holds app-wide settings as mutable static fields that any code can read or change at run time.
 */
package com.garnevel.house.common.utils;

import com.garnevel.house.MentalApplication;
import com.garnevel.house.R;

/**
 * themeColor is resolved from the application's resources once, when this class is first loaded,
 * so later resource changes are not seen.
 */
public class AppConfig {

    /**
     * 每页记录数
     */
    public static int pageSize = 20;

    /**
     * 系统主色调
     */
    public static int themeColor = MentalApplication.getInstance().getResources().getColor(R.color.theme_color);

    /**
     * 是否启用调试
     */
    public static boolean debugMode = false;

    public static boolean enabled = true;

    /**
     * 配置地址：更新记录与协议的XML
     */
    public static String configUrl = "http://company.example/config.xml";

    /**
     * 免短信验证的测试账号与验证码；为空时没有这样的账号
     */
    public static String testPhone = null;
    public static String testCode = null;

}
