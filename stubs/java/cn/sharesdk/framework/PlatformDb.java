// Stand-in for ShareSDK's PlatformDb: a platform's stored account; the stand-in platforms log no account
// in, so there is none to remove.
package cn.sharesdk.framework;

public class PlatformDb {
	public void removeAccount() {
	}
}
