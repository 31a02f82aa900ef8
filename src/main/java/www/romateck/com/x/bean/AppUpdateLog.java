package www.romateck.com.x.bean;

/** 
 * android APP log日志更新
 */

public class AppUpdateLog {
	/**
	 * Times and text are kept as strings, no parsing happens here.
	 */
	public String title,content,add_time;
	/**
	 * Both values are plain ints; only 1 and 0 are named in the comment.
	 */
	public int versioncode,forcedUpdate;//forcedUpdate为1时，强制更新   为0时不用强制更新
}
