/*
 * Runs a timed exam screen that loads one question at a time from the server, records the user's
 * choices, and sends each answer and then the submission. A Timer posts a message every second to
 * countdownHandler, which counts the static minute and second down and offers the submit dialog at
 * zero. To move between questions, the buttons or a swipe first call buildAnswerSel on the current
 * question, then change num, then call sendRequest; dataHandle unpacks the reply, fills the option
 * fields and calls bindData to draw them. Answers live in donequest keyed by question number, and
 * activityState holds 1 while a request is pending so further loads are skipped until dataHandle
 * resets it. Images inside the question's HTML are fetched with Volley, written to external
 * storage and read back by NetWorkImageGetter.
 */
package com.solvovia.business.learningplatform.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.solvovia.business.R;
import com.solvovia.business.learningplatform.entity.OptionList;
import com.solvovia.business.learningplatform.entity.QuestionImg;
import com.solvovia.business.learningplatform.entity.StudyExamQuestion;
import com.solvovia.business.settingActivity.uploadpic.ImageUtils;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * The suppression covers the SimpleDateFormat in savePaperExamInfo, which is built without a
 * Locale.
 */
@SuppressLint("SimpleDateFormat")
public class KaoShi extends ListActivity implements AdapterView.OnItemClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * Header text that shows the remaining time as mm:ss; countdownHandler rewrites it on each
	 * tick.
	 */
	private TextView title; // 标题 考试计时
	private String title_js; // 标题 考试
	private LinearLayout topTv_apply_linear; 
	private ImageView topTv_collection_img; 
	/**
	 * Receives num/count in bindData, though hideSumLinear makes its row invisible.
	 */
	private TextView topTv_sum; // 题目序号
	private LinearLayout topTv_sum_linear;

	private LinearLayout option_all; // 全部答案布局
	private LinearLayout option_select_A;// 单项选择A题
	private LinearLayout option_select_B;// 单项选择B题
	private LinearLayout option_select_C;// 单项选择C题
	private LinearLayout option_select_D;// 单项选择D题
	private LinearLayout option_select_E;// 单项选择E题
	private LinearLayout option_select_F;// 单项选择F题
	private ImageView lastquestion, nextquestion;// 上一题,下一题

	private TextView option_num_tv; // 题目序号
	private TextView option_title_tv; // 题目
	private TextView option_select_a_tv; // 单项选择A题
	private TextView option_select_b_tv; // 单项选择B题
	private TextView option_select_c_tv; // 单项选择C题
	private TextView option_select_d_tv; // 单项选择D题
	private TextView option_select_e_tv; // 单项选择E题
	private TextView option_select_f_tv; // 单项选择F题

	/**
	 * Texts for the question and for options A to F, filled by dataHandle and copied into the
	 * views by bindData; true/false questions get 正确 and 错误 for A and B.
	 */
	private String option_title_text; // 题目
	private String option_select_a_text; // 单项选择A题
	private String option_select_b_text; // 单项选择B题
	private String option_select_c_text; // 单项选择C题
	private String option_select_d_text; // 单项选择D题
	private String option_select_e_text; // 单项选择E题
	private String option_select_f_text; // 单项选择F题

	/**
	 * bindData sets its icon from question_type: "1" single, "2" multiple, "3" true/false.
	 */
	private ImageView option_title_image; // 题目所属类型
	private ImageView option_select_a_imag; // 单项选择A题
	private ImageView option_select_b_imag, option_select_c_imag; // 单项选择B题C题
	private ImageView option_select_d_imag, option_select_e_imag,
			option_select_f_imag; // 单项选择D题E题F题

	/**
	 * Second image row for pictures attached to the question and to each option; bindData hides
	 * them, and the ImageUtils callbacks in dataHandle show them once a bitmap loads.
	 */
	private ImageView option_title_image2; // 题目图片
	private ImageView option_select_a_imag2; // 单项选择A题
	private ImageView option_select_b_imag2, option_select_c_imag2; // 单项选择B题C题
	private ImageView option_select_d_imag2, option_select_e_imag2,
			option_select_f_imag2; // 单项选择D题E题F题

	/**
	 * 1-based position of the question on screen, starting from the num extra. bindData treats 1
	 * as first and question_count as last, and donequest keys run from 1 to question_count.
	 */
	private int num = 0;
	/**
	 * Toggle state of a multiple-choice question, one slot per option A to F, holding its letter
	 * when picked and "" otherwise; the move handlers clear it and bindData refills it from
	 * donequest.
	 */
	private String[] option_select = { "", "", "", "", "", "" };
	Map<Integer, String> donequest = new HashMap<Integer, String>();
	private String flag;
	/**
	 * Total count as text, taken from the server's ALLCOUNT; it is empty until the first question
	 * arrives, so the next handler and the swipe check it before parsing it.
	 */
	private String question_count;
	/**
	 * Kind of the question on screen: "1" single, "2" multiple, "3" true/false, as the branches
	 * below use it.
	 */
	private String question_type;
	private String questType;
	private String testId;
	private String paperId;
	private String strAnswers;
	private String time;
	/**
	 * Built with this activity as listener; onTouch feeds it the events of option_all so that
	 * onFling can turn swipes into moves.
	 */
	private GestureDetector detector = new GestureDetector(this);
	/**
	 * Horizontal distance in pixels, from start to end, that a fling must cover to count as a
	 * move.
	 */
	private int FLING_MIN_DISTANCE = 110;

	private String examId;
	private String courseId;
	private String startTime;
	private String trainTime;
	private String answer;
	/**
	 * Server ids of the current question's options in list order, with A first. buildAnswerSel
	 * turns stored letters into these ids, so they must still belong to the question whose answer
	 * is being built.
	 */
	private String optionIdA;
	private String optionIdB; 
	private String optionIdC; 
	private String optionIdD; 
	private String optionIdE;  
	private String optionIdF; 
	private String nodeValue;

	/**
	 * Set once in onCreate; savePaperExamInfo sends it as the exam start time.
	 */
	private Date curDate;
	private Date endDate;
	private String mustAnswer1;
	private String haveImg;
    /**
     * Id of the question on screen; it is sent as questId when its answer is saved and as qid for
     * getImg.
     */
    private String id;
	private String isCollect;
	private ScrollView mScrollView;
	private String tsId;

	/**
	 * Static, so every instance of this class shares one countdown; initData sets both from the
	 * Ttime extra and each tick lowers them.
	 */
	static int minute = -1;
	static int second = -1;
	/**
	 * Fires timerTask every second; it is set to null once cancelled, and the null checks keep a
	 * second cancel from running.
	 */
	Timer timer;
	TimerTask timerTask;

	private String imageFlag = "0";

	private URL url = null;

	String donequest_str = "";
	/**
	 * Stays 0 until the first sendRequest, which sends isFirst=1 and sets it to 1; every later
	 * request sends isFirst=0.
	 */
	private int onceFlag = 0;
	/**
	 * The submit button sets it to 1; the next successful status reply then calls
	 * savePaperExamInfo and resets it to 0.
	 */
	private int saveFlag = 0;
	/**
	 * Images of the current question: options are typed A to F and the question image is typed T.
	 * Each dataHandle rebuilds it with only the entries that have an image URL.
	 */
	List<QuestionImg> list = new ArrayList<QuestionImg>();
	/**
	 * Comma-separated option ids of the answer being saved, built by buildAnswerSel from
	 * donequest; sendRequest posts savePaperQuestInfo only when it is non-empty.
	 */
	String answerSel = "";
	private String result;
	/**
	 * Holds 1 while a request is pending and 0 otherwise. sendRequest and getNetImage send nothing
	 * while it is 1, and dataHandle sets it back to 0 on any reply, null included.
	 */
	private int activityState = 0;

	/**
	 * Handles each tick on the thread that built the activity, because Timer tasks run on their
	 * own thread and must not touch views. Message 112 is the tick code that timerTask posts.
	 */
	Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			System.out.println("handle!");

			if (msg.what == 112) {
				// At zero minutes, time is up once seconds reach 0; otherwise only the seconds
				// drop, and the minute always prints as 00.
				if (minute == 0) {
					if (second == 0) {
						// Stopping the timer first keeps later ticks from opening the submit
						// dialog again.
						title.setText("Time out !");// 时间到，需要做的事

						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						if (timerTask != null) {
							timerTask = null;
						}
						// At time out the user is offered submission; choosing 不提交 leaves the
						// screen open with the timer stopped.
						showSubmitDialog();
					} else {

						second--;
						if (second >= 10)
							title.setText("0" + minute + ":" + second);
						else
							title.setText("0" + minute + ":0" + second);
					}
				} else {
					// Borrows a minute, so 05:00 becomes 04:59; the seconds are 59 here, so only
					// the minute needs padding.
					if (second == 0) {
						second = 59;
						minute--;
						if (minute >= 10)
							title.setText(minute + ":" + second);
						else
							title.setText("0" + minute + ":" + second);
					} else {
						// Example: 12:07 prints 12:06, 3:15 prints 03:14 and 3:05 prints 03:04.
						second--;
						if (second >= 10) {
							if (minute >= 10)
								title.setText(minute + ":" + second);
							else
								title.setText("0" + minute + ":" + second);
						} else {
							if (minute >= 10)
								title.setText(minute + ":0" + second);
							else
								title.setText("0" + minute + ":0" + second);

						}
					}
				}

			}
		}
	};

	/**
	 * Supplies drawables for img tags in the question HTML; bindData and getNetworkImg share this
	 * one instance.
	 */
	private NetWorkImageGetter mNetWorkImageGetter = new NetWorkImageGetter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoshi);
		StringUtil.InitTheme(mContext, findViewById(R.id.app_main_bg));
		curDate = new Date(System.currentTimeMillis());
		// initData must come first, because it starts the timer, finds the views and reads examId,
		// paperId and num, which sendRequest posts.
		initData();
		// Loads question num, with isFirst=1 since this is the first request.
		sendRequest();
		hideSumLinear();
	}

	/**
	 * Hides the header's num/count row; INVISIBLE keeps its space in the layout while topTv_sum is
	 * still updated.
	 */
	private void hideSumLinear() {
		topTv_sum_linear = (LinearLayout) findViewById(R.id.topTv_sum_linear);
		topTv_sum_linear.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both dialogs share this field, and each show builds a new builder.
	 */
	private AlertDialog.Builder exiDialog = null;

	/**
	 * Confirmation before leaving: 取消 only dismisses, while 确定 finishes the activity, whose
	 * onDestroy stops the timer.
	 */
	protected void showExitDialog() {
		exiDialog = new AlertDialog.Builder(this).setTitle("确定退出考试？");
		exiDialog.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
		exiDialog.setNeutralButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				});
		exiDialog.show();
	}

	/**
	 * Asks whether to hand in the paper; both the header button and the time out open it.
	 */
	protected void showSubmitDialog() {
		exiDialog = new AlertDialog.Builder(this).setTitle("是否提交试卷？");
		exiDialog.setPositiveButton("不提交",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
		exiDialog.setNeutralButton("提交",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						// 完成
						Iterator<Map.Entry<Integer, String>> entries = donequest
								.entrySet().iterator();
						// Appends key:value; pairs such as 1:A;2:B@@@@@C; onto donequest_str,
						// adding to whatever earlier submits left there.
						while (entries.hasNext()) {
							Map.Entry<Integer, String> entry = entries.next();
							Object key = entry.getKey();
							Object val = entry.getValue();
							donequest_str += key + ":" + val + ";";

						}
						endDate = new Date(System.currentTimeMillis());
						int seconds = (int) (endDate.getTime() - curDate.getTime()) / 1000;
						// Builds the answer of the question on screen; an empty result means that
						// question has no answer, and the submit then stops with a toast.
						buildAnswerSel();
						 
						if (StringUtil.isEmpty(answerSel)) {
							Toast.makeText(mContext, "请选择一个选项！", Toast.LENGTH_SHORT)
									.show();
							return;
						} else {
							// With saveFlag set, the next successful status reply (to the answer
							// save sent here) triggers savePaperExamInfo in dataHandle. If a
							// request is still pending, sendRequest sends nothing and only the
							// flag stays set.
							saveFlag = 1;
							sendRequest();
						}
					}
				});
		exiDialog.show();

	}

	/**
	 * Sets answerSel from the stored answer of question num, as described in the previous-arrow
	 * handler; the arrows, the swipe and the submit call it before num changes.
	 */
	private void buildAnswerSel() {
		// Reset first, so a question without an answer leaves no ids behind from the last call.
		answerSel = "";
		// Before the first question came there is no answer to build.
		if (donequest.get(num) == null) {
			return;
		}
		// Each letter adds its option id, comma-joined in A to F order, with "1" counting as A and
		// "0" as B for true/false. Example: "B@@@@@D" gives optionIdB, then ",optionIdD"; "0"
		// gives optionIdB alone.
		if (donequest.get(num).contains("A") || donequest.get(num).contains("1")) {   // 1对、0错
			if (answerSel.isEmpty()) {
				answerSel += optionIdA;
			} else {
				answerSel += "," + optionIdA;
			}
		}
		if (donequest.get(num).contains("B") || donequest.get(num).contains("0")) {   // 1对、0错
			if (answerSel.isEmpty()) {
				answerSel += optionIdB;
			} else {
				answerSel += "," + optionIdB;
			}
		}
		if (donequest.get(num).contains("C")) {  
			if (answerSel.isEmpty()) {
				answerSel += optionIdC;
			} else {
				answerSel += "," + optionIdC;
			}
		}
		if (donequest.get(num).contains("D")) {   
			if (answerSel.isEmpty()) {
				answerSel += optionIdD;
			} else {
				answerSel += "," + optionIdD;
			}
		}
		if (donequest.get(num).contains("E")) {    
			if (answerSel.isEmpty()) {
				answerSel += optionIdE;
			} else {
				answerSel += "," + optionIdE;
			}
		}
		if (donequest.get(num).contains("F")) {    
			if (answerSel.isEmpty()) {
				answerSel += optionIdF;
			} else {
				answerSel += "," + optionIdF;
			}
		}
	}

	/**
	 * Opens the same confirmation as the back key.
	 */
	public void back_bt(View v) {
		showExitDialog();
	}

	private void initData() {
		Intent intent = getIntent();
		// num must be an integer string; a missing or non-numeric extra throws here.
		this.num = Integer.parseInt(intent.getStringExtra("num"));
		this.title_js = intent.getStringExtra("title_js");
		this.testId = intent.getStringExtra("testId");
		this.paperId = intent.getStringExtra("paperId");
		this.examId = intent.getStringExtra("examId");
		this.courseId = intent.getStringExtra("courseId");
		this.strAnswers = intent.getStringExtra("strAnswers");
		// Ttime must read minutes:seconds, such as 30:00, because both parts are parsed below.
		this.time = intent.getStringExtra("Ttime");

		title = (TextView) findViewById(R.id.topTv);
		String[] t = time.split(":");
		title.setText(t[0] + ":" + t[1]);
		minute = Integer.parseInt(t[0]);
		second = Integer.parseInt(t[1]);

		// The first run has no delay, so the title drops a second right away: 30:00 shows 29:59 on
		// the first tick.
		timerTask = new TimerTask() {
			public void run() {
				Message msg = new Message();
				msg.what = 112;
				countdownHandler.sendMessage(msg);
			}
		};

		// Timer runs timerTask on its own background thread; onDestroy and the time out cancel it.
		timer = new Timer();
		timer.schedule(timerTask, 0, 1000); // 这里表示每秒刷新一次。

		option_num_tv = (TextView) findViewById(R.id.option_num_tv);
		option_title_tv = (TextView) findViewById(R.id.option_title_tv);
		option_select_a_tv = (TextView) findViewById(R.id.option_select_a_tv);
		option_select_b_tv = (TextView) findViewById(R.id.option_select_b_tv);
		option_select_c_tv = (TextView) findViewById(R.id.option_select_c_tv);
		option_select_d_tv = (TextView) findViewById(R.id.option_select_d_tv);
		option_select_e_tv = (TextView) findViewById(R.id.option_select_e_tv);
		option_select_f_tv = (TextView) findViewById(R.id.option_select_f_tv);

		option_title_image = (ImageView) findViewById(R.id.option_title_image);
		option_select_a_imag = (ImageView) findViewById(R.id.option_select_a_imag);
		option_select_b_imag = (ImageView) findViewById(R.id.option_select_b_imag);
		option_select_c_imag = (ImageView) findViewById(R.id.option_select_c_imag);
		option_select_d_imag = (ImageView) findViewById(R.id.option_select_d_imag);
		option_select_e_imag = (ImageView) findViewById(R.id.option_select_e_imag);
		option_select_f_imag = (ImageView) findViewById(R.id.option_select_f_imag);

		option_title_image2 = (ImageView) findViewById(R.id.option_title_image2);
		option_select_a_imag2 = (ImageView) findViewById(R.id.option_select_a_imag2);
		option_select_b_imag2 = (ImageView) findViewById(R.id.option_select_b_imag2);
		option_select_c_imag2 = (ImageView) findViewById(R.id.option_select_c_imag2);
		option_select_d_imag2 = (ImageView) findViewById(R.id.option_select_d_imag2);
		option_select_e_imag2 = (ImageView) findViewById(R.id.option_select_e_imag2);
		option_select_f_imag2 = (ImageView) findViewById(R.id.option_select_f_imag2);

		option_select_A = (LinearLayout) findViewById(R.id.option_select_A);
		option_select_B = (LinearLayout) findViewById(R.id.option_select_B);
		option_select_C = (LinearLayout) findViewById(R.id.option_select_C);
		option_select_D = (LinearLayout) findViewById(R.id.option_select_D);
		option_select_E = (LinearLayout) findViewById(R.id.option_select_E);
		option_select_F = (LinearLayout) findViewById(R.id.option_select_F);

		lastquestion = (ImageView) findViewById(R.id.lastquestion);
		nextquestion = (ImageView) findViewById(R.id.nextquestion);

		topTv_apply_linear = (LinearLayout) findViewById(R.id.topTv_apply_linear);
		topTv_sum = (TextView) findViewById(R.id.topTv_sum);
 
		option_all = (LinearLayout) findViewById(R.id.option_all);
		// Only the option area takes swipes; onTouch hands its events to detector.
		option_all.setOnTouchListener(this);
 
		// The header submit button opens the same dialog as the time out.
		topTv_apply_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSubmitDialog();
			}

		});

		lastquestion.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				flag = "110";
				questType = question_type;
				// Both arrows stay disabled until the reply arrives; each early return re-enables
				// whichever arrow can still be used.
				lastquestion.setEnabled(false);
				nextquestion.setEnabled(false);

				for (int i = 0; i < option_select.length; i++) {
					option_select[i]="";
				}
				
				// At the first question nothing is sent; next is re-enabled and previous stays
				// off.
				if (num <= 1) { 
					nextquestion.setEnabled(true);
					return;
				}

				// Going back does not require an answer. If the current question has one, it is
				// built here and saved by sendRequest before num points at another question.
				buildAnswerSel();

				num--;
				sendRequest();
			}
		});

		nextquestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = "110";
				questType = question_type;
				nextquestion.setEnabled(false);
				lastquestion.setEnabled(false);
 
				for (int i = 0; i < option_select.length; i++) {
					option_select[i]="";
				}

				// At the last question, or before any question came, nothing is sent and only previous
				// is enabled again.
				if (StringUtil.isEmpty(question_count) || num >= Integer.parseInt(question_count)) { 
					lastquestion.setEnabled(true);
					return;
				} else {
					// An unanswered current question blocks the move; both arrows come back and a
					// toast asks for a choice.
					if (StringUtil.isEmpty(donequest.get(num))) {
						nextquestion.setEnabled(true);
						lastquestion.setEnabled(true);
						Toast.makeText(mContext, "请选择一个选项！", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						// The answer of question num is built while optionIdA to F still hold its
						// ids; then num moves, and sendRequest saves that answer while loading the
						// next question.
						buildAnswerSel();

						num++;
						sendRequest();
					}
				}
			}
		});

		// The option handlers share one scheme. For a multiple-choice question a tap toggles the
		// option's slot in option_select and rebuilds the stored string; for other kinds it stores
		// one answer and highlights only the tapped option.
		option_select_A.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					// A null or empty slot means the option is not picked yet, so the tap picks
					// it; otherwise the tap unpicks it.
					if (option_select[0] == null || "".equals(option_select[0])) {
						option_select[0] = "A"; 
						option_select_a_tv.setTextColor(Color.GRAY);
						option_select_a_imag
								.setImageResource(R.drawable.practise_a_s_day);
					} else {
						option_select_a_tv.setTextColor(Color.BLACK);
						option_select_a_imag
								.setImageResource(R.drawable.practise_a_n_day);
						option_select[0] = ""; 
					}
					// Joins the picked letters in slot order with "@@@@@", so picking C then A
					// stores "A@@@@@C". Unpicking all stores "", which counts as unanswered.
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					// True/false stores A as "1" and B as "0"; buildAnswerSel and bindData read
					// those back as A and B.
					if ("3".equals(question_type)){ 
						donequest.put(num, "1");
					}else{
						donequest.put(num, "A");
					}
					// Gray text and the selected icon mark the choice, while the other options go
					// back to black text and the unselected icon.
					option_select_a_tv.setTextColor(Color.GRAY);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_s_day);

					option_select_b_tv.setTextColor(Color.BLACK);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_n_day);

					option_select_c_tv.setTextColor(Color.BLACK);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_n_day);

					option_select_d_tv.setTextColor(Color.BLACK);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_n_day);

					option_select_e_tv.setTextColor(Color.BLACK);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_n_day);

					option_select_f_tv.setTextColor(Color.BLACK);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_n_day);
				}
			}
		});

		option_select_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					if (option_select[1] == null || "".equals(option_select[1])) {
						option_select[1] = "B"; 
						option_select_b_tv.setTextColor(Color.GRAY);
						option_select_b_imag
								.setImageResource(R.drawable.practise_b_s_day);
					} else {
						option_select_b_tv.setTextColor(Color.BLACK);
						option_select_b_imag
								.setImageResource(R.drawable.practise_b_n_day);
						option_select[1] = "";
					}
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					// Tapping B on a true/false question stores "0".
					if ("3".equals(question_type)){ 
						donequest.put(num, "0");
					}else{
						donequest.put(num, "B");
					}
					option_select_b_tv.setTextColor(Color.GRAY);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_s_day);

					option_select_a_tv.setTextColor(Color.BLACK);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_n_day);

					option_select_c_tv.setTextColor(Color.BLACK);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_n_day);

					option_select_d_tv.setTextColor(Color.BLACK);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_n_day);

					option_select_e_tv.setTextColor(Color.BLACK);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_n_day);

					option_select_f_tv.setTextColor(Color.BLACK);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_n_day);
				}
			}
		});

		option_select_C.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					if (option_select[2] == null || "".equals(option_select[2])) {
						option_select[2] = "C"; 
						option_select_c_tv.setTextColor(Color.GRAY);
						option_select_c_imag
								.setImageResource(R.drawable.practise_c_s_day);
					} else {
						option_select_c_tv.setTextColor(Color.BLACK);
						option_select_c_imag
								.setImageResource(R.drawable.practise_c_n_day);
						option_select[2] = ""; 
					}
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					// C to F store their letter for every kind other than multiple choice;
					// dataHandle hides these rows for true/false questions.
					donequest.put(num, "C");
					option_select_c_tv.setTextColor(Color.GRAY);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_s_day);

					option_select_a_tv.setTextColor(Color.BLACK);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_n_day);

					option_select_b_tv.setTextColor(Color.BLACK);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_n_day);

					option_select_d_tv.setTextColor(Color.BLACK);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_n_day);

					option_select_e_tv.setTextColor(Color.BLACK);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_n_day);

					option_select_f_tv.setTextColor(Color.BLACK);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_n_day);
				}
			}
		});

		option_select_D.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					if (option_select[3] == null || "".equals(option_select[3])) {
						option_select[3] = "D"; 
						option_select_d_tv.setTextColor(Color.GRAY);
						option_select_d_imag
								.setImageResource(R.drawable.practise_d_s_day);
					} else {
						option_select_d_tv.setTextColor(Color.BLACK);
						option_select_d_imag
								.setImageResource(R.drawable.practise_d_n_day);
						option_select[3] = ""; 
					}
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					donequest.put(num, "D");
					option_select_d_tv.setTextColor(Color.GRAY);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_s_day);

					option_select_a_tv.setTextColor(Color.BLACK);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_n_day);

					option_select_c_tv.setTextColor(Color.BLACK);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_n_day);

					option_select_b_tv.setTextColor(Color.BLACK);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_n_day);

					option_select_e_tv.setTextColor(Color.BLACK);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_n_day);

					option_select_f_tv.setTextColor(Color.BLACK);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_n_day);
				}
			}
		});

		option_select_E.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					if (option_select[4] == null || "".equals(option_select[4])) {
						option_select[4] = "E"; 
						option_select_e_tv.setTextColor(Color.GRAY);
						option_select_e_imag
								.setImageResource(R.drawable.practise_e_s_day);
					} else {
						option_select_e_tv.setTextColor(Color.BLACK);
						option_select_e_imag
								.setImageResource(R.drawable.practise_e_n_day);
						option_select[4] = ""; 
					}
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					donequest.put(num, "E");
					option_select_e_tv.setTextColor(Color.GRAY);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_s_day);

					option_select_a_tv.setTextColor(Color.BLACK);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_n_day);

					option_select_c_tv.setTextColor(Color.BLACK);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_n_day);

					option_select_d_tv.setTextColor(Color.BLACK);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_n_day);

					option_select_b_tv.setTextColor(Color.BLACK);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_n_day);

					option_select_f_tv.setTextColor(Color.BLACK);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_n_day);
				}
			}
		});

		option_select_F.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("2".equals(question_type)) { // 多选题
					if (option_select[5] == null || "".equals(option_select[5])) {
						option_select[5] = "F";
						option_select_f_tv.setTextColor(Color.GRAY);
						option_select_f_imag
								.setImageResource(R.drawable.practise_f_s_day);
					} else {
						option_select_f_tv.setTextColor(Color.BLACK);
						option_select_f_imag
								.setImageResource(R.drawable.practise_f_n_day);
						option_select[5] = ""; 
					}
					String select_str = "";
					for (int i = 0; i < option_select.length; i++) {
						if (option_select[i] != null
								&& !"".equals(option_select[i])) {
							if (select_str == null || "".equals(select_str)) {
								select_str += option_select[i];
							} else {
								select_str += "@@@@@" + option_select[i];
							}
						}
					}
					donequest.put(num, select_str);
				} else { // 单选题、判断题
					donequest.put(num, "F");
					option_select_f_tv.setTextColor(Color.GRAY);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_s_day);

					option_select_a_tv.setTextColor(Color.BLACK);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_n_day);

					option_select_c_tv.setTextColor(Color.BLACK);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_n_day);

					option_select_d_tv.setTextColor(Color.BLACK);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_n_day);

					option_select_e_tv.setTextColor(Color.BLACK);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_n_day);

					option_select_b_tv.setTextColor(Color.BLACK);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_n_day);
				}
			}
		});

	}

	/**
	 * Draws the question that dataHandle loaded, using the text fields and donequest;
	 * question_count must be set first, because it is parsed here.
	 */
	@Override
	protected void bindData() {
		// Next is greyed out at the last question and previous at the first; the else branch at
		// the end enables both again, and the bound checks in the handlers still stop moves past
		// the ends.
		if (num == Integer.parseInt(question_count)) {
			nextquestion.setEnabled(false);
			nextquestion.setImageResource(R.drawable.next_un);
		} else {
			nextquestion.setEnabled(true);
			nextquestion.setImageResource(R.drawable.next);
		}
		if (num == 1) {
			lastquestion.setEnabled(false);
			lastquestion.setImageResource(R.drawable.last_un);
		} else {
			lastquestion.setEnabled(true);
			lastquestion.setImageResource(R.drawable.last);
		}
 
		// The question line starts with three full-width spaces, then num/count, such as 3/20,
		// then the question text. Html.fromHtml renders its markup and asks mNetWorkImageGetter
		// for each img source.
		String message = "　　　" + num + "/" + question_count + " "
				+ option_title_text;

			option_title_tv.setText(Html.fromHtml(message, mNetWorkImageGetter,
					null));
	 
		// A and B are always set. C to F are set below only when their text is neither null nor
		// the string "null"; otherwise they keep the previous question's text.
		option_select_a_tv.setText(option_select_a_text);
		option_select_b_tv.setText(option_select_b_text);
		topTv_sum.setText(num + "/" + question_count);
		// Every option is reset to unselected before the stored answer is painted again below.
		option_select_a_imag.setImageResource(R.drawable.practise_a_n_day);
		option_select_b_imag.setImageResource(R.drawable.practise_b_n_day);
		option_select_c_imag.setImageResource(R.drawable.practise_c_n_day);
		option_select_d_imag.setImageResource(R.drawable.practise_d_n_day);
		option_select_e_imag.setImageResource(R.drawable.practise_e_n_day);
		option_select_f_imag.setImageResource(R.drawable.practise_f_n_day);
		option_select_a_tv.setTextColor(Color.BLACK);
		option_select_b_tv.setTextColor(Color.BLACK);
		option_select_c_tv.setTextColor(Color.BLACK);
		option_select_d_tv.setTextColor(Color.BLACK);
		option_select_e_tv.setTextColor(Color.BLACK);
		option_select_f_tv.setTextColor(Color.BLACK);

		// Picture rows start hidden for each question.
		option_title_image2.setVisibility(View.GONE);
		option_select_a_imag2.setVisibility(View.GONE);
		option_select_b_imag2.setVisibility(View.GONE);
		option_select_c_imag2.setVisibility(View.GONE);
		option_select_d_imag2.setVisibility(View.GONE);
		option_select_e_imag2.setVisibility(View.GONE);
		option_select_f_imag2.setVisibility(View.GONE);

		option_select_B.setEnabled(true);
		option_select_C.setEnabled(true);
		option_select_D.setEnabled(true);

		option_select_A.setEnabled(true);
		option_select_E.setEnabled(true);
		option_select_F.setEnabled(true);

		if (option_select_c_text != null && !"null".equals(option_select_c_text)) {
			option_select_c_tv.setText(option_select_c_text);
		}
		if (option_select_d_text != null && !"null".equals(option_select_d_text)) {
			option_select_d_tv.setText(option_select_d_text);
		}
		if (option_select_e_text != null && !"null".equals(option_select_e_text)) {
			option_select_e_tv.setText(option_select_e_text);
		}
		if (option_select_f_text != null && !"null".equals(option_select_f_text)) {
			option_select_f_tv.setText(option_select_f_text);
		}

		// question_type picks the kind icon; any other value leaves the previous icon in place.
		if ("1".equals(question_type)) { // 单选题
			option_title_image
					.setImageResource(R.drawable.practise_danxuanti_day);
		}
		if ("2".equals(question_type)) { // 多选题
			option_title_image
					.setImageResource(R.drawable.practise_duoxuanti_day);

		}
		if ("3".equals(question_type)) { // 判断题
			option_title_image
					.setImageResource(R.drawable.practise_panduanti_night);
		}

		// The first draw fills keys 1 to question_count with "", so get(num) finds a value for any
		// num in that range. Example: a count of 3 gives {1:"", 2:"", 3:""}.
		if (donequest.isEmpty()) {
			for (int i = 1; i <= Integer.valueOf(question_count); i++) {
				donequest.put(i, "");
			}
		}
		if (donequest.get(num).toString() == null
				|| "".equals(donequest.get(num).toString())) {
			// 当前题未选
		} else {
			// Multiple choice refills option_select from the stored string, so the next tap
			// toggles from the saved set: "A@@@@@D" puts A in slot 0 and D in slot 3. Every letter
			// found in the string is then highlighted.
			if ("2".equals(question_type)) { // 多选题
				if (donequest.get(num).toString().contains("@@@@@")) {
					String[] str = donequest.get(num).toString()
							.split("@@@@@");
					for (int i = 0; i < str.length; i++) {
						if ("A".equals(str[i]) || "1".equals(str[i])) {
							option_select[0] = str[i];
						} else if ("B".equals(str[i]) || "0".equals(str[i])) {
							option_select[1] = str[i];
						} else if ("C".equals(str[i])) {
							option_select[2] = str[i];
						} else if ("D".equals(str[i])) {
							option_select[3] = str[i];
						} else if ("E".equals(str[i])) {
							option_select[4] = str[i];
						} else if ("F".equals(str[i])) {
							option_select[5] = str[i];
						}
					}
				} else {
					// A single stored letter, with no separator, fills one slot.
					if ("A".equals(donequest.get(num).toString()) || "1".equals(donequest.get(num).toString())) {   // 1对、0错
						option_select[0] = donequest.get(num).toString();
					} else if ("B".equals(donequest.get(num).toString()) || "0".equals(donequest.get(num).toString())) {   // 1对、0错
						option_select[1] = donequest.get(num).toString();
					} else if ("C".equals(donequest.get(num).toString())) {  
						option_select[2] = donequest.get(num).toString();
					} else if ("D".equals(donequest.get(num).toString())) {   
						option_select[3] = donequest.get(num).toString();
					} else if ("E".equals(donequest.get(num).toString())) {   
						option_select[4] = donequest.get(num).toString();
					} else if ("F".equals(donequest.get(num).toString())) {   
						option_select[5] = donequest.get(num).toString();
					}
				}
				if (donequest.get(num).toString().contains("A")||donequest.get(num).toString().contains("1")) {   // 1对、0错
					option_select_a_tv.setTextColor(Color.GRAY);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_s_day);
				}
				if (donequest.get(num).toString().contains("B")||donequest.get(num).toString().contains("0")) {   // 1对、0错
					option_select_b_tv.setTextColor(Color.GRAY);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_s_day);
				}
				if (donequest.get(num).toString().contains("C")) { 
					option_select_c_tv.setTextColor(Color.GRAY);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_s_day);
				}
				if (donequest.get(num).toString().contains("D")) {   
					option_select_d_tv.setTextColor(Color.GRAY);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_s_day);
				}
				if (donequest.get(num).toString().contains("E")) {    
					option_select_e_tv.setTextColor(Color.GRAY);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_s_day);
				}
				if (donequest.get(num).toString().contains("F")) {     
					option_select_f_tv.setTextColor(Color.GRAY);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_s_day);
				}
			} else {
				// Other kinds match the whole stored letter, while the "1" and "0" of true/false
				// are found with contains.
				if ("A".equals(donequest.get(num).toString())||donequest.get(num).toString().contains("1")) {   // 1对、0错
					option_select_a_tv.setTextColor(Color.GRAY);
					option_select_a_imag
							.setImageResource(R.drawable.practise_a_s_day);
				}
				if ("B".equals(donequest.get(num).toString())||donequest.get(num).toString().contains("0")) {   // 1对、0错
					option_select_b_tv.setTextColor(Color.GRAY);
					option_select_b_imag
							.setImageResource(R.drawable.practise_b_s_day);
				}
				if ("C".equals(donequest.get(num).toString())) { 
					option_select_c_tv.setTextColor(Color.GRAY);
					option_select_c_imag
							.setImageResource(R.drawable.practise_c_s_day);
				}
				if ("D".equals(donequest.get(num).toString())) {   
					option_select_d_tv.setTextColor(Color.GRAY);
					option_select_d_imag
							.setImageResource(R.drawable.practise_d_s_day);
				}
				if ("E".equals(donequest.get(num).toString())) {    
					option_select_e_tv.setTextColor(Color.GRAY);
					option_select_e_imag
							.setImageResource(R.drawable.practise_e_s_day);
				}
				if ("F".equals(donequest.get(num).toString())) {     
					option_select_f_tv.setTextColor(Color.GRAY);
					option_select_f_imag
							.setImageResource(R.drawable.practise_f_s_day);
				}
			}
		}

		// haveImg "1" requests the images through getImg; otherwise the arrows that the move
		// handlers disabled are enabled again.
		if ("1".equals(haveImg)) {
			imageFlag = "1";
			activityState = 0;
			getNetImage();
		} else {
			nextquestion.setEnabled(true);
			lastquestion.setEnabled(true);
		}
	}

	/**
	 * Posts getImg with the question id under the same activityState guard as sendRequest, so it
	 * is skipped while a request is pending.
	 */
	private void getNetImage() {
		if (activityState != 1) {
			activityState = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("qid", id);
			DataDao.getInstance().requestData(this, handler, ResultDataMethod.LIST,
					"/student/app/version1_4", "getImg", params,
					RequestMethod.POST, QuestionImg.class);
		}
	}

	@Override
	protected void bindListener() {

	}

	/**
	 * Sends the exam start time taken in onCreate, formatted yyyy-MM-dd HH:mm:ss, for examId;
	 * dataHandle calls it once the answer save that follows a submit succeeds.
	 */
	protected void savePaperExamInfo() { 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(curDate);
		Map<String, String> params = new HashMap<String, String>();

		params.put("examId", examId);
		params.put("examStartDate", dateString);
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT,
				"/app/exam", "savePaperExamInfo", params, RequestMethod.POST,
				RegistData.class);
	}


	/**
	 * Loads question num of paperId within examId. In the same call it saves the answer of the
	 * question still on screen, if both its id and answerSel are set. Callers must build answerSel
	 * before changing num, since id is replaced only when the reply arrives.
	 */
	@Override
	protected void sendRequest() {
		// The whole method is skipped while another request is pending, so a move or submit made
		// then sends nothing.
		if (activityState != 1) {
			activityState = 1;
			imageFlag = "0";
			Map<String, String> params = new HashMap<String, String>();
			params.put("examId", examId);

			params.put("paperId", paperId);
			// The value is the 1-based num, under the key the server call expects.
			params.put("questionInex", String.valueOf(num));
			if (onceFlag == 0) {
				onceFlag = 1;
				params.put("isFirst", "1");
			} else {
				params.put("isFirst", "0");
			}
			DataDao.getInstance().requestData(this, handler,  
					ResultDataMethod.OBJECT, "/app/exam",
					"myStudyExamQuestion", params, RequestMethod.POST,
					RegistData.class);

			// On the first load id is still null, so only the question is requested.
			if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(answerSel)) {
				Map<String, String> answerParams = new HashMap<String, String>();

				answerParams.put("examId", examId);

				answerParams.put("questId", id); 
				answerParams.put("answerSel", answerSel); 
				DataDao.getInstance().requestData(this, handler,
						ResultDataMethod.OBJECT, "/app/exam", "savePaperQuestInfo",
						answerParams, RequestMethod.POST, RegistData.class);
			}

		}
	}


	/**
	 * Handles every reply: a question payload is unpacked and drawn, while a status reply
	 * completes a submit when saveFlag is set.
	 */
	@Override
	protected void dataHandle(Object data) {
		// Any reply, even null, frees the guard so later sendRequest and getNetImage calls go out.
		activityState = 0;
		// Null data leaves the screen as it was and only gives the arrows back.
		if (data == null) {
			nextquestion.setEnabled(true);
			lastquestion.setEnabled(true);
		} else {
			RegistData registData = (RegistData) data;
			String[] qs = null;

			// Re-reads the reply with StudyExamQuestion as the payload type; replies without such
			// a payload fall through to the status branch.
			registData = new RegistData((RegistData) data, null,
					StudyExamQuestion.class);
			if (registData.getRetCtnJsonObj() instanceof StudyExamQuestion) {
				StudyExamQuestion seq = (StudyExamQuestion) registData
						.getRetCtnJsonObj();
				// A score in the reply ends the exam screen.
				if (!StringUtil.isEmpty(seq.getScore())) {  
					finish();
				} else {
					option_title_text = seq.getQuestionName();
					// ALLCOUNT sets the total on every reply, so bindData and the bound checks use
					// the server's figure.
					question_count = registData.getALLCOUNT();
					question_type = seq.getQuestionType(); 
					this.id = seq.getId();
					try {
						// The option list comes as a JSON array string. A parse error is printed
						// and leaves qs null if the array never parsed, or partly filled if an
						// element failed.
						JSONArray array = new JSONArray(seq.getOptionList());
						list = new ArrayList<QuestionImg>(array.length() + 1);
						qs = new String[array.length()];
						// Position sets the letter, from index 0 as A up to index 5 as F, and its
						// id goes to optionIdA to F for buildAnswerSel; entries past the sixth get
						// no letter.
						for (int i = 0; i < array.length(); i++) {
							OptionList ol = (OptionList) JSONParseUtil
									.reflectObject(OptionList.class,
											array.getJSONObject(i));
							 
							// 选项
							qs[i] = ol.getName();
							
							// 图片
							QuestionImg qi = new QuestionImg();
							qi.setId(ol.getId());
							qi.setResUrl(ol.getImg_url());
							if (i == 0) {
								optionIdA = ol.getId();
								qi.setType("A");
							} else if (i == 1) {
								optionIdB = ol.getId();
								qi.setType("B");
							} else if (i == 2) {
								optionIdC = ol.getId();
								qi.setType("C");
							} else if (i == 3) {
								optionIdD = ol.getId();
								qi.setType("D");
							} else if (i == 4) {
								optionIdE = ol.getId();
								qi.setType("E");
							} else if (i == 5) {
								optionIdF = ol.getId();
								qi.setType("F");
							}
							// Only options with an image URL enter list; the file name is the URL
							// without slashes, so a/b/c.png becomes abc.png.
							if (!StringUtil.isEmpty(ol.getImg_url())) {
								qi.setResName(ol.getImg_url().replace("/", ""));
								list.add(qi);
							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// 题目图片
					QuestionImg titleImg = new QuestionImg();
					titleImg.setId(id);
					titleImg.setResUrl(seq.getImgUrl());
					titleImg.setType("T");
					// The question picture joins list as type T, named the same slash-free way.
					if (!StringUtil.isEmpty(seq.getImgUrl())) {
						titleImg.setResName(seq.getImgUrl().replace("/", ""));
						list.add(titleImg);
					}

					if (list != null && !list.isEmpty()) {
						for (int i = 0; i < list.size(); i++) {
							QuestionImg questionImg = list.get(i);
							// Each entry's type picks the image view its bitmap goes to; that view
							// is shown only when a bitmap comes back.
							if ("T".equals(questionImg.getType())) {  
								try {
									// url is a field shared by all the loads; a malformed address
									// is printed, and the load goes ahead with url as it was.
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_title_image2
															.setVisibility(View.VISIBLE);
													option_title_image2
															.setImageBitmap(bitmap);
												}
											}
										});
							}
							if ("A".equals(questionImg.getType())) { 
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_a_imag2
															.setVisibility(View.VISIBLE);
													option_select_a_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}

							if ("B".equals(questionImg.getType())) { 
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_b_imag2
															.setVisibility(View.VISIBLE);
													option_select_b_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}

							if ("C".equals(questionImg.getType())) {  
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_c_imag2
															.setVisibility(View.VISIBLE);
													option_select_c_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}

							if ("D".equals(questionImg.getType())) {  
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_d_imag2
															.setVisibility(View.VISIBLE);
													option_select_d_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}
							
							if ("E".equals(questionImg.getType())) { 
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_e_imag2
															.setVisibility(View.VISIBLE);
													option_select_e_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}
							
							if ("F".equals(questionImg.getType())) {  
								try {
									url = new URL(questionImg.getResUrl());
								} catch (MalformedURLException e) {
									e.printStackTrace();
								}
								ImageUtils.onLoadImage(questionImg.getResName(),
										url, new ImageUtils.OnLoadImageListener() {
											@Override
											public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
												// 处理图片
												if (bitmap != null) {
													option_select_f_imag2
															.setVisibility(View.VISIBLE);
													option_select_f_imag2
															.setImageBitmap(bitmap);
												}
											}
										});
							}

						}
					}
					// All four rows are shown first, then hidden by the option count: 3 hides D to
					// F, 4 hides E and F, 5 hides F, and 6 keeps all.
					option_select_C.setVisibility(View.VISIBLE);
					option_select_D.setVisibility(View.VISIBLE);
					option_select_E.setVisibility(View.VISIBLE);
					option_select_F.setVisibility(View.VISIBLE); 

					// True/false fixes A and B to 正确 and 错误 and hides C to F, whatever the list
					// held.
					if ("3".equals(question_type)){ 
						option_select_a_text="正确"; 
						option_select_b_text="错误"; 
						option_select_C.setVisibility(View.GONE);
						option_select_D.setVisibility(View.GONE);
						option_select_E.setVisibility(View.GONE);
						option_select_F.setVisibility(View.GONE);
					}else{
						if (qs.length == 3) {
							option_select_a_text = qs[0];
							option_select_b_text = qs[1];
							option_select_c_text = qs[2]; 
							option_select_D.setVisibility(View.GONE);
							option_select_E.setVisibility(View.GONE);
							option_select_F.setVisibility(View.GONE);
						} else if (qs.length == 4) {
							option_select_a_text = qs[0];
							option_select_b_text = qs[1];
							option_select_c_text = qs[2];
							option_select_d_text = qs[3];      
							option_select_E.setVisibility(View.GONE);
							option_select_F.setVisibility(View.GONE);
						} else if (qs.length == 5) {
							option_select_a_text = qs[0];
							option_select_b_text = qs[1];
							option_select_c_text = qs[2];
							option_select_d_text = qs[3];   
							option_select_e_text = qs[4];  
							option_select_F.setVisibility(View.GONE);
						} else if (qs.length == 6) {
							option_select_a_text = qs[0];
							option_select_b_text = qs[1];
							option_select_c_text = qs[2];
							option_select_d_text = qs[3];   
							option_select_e_text = qs[4];  
							option_select_f_text= qs[5];  
						}
					}
					
					// bindData runs after the option texts and visibility are set, since it copies
					// the *_text fields into the views.
					bindData();
				}
			} else {
				// A status reply, such as the one to savePaperQuestInfo, counts as success only
				// with STATUS 1 and MSG 成功. With saveFlag set, the exam info goes out once and the
				// flag is cleared, so the reply to savePaperExamInfo does not repeat it.
				if ("1".equals(registData.getSTATUS())
						&& "成功".equals(registData.getMSG())) {
					if (saveFlag == 1) {
						saveFlag = 0;
						savePaperExamInfo();
						return;
					}
				}
			}
		}
	}

	/**
	 * The other gesture callbacks return false or do nothing; only onFling acts.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) { 
		// Returning true keeps the whole touch sequence coming to this listener, so the detector
		// sees both ends of a fling.
		detector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) { 
		// While a question is on its way, sendRequest would skip the move, so num stays put too.
		if (activityState == 1) {
			return false;
		}
		// A right-to-left swipe, where start x minus end x exceeds 110 pixels, moves forward under
		// the same checks as the next button.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {

			flag = "110";
			questType = question_type; 
			nextquestion.setEnabled(false);
			lastquestion.setEnabled(false);
 			// No move happens past the last question, or before any question has loaded.
 			if (StringUtil.isEmpty(question_count) || num >= Integer.parseInt(question_count)) { 
				lastquestion.setEnabled(true);
				return false;
			} else {
				// For an unanswered question the arrows come back with no toast, unlike with the
				// next button.
				if (StringUtil.isEmpty(donequest.get(num))) {
					nextquestion.setEnabled(true);
					lastquestion.setEnabled(true);
					return false;
				} else {
					buildAnswerSel();
					// The slots are cleared only when the move goes ahead, so the new question's
					// slots start empty until bindData refills them.
					Arrays.fill(option_select, "");
					num++;
					sendRequest();
				}
			}
		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE) { 
			// A left-to-right swipe moves back, with a toast at the first question.
			flag = "110";
			questType = question_type; 
			lastquestion.setEnabled(false);
			nextquestion.setEnabled(false); 
			if (num <= 1) {
				Toast.makeText(this, "已经是第一题了！", Toast.LENGTH_SHORT).show();
				nextquestion.setEnabled(true);
				return false;
			}

			buildAnswerSel();
			Arrays.fill(option_select, "");
			num--;
			sendRequest();
		}
		// Always returns false; the swipe does its work through sendRequest.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press opens the dialog, not key repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			// Consumed, so the screen stays until the dialog's 确定.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The listener body is empty, so item clicks do nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Cancelling the timer stops ticks from posting to countdownHandler after the activity is gone.
	 */
	@Override
	protected void onDestroy() { 
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		super.onDestroy();
	}
	 
	/**
	 * Fetches the image, saves it under the slash-free form of its URL and, once saved, redraws the
	 * title so the getter can find the file.
	 */
	private void getNetworkImg(String url) {
		// Builds a new request queue on every call; the ImageRequest asks for full size (0, 0) in
		// RGB_565, and errors are ignored.
		RequestQueue queue = Volley.newRequestQueue(this);
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				// Stored under the URL without its slashes, which is the name the getter looks
				// for.
				saveMyBitmap(url.replace("/", ""), bitmap);
				// A getter that finds no file would fetch the picture again, and again.
				if (new File(Environment.getExternalStorageDirectory(), url.replace("/", "")).exists()) {
					String message = "　　　" + num + "/" + question_count + " " + option_title_text;

					option_title_tv.setText(Html.fromHtml(message, mNetWorkImageGetter,
							null));
				}
			}
		}, 0, 0, ImageView.ScaleType.CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		queue.add(request);
	}

	/**
	 * Html.ImageGetter that serves each img source from a file in external storage named after the
	 * source without slashes.
	 */
	class NetWorkImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) { 
			Drawable drawable = null; 
			File file = new File(Environment.getExternalStorageDirectory(), source.replace("/", ""));
			// A cached file is drawn at twice its intrinsic size, so 120x80 becomes 240x160.
			if (file.exists()) {
				drawable = Drawable.createFromPath(file.getAbsolutePath());
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth()*2, drawable.getIntrinsicHeight()*2);
			} else {
				// With no file yet, the download starts and null is returned for now;
				// getNetworkImg redraws the title after saving.
				getNetworkImg(source);
			}
			return drawable;
		}
	}

	public void saveMyBitmap(String bitName, Bitmap mBitmap) { 
		// The file is /sdcard/ followed by the given name.
		File f = new File("/sdcard/" + bitName);
		try {
			// Creation errors are ignored, since the stream below creates or truncates the file
			// anyway.
			f.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
			// Nothing is written when the file cannot be opened.
			return;
		}
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			// Flush and close each catch their own error, so a failed flush still lets close run.
			fOut.flush();
		} catch (IOException e) { 
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
 			e.printStackTrace();
		}
	}

}
