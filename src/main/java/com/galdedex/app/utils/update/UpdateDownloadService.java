/*
 * Downloads an update APK in a started service and shows progress in a custom notification. It
 * checks that the APK carries the same signatures as the installed app, then opens the installer.
 * onStartCommand sets up the cancel receiver, the notification and a main-thread handler, then
 * starts a worker thread that reports progress, completion or failure to the handler as messages.
 * The volatile mFlagClearDownLoad is shared by both: the handler sets it on error, cancel or
 * install, and the thread checks it to stop and delete partial files. The handler must exist
 * before downFile runs, because the thread posts all its results through it.
 */
package com.galdedex.app.utils.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.flyco.tablayout.R;
import com.galdedex.app.utils.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("HandlerLeak")
public class UpdateDownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null because the service is only started, never bound.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext = this;
		// 下载之前取消消息节点[此处id是采用的最初接口里面固定的值]
		AppConfig.initNotificationManager(mContext).cancel(1);
		// Registered before the notification is shown, since the notification's intents send the
		// cancel broadcast this receiver listens for.
		registerReceiver();
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = getString(R.string.app_name) + "更新";
		notification.when = System.currentTimeMillis();// 设置通知时间
		// 自定义通知栏界面
		views = new RemoteViews(getPackageName(),
				com.caldemex.zkxms_jian.R.layout.notification_update);
		notification.contentView = views;
		Intent cintent = new Intent();
		cintent.setAction("com.galdedex.app.utils.update.UpdateDownloadService.MyCancelBroadcastJa");
		PendingIntent cencalintent = PendingIntent.getBroadcast(this,
				0, cintent, 0);
		// Tapping the notification, or removing it through deleteIntent, sends the cancel
		// broadcast; FLAG_NO_CLEAR keeps clear-all from removing it.
		notification.setLatestEventInfo(this, "", "", cencalintent);
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.deleteIntent = cencalintent;
		// 消息提示讯息-显示第一次提示
		AppConfig.initNotificationManager(mContext).notify(notificationId, notification);
		// onStartCommand runs on the main thread, so this handler and all its notification and
		// Toast work run there too.
		myHandler = new MyHandler(Looper.myLooper(),this);
		Message message = myHandler.obtainMessage(SHOW_PROGRESS, 0);
		myHandler.sendMessage(message);
		String url = intent.getStringExtra("url");
		String version = intent.getStringExtra("version") ;
		// Builds the file name from the version; e.g. version "2.1" gives "xms2.1.apk".
		mNoSdcard = mNoSdcard + version + ".apk";
		downFile(url);
		// Not restarted after the process is killed: a restart has no intent to read the url from.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static final String TAG = "[软件更新服务]";// LOG TAG
	private static final int SHOW_ERR = 0;// 异常弹出提示
	private static final int DOWN_OVER = 2;// 安装
	private static final int SHOW_PROGRESS = 3;// 显示进度
	private static final int DOWN_ERROR = 4;// 下载失败

	private Context mContext;
	private File tempFile = null;
	private String mNoSdcard = "xms";

	private boolean cancelUpdate = false;// 是否取消更新
	private int download_precent = 0;// 当前下载进度
	private MyHandler myHandler;
	private RemoteViews views;
	private Notification notification;
	/**
	 * Id of the progress notification, kept distinct from id 1, which the update prompt uses.
	 */
	private int notificationId = 1234;
	private volatile boolean mFlagClearDownLoad = false;

	/**
	 * 下载APK文件
	 */
	private void downFile(final String url) {
		new Thread() {
			@SuppressWarnings("static-access")
			@Override
			public void run() {
				try {
					final HttpClient client = new DefaultHttpClient();
					final HttpGet get = new HttpGet(url);
					final HttpResponse response = client.execute(get);
					final HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					final InputStream is = entity.getContent();
					File rootFile = null;
					// With a null content stream nothing is written and the code goes straight to
					// the signature check below. Otherwise the file goes to /tmp under mounted
					// external storage, or to the app's "apk" directory.
					if (is != null) {
						BufferedInputStream bis = new BufferedInputStream(is);
						FileOutputStream fos = null;
						// 如果有SD卡
						if (checkSDCard()) {
							// 加入目录[原下面的目录-Android/data/com.galdedex.app/cache路径目录会被删除]
							rootFile = new File(
									Environment.getExternalStorageDirectory(),
									"/tmp");
							if (rootFile.exists()) {
								rootFile.delete();
							}
							if (!rootFile.exists() && !rootFile.isDirectory()) {
								rootFile.mkdir();
							}
							tempFile = new File(
									Environment.getExternalStorageDirectory(),
									"/tmp/" + mNoSdcard);
							// 加入目录[如果存在同名的Apk的直接删除]
							if (tempFile.exists()) {
								Log.d(TAG,"存在同名Apk，自动删除");
								tempFile.delete();
							}
							tempFile.createNewFile();
							fos = new FileOutputStream(tempFile);
							Log.d(TAG,"SD卡已挂载");
						} else {		
							// 根据当前context获得缓存目
							File dir =UpdateDownloadService.this.getDir("apk", Context.MODE_WORLD_READABLE);
							// 获得缓存目录dir的一个子文件 
							tempFile= new File(dir.getPath() + "/" + mNoSdcard);
							 // Creation failures are only logged; the FileOutputStream below
							 // creates the file anyway or throws, which reaches the outer catch
							 // and sends DOWN_ERROR.
							 if (!tempFile.exists()){
								try {
									//在指定的文件夹中创建文件
									tempFile.createNewFile();
								} catch (IOException e){
									e.printStackTrace();
								}
							}
							// chmod 644 gives the owner read-write access and everyone else read
							// access; the process is started but not waited for, and a start
							// failure is only logged.
							String[] command = {"chmod", "644", dir.getPath() + "/" + mNoSdcard};
							ProcessBuilder builder = new ProcessBuilder(command);
							try {
								builder.start();
							}catch (IOException e){
								e.printStackTrace();
							}
							// 开启一个FileOutputStream
							fos = new FileOutputStream(tempFile);
							Log.d(TAG,"SD卡不存在");
						}
						BufferedOutputStream bos = new BufferedOutputStream(fos);
						long count = 0;
						int read;
						byte data[] = new byte[1024];
						// Stops at end of stream or once cancelUpdate is set; each step reads at
						// most 1024 bytes.
						while ((read = bis.read(data)) != -1 && cancelUpdate == false) {
							bos.write(data, 0, read);
							count += read;
							// Example: 512000 of 1024000 bytes gives 50. A progress message is
							// posted only when this is at least one point above the last posted
							// value, so at most about one per percent.
							int precent = (int) (((double) count / (double) length) * 100);
							if (precent - download_precent >= 1 || mFlagClearDownLoad)// 防止频率过高
							{
								// mFlagClearDownLoad is set by the DOWN_ERROR handler, including a
								// user cancel. It is checked after every read, so a cancel stops
								// the download whether or not progress advanced.
								if (mFlagClearDownLoad) {
									bos.close();
									fos.close();
									is.close();
									bis.close();
									if (tempFile != null && tempFile.exists()) {
										Log.d(TAG,"取消下载,删除文件");
										tempFile.delete();
										
									}
									if(rootFile != null && rootFile.exists()) {
										Log.d(TAG,"取消下载,删除文件目录");
										rootFile.delete();
									}
									cancelUpdate = true; // 设置标志位退出循环
									return;
								} else {
									download_precent = precent;
									Message message = myHandler.obtainMessage(	SHOW_PROGRESS, precent);
									myHandler.sendMessage(message);
								}
							}
						}
						bos.flush();
						// 关闭流
						bos.close();
						fos.flush();
						fos.close();
						is.close();
                       //关闭bis
						bis.close();
					}
					// The APK is handed on for install only if its signature set matches the
					// installed app's; otherwise it is deleted, and DOWN_ERROR shows a failure
					// toast and stops the service.
					if (cancelUpdate == false) {
						Log.d(TAG,"下载完成");
						if (!hasSameSignatures(tempFile)) {
							if (tempFile != null && tempFile.exists()) {
								tempFile.delete();
							}
							Message errMessage = myHandler.obtainMessage(DOWN_ERROR,"下载更新文件失败");
							myHandler.sendMessage(errMessage);
							return;
						}
						Message message = myHandler.obtainMessage(DOWN_OVER, tempFile);
						myHandler.sendMessage(message);
					} else {
						Log.d(TAG,"取消下载,删除文件");
						tempFile.delete();
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Message message = myHandler.obtainMessage(DOWN_ERROR,"下载更新文件失败");
					myHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					Message message = myHandler.obtainMessage(DOWN_ERROR,"下载更新文件失败");
					myHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = myHandler.obtainMessage(DOWN_ERROR,"下载更新文件失败");
					myHandler.sendMessage(message);
				}
			}
		}.start();
	}

	/**
	 * Runs on the looper given at construction, here the main one, so RemoteViews, notification
	 * and Toast calls stay off the download thread.
	 */
	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			this.context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case UpdateDownloadService.SHOW_ERR:
					Toast.makeText(context, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					break;
				case UpdateDownloadService.DOWN_ERROR:
					if (mFlagClearDownLoad) break;// 已取消或已安装
					// Tells the download thread to close streams and delete partial files after its
					// next read.
					mFlagClearDownLoad = true;
					Toast.makeText(context, msg.obj.toString(),
							Toast.LENGTH_SHORT).show();
					 AppConfig.initNotificationManager(mContext).cancel(notificationId);
					// Unregistering a second time throws IllegalArgumentException. DOWN_ERROR and
					// DOWN_OVER each unregister, so each does nothing once the flag is set.
					unRegisterReceiver();
					UpdateDownloadService.this.stopSelf();
					break;
				case UpdateDownloadService.DOWN_OVER:
					if (mFlagClearDownLoad) {// 下载已取消：不安装，删除文件
						((File) msg.obj).delete();
						break;
					}
					// Setting the flag first makes any later DOWN_ERROR, such as a cancel tap, a
					// no-op for this finished download.
					mFlagClearDownLoad = true;
					Log.d(TAG,"开始安装");
					download_precent = 0;
					Instanll((File) msg.obj, context);
					AppConfig.initNotificationManager(mContext).cancel(notificationId);
					unRegisterReceiver();
					stopSelf();
					break;
				case UpdateDownloadService.SHOW_PROGRESS:
					// Shows the download_precent field, which the thread updates before posting,
					// rather than msg.obj; the first message therefore shows 0%.
					views.setTextViewText(com.caldemex.zkxms_jian.R.id.tvProcess, "已下载" + download_precent+ "%");
					views.setProgressBar(com.caldemex.zkxms_jian.R.id.pbDownload, 100, download_precent,false);
					notification.contentView = views;
					AppConfig.initNotificationManager(mContext).notify(notificationId,notification);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 校验APK签名与当前应用签名一致
	 */
	private boolean hasSameSignatures(File file) {
		// Returns false for a missing file, an archive the package manager cannot parse, no
		// signatures on either side, or the app's own package not being found.
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// Compares as sets, so order does not matter, but the APK must carry exactly the
			// installed app's signatures, no more and no fewer.
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装APK文件
	 */
	private void Instanll(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 执行动作
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		// 在服务中启动Activity
		context.startActivity(intent);
	}

	public BroadcastReceiver MyCancelBroadcastJa = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the cancel action from the notification is handled; it goes through the handler
			// as DOWN_ERROR, so cancel and failure share one cleanup path.
			if (intent.getAction()
					.equals("com.galdedex.app.utils.update.UpdateDownloadService.MyCancelBroadcastJa")) {
				Log.d(TAG,"手动点击取消下载");
				// 取消下载，先取消进度条通知栏在取消下载线程
				Message message = myHandler.obtainMessage(DOWN_ERROR,"下载已取消！");
				myHandler.sendMessage(message);
			}
		}
	};

	// 动态注册取消下载广播
	private void registerReceiver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.galdedex.app.utils.update.UpdateDownloadService.MyCancelBroadcastJa");
		registerReceiver(MyCancelBroadcastJa, mIntentFilter);
	}

	// 注销取消下载广播
	private void unRegisterReceiver() {
		System.out.println("unRegisterReceiver");
		unregisterReceiver(MyCancelBroadcastJa);
	}

	/**
	 * 获取当前手机SD卡是否存在
	 */
	private boolean checkSDCard() {
		// Only MEDIA_MOUNTED counts; read-only or missing storage sends the download to internal
		// storage.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
