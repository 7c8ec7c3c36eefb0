/*
 * Shows the signed-in user's "mine" page: it loads profile data from the server, lets the user
 * replace the avatar, opens various sub-screens, checks for an app update, and handles exit or
 * re-login. Profile data comes from the "myCenter" request and arrives in dataHandle, which fills
 * the name, phone and avatar and remembers the refid and id used by later avatar uploads. An
 * avatar change runs as a chain: popup choice, camera or gallery, the system crop activity, then
 * setPicToView, which saves the cropped bitmap to a file and uploads it on a background thread.
 * When the upload ends, uploadHandler parses the stored response and reloads the avatar from the
 * picture server. Activity requests are started through the parent activity, so their results
 * reach onActivityResultMy only when that parent passes them on.
 */
package com.solvovia.business.settingActivity.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovia.business.R;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.login.entity.RegistDataO;
import com.solvovia.business.main.activity.MainActivity3;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.settingActivity.entity.UserInfoClass;
import com.solvovia.business.settingActivity.uploadpic.FileUtil;
import com.solvovia.business.settingActivity.uploadpic.ImageUtils;
import com.solvovia.business.settingActivity.uploadpic.NetUtil;
import com.solvovia.business.settingActivity.uploadpic.SelectPicPopupWindow;
import com.solvovia.business.updatamanage.UpdateManagerN;
import com.solvovia.sdk.activity.AppManager;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MinePage extends ListActivity{
	public static final int MIN_CLICK_DELAY_TIME = 900;
	public static final int REQUESTCODE_PICK = 0;// 相册选图标记
	/** 拍照 */
	public static final int REQUESTCODE_TAKE = 1;// 相机拍照标记
	/** 裁剪 */
	public static final int REQUESTCODE_CUTTING = 2;// 图片裁切标记
	
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
	private ImageView img_title;
	private TextView   tv_username;
	private TextView  tv_phone;
	private    PackageManager manager;
    private       PackageInfo  info = null;
    private LinearLayout linear_yjjy;
    private  LinearLayout exit_sys;
    private UpdateManagerN mUpdateManagerN;   //更新版本
    /**
     * Set to the live instance in onCreate, so other classes can reach this page without holding a
     * reference of their own.
     */
    public    static   MinePage   actM=null;
    private TextView tv_version;
	
	private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框 
	
	private LinearLayout linear_phonemodfy;
	private LinearLayout linear_head;
	private LinearLayout linear_head2;
	private LinearLayout linear_about;
	private LinearLayout linear_aboutus;
	private LinearLayout linear_share;
	private LinearLayout linear_xxtx;
	private LinearLayout linear_zx;
	private   LinearLayout linear_syjl;
	private LinearLayout linear_gwc;
	private LinearLayout linear_wddd;
	private String imgUrl = "http://";
	private static ProgressDialog  pd;
	/**
	 * Raw body of the last upload response; written by the upload thread and read by uploadHandler
	 * after message 110 arrives.
	 */
	private String resultStr = "";
	/**
	 * Cropped avatar bitmap kept from setPicToView for the upload thread.
	 */
	private Bitmap bitmapcach;
	/**
	 * Server file reference of the current avatar, taken from the profile response; when it is
	 * non-empty, a new upload first asks the server to delete that file.
	 */
	private String refid;
	private TextView phone;
	private TextView orgname;
	/**
	 * Local path of the cropped avatar file; the upload thread sends this file as the multipart
	 * "image" part.
	 */
	private String urlpath;
	/**
	 * User id from the profile response; the upload URL sends it as the refid query parameter.
	 */
	private String id;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_main_minepage);
		actM=this;
		// bindData must run before bindListener, because the listeners are attached to the views
		// that bindData looks up.
		bindData();
		initdata();
		bindListener();
		
	}

	@Override
	protected void bindData() {
		linear_gwc=(LinearLayout)findViewById(R.id.linear_gwc);
		linear_wddd=(LinearLayout)findViewById(R.id.linear_wddd);
		linear_aboutus=(LinearLayout)findViewById(R.id.linear_aboutus);
		linear_share=(LinearLayout)findViewById(R.id.linear_share);
		img_title=(ImageView)findViewById(R.id.img_title);
		linear_head=(LinearLayout)findViewById(R.id.linear_head123);
		linear_head2=(LinearLayout)findViewById(R.id.linear_head2);
		linear_about=(LinearLayout)findViewById(R.id.linear_about);
		linear_xxtx=(LinearLayout)findViewById(R.id.linear_xxtx);
		exit_sys=(LinearLayout)findViewById(R.id.exit_sys);
		linear_zx=(LinearLayout)findViewById(R.id.linear_zx);
		linear_yjjy=(LinearLayout)findViewById(R.id.linear_yjjy);															
		linear_phonemodfy=(LinearLayout)findViewById(R.id.linear_phonemodfy);
		tv_username=(TextView)findViewById(R.id.tv_username);
		tv_phone=(TextView)findViewById(R.id.tv_phone);
		linear_syjl=(LinearLayout)findViewById(R.id.linear_syjl);
		phone=(TextView)findViewById(R.id.phone);
		orgname=(TextView)findViewById(R.id.orgname);
		tv_version=(TextView)findViewById(R.id.tv_version);
	   // Shows the cached name and login name at once; dataHandle overwrites them when the profile
	   // response arrives.
	   tv_username.setText(SharedPrefsUtil.getStringValue(mContext,"UserName",""));
	   tv_phone.setText(SharedPrefsUtil.getStringValue(mContext, "loginname", ""));
	   manager = getPackageManager();
       try {
           // Flag 0 requests only basic package data, which is enough to read versionName; the
           // update check later reads info.versionName as well.
           info = manager.getPackageInfo(this.getPackageName(), 0);
           
           tv_version.setText("当前版本v"+info.versionName);
         
       } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
       }
		
	}
	
	
	private void initdata() {
		sendRequest();
		
	}

	

	@Override
	protected void bindListener() {
		linear_wddd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order page gets a full URL built from the server IP, port and context
				// resources, plus the user id from preferences.
				String orderUrl="http://" + getString(R.string.server_IP) + ":" + getString(R.string.server_port) + getString(R.string.server_context) + "/xyplus/V2/toMyOrder";
				Intent intent=new Intent();
				intent.putExtra("advUrl", orderUrl+"?userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", ""));
				intent.putExtra("advName", "我的订单");
				intent.putExtra("contentId", "");
				intent.putExtra("release_date", "");
				intent.setClass(MinePage.this, AdvInfoDetail.class);
				startActivity(intent);
			}
		});
		linear_gwc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Unlike the order entry, this passes only a path with user id and the stored
				// "lat" and "lung" location values.
				intent.putExtra("advUrl", "/xyplus/V2/toMerchant?"+"userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", "") +"&lat="+SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
				intent.putExtra("advName", "购物车");
				intent.putExtra("contentId", "");
				intent.putExtra("release_date", "");
				intent.setClass(MinePage.this, AdvInfoDetail.class);
				startActivity(intent);
			}
		});
		linear_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MinePage.this, AboutUs.class));
			}
		});
		linear_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MinePage.this, ShareDownload.class);
				startActivity(intent);
			}
		});
		linear_xxtx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MinePage.this, MessageNotice.class);
				startActivity(intent);
			}
		});
		linear_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		linear_syjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MinePage.this, UsageRecord.class));
			}
		});
		linear_phonemodfy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MinePage.this, PayActivity.class));
			}
		});
		linear_yjjy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String versionName = info.versionName;
				
				// The stored "versionName" value is a comma-separated list: index 0 is compared
				// with the installed version, and indexes 1 and 2 are handed to UpdateManagerN, so
				// a non-empty value needs at least three parts.
				if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "versionName", ""))){
					String[] versionNameS = SharedPrefsUtil.getStringValue(mContext, "versionName", "").split(",");
					
					StringUtil.checkForPermission(mContext);
					if(versionName.equals(versionNameS[0])){
						Toast.makeText(mContext,"已经是最新版本了！", Toast.LENGTH_SHORT).show();
					}else{
						if(StringUtil.VersionComparison(versionNameS[0], versionName) == 1){
							// An update is offered only when VersionComparison of (stored,
							// installed) returns 1; any other result that is not an exact match
							// produces no message.
							mUpdateManagerN = new UpdateManagerN(mContext,versionNameS[0], versionNameS[1], versionNameS[2]);
							mUpdateManagerN.checkUpdateInfo();
						}
					}
				}else{
					Toast.makeText(mContext,"已经是最新版本了！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		linear_zx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MinePage.this, CreditDetails.class));
			}
		});
		linear_head.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0); // 设置layout在PopupWindow中显示的位置
				
			}
		});
		exit_sys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// myBuilder inflates the dialog layout into CustomView, so CustomView must not be
				// read before this call; the buttons below are looked up in that inflated view.
				AlertDialog.Builder builder = myBuilder(
						MinePage.this);
				final AlertDialog dialog = builder.show();
				dialog.setCanceledOnTouchOutside(false);
				Button exit = (Button) CustomView
						.findViewById(R.id.exit);
				exit.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Exit closes this page and then every activity tracked by AppManager.
						extFlag = 1;
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						finish();
						AppManager.getAppManager().finishAllActivity();
						}
				});
				Button restart = (Button) CustomView
						.findViewById(R.id.restart);
				restart.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						// Clearing the login name and setting isLogin to "0" marks the user as
						// logged out on the device; the "louout" request tells the server.
						SharedPrefsUtil.putStringValue(mContext,"loginname","");
						SharedPrefsUtil.putStringValue(mContext, "isLogin", "0");
						Intent in=new Intent();
						in.putExtra("reback", "1");
						in.setClass(MinePage.this, LoginActivity.class);
						startActivity(in);
						// Switches the main container's tab through its static instance;
						// MainActivity3.act must already be set when this runs.
						MainActivity3.act.selectOrder();
						gotolouout();// 注销登录状态
						extFlag = 0;
						
					}
				});
				Button cancle = (Button) CustomView
						.findViewById(R.id.cancle);
				cancle.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				});
				
			}
		});
	}
	/**
	 * Stores the inflated dialog view in the CustomView field as a side effect, and returns a
	 * dark-themed builder that already holds that view.
	 */
	protected AlertDialog.Builder myBuilder(MinePage dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();// 加载自定义的视图布局
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows,
		AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		CustomView = inflater.inflate(R.layout.dialog, null);
		return builder.setView(CustomView);
	}
	private View CustomView;
	private int extFlag = 0;																									

	// 为弹出窗口实现监听类
		private View.OnClickListener itemsOnClick = new View.OnClickListener() {

			// The popup is closed before the chosen action runs, whichever button was pressed.
			public void onClick(View v) {
				menuWindow.dismiss();
				switch (v.getId()) {
				// 拍照
				case R.id.takePhotoBtn: // 调用照相机，用户不一定要通过调用相机拍照，可以指定其它的图像
					Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				
					// 下面这句指定调用相机拍照后的照片存储的路径
					takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
							Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME)));
					// The camera writes its photo to avatarImage.jpg in external storage; the
					// REQUESTCODE_TAKE branch of onActivityResultMy reads the same path back.
					getParent().startActivityForResult(takePhotoIntent, REQUESTCODE_TAKE);
					break;
				// 相册选择图片
				case R.id.pickPhotoBtn:
					Intent pickIntent = new Intent("android.intent.action.PICK", null);  
	                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
	                getParent().startActivityForResult(pickIntent, REQUESTCODE_PICK);
					break;
				default:
					break;
				}
			}
		};

	/**
	 * Handles the three request codes in a fixed order: a pick or camera result leads to a crop
	 * request, and the crop result leads to setPicToView.
	 */
	public  void onActivityResultMy(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		/** 相册 */
		case REQUESTCODE_PICK://直接从相册获取  
			try {
				// When the user cancels the gallery, data is null and the resulting
				// NullPointerException is caught, so nothing more happens.
				startPhotoZoom(data.getData());// 剪切图片

			} catch (NullPointerException e) {
				e.printStackTrace();// 用户点击取消操作
			}
			break;
		/** 相机 */
		case REQUESTCODE_TAKE://调用照相机  
			// 从文件中创建uri 
			if (resultCode != RESULT_CANCELED) // 未点击取消时
			{
				// The camera returns no image data, so the photo is read from the fixed path that
				// was passed as EXTRA_OUTPUT.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/" + IMAGE_FILE_NAME);//创建文件对象，为了获取它的路径。
				startPhotoZoom(Uri.fromFile(temp));//传进去的是路径
			}
			break;
		/** 回传 */
		case REQUESTCODE_CUTTING: // 裁剪完成后设置图片
			// A cancelled crop can return null data; in that case the avatar is left unchanged.
			if (data != null) {//设置图片
				setPicToView(data);
			}
			break;
		default:
			break;
		}	
	}
	public void startPhotoZoom(Uri uri) 
	{

		// Asks for a 1:1 crop scaled to 300x300 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data set, the crop result carries the bitmap in the "data" extra, which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		getParent().startActivityForResult(intent, REQUESTCODE_CUTTING);
	}
	/**
	 * Shows the cropped avatar at once, then removes the previous server file if a refid is known,
	 * and starts the upload thread.
	 */
	private  void  setPicToView(Intent picdata)// 封装在intent中的
	{
		Bundle extras = picdata.getExtras();

		if (extras != null) 
		{
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);
			bitmapcach=photo;
			// The upload reads the image from this saved file, not from the bitmap in memory.
			urlpath= FileUtil.saveFile(mContext, "temphead.jpg", photo);
			img_title.setImageBitmap(getRoundedCornerBitmap(photo));
			// The dialog stays open until uploadHandler receives message 110 or the upload URL
			// check below fails.
			pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
			if (TextUtils.isEmpty(imgUrl))
			{
				Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
				pd.dismiss();
				return ;
			}
			// The delete request and the upload are both started without waiting for each other.
			if(!StringUtil.isEmpty(refid)){//删除刚才上传的图片
				delFile();
			 }

			new Thread(uploadImageRunnable).start();
		}
	}
	
	/**
	 * Encodes at PNG quality 100, then converts the bytes to a Base64 string with default flags,
	 * which include line breaks.
	 */
	public static String convertIconToString(Bitmap bitmap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
		byte[] bytes = baos.toByteArray(); 
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	
	Runnable uploadImageRunnable = new Runnable() {
		@Override
		public void run() 
		{
			Map<String, String> params = new HashMap<String, String>();
			// 上一次上传的返回不再沿用
			resultStr = null;
			HttpURLConnection conn = null;
			try 
			{
				// 上传的图片
				convertIconToString(bitmapcach);// 转为String类型
				
				// The boundary in Content-Type must match the one NetUtil writes between parts;
				// the refid query value is the profile id, so the profile response must have
				// arrived first.
				String boundary = "--my_boundary--";
				String urls = "http://"+getString(R.string.pic_IP)+":"+getString(R.string.pic_port)+
						getString(R.string.pic_context)+"/platform/upload/uploadFile"+ "?folder=3&saveMode=true&refid="+id;
				
				URL url = new URL(urls);
				Map<String, String> textParams = new HashMap<String, String>();//这个是往自己服务器传的参数
				Map<String, File> fileparams = new HashMap<String, File>();	//要使用上传  
				final File file = new File(urlpath);
				// 要上传的图片文件  
				fileparams.put("image", file);  
				// 利用HttpURLConnection对象从网络中获取网页数据
				conn = (HttpURLConnection) url.openConnection();
				// 设置连接超时为5秒
				conn.setConnectTimeout(5000);
				// 设置请求类型为POST类型
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setRequestProperty("Charset", "UTF-8");//设置编码  
				
				conn.setRequestProperty("ser-Agent", "Fiddler");//设置来源 
				conn.setRequestProperty("Content-Type",
						"multipart/form-data; boundary=" + boundary);
				// Text parameters are written first, then the file part, then the closing
				// boundary; the text map is empty here.
				OutputStream os = conn.getOutputStream();
				DataOutputStream ds = new DataOutputStream(os);
				NetUtil.writeStringParams(textParams,ds);
				NetUtil.writeFileParams(fileparams,ds);
				NetUtil.paramsEnd(ds);
				
				os.close();

				// 通过responseCode判断请求是否成功
				int rtnCode = conn.getResponseCode();
				
				
				// Only an HTTP 200 body is kept in resultStr; any other status leaves it null and
				// shows a toast on the UI thread.
				if (rtnCode == HttpURLConnection.HTTP_OK) 
				{
					StringBuffer stringBuffer = new StringBuffer();
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							conn.getInputStream(),"utf-8"));
					String line;
					while ((line = reader.readLine()) != null) 
					{
						stringBuffer.append(line);
					}
					reader.close();
					resultStr = stringBuffer.toString();
				}else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext,"请求URL失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext,"请求URL失败！", Toast.LENGTH_SHORT).show();
					}
				});
			}
			finally
			{
				if (conn != null) {
					conn.disconnect();
				}
			}
			
			// Sent on success and on failure alike, so the progress dialog is always dismissed; a
			// null or non-JSON resultStr then fails to parse in the handler and is only printed.
			uploadHandler.sendEmptyMessage(110);
		}
	};
	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and can touch views and the dialog.
	 */
	Handler uploadHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) 
		{
			switch (msg.what)
			{

			case 110:
				pd.dismiss();
				try
				{
					// The upload response is parsed into RegistData, and its url field is the
					// server path of the new avatar.
					RegistData registData = (RegistData) JSONParseUtil.reflectObject(RegistData.class, new JSONObject(resultStr));
					
					initHeadImg(registData.getUrl().toString());					
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			
			}
			return false;
		}
	});
	
			
	// 圆角图片
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) 
    {  
        // Only a width x width square from the top-left corner is used as the mask and as the
        // source area, so a non-square image is cut to that square.
        int     width               = bitmap.getWidth();  
        int     height              = bitmap.getHeight();  
        Bitmap  outBitmap           = null;
        int     intersectionSize    = width;
        if(width < 180 || height < 180)
        {
        	outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        else
        {
        	outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
        }
        
        Canvas 		canvas 		= new Canvas(outBitmap);  
        Paint 		paint 		= new Paint();  
        int     	deltaX      = 0;
        
        // With deltaX at 0, the rectangle runs from (0,0) to (width,width); for width 300,
        // roundRadius is (int)(sqrt(300*300*2)*3/4) = (int)(424.26*3/4) = 318, more than half the
        // side.
        Rect      	rect        = new Rect(deltaX, deltaX, intersectionSize, intersectionSize);
        RectF     	rectF       = new RectF(rect);  
        
        //圆半径为以宽为边的正方形对角线长的3/4
        int       	roundRadius = (int) (Math.sqrt(Math.pow(intersectionSize, 2) * 2) * 3 / 4);  
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0);  
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
  
        // SRC_IN keeps the bitmap's pixels only where the rounded shape was drawn, and everything
        // outside it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        return outBitmap;  
    }
    protected void deleteHeadImg(String pic){
    	// Builds the same cache key as initHeadImg, the full image URL with every "/" removed, and
    	// deletes that cached file if it exists.
    	String headImg ="http://"+getString(R.string.pic_IP)+":"+getString(R.string.pic_port)+getString(R.string.pic_context)+"/upload/headImg/" + pic;
		File cacheFile = new File(Environment.getExternalStorageDirectory() + "/stjxc/image/" + "cacheFile");
		File imageCache = new File(cacheFile.getPath() + "/" + headImg.replace("/", ""));
		if (imageCache.exists())
		{
			imageCache.delete();
		}
    }
    
    protected void initHeadImg(String pic)
	{
		String headImg = "http://"+getString(R.string.pic_IP)+":"+getString(R.string.pic_port)+getString(R.string.pic_context)+pic;
		// An empty path or the literal string "null" means there is no avatar, and the current
		// image is left as it is.
		if(StringUtil.isEmpty(pic)||"null".equals(pic))
		{
			
		}
		else {
			
		URL mImageUrl = null;
		try
		{
			mImageUrl = new URL(headImg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		
		// The cache key is the full URL with slashes removed; deleteHeadImg builds the same key to
		// find the cached file.
		ImageUtils.onLoadImage(headImg.replace("/", ""), mImageUrl, new ImageUtils.OnLoadImageListener()
		{
			public void OnLoadImage(Bitmap bitmap, String bitmapPath)
			{
				if(bitmap!=null)
				{	
					img_title.setImageBitmap(getRoundedCornerBitmap(bitmap));
				}
				else
				{
					// When loading fails, the bundled logo is shown, rounded in the same way.
					Drawable d = getResources().getDrawable(R.drawable.icon_yx_login_logo3);
					BitmapDrawable bd = (BitmapDrawable)d;
					img_title.setImageBitmap(getRoundedCornerBitmap(bd.getBitmap()));
				}
			}
		});
	
		
		}
	}
    //注销登录状态
	private void gotolouout() {
	
		Map<String, String> params = new HashMap<String, String>();
		// Sent with no parameters, so the server identifies the session itself; the reply goes
		// through the shared handler like the other requests.
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
					"/xyplus/app", "louout", params, RequestMethod.POST, RegistDataO.class);
		
	}
	
	
	
	
	
	
		@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// Asks the server for the profile; the reply reaches dataHandle as RegistDataO.
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
					"/xyplus/app", "myCenter", params, RequestMethod.POST, RegistDataO.class);
		
	}
	private void delFile(){//删除刚才上传的图片
	   Map<String, String>  params=new HashMap<String, String>();
	   // ufId is the refid remembered from the profile; folder "3" matches the folder value in the
	   // upload URL.
	   params.put("ufId", refid);
	   params.put("folder","3");
	   DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
				"/platform/upload", "delFile", params, RequestMethod.POST, RegistDataO.class);
	   
   }


	@Override
	protected void dataHandle(Object data) {
		// Every request in this class asks for RegistDataO, and this method does not tell them
		// apart: any reply whose data parses as UserInfoClass refreshes the profile, and any other
		// reply fails inside the try and is only printed.
		if (data == null) {
			return;
		} else if (data instanceof RegistDataO) {
			RegistDataO rd = (RegistDataO) data;
			try {
			
				if (!StringUtil.isEmpty(rd.getData().toString())) {
					UserInfoClass indexdate = (UserInfoClass) JSONParseUtil
							.reflectObject(UserInfoClass.class,
									new JSONObject(rd.getData().toString()));
					tv_username.setText(indexdate.getName());
					tv_phone.setText(indexdate.getMobileno());
					initHeadImg(indexdate.getPortrait());
				    // refid and id are stored only after a profile parses successfully; until then
				    // a new upload sends a null id and skips the delete.
				    refid=indexdate.getRefid();
				    id=indexdate.getId();
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Reloads the profile from the server so the page can be refreshed from outside, for example
	 * through actM.
	 */
	public  void  shuaxin(){
        initdata();
       }


	
}
