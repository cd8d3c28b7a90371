/*
 * Starts the app update flow once there is enough free space. checkUpdateInfoServices posts a
 * tap-to-download notification, while mostVersionUpdate starts UpdateDownloadService straight
 * away. Both paths first save the version and url in fields and send the url to the service in the
 * intent; only the direct path also sends the version.
 */
package com.galdedex.app.utils.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.caldemex.zkxms_jian.R;
import com.galdedex.app.utils.AppConfig;

import java.io.File;

public class ApplicationDownLoad {
	public String mUrl = "";
	public String mUpdateVersion;
	public String mUpdateLog;
	
	private Context mContext;

	public ApplicationDownLoad(Context context){
		this.mContext = context;
	}

	public void checkUpdateInfoServices(String updateVersion,String url) {
		// 可用空间不足10M时不下载
		if (readSdcardSize() < 10 && readSystemSize() < 10 ) {
			return;
		}
		this.mUpdateVersion = updateVersion;
		mUrl = url;
		checkUpdateServices();
	}

	@SuppressWarnings("deprecation")
	private int readSdcardSize() {
		@SuppressWarnings("static-access")
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Converts free bytes to whole megabytes; e.g. 2560 available blocks of 4096 bytes are
		// 10485760 bytes, which gives 10.
		return (int) ((availableBlocks * blockSize) / 1024 / 1024);
	}

	private int readSystemSize() {
		// Same megabyte calculation as readSdcardSize but for the system root directory; the two
		// log lines report the total size in KB and the free size in MB.
		File root = Environment.getRootDirectory();
				StatFs sf = new StatFs(root.getPath());
				long blockSize = sf.getBlockSize();
				long blockCount = sf.getBlockCount();
				long availCount = sf.getAvailableBlocks();
				Log.d("", "block大小:" + blockSize + ",block数目:" + blockCount
						+ ",总大小:" + blockSize * blockCount / 1024 + "KB");
				Log.d("", "可用的block数目：:" + availCount + ",可用大小:" + availCount
						* blockSize / 1024 / 1024 + "MB");
				return (int) ((availCount * blockSize) / 1024 / 1024);
	}

	private void checkUpdateServices() {
		addNotificaction();
	}

	public void mostVersionUpdate(String updateVersion,String url) {
		// 可用空间不足10M时不下载
		if (readSdcardSize() < 10 && readSystemSize() < 10 ) {
			return;
		}
		this.mUpdateVersion = updateVersion;
		mUrl = url;
		Intent intent = new Intent(mContext,
				UpdateDownloadService.class);
		intent
				.setAction("com.galdedex.app.utils.update.UpdateDownloadService_ja");
		intent.putExtra("url", mUrl);
		intent.putExtra("version", mUpdateVersion);
		mContext.startService(intent);
	}

	@SuppressWarnings("deprecation")
	private void addNotificaction() {
		Notification notification = new Notification();
		notification.icon = R.drawable.logo;
		notification.tickerText = "中考小秘书应用更新";
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.audioStreamType = -1;
                
		Intent intent = new Intent(mContext, UpdateDownloadService.class);
		intent.setAction("com.galdedex.app.utils.update.UpdateDownloadService_ja");
		intent.putExtra("url", mUrl);
		// FLAG_ONE_SHOT lets this pending intent start the service only once.
		PendingIntent pendingIntent = PendingIntent.getService(mContext, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		notification.setLatestEventInfo(mContext, "中考小秘书新版本更新提示：", "点击下载更新最新版本"
				+ mUpdateVersion, pendingIntent);
                
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Uses notification id 1, which UpdateDownloadService cancels when it starts;
		// FLAG_AUTO_CANCEL removes the notification when it is tapped.
		AppConfig.initNotificationManager(mContext).notify(1, notification);
	}
}
