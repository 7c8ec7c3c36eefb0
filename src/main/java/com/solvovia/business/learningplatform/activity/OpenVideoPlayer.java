/*
 * Plays a courseware video full screen and reports study progress once a minute while it plays.
 * onCreate reads the ids and asks findCoursewareContent for the content; dataHandle takes the
 * reply's CONTENT as the video address and calls bindData. bindData checks the network: with no
 * network it shows a message, on mobile data it asks the user to confirm, and on wifi it plays at
 * once. Playback starts the same self-rescheduling runnable that posts saveStudyRecord every TIME
 * milliseconds, and onDestroy removes it.
 */
package com.solvovia.business.learningplatform.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OpenVideoPlayer extends ListActivity {
	private String coursewareId,chapterId,planId,curriculumId;
	private String resId,seId;
	/**
	 * Holds the dialog layout inflated by myBuilder; bindData looks up the dialog buttons in it,
	 * so myBuilder must run first.
	 */
	private View CustomView; 
	private int TIME = 60000; 
	private TextView tv_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why the window is set up
		// before the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int Flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window myWindow = this.getWindow();
		myWindow.setFlags(Flag, Flag);
		setContentView(R.layout.video_view);
		coursewareId = getIntent().getStringExtra("coursewareId");
		chapterId = getIntent().getStringExtra("chapterId");
		planId = getIntent().getStringExtra("planId");
		curriculumId = getIntent().getStringExtra("curriculumId");
		// Only the content request starts here; the player, back button and timer are set up when
		// dataHandle receives a non-null CONTENT.
		sendRequest();
	}
	
	protected AlertDialog.Builder myBuilder(OpenVideoPlayer dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();  
      	// Each call inflates a fresh view and overwrites CustomView, so the buttons looked up
      	// afterwards belong to the newest dialog.
      	AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows,AlertDialog.THEME_DEVICE_DEFAULT_DARK );
      	CustomView = inflater.inflate(R.layout.dialog_sure_net, null);
		return  builder.setView(CustomView);
	}
	
	private Date curDate, endDate;
	@SuppressLint("SimpleDateFormat")
	protected void savePlaytime() {
				endDate = new Date(System.currentTimeMillis());//获取当前时间
		// curDate must already be set by bindData, or getTime throws. The cast covers the
		// millisecond difference, and the division then truncates it to whole seconds: 125400 ms
		// gives 125.
		int diff = (int) (endDate.getTime() - curDate.getTime()) / 1000;
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		Map<String, String> params = new HashMap<String, String>();
		params.put("vid", resId);
		params.put("timeLong", String.valueOf(diff));
		params.put("startTime", date);
		
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
			   "/student/app/version2_0", "SaveVideoRecord", params, RequestMethod.POST,
			    null);	
	}

	/**
	 * Stays empty until dataHandle copies CONTENT into it.
	 */
	private String strVideoPath = "";

	private void playVideo() {
		Uri uri = Uri.parse(strVideoPath);
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		// 设置视频控制器  
		videoView.setMediaController(new MediaController(this));
		// 设置视频路径  
		videoView.setVideoURI(uri);
		// The prepared listener is set before start, so the loading layout is swapped out once the
		// stream is ready.
		videoView.setOnPreparedListener(preparedListener);
		// 开始播放视频  
		videoView.start();
		videoView.requestFocus();
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(OpenVideoPlayer.this, "视频无法播放！", Toast.LENGTH_SHORT)
						.show();
				// Returning true marks the error handled, so VideoView shows no error dialog of
				// its own, only this toast.
				return true;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				if(!StringUtil.isEmpty(planId))				{
					
				}
				Toast.makeText(OpenVideoPlayer.this, "视频结束！", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			View view = findViewById(R.id.loading_layout);
			// Reveals relative_test and hides loading_layout once the media is prepared.
			findViewById(R.id.relative_test).setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	};

	@Override
	protected void bindData() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Marks when setup ran; savePlaytime measures elapsed seconds from this point.
		curDate = new Date(System.currentTimeMillis());

		//-1 为  无网络  ，0 为 移动网络   ，1为wifi
		if("-1".equals(StringUtil.NetWorkType(mContext))){
			 Toast.makeText(mContext, "请检测您的网络是否连接！", Toast.LENGTH_SHORT).show();
		}else if("0".equals(StringUtil.NetWorkType(mContext))){
		AlertDialog.Builder builder=myBuilder(OpenVideoPlayer.this);
			final AlertDialog dialog= builder.show();
			// Outside touches cannot dismiss the dialog, so only the two buttons close it.
			dialog.setCanceledOnTouchOutside(false);
			Button cancle=(Button) CustomView.findViewById(R.id.cancle);
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any dismiss failure is ignored so that finish still runs.
					try {
						dialog.dismiss();
					} catch (Exception e) {
						
					}
					finish();
				}
			});
			Button bt_sure=(Button) CustomView.findViewById(R.id.bt_sure);
			bt_sure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
						
					}
					
					playVideo();
					// The timer starts only when playback starts, so the first study record goes
					// out one TIME after play begins.
					timerHandler.postDelayed(runnable, TIME);
				}
			});
			
		}else if("1".equals(StringUtil.NetWorkType(mContext))){
			  playVideo();
			  timerHandler.postDelayed(runnable, TIME);
		}
	}

	@Override
	protected void bindListener() {
	}
	
	/**
	 * Removing runnable stops the minute posts; if playback never started, there is nothing to
	 * remove.
	 */
	@Override
	protected void onDestroy() {
		Log.d("定时器", "关闭前定时器");
		super.onDestroy();
		// 关闭定时器
		timerHandler.removeCallbacks(runnable);
		Log.d("定时器", "关闭定时器");

	}

	/**
	 * Instance fields are initialised at construction, before onCreate, so timerHandler exists when
	 * bindData first uses it.
	 */
	Handler timerHandler = new Handler();

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Log.d("定时器", "3");
			// The next run is queued before the post, which repeats every minute until onDestroy.
			timerHandler.postDelayed(this, TIME); // 1分钟后再次执行。
			PostStudyTime();
			Log.d("定时器", "正在运行");
		}
	};
	
	/**
	 * 保存学习记录
	 */
	private void PostStudyTime() {
		// Sends the four ids from the Intent to saveStudyRecord, with the reply parsed as
		// RegistData and passed through handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("coursewareId", coursewareId);
		params.put("chapterId", chapterId);
		params.put("planId", planId);
		params.put("curriculumId", curriculumId);
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
			   "/app/mycenter", "saveStudyRecord", params, RequestMethod.POST,
			    RegistData.class);	
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("coursewareId", coursewareId);
		
		// The reply's CONTENT is what dataHandle uses as the video address.
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
		               "/app/mycenter", "findCoursewareContent", params, RequestMethod.POST,
		                RegistData.class);	
	}

	protected void sendsaveResourceFileHistory() {
		// Posts planId and seId with a STRING result and no parse class.
		Map<String, String> params = new HashMap<String, String>();
		params.put("planId", planId);
		params.put("seId", seId);
		
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
		               "/student/app/version2_0", "saveAdminPlan", params, RequestMethod.POST,
		                null);
	}
	
	
	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			// A non-null CONTENT is turned into the video path with toString, and bindData then
			// sets up the back button, the network check and playback.
			RegistData registData =  new RegistData((RegistData) data, null, null);
			if(null!=registData.getCONTENT()){
				strVideoPath = registData.getCONTENT().toString();
				bindData();
			}	
			
		}
	}
}
