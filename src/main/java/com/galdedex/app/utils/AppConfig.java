/*
 * Static helpers used across the app cover several areas: time parsing and formatting, "time ago"
 * labels, screen metrics and unit scaling, and package and device lookups. They also register the
 * push alias, rewrite HTML and phone strings, build styled text spans, split lists, delete
 * directories and route push or advert targets to an Activity Intent. Most methods go through
 * WzhZkApplication.getInstance(), so the application object must exist before they run. Shared
 * state sits in static fields: the NotificationManager cached by initNotificationManager, and
 * mNewReader, which is computed once when the class first loads. startTypeActivity uses isNumeric
 * to decide whether a link segment or an id is a number.
 */
package com.galdedex.app.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galdedex.app.WzhZkApplication;
import com.galdedex.app.ui.activity.MainActivity;
import com.galdedex.app.ui.activity.WzhNlWebActivity;
import com.galdedex.app.ui.activity.answer.WzhOnlineAnserTkListActivity;
import com.galdedex.app.ui.activity.bbs.BBsAttentionActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeDetailActivity;
import com.galdedex.app.ui.activity.bbs.BBsThemeZxActivity;
import com.galdedex.app.ui.activity.gzxx.WzhGzxxMainActivity;
import com.galdedex.app.ui.activity.lyjy.WzhLyjyMainActivity;
import com.galdedex.app.ui.activity.oa.user.ZkOAUserLoginActivity;
import com.galdedex.app.ui.activity.user.WzhDemonstrationActivity;
import com.galdedex.app.ui.activity.user.WzhMyFavActivity;
import com.galdedex.app.ui.activity.user.WzhMyNotifacationDetailActivity;
import com.galdedex.app.ui.activity.user.WzhMyNotifactionActivity;
import com.galdedex.app.ui.activity.user.WzhUserAuthMainActivity;
import com.galdedex.app.ui.activity.user.WzhUserBindingActivity;
import com.galdedex.app.ui.activity.user.WzhUserCenterActivtity;
import com.galdedex.app.ui.activity.user.WzhUserLoginActivity;
import com.galdedex.app.ui.activity.user.WzhUserSettingActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscLxlcActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscMainActivity;
import com.galdedex.app.ui.activity.xsc.WzhXscXkcxSearchActivity;
import com.galdedex.app.ui.activity.xsc.WzhXxDjMainActivity;
import com.galdedex.app.ui.activity.xsc.WzxCzYxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhFsxSearchActivity;
import com.galdedex.app.ui.activity.zkcx.WzhLqjdMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhQeggMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZkcxMainActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZsjhSearchActivity;
import com.galdedex.app.ui.activity.zkcx.WzhZyckActivity;
import com.galdedex.app.ui.activity.zkcx.studentinfo.WzhStudentInfoMainActivity;
import com.galdedex.app.ui.activity.zx.WzhZxDetailActivity;
import com.galdedex.app.ui.activity.zx.WzhZxMainActivity;
import com.galdedex.app.ui.activity.zyxx.WzhYxDetailActivity;
import com.galdedex.app.ui.activity.zyxx.WzhZyxxMainActivity;
import com.galdedex.app.ui.modle.advert.AdvertEnum;
import com.galdedex.app.ui.modle.setting.SettingSharedBean;
import com.galdedex.app.utils.sharepreferences.SharedPreferencesUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class AppConfig {
    /**
     * Set during class initialization, so the first use of AppConfig calls getCache and needs the
     * application instance already set. getCache ends with a separator, so this is the cache
     * directory plus "reader.dat".
     */
    public static String mNewReader = AppConfig.getCache() + "reader.dat";

    /**
     * Null until initNotificationManager runs; after that it holds the first service it fetched.
     */
    public static NotificationManager mNotificationManager = null;

    public static boolean isRegister;

    public static SettingSharedBean mSharedBean;

    /*
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        // Pixel width from the application's display metrics.
        return WzhZkApplication.getInstance().getResources()
                .getDisplayMetrics().widthPixels;
    }

    /*
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return WzhZkApplication.getInstance().getResources()
                .getDisplayMetrics().heightPixels;
    }

    /*
     * 获取屏幕密度
     */
    public static float getScreenDensityDpi() {
        // Returns the density scale factor, not a dpi value; a 320 dpi screen gives 2.0.
        return WzhZkApplication.getInstance().getResources()
                .getDisplayMetrics().density;
    }

    /**
     * 获取现在时间
     *
     * @return返回字符串格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        // The string uses the device's default time zone and locale.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(date);
        return time;
    }

    /**
     * The 0.5 makes a later int cast round to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
     * which casts to 5 instead of 4.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // scaledDensity includes the user's font-size setting, so results grow with the system
        // text size. There is no rounding offset here, unlike dp2px.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * 获取时间
     *
     * @param str  格式化之前日期
     * @param type 格式化类型
     * @return返回字符串格式 返回日期 yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatTime(String str, String type) {
        // Here type is only the output pattern. The input is always read as an ISO-style "T"
        // timestamp.
        if (StringUtil.isEmptyString(type)) {
            type = "yyyy-MM-dd HH:mm:ss";
        }
        String time = "";
        if (StringUtil.isEmptyString(str))
            return time;
        try {
            SimpleDateFormat sdf = null;
            // A string of 19 characters or fewer is read as the plain seconds form. A longer one,
            // such as 23 characters with a three-digit fraction, is read with the .SSS pattern.
            if (str.length() <= 19) {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            }
            SimpleDateFormat sdfT = new SimpleDateFormat(type);
            // DateFormat.parse(String) stops where the pattern ends, so trailing text is ignored.
            // A failed parse prints the trace and returns "", the same result as empty input.
            Date da = sdf.parse(str);
            time = sdfT.format(da);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 获取时间
     *
     * @param str  格式化之前日期
     * @param type 格式化类型
     * @return返回 long 毫秒数
     */
    public static long getFormatTimeMillis(String str, String type) {
        // 0 is the result for empty or unparseable input, so callers cannot tell failure apart
        // from the epoch.
        long time = 0;
        if (StringUtil.isEmptyString(type)) {
            type = "yyyy-MM-dd HH:mm:ss";
        }
        if (StringUtil.isEmptyString(str))
            return time;
        try {
            SimpleDateFormat sdf = null;
            // Strings containing 'T' use the ISO patterns, with the same 19-character rule as
            // getFormatTime. Any other string is parsed with type itself, so here type describes
            // the input rather than the output.
            if (str.contains("T")) {
                if (str.length() <= 19) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                }
            } else {
                sdf = new SimpleDateFormat(type);
            }
            Date da = sdf.parse(str);
            time = da.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Always parses with type (default "yyyy-MM-dd HH:mm:ss"), so an ISO "T" string parses only if
     * the caller passes a matching pattern; 0 means empty or failed.
     */
    public static long getFormatTimeMillisLqjd(String str, String type) {
        long time = 0;
        if (StringUtil.isEmptyString(type)) {
            type = "yyyy-MM-dd HH:mm:ss";
        }
        if (StringUtil.isEmptyString(str))
            return time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(type);
            Date da = sdf.parse(str);
            time = da.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将时间转换为“多久之前”的描述
     *
     * @param str
     * @param type
     * @return
     */
    public static String timeAgo(String str, String type) {
        if (StringUtil.isEmptyString(type)) {
        }
        String time = "";
        if (StringUtil.isEmptyString(str))
            return time;
        SimpleDateFormat sdf = null;
        // Same length rule as getFormatTime: up to 19 characters means no milliseconds.
        if (str.length() <= 19) {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        }
        try {
            // 返回毫秒数
            Date da = sdf.parse(str);
            // The difference is counted in whole seconds. A timestamp in the future gives a
            // negative secondDynamic, which falls into the first branch below.
            long timeStamp = da.getTime();
            Date currentTime = new Date();
            long currentTimeStamp = currentTime.getTime();
            // 计算出用于转化成时间的秒数,当前时间的秒数减去传递过来的秒数
            long secondDynamic = (currentTimeStamp - timeStamp) / 1000;

            // 得到分钟数：以60秒为基数，看secondDynamic除以60后有多少分钟
            long minuteDynamic = Math.abs(secondDynamic / 60);

            // 小时：以60分钟为基数
            long hourDynamic = Math.abs(minuteDynamic / 60);

            // 天：以24小时为基数
            long dayDynamic = Math.abs(hourDynamic / 24);
            // Worked bands: 10 s gives "刚刚", 45 s gives "45秒前", 90 s gives "1分钟前", and 3000 s
            // gives minuteDynamic 50, so "50分钟前". 7200 s gives hourDynamic 2, so "2小时前", and 30
            // hours gives "1天前". 30 days or more prints the absolute date in a Chinese
            // year-month-day pattern.
            if (secondDynamic <= 15) {
                time = "刚刚";
            } else if (secondDynamic < 60) {
                time = secondDynamic + "秒前";
            } else if (secondDynamic < 60 * 2) {
                time = "1分钟前";
            } else if (minuteDynamic < 60) {
                time = minuteDynamic + "分钟前";
            } else if (minuteDynamic < 60 * 2) {
                time = "1小时前";
            } else if (hourDynamic < 24) {
                time = hourDynamic + "小时前";
            } else if (hourDynamic < 24 * 2) {
                time = "1天前";
            } else if (dayDynamic < 30) {
                time = dayDynamic + "天前";
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                time = formatter.format(da);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Both strings are parsed as yyyy-MM-dd, and parse ignores trailing text, so full timestamps
     * work and only their dates count. The same date gives 0 ms difference, so true. Adjacent
     * dates are a full 24 h apart and give false, and a parse failure also gives false.
     */
    public static boolean isCurrentDay(String nowtime, String oldtime) {
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date now = df.parse(nowtime);
            Date date = df.parse(oldtime);
            long l = now.getTime() - date.getTime();
            long day = l / (24 * 60 * 60 * 1000);
            if (day == 0) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 判断两个时间相差是否不超过一天
     *
     * @return
     */
    public static boolean convertTime(String nowtime, String oldtime) {
        // Compares full timestamps, so 23:00 on one day and 22:00 the next are 23 h apart and
        // return true even though the dates differ. Unparseable input returns false.
        boolean flag = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date now = df.parse(nowtime);
            Date date = df.parse(oldtime);
            long l = now.getTime() - date.getTime();
            long day = l / (24 * 60 * 60 * 1000);

            // Integer division truncates toward zero, so a difference of less than a day either way
            // gives 0.
            if (day == 0) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取当前时间，格式 yyyy-MM-dd   hh:mm:ss
     *
     * @return String
     */
    public static String getNowTimeFotmat() {
        // hh is the 12-hour clock with no AM/PM marker, and three spaces separate date and time,
        // so 15:30 prints as "03:30".
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd   hh:mm:ss");
        String date = sDateFormat.format(new Date());
        return date;
    }

    public static long getNowTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 获取通知管理
     */

    public static NotificationManager initNotificationManager(Context context) {
        // Only the first call's context is used to fetch the service; later calls return the
        // cached instance and ignore their argument.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        // Returns "" when the package lookup throws or gives no info.
        PackageManager pm = WzhZkApplication.getInstance().getPackageManager();
        String version = "";
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(WzhZkApplication.getInstance()
                            .getPackageName(),
                    0);
            if (packageInfo != null) {
                version = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;

    }

    /**
     * The stored user id becomes the push alias, with null tags. The callback only prints a
     * marker, so a failing responseCode is not acted on.
     */
    public static void setJpushAliasAndTags() {
        String alias = SharedPreferencesUtil.getInstance().getUserId();
        JPushInterface.setAliasAndTags(WzhZkApplication.getInstance(), alias,
                null, new TagAliasCallback() {

                    @Override
                    public void gotResult(int responseCode, String alias,
                                          Set<String> tags) {
                        System.out.println("====");
                    }
                });
    }

    /**
     * 获取唯一识别号
     *
     * @return
     */
    public static String getImei() {
        // Returns TelephonyManager.getDeviceId directly; that platform call needs phone-state
        // permission and can return null on devices without telephony.
        TelephonyManager tm = (TelephonyManager) WzhZkApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();

    }

    /**
     * The trailing separator lets callers append a file name directly, as mNewReader does.
     */
    public static String getCache() {
        String cache = WzhZkApplication.getInstance().getCacheDir()
                .getAbsolutePath();
        WzhZkApplication.getInstance().getCacheDir();
        return cache + File.separator;
    }

    /**
     * 给网页中的图片添加http 前缀
     *
     * @param content
     * @return
     */
    public static String getStringToImg(String content) {
        String src = "";
        if (StringUtil.isEmptyString(content))
            return src;
        // Group 1 is the "<img ... src=\"" prefix and group 2 is a src value starting with "/"
        // plus the rest of the tag. Only site-relative sources match; values starting with a
        // scheme never begin with "/".
        String regEx = "(<img.+?src=\")(/.+?\".+?/?>)";
        Pattern pat = Pattern.compile(regEx);
        // 现在创建 matcher 对象
        Matcher matcher = pat.matcher(content);

        StringBuffer sb = new StringBuffer();
        boolean found = matcher.find();
        while (found) {
            String temp = matcher.group(2);
            if (!temp.contains("http://")) {
                matcher.appendReplacement(sb, matcher.group(1) + "http://img.host.example" + temp);
            }
            found = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static String webViewImgAuto(String content) {
        // Wraps the fragment in a minimal HTML document whose CSS caps every image at the
        // container width, so wide images shrink in a WebView instead of scrolling.
        content = "<html><head>"
                + "<style type='text/css'>img{max-width:100%;}</style>"
                + "</head><body>" + content + "</body></html>";
        return content;
    }

    public static int getFontSize(int font) {
        // Scales against a 940-pixel-tall reference: font 20 on a 1920 px tall screen gives 20 *
        // 1920 / 940 = 40.85, truncated to 40.
        int fontRate = (int) ((float) font * getScreenHeight() / 940f);
        return fontRate;
    }

    public static int textFontSize(int font) {
        // Multiplies by the density factor and truncates: 14 at density 3.0 gives 42, and 15 at
        // 1.5 gives 22.
        int fontRate = (int) (font * getScreenDensityDpi());
        return fontRate;
    }

    /**
     * 发送短信
     *
     * @param msg
     */
    public static void sendMessageInfo(String who, String msg, Context c) {
        // Opens the messaging app with the recipient and body filled in; nothing is sent until the
        // user confirms. startActivity throws ActivityNotFoundException if no app handles smsto.
        Uri uri = Uri.parse("smsto:" + who);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", msg);
        c.startActivity(sendIntent);
    }

    /**
     * 跳转
     *
     * @param type
     */
    public static Intent startTypeActivity(boolean ispush, int type, String id,
                                           Context c) {
        Intent intent = new Intent();
        // Every route carries the "start" flag, whatever Activity is picked.
        intent.putExtra("start", ispush);
        AdvertEnum ad = null;
        if (!StringUtil.isEmptyString(id) && id.contains("link://")) {
            String[] temp = id.split("//");
            String[] tempchild = temp[1].split("/");
            // With other than two segments, both id and type stay as passed in.
            if (tempchild.length == 2) {
                id = tempchild[1];
                if (isNumeric(tempchild[0])) {
                    type = Integer.valueOf(tempchild[0]);
                } else {
                    if (!StringUtil.isEmptyString(tempchild[0])) {
                        tempchild[0] = tempchild[0].substring(0, 1)
                                .toUpperCase() + tempchild[0].substring(1);
                        try {
                            // If the name matches no constant, the exception is swallowed and ad
                            // stays null, so the type code is tried below.
                            ad = AdvertEnum.valueOf(tempchild[0]);
                        } catch (Exception e) {
                        }
                    } else {
                        type = 0;
                    }
                }
            }
        } else if (!StringUtil.isEmptyString(id)
                && (id.contains("http://") || id.contains("https://"))) {
            type = 1;
        }

        if (ad == null) {
            // Name lookup wins over the type code. getEnum is consulted only when no name matched,
            // and a null result sends the user to MainActivity.
            ad = AdvertEnum.getEnum(type);
        }
        if (ad == null) {
            intent.setClass(c, MainActivity.class);
        } else {
            // _id stays 0 for empty or non-numeric ids. A digit string beyond int range passes
            // isNumeric but makes Integer.valueOf throw NumberFormatException.
            int _id = 0;
            if (isNumeric(id)) {
                _id = Integer.valueOf(id);
            }
            switch (ad) {
                case None: // 默认
                    intent.setClass(c, MainActivity.class);
                    break;
                case Web: // 链接
                    // Web and BBS_Forum put "id" as the raw String, while News, School, Message,
                    // CommonProblems and BBS_Subject put the int _id, so each target must read the
                    // matching extra type.
                    intent.putExtra("id", id);
                    intent.setClass(c, WzhNlWebActivity.class);
                    break;
                case News: // 新闻
                    if (StringUtil.isEmptyString(id)) {
                        intent.setClass(c, WzhZxMainActivity.class);
                    } else {
                        intent.putExtra("id", _id);
                        intent.setClass(c, WzhZxDetailActivity.class);
                    }
                    break;
                case School: // 学校
                    if (StringUtil.isEmptyString(id)) {
                        intent.setClass(c, MainActivity.class);
                    } else {
                        intent.putExtra("id", _id);
                        intent.setClass(c, WzhYxDetailActivity.class);
                    }
                    break;
                case HighSchool: // 高中学校
                    intent.setClass(c, WzhGzxxMainActivity.class);
                    break;
                case Secondary: // 中职
                    intent.setClass(c, WzhZyxxMainActivity.class);
                    break;
                case JuniorSchool: // 初中学校
                    intent.setClass(c, WzxCzYxMainActivity.class);
                    break;
                case Junior: // 升学参考
                    intent.setClass(c, WzhXscMainActivity.class);
                    break;
                case JuniorProgress: // 录取进度
                    // JuniorProgress and Progress open the same screen; only JuniorProgress adds
                    // type 1.
                    intent.putExtra("type", 1);
                    intent.setClass(c, WzhLqjdMainActivity.class);
                    break;
                case SchoolDistrict: // 学区查询
                    intent.setClass(c, WzhXscXkcxSearchActivity.class);
                    break;
                case MSchoolDistrict: // 学区查询
                    intent.putExtra("type", 1);
                    intent.setClass(c, WzhXscXkcxSearchActivity.class);
                    break;
                case JuniorEnroll: // 小学登记
                    intent.setClass(c, WzhXxDjMainActivity.class);
                    break;
                case Entrance: // 入学流程
                    intent.setClass(c, WzhXscLxlcActivity.class);
                    break;
                case Senior: // 中考查询
                    intent.setClass(c, WzhZkcxMainActivity.class);
                    break;
                case Assessment: // 在线评估
                    // The four WzhUserAuthMainActivity routes differ only by their type extra (3,
                    // 1, 2, 0) and title.
                    intent.putExtra("type", 3);
                    intent.putExtra("title", "在线估分");
                    intent.setClass(c, WzhUserAuthMainActivity.class);
                    break;
                case Enroll: // 报名初审
                    // Checked in order: not logged in goes to login, logged in without a default
                    // bound student goes to binding, otherwise student info.
                    if (!SharedPreferencesUtil.getInstance().getIsLogin()) { // 是否登录
                        intent.setClass(c, WzhUserLoginActivity.class);
                    } else if (!SharedPreferencesUtil.getInstance()
                            .getDefaultBindingUser()) { // 是否默认选择了学生
                        intent.setClass(c, WzhUserBindingActivity.class);
                    } else { // 默认学生信息
                        intent.setClass(c, WzhStudentInfoMainActivity.class);
                    }
                    break;
                case Results: // 成绩查询页面
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "成绩查询");
                    intent.setClass(c, WzhUserAuthMainActivity.class);
                    break;
                case ControlLine: // 录取控制参考线
                    intent.setClass(c, WzhFsxSearchActivity.class);
                    break;
                case Plan: // 招生计划
                    intent.setClass(c, WzhZsjhSearchActivity.class);
                    break;
                case Volunteer: // 志愿查询
                    // Unlike Enroll, this route checks for a stored default-user string, not the
                    // binding flag.
                    if (!SharedPreferencesUtil.getInstance().getIsLogin()) { // 是否登录
                        intent.setClass(c, WzhUserLoginActivity.class);
                    } else if (StringUtil.isEmptyString(SharedPreferencesUtil
                            .getInstance().getDefualtUserKsh())) {// 没有选择默认用户
                        intent.setClass(c, WzhUserBindingActivity.class);
                    } else {
                        intent.setClass(c, WzhZyckActivity.class);
                    }
                    break;
                case Vacancy: // 缺额公告查询
                    intent.setClass(c, WzhQeggMainActivity.class);
                    break;
                case Admission: // 录取查询
                    intent.putExtra("type", 2);
                    intent.putExtra("title", "录取查询");
                    intent.setClass(c, WzhUserAuthMainActivity.class);
                    break;
                case Progress: // 录取进度
                    intent.setClass(c, WzhLqjdMainActivity.class);
                    break;
                case Academic: // 学考查询
                    intent.putExtra("type", 0);
                    intent.putExtra("title", "学考查询");
                    intent.setClass(c, WzhUserAuthMainActivity.class);
                    break;
                case Personal:
                    if (SharedPreferencesUtil.getInstance().getIsLogin()) {
                        intent.setClass(c, WzhUserCenterActivtity.class);
                    } else {
                        intent.setClass(c, WzhUserLoginActivity.class);
                    }
                    break;
                case Message: // 消息通知
                    if (!SharedPreferencesUtil.getInstance().getIsLogin()) {
                        intent.setClass(c, WzhUserLoginActivity.class);
                    } else {
                        if (!StringUtil.isEmptyString(id)) {
                            intent.putExtra("id", _id);
                            intent.setClass(c, WzhMyNotifacationDetailActivity.class);
                        } else {
                            intent.setClass(c, WzhMyNotifactionActivity.class);
                        }
                    }
                    break;
                case Collection: // 我的收藏
                    intent.setClass(c, WzhMyFavActivity.class);
                    break;
                case Config: // 配置页
                    intent.setClass(c, WzhUserSettingActivity.class);
                    break;
                case Demonstration: // 志愿填报演示
                    intent.setClass(c, WzhDemonstrationActivity.class);
                    break;
                case CommonProblems:
                    if (StringUtil.isEmptyString(id)) {
                        intent.putExtra("type", 1);
                        intent.setClass(c, WzhZxMainActivity.class);
                    } else {
                        intent.putExtra("id", _id);
                        intent.setClass(c, WzhZxDetailActivity.class);
                    }
                    break;
                case XiaoCommonProblems:
                    // The incoming id is ignored; a fixed String id and title pick the list.
                    intent.putExtra("id", "10");
                    intent.putExtra("title", "义务教育常见问题");
                    intent.setClass(c, WzhZxMainActivity.class);
                    break;
                case ChuCommonProblems:
                    intent.putExtra("id", "11");
                    intent.putExtra("title", "初升高常见问题");
                    intent.setClass(c, WzhZxMainActivity.class);
                    break;
                case GuestBook:
                    intent.setClass(c, WzhLyjyMainActivity.class);
                    break;
                case Test:
                    intent.setClass(c, WzhOnlineAnserTkListActivity.class);
                    break;
                case BBS:
                    intent.setClass(c, BBsAttentionActivity.class);
                    break;
                case OA:
                    intent.setClass(c, ZkOAUserLoginActivity.class);
                    break;
                case BBS_Forum:
                    intent.putExtra("id", id);
                    intent.setClass(c, BBsThemeActivity.class);
                    break;
                case BBS_Subject:
                    intent.putExtra("id", _id);
                    intent.setClass(c, BBsThemeDetailActivity.class);
                    break;
                case Consultation:
                    intent.setClass(c, BBsThemeZxActivity.class);
                    break;
                // Any enum constant without its own case lands on MainActivity.
                default:
                    intent.setClass(c, MainActivity.class);
                    break;
            }
        }
        return intent;
    }

    /**
     * 替换手机号码
     *
     * @param phone
     * @return
     */
    public static String replacePhone(String phone) {
        // Needs at least eight consecutive digits somewhere in the string: three, one or more,
        // then four.
        Pattern p = Pattern.compile("(\\d{3})\\d+(\\d{4})");
        Matcher m = p.matcher(phone);

        // 若手机号格式不对，则不作更改。
        if (!m.find()) {
            return phone;
        }

        // Masking uses fixed positions, not the match groups: "12345678901" becomes "123****8901".
        phone = phone.substring(0, 3) + "****"
                + phone.substring(7, phone.length());
        return phone;
    }

    public static boolean isActivityRunning(Context mContext,
                                            String activityClassName) {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task, so only the base activity of that
        // single task is compared. On newer platforms this call sees only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> info = activityManager.getRunningTasks(1);
        if (info != null && info.size() > 0) {
            int size = info.size();
            for (int i = 0; i < size; i++) {
                ComponentName component = info.get(i).baseActivity;
                if (activityClassName.equals(component.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void callPhone(Context c, String tel) {
        // Non-digits are stripped first, so "010-1234 5678" dials "01012345678"; a leading '+' is
        // dropped too. ACTION_DIAL only opens the dialer with the number filled in.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + getStringToNum(tel)));
        c.startActivity(intent);
    }

    /**
     * 改变TextView指定位置的颜色
     *
     * @param color  指定字体颜色
     * @param start_ 起始位置
     * @param end_   终点位置
     */
    public static SpannableStringBuilder textViewColor(Context c, String str,
                                                       int color, int start_, int end_) {
        // color is a color resource id resolved through getResources().getColor, not an ARGB
        // value.
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // 设置指定位置textview的字体颜色
        style.setSpan(new ForegroundColorSpan(c.getResources().getColor(color)),
                start_, end_, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;

    }

    public static SpannableStringBuilder textViewSize(Context c, String str,
                                                      int color, int start_, int end_, int size) {
        SpannableStringBuilder style = AppConfig.textViewColor(c, str, color,
                start_, end_);
        // AbsoluteSizeSpan(int) sizes in pixels. The color span from textViewColor covers the same
        // range, but text later inserted at end_ picks up only the color, not the size, because
        // this span is EXCLUSIVE_EXCLUSIVE.
        style.setSpan(new AbsoluteSizeSpan(size), start_, end_,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;

    }

    public static SpannableStringBuilder textViewBold(Context c, String str,
                                                      int color, int start_, int end_) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // 设置指定位置textview的字体颜色和粗体
        StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);
        style.setSpan(new ForegroundColorSpan(c.getResources().getColor(color)),
                start_, end_, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        // Color and bold share the same range and flags, so they stay aligned as text is inserted.
        style.setSpan(bss, start_, end_,
                SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;

    }

    public static String getStringToNum(String str) {
        String regEx = "[^0-9]"; // 非数字字符
        Pattern p = Pattern.compile(regEx);
        // Every character outside ASCII 0-9 is removed; a string with no digits gives "".
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 分数处理
     *
     * @param tent
     * @return
     */
    public static String formatStringZero(String tent) {
        if (StringUtil.isEmptyString(tent)) {
            tent = "";
        } else {
            // Runs only when a '.' exists past position 0, so integers such as "100" keep their
            // zeros and ".50" is left as is.
            if (tent.indexOf(".") > 0) {
                // The anchored pattern removes the whole run of trailing zeros: "85.500" becomes
                // "85.5" and "90.00" becomes "90.", which the next line turns into "90".
                tent = tent.replaceAll("0+?$", "");// 去掉后面无用的零
                tent = tent.replaceAll("[.]$", "");// 如小数点后面全是零则去掉小数点
            }
        }

        return tent;
    }

    /**
     * 把一个集合按照个数分隔成几个集合
     *
     * @param resList
     * @param count
     * @return
     */
    public static <T> List<List<T>> splitList(List<T> resList, int count) {
        // count must be positive; 0 throws ArithmeticException on the division below. An empty
        // list gives an empty result.
        int size = resList.size();
        // 向上取整得到分组个数
        int pre = (count - 1 + size) / count;
        List<List<T>> ret = new ArrayList<List<T>>();
        for (int i = 0; i < pre; i++) {
            List<T> itemList = new ArrayList<T>();
            for (int j = 0; j < size; j++) {
                // no is the 1-based group of element j. With count 3, indexes 0-2 give 1, 3-5 give
                // 2 and 6 gives 3, so 7 elements split into sizes 3, 3 and 1.
                int no = (j + 1 + (count - 1)) / count;
                if (no == i + 1) {
                    itemList.add(resList.get(j));
                }
                // Stops scanning once the current group's last index is passed. Each group still
                // rescans from index 0, so the work grows with the number of groups times the list
                // size.
                if (j + 1 == (i + 1) * count) {
                    break;
                }
            }
            ret.add(itemList);
        }
        return ret;
    }

    /**
     * 字符串查找是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        boolean flag = false;
        if (StringUtil.isEmptyString(str))
            return flag;
        // With matches() the whole string must be ASCII digits: "-5" and "1.5" fail, and digit
        // strings of any length pass. Empty input already returned false above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            flag = true;
        }
        return flag;
    }

    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // 将隐式 intent 转换为指向唯一匹配 service 的显式 intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Returns null unless exactly one service resolves, so no match and several matches look
        // the same to the caller.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // The copy keeps the implicit intent's action, data and extras and only adds the
        // component. Newer platforms reject implicit intents for starting or binding services.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * 删除文件夹
     *
     * @param filePath
     * @return
     */
    public static boolean deleteDirectory(String filePath) {
        // Deletes depth-first through subdirectories. Returns false when the path is missing or is
        // not a directory.
        boolean flag = false;
        // 如果filepath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Starting true lets an empty directory go straight to deleting itself.
        flag = true;
        File[] files = dirFile.listFiles();
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 删除子文件
                flag = files[i].delete();
                // The first failed delete stops the walk and returns false, leaving the remaining
                // entries and this directory in place.
                if (!flag)
                    break;
            } else {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }

    }

    public static String getFileName(String fName) {
        // Trims whitespace, then keeps only the last path segment: " /a/b/c.txt " gives "c.txt".
        File tempFile = new File(fName.trim());
        String fileName = tempFile.getName(); // 文件名字
        return fileName;
    }

    public static String phoneAddString(String tel, int left, int right, int num) {
        StringBuffer tempString = new StringBuffer();
        for (int i = 0; i < num; i++) {
            tempString.append("*");
        }
        // Keeps the first right - 1 characters and the last right characters around num stars:
        // "12345678901" with right 4 and num 4 gives "123" + "****" + "8901".
        return tel.substring(0, right - 1) + tempString.toString() + tel.substring(tel.length() - right, tel.length());
    }

}
