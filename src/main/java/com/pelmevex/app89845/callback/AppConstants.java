package com.pelmevex.app89845.callback;

import android.os.Build;
import android.os.Environment;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.HashUtils;
import com.pelmevex.app89845.util.ScreenUtil;

import java.io.File;

/**
 * 存放常量
 */
public class AppConstants {
	/******************************** 应用常量 ************************************/
	/*应用拼音名称*/
	public static final String appNamePinyin = MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin);
	
	/*当前主题*/
	public static final String themeName = MyApplication.getInstance().getResources().getString(R.string.theme);
	
	/*七牛存储空间*/
	public static final String qiniuBucket = MyApplication.getInstance().getResources().getString(R.string.qiniu_bucket);
	
	/*web view 访问时当前应用的标识*/
	public static final String userAgent = "QianFan;"+appNamePinyin+";Android;Mozilla/5.0;AppleWebkit/533.1;";
	
	/*带设备型号、品牌及系统版本的应用标识*/
	public static final String deviceUserAgent = (userAgent +
			android.os.Build.MODEL + android.os.Build.BRAND + android.os.Build.VERSION.SDK_INT + ";").replace(" ", "");
	
	/*客户端信息*/
	public static String sharedUserAgent;
	
	/*应用版本名称*/
	public static final String versionName = MyApplication.getInstance().getResources().getString(R.string.versionName);
	
	/*应用版本号*/
	public static final String versionCode = MyApplication.getInstance().getResources().getString(R.string.versionCode);
	
	/*设备hash值*/
	public static final String deviceHash = HashUtils.hash(versionName + android.os.Build.PRODUCT+MyApplication.getNetworkType()+MyApplication.getAppDeviceId());
	
	/*手机屏幕宽度*/
	public static final int screenWidth = ScreenUtil.getScreenWidth(MyApplication.getInstance());
	
	/*手机屏幕高度*/
	public static final int screenHeight = ScreenUtil.getScreenHeight(MyApplication.getInstance());
    
	/*服务条款*/
	public static final String termsText = MyApplication.getInstance().getResources().getString(R.string.tiaokuan);
	
	
	
	
	
	
	/******************************** 本地目录路径 ************************************/
	/*SD卡根目录*/
	public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/*本地文件根目录*/
	public static final String appRootDir = externalStorageRoot+File.separator+appNamePinyin+File.separator;
	
	/*本地视频图片缓存目录*/
	public static final String videoImageCacheDir = appRootDir+"video_image_cache"+File.separator;
			
	/*本地视频录制存储目录*/
	public static final String videoRecordDir = appRootDir+"video_record"+File.separator;
			
	/*本地拍摄照片存储目录*/
	public static final String takePhotoDir = appRootDir+"take_photo"+File.separator;
			
	/*本地视频存储目录*/
	public static final String videoLocalDir = appRootDir+"video_local"+File.separator;
					
	/*本地视频封面存储目录*/
	public static final String videoCoverDir = appRootDir+"video_cover"+File.separator;
			
	/*本地临时文件存储目录*/
	public static final String tempDir = appRootDir+"temp"+File.separator;

	/*本地图片缓存目录*/
	public static final String imagesDir = appRootDir+"images"+File.separator;
	
	/*本地保存视频目录*/		
	public static final String saveVideosDir = appRootDir+"save_videos"+File.separator;
	
	/*本地存储APK目录*/
	public static final String apkDir = appRootDir+"apk"+File.separator;
	/*本地存储js目录*/
	public static final String androidJsDir = appRootDir+"android_js"+File.separator;
	/*公用存储照片根目录*/
	public static final String picturesDir = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES).getAbsolutePath();
	
	/*本应用存储照片根目录*/
	public static final String appPicturesDir = picturesDir+File.separator+appNamePinyin+File.separator;
	
	/*本应用临时照片根目录*/
	public static final String picturesTempDir = appPicturesDir+"temp"+File.separator;
	
	/*录音存储目录*/
	public static final String voiceDir = appRootDir+"voice/";

	/*本地face图片存储路径*/
	public static final String faceImagePath=picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_face.jpg";

    /*本地二维码图片存储路径*/
	public static final String qrCodeImagePath=picturesTempDir + MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_zxing.jpg";

	/*启动视频目录*/
	public static final String startVideoDir = appRootDir+"startVideo"+File.separator;

	
	/*压缩论坛发帖视频 目录*/
	public static final String forumCompressVideosDir = appRootDir+"forum_compress_videos"+File.separator;
	
	/*压缩评论视频 目录*/
	public static final String commentCompressVideosDir = appRootDir+"comment_compress_videos"+File.separator;
	

	/*压缩编辑视频 目录*/
	public static final String editCompressVideosDir = appRootDir+"edit_compress_videos"+File.separator;


	
	
	
	
	
	
	
	
	/******************************** 通知栏标题及Tag名称 ************************************/
	/*消息标题*/
	public static final String messageTitle = MyApplication.getInstance().getResources().getString(R.string.app_name)+"消息";
	
	/*聊天Tag*/
	public static final String chatTag = MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_chat";
	
	/*app名称*/
	public static final String appName = MyApplication.getInstance().getResources().getString(R.string.app_name);
	
	/*通知标题*/
	public static final String noticeTitle = MyApplication.getInstance().getResources().getString(R.string.app_name)+"通知";
	
	/*通知Tag*/
	public static final String notificationTag = MyApplication.getInstance().getResources().getString(R.string.app_name_pinyin)+"_notification";
	
	
	/*app名称*/
	public static final String appDisplayName = MyApplication.getInstance().getResources().getString(R.string.app_name);
}
