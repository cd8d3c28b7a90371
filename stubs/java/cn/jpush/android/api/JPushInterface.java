// Stand-in for the JPush SDK's JPushInterface (the push service): keeps its state (debug mode, context,
// whether an activity is in front, alias and tags); setting the alias and tags always succeeds (code 0).
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Set;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean sDebugMode;
	private static Context sContext;
	private static boolean sResumed;
	private static String sAlias;
	private static Set<String> sTags;

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	public static void init(Context context) {
		sContext = context;
	}

	public static void onResume(Activity activity) {
		sResumed = true;
	}

	public static void onPause(Activity activity) {
		sResumed = false;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		sAlias = alias;
		sTags = tags;
		callback.gotResult(0, alias, tags);
	}
}
