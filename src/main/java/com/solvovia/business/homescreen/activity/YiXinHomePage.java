/*
 * Drives the home screen. It inflates a list header holding score tiles, banners, a category strip
 * and a grid, and fills them from server replies that all arrive in dataHandle, which tells them
 * apart by result class and by which fields the payload carries. sendRequest fires three requests
 * together: home data, the latest app edition and a popup banner. After a 3-second delay,
 * pull-to-refresh repeats them, loads a channel content list, or first runs an auto-login when a
 * login name is stored but the session flag is not "1". Shared state ties the steps together: the
 * isLogin, UserId, lat and lung preferences; the autologin flag, which marks the next successful
 * reply as a login result; and the refresh and load-more flags, which tell dataHandle which
 * spinner to stop. A location listener keeps the city label, the stored coordinates and a weather
 * line current, and a websocket hands server messages to a main-thread handler that can send the
 * user back to login.
 */
package com.solvovia.business.homescreen.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvovia.business.R;
import com.solvovia.business.homescreen.adapter.Adapter_m;
import com.solvovia.business.homescreen.adapter.Adapter_syclass;
import com.solvovia.business.homescreen.adapter.Adapter_t;
import com.solvovia.business.homescreen.adapter.YiXinHomePageAdapter;
import com.solvovia.business.homescreen.adapter.YiXinHomePageAdapter2;
import com.solvovia.business.homescreen.entity.AdvInfoGG;
import com.solvovia.business.homescreen.entity.AdvInfoUrl;
import com.solvovia.business.homescreen.entity.CycleShowView;
import com.solvovia.business.homescreen.entity.IndexDate;
import com.solvovia.business.homescreen.entity.MarqueeView;
import com.solvovia.business.homescreen.entity.MerchantListClass;
import com.solvovia.business.homescreen.entity.RegistDataL;
import com.solvovia.business.homescreen.entity.RoundProgressBar;
import com.solvovia.business.homescreen.entity.Test1;
import com.solvovia.business.homescreen.view.MerchantListView;
import com.solvovia.business.login.activity.LoginActivity;
import com.solvovia.business.login.entity.RegistDataO;
import com.solvovia.business.login.entity.UserInfoClass;
import com.solvovia.business.merchantlist.activity.MerchantList;
import com.solvovia.business.merchantlist.activity.MoreApplication;
import com.solvovia.business.merchantlist.entity.ClassFl;
import com.solvovia.business.merchantlist.entity.MyGridView;
import com.solvovia.business.merchantlist.view.ClassView;
import com.solvovia.business.homescreen.activity.AdvInfoDetail;
import com.solvovia.business.objectionstatement.activity.RedBlackListActivity;
import com.solvovia.business.objectionstatement.entity.RatingBar;
import com.solvovia.business.pulltorefresh.PullToRefreshLayout;
import com.solvovia.business.riskwarning.activity.RiskWarning;
import com.solvovia.business.settingActivity.activity.CreditDetails;
import com.solvovia.business.settingActivity.activity.MessageNotice;
import com.solvovia.business.settingActivity.entity.NewsInfoClass;
import com.solvovia.business.updatamanage.UpdateManagerN;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.base.Page;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.DensityUtil;
import com.solvovia.sdk.util.ImageLoader2;
import com.solvovia.sdk.util.JSONParseUtil;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.SharedPrefsUtil;
import com.solvovia.sdk.util.StringUtil;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the bindData, bindListener, sendRequest and dataHandle hooks of the list activity
 * base. mContext and handler are not declared in this class and are used from that base, and every
 * request reply returns through handler into dataHandle.
 */
public class YiXinHomePage extends ListActivity {
    private TextView tv_address;
    private TextView tv_tianqi;
    private RatingBar ratingBar;
    private RatingBar ratingBar2;
    private LinearLayout linear_tzgg;
    private LinearLayout linear_dwgk;
    private LinearLayout linear_dyjy;
    private LinearLayout linear_dfjn;
    private RecyclerView recyclerView;
    private YiXinHomePageAdapter adapter;
    /**
     * Rows of the horizontal category strip; list_c stays unused below, while list_t holds the
     * strip adapter's own list object.
     */
    private List<Test1> list;
    private List<Test1> list_c;
    /**
     * Taken from adapter_t.getList() once in bindData, so entries that dataHandle appends through
     * it show up in the strip after notifyDataSetChanged.
     */
    private List<Test1> list_t;
    private RecyclerView recyclerView124;
    private PullToRefreshLayout pullToRefreshLayout;
    private Adapter_m adapter_m;
    private Adapter_t adapter_t;
    View view;
    View view2;
    private LinearLayout linear_cnxh;
    private LinearLayout linear_cxhb;
    private LinearLayout linear_fxts;
    private LinearLayout linear_kdf;
    /**
     * Last city handed to the weather lookup; the location listener compares the label against it
     * so that the weather request only runs when the shown city changes.
     */
    private String cityName = "";
    private RequestQueue queue;
    private PullToRefreshLayout pullToRefreshLayoutB;
    /**
     * Set to 1 by a load-more pull and reset by dataHandle when it calls loadmoreFinish on
     * pullToRefreshLayoutB.
     */
    private int loadmoreFlage;
    private LinearLayout linear_cxheib;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    private TextView LocationResult;
    private LinearLayout linear_gv;
    private MyGridView gv_fl;

    private Adapter_syclass adapterFl;

    private PullToRefreshLayout pullToRefreshLayoutT;
    /**
     * Set to 1 by a pull-down refresh and reset by dataHandle once it has called refreshFinish on
     * pullToRefreshLayoutT.
     */
    private int refreshFlag;
    private ListView listview_cnxh;
    /**
     * Header banner entries, rebuilt in dataHandle from the home payload's carousels; initAdvInfo
     * reads it both to build the slides and to resolve taps.
     */
    private List<AdvInfoUrl> listObj;
    /**
     * Vegetable ticker entries from the home payload, passed to the marquee as they are.
     */
    private List<AdvInfoGG> listObjG;

    /**
     * Popup banner entries built from the appIndexAlert reply; initAdvInfo2 reads them from here.
     */
    private List<AdvInfoUrl> listObjgg;

    /**
     * Channel id sent as the channelId parameter by getcontentList.
     */
    private String childNewsId;
    private int childFlag = 0;
    private String phoneType;
    private PackageManager manager;
    private PackageInfo info =null;
    private String viserlocal;
    /**
     * Holds 1 while an auto-login request is outstanding. dataHandle uses it to read the next
     * successful RegistData as a login reply rather than home data, and clears it on success or
     * failure.
     */
    private int autologin = 0;
    private LinearLayout linear_sy_info;
    private TextView tv_viewTimes;
    private TextView tv_payTimes;
    private TextView tv_sumScore;
    private TextView tv_intro;
    /**
     * Description and found time of the first entry in the home payload's record list, shown by
     * showMyDialog2.
     */
    private String dialogCon;
    private String dialogTime;
    /**
     * Length of the last liked-merchants JSON string that was drawn. A new payload whose string
     * has the same length is treated as unchanged and not redrawn.
     */
    private int stringSize=0;
    /**
     * Set to 1 when the record list has at least one entry, which makes the score tile open
     * showMyDialog2 instead of showMyDialog.
     */
    private int dialogFlag=0;
    private ImageView img_delete;
    private LinearLayout linear_shtop;
    private LinearLayout linear_shlist;
    private LinearLayout linear_yyss;
    private LinearLayout linear_kdf_wdl;
    private LinearLayout linear_nodata1;
    private View CustomView;
    private ImageView img_top_meigui;
    private ListView listview_cgnh_top5;
    private ImageView img_message_uread;
    private RelativeLayout relative_message;
    private WebSocketWorker webSocketWorker;
    private String advId;
    /**
     * Last edition string seen from the version check, so a given server edition runs the update
     * logic once per activity instance.
     */
    private String stingVer ="";
    private RelativeLayout relat_kdf;
    private String curPic="";
    /**
     * Paging state whose parameters start every appIndex and contentList request; onLoadMore
     * advances its page number by one.
     */
    private Page page = new Page(10);
    private UpdateManagerN mUpdateManagerN;
    private static ProgressDialog pd;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static YiXinHomePage act =null;
    /**
     * Score images indexed by the whole part of the score. There are 21 entries, for scores 0
     * through 20, so the clamp to 0..20 in dataHandle always lands on a valid index.
     */
    Integer [] intImg ={
            R.drawable.img_02x,
            R.drawable.img_12x,
            R.drawable.img_22x,
            R.drawable.img_32x,
            R.drawable.img_42x,
            R.drawable.img_52x,
            R.drawable.img_62x,
            R.drawable.img_72x,
            R.drawable.img_82x,
            R.drawable.img_92x,
            R.drawable.img_102x,
            R.drawable.img_112x,
            R.drawable.img_122x,
            R.drawable.img_132x,
            R.drawable.img_142x,
            R.drawable.img_152x,
            R.drawable.img_162x,
            R.drawable.img_172x,
            R.drawable.img_182x,
            R.drawable.img_192x,
            R.drawable.img_202x,
    };

    /**
     * Ticker in the list header that scrolls the vegetables entries.
     */
    MarqueeView mMarquee1;
    private LinearLayout linear_xycn;
    /**
     * Content view of the popup banner dialog. showMyDialog3 inflates it and initAdvInfo2 looks up
     * the carousel inside it, so the dialog has to be built first.
     */
    private View CustomViewGG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Right after the layout is set, isLogin is forced to "0", so each launch starts logged
        // out; a later refresh with a stored login name then runs gotoAutoLogin.
        setContentView(R.layout.yx_xml_main_homepaghe_n);
        //初始化为未登录
        SharedPrefsUtil.putStringValue(mContext, "isLogin", "0");
        act =YiXinHomePage.this;
        // The queue is created before bindData because bindData starts the location client, whose
        // callback sends weather requests through this queue.
        queue = Volley.newRequestQueue(this);
        bindData();
        bindListener();
        // Device model and versionName make up the endpoint field of the auto-login request.
        phoneType=Build.MODEL;
        manager=getPackageManager();
        try {
            info=manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        viserlocal=info.versionName;
    }

    // 长连接url
    public void SocketLine() {
        String uDiD = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        URI uri = null;
        String localurl = "ws://"+this.getString(R.string.server_IP)+":"+this.getString(R.string.server_port)+this.getString(R.string.server_context);
        try {
            uri = new URI(localurl+"/ws/loginServer/"+SharedPrefsUtil.getStringValue(mContext,"UserId","")+"/"+uDiD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webSocketWorker = new WebSocketWorker(uri, new Draft_17());
        try {
            // connectBlocking holds the calling thread until the handshake succeeds or fails; an
            // interrupt is only printed, and the worker stays assigned.
            webSocketWorker.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 关闭长连接
    private void closeConnect() {
        // The field is set to null in finally even when close throws, so the null check in
        // dataHandle does not call close on the same worker again.
        try {
            if (webSocketWorker != null) {
                webSocketWorker.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            webSocketWorker = null;
        }
    }

    // 处理长连接消息，账号被顶号时跳转登录
    Handler socketHandler = new Handler() {
        // The handler is created during construction, so messages posted from the socket thread
        // are handled on the activity's main thread, where the toast and startActivity calls run.
        // A message whose info JSON has code "1002" clears isLogin and loginname and opens the
        // login screen; any other code, or text that is not JSON, is printed or ignored.
        public void handleMessage(Message m) {
            try {
                if("1002".equals(new JSONObject(m.getData().getString("info")).getString("code"))) {
                    Toast.makeText(mContext, "账号已被顶号！", Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putStringValue(mContext,"isLogin","0");
                    SharedPrefsUtil.putStringValue(mContext,"loginname","");
                    Intent in =new Intent();
                    in.setClass(YiXinHomePage.this, LoginActivity.class);
                    startActivity(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };

    /**
     * Looks up views in two places. The address, weather and title texts, the message icon, both
     * lists and the empty-state view come from the activity layout; the rest come from the header
     * inflated below, which reaches the screen as the header of listview_cnxh.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    protected void bindData() {
        tv_address =(TextView) findViewById(R.id.tv_address);
        tv_tianqi =(TextView) findViewById(R.id.tv_tianqi);

        // Inflated without a parent; it only becomes visible once it is added as the header of
        // listview_cnxh further down.
        view =LayoutInflater.from(mContext).inflate(R.layout.xml_sy_list_header, null);

        linear_xycn =(LinearLayout) view.findViewById(R.id.linear_xycn);
        ratingBar =(RatingBar) view.findViewById(R.id.ratingbar111);


        ratingBar2 =(RatingBar) view.findViewById(R.id.ratingbar2);
        img_top_meigui =(ImageView)view.findViewById(R.id.img_top_meigui1);
        tv_title =(TextView) findViewById(R.id.tv_title);
        img_message_uread =(ImageView) findViewById(R.id.img_message_uread);
        relative_message  =(RelativeLayout) findViewById(R.id.relative_message);
        img_kdf= (ImageView) view.findViewById(R.id.img_kdf);
        // Starts at the zero-score image until dataHandle chooses one from the returned score.
        img_kdf.setImageResource(intImg[0]);

        ratingBar.setClickable(false);
        ratingBar2.setClickable(false);
        linear_sy_info=(LinearLayout) view.findViewById(R.id.linear_sy_info);
        linear_tzgg =(LinearLayout) view.findViewById(R.id.linear_tzgg);
        linear_dwgk =(LinearLayout) view.findViewById(R.id.linear_dwgk);
        linear_dyjy =(LinearLayout) view.findViewById(R.id.linear_dyjy);
        linear_dfjn =(LinearLayout) view.findViewById(R.id.linear_dfjn);
        linear_yyss =(LinearLayout) view.findViewById(R.id.linear_yyss11);
        linear_cnxh=(LinearLayout) view.findViewById(R.id.linear_cnxh);
        linear_cxhb =(LinearLayout) view.findViewById(R.id.linear_cxhb11);
        linear_fxts =(LinearLayout) view.findViewById(R.id.linear_fxts11);
        linear_kdf_wdl =(LinearLayout) view.findViewById(R.id.linear_kdf_wdl);

        linear_kdf =(LinearLayout) view.findViewById(R.id.linear_kdf11);
        linear_cxheib =(LinearLayout) view.findViewById(R.id.linear_cxheib11);
        linear_gv=(LinearLayout) view.findViewById(R.id.linear_gv);
        tv_payTimes=(TextView) view.findViewById(R.id.tv_payTimes);
        tv_viewTimes=(TextView) view.findViewById(R.id.tv_viewTimes);
        tv_sumScore=(TextView) view.findViewById(R.id.tv_sumScore);
        img_delete=(ImageView) view.findViewById(R.id.img_delete);
        relat_kdf=(RelativeLayout) view.findViewById(R.id.relat_kdf);

        // The close icon on the liked-merchants block starts hidden.
        img_delete.setVisibility(View.GONE);
        linear_shtop=(LinearLayout) view.findViewById(R.id.linear_shtop);
        linear_shlist=(LinearLayout) view.findViewById(R.id.linear_shlist);

        linear_nodata1 =(LinearLayout) findViewById(R.id.linear_nodata1);
        // Top list of merchants fed by adapter; it has no header, so its item positions match
        // adapter positions.
        listview_cgnh_top5  = (ListView) findViewById(R.id.listview_cgnh_top5);
        listview_cnxh = (ListView) findViewById(R.id.listview_cnxh);
        gv_fl =(MyGridView) view.findViewById(R.id.gv_fl);
        mMarquee1 = (MarqueeView)view. findViewById(R.id.mv_bar1);

        il =new ImageLoader2(mContext);

        // A grid cell with a non-empty code opens the category page, but only when a UserId is
        // stored. A cell with an empty code, such as the entry dataHandle appends last, opens
        // MoreApplication with syFlag set to "1". The click is attached only when the grid reports
        // a non-null item at that position, which leaves the null sentinel at the end of the list
        // without a handler.
        adapterFl =new Adapter_syclass(mContext,this){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position,convertView, parent);

                if(gv_fl.getItemAtPosition(position) != null){

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ClassView cv =(ClassView) v.getTag();
                            if(!StringUtil.isEmpty(cv.getCode().getText().toString())){
                                // Category URL: the server base, then toCate with the code and the
                                // stored userId, lat and lung. lat and lung are empty strings
                                // until the location listener has saved a fix.
                                String urlstr ="http://"+mContext.getString(R.string.server_IP)+":"+mContext.getString(R.string.server_port)+mContext.getString(R.string.server_context);
                                Intent intent =new Intent();
                                if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
                                    intent.putExtra("advUrl", urlstr+"/xyplus/V2/toCate?code="+cv.getCode().getText().toString()+"&userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", "")+"&lat="+SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
                                    intent.putExtra("advName", cv.getName().getText().toString());
                                    intent.putExtra("contentId", "");
                                    intent.putExtra("release_date", "");
                                    intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                                    YiXinHomePage.this.startActivity(intent);
                                }
                            }else{
                                Intent intent =new Intent();
                                intent.putExtra("syFlag", "1");
                                intent.setClass(YiXinHomePage.this, MoreApplication.class);
                                YiXinHomePage.this.startActivity(intent);
                            }
                        }
                    });
                }
                return view;
            }
        };
        gv_fl.setAdapter(adapterFl);
        // Liked-merchant rows. A poster path becomes an absolute image URL on the server and loads
        // through ImageLoader2; without one, a default picture is shown. A row whose tag is not a
        // MerchantListView gets neither image handling nor a click.
        adapter2=new YiXinHomePageAdapter2(mContext,this){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position,convertView, parent);
                final MerchantListView ndv = (MerchantListView) view.getTag();
                if(ndv != null){
                    ImageView pro_img =(ImageView) view.findViewById(R.id.pro_img);
                    if(!StringUtil.isEmpty(ndv.getTv_poster().getText().toString())){
                        curPic =ndv.getTv_poster().getText().toString();
                        String url ="http://"+context.getString(R.string.server_IP)+":"+context.getString(R.string.server_port)+context.getString(R.string.server_context)+ndv.getTv_poster().getText().toString()
                                ;
                        pro_img.setVisibility(View.VISIBLE);
                        il.DisplayImage(url, activity, pro_img);
                    }else{
                        pro_img.setImageResource(R.drawable.icon_default_pic1);
                        pro_img.setVisibility(View.VISIBLE);
                    }

                    // A tap opens the merchant detail page with the row's id, user id and
                    // coordinates; with no stored UserId the tap does nothing.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String urlstr ="http://"+mContext.getString(R.string.server_IP)+":"+mContext.getString(R.string.server_port)+mContext.getString(R.string.server_context);
                            Intent intent =new Intent();
                            if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
                                intent.putExtra("advUrl", urlstr+"/xyplus/V2/toMerchantDetail?id="+ndv.getId().getText().toString()+"&userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", "")+"&lat="+SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
                                intent.putExtra("advName", ndv.getTitle().getText().toString());
                                intent.putExtra("contentId", "");
                                intent.putExtra("release_date", "");
                                intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                                YiXinHomePage.this.startActivity(intent);
                            }	}
                    });
                }
                return view;
            }
        };
        // Rows of the top list get the same merchant-detail tap as adapter2, guarded by a non-null
        // item at that position. Any exception while wiring the click is printed, and the row is
        // still returned.
        adapter=new YiXinHomePageAdapter(mContext,this){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view=super.getView(position,convertView, parent);
                try{
                    if(listview_cgnh_top5.getItemAtPosition(position)!=null){
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id and title are read from the tag of the view that was
                                // tapped, so the click uses whichever row the recycled view shows
                                // at that moment.
                                MerchantListView ndv =(MerchantListView)v.getTag();
                                String urlstr ="http://"+mContext.getString(R.string.server_IP)+":"+mContext.getString(R.string.server_port)+mContext.getString(R.string.server_context);
                                Intent intent =new Intent();
                                if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
                                    intent.putExtra("advUrl", urlstr+"/xyplus/V2/toMerchantDetail?id="+ndv.getId().getText().toString()+"&userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", "")+"&lat="+SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
                                    intent.putExtra("advName", ndv.getTitle().getText().toString());
                                    intent.putExtra("contentId", "");
                                    intent.putExtra("release_date", "");
                                    intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                                    YiXinHomePage.this.startActivity(intent);
                                }	}
                        });
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                return view;
            }
        };

        // The header is added before setAdapter, which older ListView versions require. The header
        // then occupies position 0, and the adapter2 rows follow it.
        listview_cnxh.addHeaderView(view,null,true);
        listview_cnxh.setHeaderDividersEnabled(false);
        listview_cgnh_top5.setAdapter(adapter);
        listview_cnxh.setAdapter(adapter2);

        recyclerView124 =(RecyclerView) view.findViewById(R.id.recyclerView1245);
        // Horizontal, non-reversed layout for the category strip.
        recyclerView124.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter_t =new Adapter_t(mContext,this);
        recyclerView124.setAdapter(adapter_t);
        list_t =adapter_t.getList();
        // Finds the tapped entry by scanning for the matching index, so a position outside
        // 0..size-1 does nothing, and a null entry stops the handler. The entry's onclick flag is
        // set to true, but flags on the other entries are not cleared. The URL uses the entry's
        // code, and its date field becomes the page title; the leading entry that dataHandle
        // inserts has an empty code.
        adapter_t.setOnClikListener(new Adapter_t.OnClikListener() {
            @Override
            public void clikListener(int position,View view) {

                if(list_t.size() >0){
                    for(int i = 0 ; i<list_t.size() ;i++)
                    {
                        if(i == position)
                        {
                            if(list_t.get(position) ==null){
                                return ;
                            }
                            list_t.get(position).setOnclick(true);

                            String urlstr ="http://"+mContext.getString(R.string.server_IP)+":"+mContext.getString(R.string.server_port)+mContext.getString(R.string.server_context);
                            Intent intent =new Intent();
                            if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
                                intent.putExtra("advUrl", urlstr+"/xyplus/V2/toCate?code="+list_t.get(position).getCode()+"&userId="+SharedPrefsUtil.getStringValue(mContext, "UserId", "")+"&lat="+SharedPrefsUtil.getStringValue(mContext, "lat", "")+"&lung="+SharedPrefsUtil.getStringValue(mContext, "lung", ""));
                                intent.putExtra("advName", list_t.get(position).getDate());
                                intent.putExtra("contentId", "");
                                intent.putExtra("release_date", "");
                                intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                                YiXinHomePage.this.startActivity(intent);
                            }
                        }
                    }
                }
            }
        });


        // The pull-down refresh is enabled; the same listener re also receives load-more events.
        pullToRefreshLayout=(PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setrefreshShow(true);
        pullToRefreshLayout.setOnRefreshListener(re);
        pullToRefreshLayout.setloadmoreShow(false);//加载不可用
        pullToRefreshLayout.setTopBackground(R.drawable.jbshape);

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered and the options are set before start(), so the first fix
        // already uses the 10-second interval and includes the address data that the listener
        // reads the city from.
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        mLocationClient.start();
        // onCreate sets isLogin to "0" before calling bindData, so on that path the logged-out
        // score tile is shown and the logged-in one stays hidden.
        if("1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))){
            linear_kdf_wdl.setVisibility(View.GONE);
            linear_kdf.setVisibility(View.VISIBLE);
        }else{
            linear_kdf_wdl.setVisibility(View.VISIBLE);
            linear_kdf.setVisibility(View.GONE);
        }
    }

    //刷新
    PullToRefreshLayout.OnRefreshListener re =new PullToRefreshLayout.OnRefreshListener() {

        // The work is deferred by 3 seconds through a new Handler. With the info block hidden, it
        // reloads the channel list. Otherwise, if the session flag is not "1" but a login name is
        // stored, it auto-logs in first, and dataHandle requests the home data again on success.
        // In the remaining case it clears the top list and the strip and calls sendRequest.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            new Handler(){
                public void handleMessage(Message msg) {
                    refreshFlag =1;
                    if(linear_sy_info.getVisibility()==View.GONE){
                        if(adapter.getList() !=null){
                            adapter.getList().clear();
                        }
                        getcontentList();
                    }else{

                        if(!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0")) && !StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "loginname", ""))){
                            gotoAutoLogin();
                        }else{
                            if(adapter.getList() !=null){
                                adapter.getList().clear();
                            }
                            if(adapter_t.getList() !=null){
                                adapter_t.getList().clear();
                            }

                            // Setting the adapter again redraws the cleared top list before the
                            // new data arrives.
                            listview_cgnh_top5.setAdapter(adapter);
                            sendRequest();
                        }
                    }
                    // Kept so that dataHandle can call refreshFinish on this layout when
                    // refreshFlag is 1.
                    pullToRefreshLayoutT =pullToRefreshLayout;
                };
            }.sendEmptyMessageDelayed(0, 3000);
        }

        // After the same 3-second delay, advances the page by one and requests either home data or
        // the channel list, depending on whether the info block is visible. loadmoreFlage and
        // pullToRefreshLayoutB let dataHandle stop the spinner and report an empty page.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            new Handler(){
                public void handleMessage(Message msg) {
                    pullToRefreshLayoutB =pullToRefreshLayout;
                    loadmoreFlage =1;
                    page.setPageNo(page.getPageNo() + 1);
                    if(linear_sy_info.getVisibility()==View.VISIBLE){
                        sendRequest();
                    }else{
                        getcontentList();
                    }
                };
            }.sendEmptyMessageDelayed(0, 3000);
        }
    };

    // 定位参数
    private void InitLocation(){
        // Coordinates come in the bd09ll type, and a fix is requested every 10000 ms. Each fix
        // runs MyLocationListener, which only acts when the city changes.
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置");
        option.setPriority(2);
        mLocationClient.setLocOption(option);
    }

    /**
     * Sets the city label and asks an external weather endpoint, through the Volley queue, about
     * that city. The reply's data.forecast[0].type and data.wendu are shown as "<type>
     * <temperature>℃". A JSON error is printed and leaves the old text. No error listener is
     * passed, so a failed request leaves the label untouched.
     */
    public void onActivityResultMy(String name) {
        if(!StringUtil.isEmpty(name)){
            tv_address.setText(name);
            if(!StringUtil.isEmpty(name)){
                String target = "http://wthrcdn.etouch.cn/weather_mini?city="+name  ;
                JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(
                        target,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject data=new JSONObject(response.getString("data"));
                                    String type	=data.getJSONArray("forecast").getJSONObject(0).getString("type");
                                    String wendu =data.getString("wendu");
                                    tv_tianqi.setText( type+"  "+wendu+"\u2103");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, null);
                queue.add(mJsonObjectRequest);
            }
        }
    }
    /**
     * Length of the last header-banner JSON string that was drawn; the header banners are rebuilt
     * only when this length changes.
     */
    private int  curLength=0;
    /**
     * The same check for the popup banner string from appIndexAlert.
     */
    private int  curLength2=0;

    // 初始化广告图片
    private void initAdvInfo() {
        // Splits listObj into parallel arrays of image URLs and captions for the header carousel.
        // A tapped slide index is used directly on listObj, so both arrays follow listObj's order.
        // It has to run after dataHandle has filled listObj.
        List<String>list =new ArrayList<String>();
        List<String>list2 =new ArrayList<String>();
        for(int i =0 ;i<listObj.size();i++){
            list.add(listObj.get(i).getAdvUrl());
            list2.add(listObj.get(i).getAdvInfo());
        }
        String[] arr = new String[list.size()];
        String[] arr2 = new String[list2.size()];
        list.toArray(arr);
        list2.toArray(arr2);

        CycleShowView cycleView = (CycleShowView)view. findViewById(R.id.cycle_view1);
        cycleView.setTextData(arr2);
        cycleView.setData(arr);
        cycleView.startPlay();
        cycleView.setMyPageOnClickItemListener(new CycleShowView.MyPageOnClickItemListener() {
            @Override
            public void curSelect(int position) {

                // The tapped slide opens its detail page with its URL, caption, id and release
                // date, even when the URL is empty.
                AdvInfoUrl aiu =listObj.get(position);

                Intent intent =new Intent();
                intent.putExtra("advUrl", aiu.getUrl());
                intent.putExtra("advName", aiu.getAdvInfo());
                intent.putExtra("contentId", aiu.getId());
                intent.putExtra("release_date", aiu.getRelease_date());
                intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                YiXinHomePage.this.startActivity(intent);
            }
        });
    }
    /**
     * Does the same for the popup banner, but looks up the carousel inside CustomViewGG, so
     * showMyDialog3 has to run first. Here a tapped slide opens details only when it has a
     * non-empty URL.
     */
    private void initAdvInfo2() {
        List<String>list =new ArrayList<String>();
        List<String>list2 =new ArrayList<String>();
        for(int i =0 ;i<listObjgg.size();i++){
            list.add(listObjgg.get(i).getAdvUrl());
            list2.add(listObjgg.get(i).getAdvInfo());
        }
        String[] arr = new String[list.size()];
        String[] arr2 = new String[list2.size()];
        list.toArray(arr);
        list2.toArray(arr2);

        CycleShowView cycleView = (CycleShowView)	CustomViewGG.findViewById(R.id.cycle_view1);
        cycleView.setTextData(arr2);
        cycleView.setData(arr);
        cycleView.startPlay();
        cycleView.setMyPageOnClickItemListener(new CycleShowView.MyPageOnClickItemListener() {
            @Override
            public void curSelect(int position) {
                AdvInfoUrl aiu =listObjgg.get(position);
                if(!StringUtil.isEmpty(aiu.getUrl())){
                    Intent intent =new Intent();
                    intent.putExtra("advUrl", aiu.getUrl());
                    intent.putExtra("advName", aiu.getAdvInfo());
                    intent.putExtra("contentId", aiu.getId());
                    intent.putExtra("release_date", aiu.getRelease_date());
                    intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                    YiXinHomePage.this.startActivity(intent);
                }
            }
        });
    }

    //位置信息文本可滚动
    private void InIts() {
        // Lets the location text scroll when its content is longer than its box; dataHandle calls
        // this once the header banners are built.
        LocationResult = (TextView)findViewById(R.id.location);
        LocationResult.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    /**
     * Has to run after bindData, since each view used here is looked up there; onCreate calls them
     * in that order.
     */
    @Override
    protected void bindListener() {

        relative_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(YiXinHomePage.this, MessageNotice.class);
                YiXinHomePage.this.startActivity(intent);
            }
        });
        relat_kdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clamps the shown score into 0..20 for the progress ring. "-3" gives "0", "25"
                // gives "20", "12.7" stays "12.7" and the ring later shows 12. An empty score text
                // keeps "0".
                String score = "0";
                if (!StringUtil.isEmpty(tv_sumScore.getText().toString())) {
                    if (Double.parseDouble(tv_sumScore.getText().toString()) <= 0) {
                        score = "0";
                    } else if (Double.parseDouble(tv_sumScore.getText().toString()) >= 20) {
                        score = "20";
                    } else {
                        score = tv_sumScore.getText().toString();
                    }
                }
                // dialogFlag is 1 only when the last home payload carried a record, and that
                // record's text is added to the dialog.
                if (dialogFlag == 1) {
                    showMyDialog2(tv_sumScore.getText().toString(), score);
                } else {
                    showMyDialog(tv_sumScore.getText().toString(), score);
                }
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close icon hides both the liked-merchants title row and its list; they stay
                // hidden until the next change in the liked-merchants payload shows the title row
                // again.
                linear_shtop.setVisibility(View.GONE);
                linear_shlist.setVisibility(View.GONE);
            }
        });
        tv_address.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        linear_fxts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(YiXinHomePage.this, RiskWarning.class));
            }
        });
        linear_cxhb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.putExtra("type", "0");
                intent.setClass(YiXinHomePage.this, RedBlackListActivity.class);
                YiXinHomePage.this.startActivity(intent);
            }
        });

        // Only shows a notice that the feature is not yet available.
        linear_cxheib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "功能正在建设中，敬请期待",Toast.LENGTH_SHORT).show();
            }
        });
        linear_cnxh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the full merchant list with no extras.
                YiXinHomePage.this.startActivity(new Intent(YiXinHomePage.this, MerchantList.class));
            }
        });
        // Logged-out users are sent to the login screen; logged-in users only see a notice.
        linear_yyss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))){
                    Intent in =new Intent();
                    in.setClass(YiXinHomePage.this, LoginActivity.class);
                    startActivity(in);
                }else{
                    Toast.makeText(mContext, "功能正在建设中，敬请期待",Toast.LENGTH_SHORT).show();
                }
            }
        });
        linear_kdf_wdl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in =new Intent();
                in.setClass(YiXinHomePage.this, LoginActivity.class);
                startActivity(in);
            }
        });
        //信用承诺
        linear_xycn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Needs both isLogin "1" and a stored UserId. With the flag set but no UserId, the
                // tap does nothing.
                if(!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))){
                    Intent in =new Intent();
                    in.setClass(YiXinHomePage.this, LoginActivity.class);
                    startActivity(in);
                }else{
                    String urlstr ="http://"+mContext.getString(R.string.server_IP)+":"+mContext.getString(R.string.server_port)+mContext.getString(R.string.server_context);
                    Intent intent =new Intent();
                    if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){

                        intent.putExtra("advUrl", urlstr+"/xyplus/app/xycn?uid="+SharedPrefsUtil.getStringValue(mContext, "UserId", ""));
                        intent.putExtra("advName", "信用承诺");
                        intent.putExtra("contentId", "");
                        intent.putExtra("release_date", "");
                        intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                        YiXinHomePage.this.startActivity(intent);
                    }
                }	}
        });

    }

    /**
     * Builds the popup banner dialog and keeps its view in CustomViewGG for initAdvInfo2. Only the
     * close icon dismisses it by touch.
     */
    protected void showMyDialog3() {
        CustomViewGG = this.getLayoutInflater().inflate(R.layout.dialog_sy_gg, null);
        final Dialog dialog = new Dialog(mContext, R.style.NoBackGroundDialog);
        dialog.setContentView(CustomViewGG);
        ImageView img =(ImageView)	CustomViewGG.findViewById(R.id.img_guanbi);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is the screen width minus 40dp, applied after show(). For example, a 1080px-wide
        // screen where 40dp is 120px gives 960px.
        params.width = getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dp2px(this, 40);
        dialog.getWindow().setAttributes(params);
    }
    /**
     * Score dialog that also shows the latest record. The ring shows the integer part of score on
     * a 0..20 scale, and the full sumScore text is shown beside it. The "more" row closes the
     * dialog and opens CreditDetails.
     */
    protected void showMyDialog2(String sumScore,String score) {
        CustomView = this.getLayoutInflater().inflate(R.layout.dialog_sy_mrf2, null);
        final Dialog dialog = new Dialog(mContext, R.style.NoBackGroundDialog);
        dialog.setContentView(CustomView);
        RoundProgressBar roundProgressBar = (RoundProgressBar)	CustomView.findViewById(R.id.cir_dialog);
        roundProgressBar.setCircleColor(0xFFEEEEEE);
        roundProgressBar.setCircleProgressColor(0xFF25A8E5);//设置进度条颜色
        roundProgressBar.setTextColor(0xFF9A32CD);
        roundProgressBar.setRoundWidth(10);
        roundProgressBar.setTextSize(18);
        // score has to be numeric text. The tile's click handler only passes text it has already
        // parsed, or the literal "0" or "20".
        roundProgressBar.setProgress((int) Double.parseDouble(score));
        roundProgressBar.setMax(20);//设置最大值
        ImageView img = (ImageView) CustomView.findViewById(R.id.img_guanbi);
        TextView tv_sumScore = (TextView) CustomView.findViewById(R.id.tv_sumScore);
        LinearLayout linear_more =(LinearLayout) CustomView.findViewById(R.id.linear_more);
        TextView tv_con = (TextView) CustomView.findViewById(R.id.tv_con);
        TextView tv_time = (TextView) CustomView.findViewById(R.id.tv_time);
        // Long scores get a smaller font: "15.25" has five characters and gets size 20, while
        // "15.5" gets 26.
        if(sumScore.length() >4 ){
            tv_sumScore.setTextSize(20);
        }else{
            tv_sumScore.setTextSize(26);
        }
        tv_sumScore.setText(sumScore);
        tv_con.setText(dialogCon);
        tv_time.setText(dialogTime);

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        linear_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(YiXinHomePage.this, CreditDetails.class));
            }
        });
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dp2px(this, 40);
        dialog.getWindow().setAttributes(params);
    }
    /**
     * The same ring and score as showMyDialog2, without the record text and without the "more"
     * row; used when no record has been received.
     */
    protected void showMyDialog(String sumScore,String score) {
        CustomView = this.getLayoutInflater().inflate(R.layout.dialog_sy_mrf, null);
        final Dialog dialog = new Dialog(mContext, R.style.NoBackGroundDialog);
        dialog.setContentView(CustomView);
        RoundProgressBar roundProgressBar = (RoundProgressBar)	CustomView.findViewById(R.id.cir_dialog);
        roundProgressBar.setCircleColor(0xFFEEEEEE);
        roundProgressBar.setCircleProgressColor(0xFF25A8E5);//设置进度条颜色
        roundProgressBar.setTextColor(0xFF9A32CD);
        roundProgressBar.setRoundWidth(10);
        roundProgressBar.setTextSize(18);
        roundProgressBar.setProgress((int) Double.parseDouble(score));
        roundProgressBar.setMax(20);//设置最大值
        ImageView img = (ImageView) CustomView.findViewById(R.id.img_guanbi);
        TextView tv_sumScore = (TextView) CustomView.findViewById(R.id.tv_sumScore);

        tv_sumScore.setText(sumScore);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth()-DensityUtil.dp2px(this, 40);
        dialog.getWindow().setAttributes(params);
    }
    /**
     * Returns a dark-themed builder whose view is a fresh score layout, and replaces CustomView
     * with that inflation; the caller still has to create and show the dialog.
     */
    protected AlertDialog.Builder myBuilder(YiXinHomePage dialogWindows) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows, AlertDialog.THEME_DEVICE_DEFAULT_DARK); // 先得到构造器
        CustomView = inflater.inflate(R.layout.dialog_sy_mrf, null);
        return builder.setView(CustomView);
    }
    // 根据包名判断手机是否安装app该软件
    public boolean isAppInstalled(Context context, String packagename) {
        // Collects every installed package name and checks for an exact match; a null package list
        // yields false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }
    /**
     * Requests the paged content list for channel childNewsId. The reply comes back through
     * handler into dataHandle as RegistData.
     */
    protected void getcontentList() {
        Map<String, String> params = page.getPageParams();
        params.put("channelId", childNewsId);
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/app/index", "contentList", params, RequestMethod.POST, RegistData.class);
    }
    /**
     * Marks the next successful reply as a login result, then posts a login with a check code tied
     * to the day. With a stored token, mobileno is the token and randCode is md5Decode32(token +
     * "@" + today as yyyy-MM-dd). Without a token, both values use AesEncrypt(loginname) in place
     * of the token. If encryption throws, those fields may be missing, and the request is still
     * sent.
     */
    private void gotoAutoLogin() {
        autologin =1;
        Date date=new Date();
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String sim=dateFormat.format(date);
        Map<String, String> params =new HashMap<String, String>();
        try {
            if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "token", ""))){
                params.put("mobileno", SharedPrefsUtil.getStringValue(mContext, "token", ""));
                params.put("randCode",StringUtil.md5Decode32(SharedPrefsUtil.getStringValue(mContext, "token", "")+"@"+sim));
            }else{
                params.put("mobileno", StringUtil.AesEncrypt(SharedPrefsUtil.getStringValue(mContext, "loginname", "")));
                params.put("randCode",StringUtil.md5Decode32(StringUtil.AesEncrypt(SharedPrefsUtil.getStringValue(mContext, "loginname", ""))+"@"+sim));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // loginFlag "0", the device endpoint "android-<model>-<versionName>" and the ANDROID_ID as
        // uuid are sent with every auto-login.
        params.put("loginFlag", "0");

        params.put("endpoint", "android"+"-"+phoneType+"-"+viserlocal);
        String uDiD =Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        params.put("uuid", uDiD);

        DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "login", params, RequestMethod.POST, RegistData.class);
    }
    /**
     * Posts a logout; the string reply is wrapped in RegistDataL.
     */
    protected void sendRequest2() {
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING, "/app/mycenter", "loginOut", null, RequestMethod.POST, RegistDataL.class);
    }
    /**
     * Fires three independent requests whose replies each reach dataHandle in whatever order they
     * arrive. The first is paged home data with the stored coordinates. The second is the latest
     * app edition, recognised by a non-empty edition. The third is the popup banner, the only one
     * parsed into RegistDataO, so it takes the first branch.
     */
    @Override
    protected void sendRequest() {
        Map<String, String> params = page.getPageParams();
        params.put("lat",SharedPrefsUtil.getStringValue(mContext, "lat", ""));
        params.put("lung", SharedPrefsUtil.getStringValue(mContext, "lung", ""));
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "appIndex", params, RequestMethod.POST, RegistData.class);
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "queryApkEdition", null, RequestMethod.POST, RegistData.class);
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, "/xyplus/app", "appIndexAlert", null, RequestMethod.POST, RegistDataO.class);
    }
    /**
     * Routes each reply by type and content. RegistDataO is the popup banner. A RegistData with an
     * edition is the version check. Any other RegistData whose success is "true" is the auto-login
     * reply when autologin is 1, and home data otherwise. Null data is ignored.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    protected void dataHandle(Object data) {
        if(data != null){
            if(data instanceof RegistDataO){
                RegistDataO registDataO =(RegistDataO) data;
                try{
                    JSONObject retCtnJsonObj = new JSONObject(registDataO.getData().toString());
                    IndexDate indexdate =(IndexDate) JSONParseUtil.reflectObject(IndexDate.class, retCtnJsonObj);
                    // Rebuilt only when the carousel string's length differs from the last one, so
                    // the popup appears once per change rather than on every refresh.
                    if(!StringUtil.isEmpty(indexdate.getCarousels()) && curLength2 != indexdate.getCarousels().length() ){
                        curLength2 = indexdate.getCarousels().length();
                        JSONArray carousels = new JSONArray(indexdate.getCarousels());
                        if(carousels.length() > 0){
                            listObjgg =new ArrayList<AdvInfoUrl>();

                            String urlstr ="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)+getString(R.string.server_context);
                            for(int i = 0 ; i<carousels.length();i++){

                                JSONObject obj =carousels.getJSONObject(i);
                                AdvInfoUrl sc=(AdvInfoUrl)JSONParseUtil.reflectObject(AdvInfoUrl.class, obj);
                                AdvInfoUrl adinfo =new AdvInfoUrl();
                                adinfo.setAdvInfo(sc.getTitle());
                                // A missing thumbnail falls back to a drawable resource id written
                                // as text, which the carousel receives in place of an image URL.
                                if(!StringUtil.isEmpty(sc.getThumb())){
                                    adinfo.setAdvUrl(urlstr+sc.getThumb());
                                }else{
                                    adinfo.setAdvUrl(R.drawable.icon_default_pic2+"");
                                }
                                adinfo.setId(sc.getId());
                                adinfo.setRelease_date(sc.getRelease_date());
                                // For the popup, content_url takes precedence over url; the header
                                // banners further down use url only.
                                if(!StringUtil.isEmpty(sc.getContent_url())){
                                    adinfo.setUrl(sc.getContent_url());
                                }else{
                                    adinfo.setUrl(sc.getUrl());
                                }
                                listObjgg.add(adinfo);
                            }
                            // The order matters: showMyDialog3 inflates CustomViewGG, and
                            // initAdvInfo2 searches it for the carousel.
                            showMyDialog3();
                            initAdvInfo2();

                            // Returns once the popup is shown; an empty or unchanged carousel
                            // reaches the end of this branch with nothing done.
                            return ;
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }catch(Exception e1){
                    e1.printStackTrace();
                }

            }else{
                RegistData registData =(RegistData)data;

                // A non-empty edition marks the queryApkEdition reply, which carries no home data.
                if(!StringUtil.isEmpty(registData.getEdition())){
                    // Skipped when this edition has already been handled during this activity's
                    // life, so repeated refreshes do not prompt again.
                    if(!registData.getEdition().equals(stingVer)){
                        manager=getPackageManager();
                        try {
                            info=manager.getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e1) {
                            e1.printStackTrace();
                        }
                        String versionName = info.versionName;
                        StringUtil.checkForPermission(mContext);
                        // Prompts only when the installed versionName differs from the server
                        // edition and VersionComparison(server, installed) returns 1. Before the
                        // update manager checks, the edition, APK URL and description are saved
                        // under versionName, joined by commas.
                        if (!versionName.equals(registData.getEdition())) {
                            if (1 == StringUtil.VersionComparison(registData.getEdition(), versionName)) {
                                SharedPrefsUtil.putStringValue(mContext,"versionName",registData.getEdition()+","+registData.getApkurl()+","+registData.getDescription());
                                // 显示提示对话框
                                mUpdateManagerN = new UpdateManagerN(this,registData.getEdition(),registData.getApkurl(),registData.getDescription());
                                mUpdateManagerN.checkUpdateInfo();
                            }
                        }
                    }
                    stingVer = registData.getEdition();
                } else{
                    if( "true".equals(registData.getSuccess())){
                        try {

                            // autologin equal to 1 means this success is the reply to
                            // gotoAutoLogin. It sets isLogin, saves the returned user id, shows
                            // any server message, clears the lists and requests the home data
                            // again.
                            if(autologin ==1){
                                autologin =0;
                                SharedPrefsUtil.putStringValue(mContext,"isLogin","1");//登录成功
                                JSONObject retCtnJsonObj = new JSONObject(registData.getData().toString());
                                UserInfoClass userInfo =(UserInfoClass) JSONParseUtil.reflectObject(UserInfoClass.class, retCtnJsonObj);
                                if(!StringUtil.isEmpty(userInfo.getLogmsg())){
                                    Toast.makeText(mContext, userInfo.getLogmsg(), Toast.LENGTH_SHORT).show();
                                }
                                SharedPrefsUtil.putStringValue(mContext, "UserId", userInfo.getId());//保存id
                                if(adapter.getList() !=null){
                                    adapter.getList().clear();
                                }
                                if(adapter_t.getList() !=null){
                                    adapter_t.getList().clear();
                                }

                                listview_cgnh_top5.setAdapter(adapter);
                                sendRequest();
                            }else{
                                JSONObject retCtnJsonObj = new JSONObject(registData.getData().toString());
                                IndexDate indexdate =(IndexDate) JSONParseUtil.reflectObject(IndexDate.class, retCtnJsonObj);

                                // Each vegetables entry feeds the ticker. A tap on any item opens
                                // the price page, with cid appended only when a UserId is stored.
                                if(!StringUtil.isEmpty(indexdate.getVegetables())){
                                    JSONArray vegetables = new JSONArray(indexdate.getVegetables());
                                    listObjG =new ArrayList<AdvInfoGG>();
                                    for(int i = 0 ; i<vegetables.length();i++){
                                        JSONObject obj =vegetables.getJSONObject(i);
                                        AdvInfoGG sc=(AdvInfoGG)JSONParseUtil.reflectObject(AdvInfoGG.class, obj);
                                        listObjG.add(sc);
                                    }
                                    String urlstr ="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)+getString(R.string.server_context);


                                    mMarquee1.startWithList(listObjG);

                                    mMarquee1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View textView) {
                                            Intent intent =new Intent();
                                            if(!StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "UserId", ""))){
                                                intent.putExtra("advUrl", urlstr+"/xyplus/vegetable/view?cid="+SharedPrefsUtil.getStringValue(mContext, "UserId", ""));
                                            }else{
                                                intent.putExtra("advUrl", urlstr+"/xyplus/vegetable/view");
                                            }
                                            intent.putExtra("advName", "今日菜价");
                                            intent.putExtra("contentId", "");
                                            intent.putExtra("release_date", "");
                                            intent.setClass(YiXinHomePage.this, AdvInfoDetail.class);
                                            YiXinHomePage.this.startActivity(intent);
                                        }
                                    });
                                }
                                // Any positive unread count shows the dot, while zero or a blank
                                // value hides it. Non-numeric text throws into the catch around
                                // this whole block, so the rest of this payload is not applied.
                                if(!StringUtil.isEmpty(indexdate.getUnreadMsg())){
                                    if(Integer.parseInt(indexdate.getUnreadMsg()) >0){
                                        img_message_uread.setVisibility(View.VISIBLE);
                                    }else{
                                        img_message_uread.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    img_message_uread.setVisibility(View.INVISIBLE);
                                }
                                // A positive count swaps the rose icon for that many stars in
                                // ratingBar2, and zero shows the icon instead. A blank value sets
                                // one star without changing either view's visibility.
                                if(!StringUtil.isEmpty(indexdate.getRose_number())){
                                    if(Integer.parseInt(indexdate.getRose_number()) >0){
                                        img_top_meigui.setVisibility(View.GONE);
                                        ratingBar2.setVisibility(View.VISIBLE);
                                        ratingBar2.setStar(Integer.parseInt(indexdate.getRose_number()));
                                    }else{
                                        img_top_meigui.setVisibility(View.VISIBLE);
                                        ratingBar2.setVisibility(View.GONE);
                                    }
                                }else{
                                    ratingBar2.setStar(1);
                                }
                                // Logged-out users get masked figures and a fixed rating of four
                                // stars; otherwise the real score, payment count and view count
                                // are shown.
                                if("0".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))){
                                    SharedPrefsUtil.putStringValue(mContext,"isLogin","0");//未登录 提示登录
                                    tv_sumScore.setText("*");
                                    tv_payTimes.setText("***");
                                    tv_viewTimes.setText("***");
                                    ratingBar.setStar(4);
                                }else{
                                    SharedPrefsUtil.putStringValue(mContext,"isLogin","1");//登录成功
                                    tv_sumScore.setText(indexdate.getSumScore());
                                    tv_payTimes.setText(indexdate.getPayTimes());
                                    tv_viewTimes.setText(indexdate.getViewTimes());
                                    if(!StringUtil.isEmpty(indexdate.getSumScore())){
                                        // Picks the score image from the whole part of the score,
                                        // clamped to 0..20 to match the 21 entries of intImg: 7.9
                                        // gives index 7, -2 gives 0 and 35 gives 20.
                                        int imgIndex = 0;
                                        if (Double.parseDouble(indexdate.getSumScore()) <= 0) {
                                            imgIndex = 0;
                                        } else if (Double.parseDouble(indexdate.getSumScore()) >= 20) {
                                            imgIndex = 20;
                                        } else {
                                            imgIndex = (int) (Double.parseDouble(indexdate.getSumScore()));
                                        }
                                        img_kdf.setImageResource(intImg[imgIndex]);

                                    }

                                }


                                // When the server returns loginFlag "0" while the app holds
                                // isLogin "1" and a stored login name, it logs in again in the
                                // background. The tiles below still follow the current flag.
                                if( "0".equals(indexdate.getLoginFlag())&& "1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0")) && !StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "loginname", ""))){
                                    gotoAutoLogin();
                                }
                                if("1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0"))){
                                    linear_kdf_wdl.setVisibility(View.GONE);
                                    linear_kdf.setVisibility(View.VISIBLE);
                                    tv_title.setText("我的信易玫瑰分");
                                }else{
                                    linear_kdf_wdl.setVisibility(View.VISIBLE);
                                    linear_kdf.setVisibility(View.GONE);
                                    tv_title.setText("登录查看我的玫瑰分");
                                    // The logged-out state closes any open websocket.
                                    if(webSocketWorker != null){
                                        closeConnect();
                                    }
                                }

                                // Header banners are rebuilt only when the carousel string's
                                // length changes. Entries use the same thumbnail fallback as the
                                // popup but always take url; any failure here is printed without
                                // stopping the rest of the payload.
                                if(!StringUtil.isEmpty(indexdate.getCarousels()) && curLength != indexdate.getCarousels().length() ){

                                    try{
                                        curLength = indexdate.getCarousels().length();
                                        JSONArray carousels = new JSONArray(indexdate.getCarousels());
                                        listObj =new ArrayList<AdvInfoUrl>();

                                        String urlstr ="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)+getString(R.string.server_context);
                                        for(int i = 0 ; i<carousels.length();i++){

                                            JSONObject obj =carousels.getJSONObject(i);
                                            AdvInfoUrl sc=(AdvInfoUrl)JSONParseUtil.reflectObject(AdvInfoUrl.class, obj);
                                            AdvInfoUrl adinfo =new AdvInfoUrl();
                                            adinfo.setAdvInfo(sc.getTitle());
                                            if(!StringUtil.isEmpty(sc.getThumb())){
                                                adinfo.setAdvUrl(urlstr+sc.getThumb());
                                            }else{
                                                adinfo.setAdvUrl(R.drawable.icon_default_pic2+"");
                                            }
                                            adinfo.setId(sc.getId());
                                            adinfo.setRelease_date(sc.getRelease_date());
                                            adinfo.setUrl(sc.getUrl());

                                            listObj.add(adinfo);
                                        }
                                        initAdvInfo();
                                        // The location text is made scrollable once the banners
                                        // exist.
                                        InIts();
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }


                                // Redrawn only when the JSON string's length changes. An empty
                                // array hides the block, and a blank field hides it too.
                                if(!StringUtil.isEmpty(indexdate.getLikedMerchants())){
                                    if(stringSize !=indexdate.getLikedMerchants().length()){
                                        if(adapter2.getList() !=null){
                                            adapter2.getList().clear();
                                        }
                                        stringSize=indexdate.getLikedMerchants().length();
                                        linear_shtop.setVisibility(View.VISIBLE);
                                        JSONArray array = new JSONArray(indexdate.getLikedMerchants());
                                        List<Object> list =new ArrayList<Object>(array.length());
                                        if(array.length() >0){
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject obj =array.getJSONObject(i);
                                                MerchantListClass sc=(MerchantListClass)JSONParseUtil.reflectObject(MerchantListClass.class, obj);
                                                list.add(sc);
                                            }
                                            // Keeps at most one null at the end of the list:
                                            // remove(null) drops the previous trailing null, the
                                            // new rows are appended, and then a fresh null is
                                            // added.
                                            if(adapter2.getList().contains(null))
                                            {
                                                adapter2.getList().remove(null);
                                            }
                                            adapter2.getList().addAll(list);
                                            adapter2.setHaveMore(false);
                                            adapter2.getList().add(null);
                                            adapter2.notifyDataSetChanged();
                                        }else{
                                            linear_shtop.setVisibility(View.GONE);
                                        }
                                    }

                                }else{
                                    linear_shtop.setVisibility(View.GONE);
                                }



                                // An empty record list sets dialogFlag to 0. Otherwise only the
                                // first record's description and time are kept for showMyDialog2.
                                // A blank field leaves the previous values in place.
                                if(!StringUtil.isEmpty(indexdate.getRecordList())){
                                    JSONArray records = new JSONArray(indexdate.getRecordList());
                                    if(records.length() <= 0){
                                        dialogFlag=0;
                                    }else{
                                        dialogFlag=1;
                                        JSONObject obj =records.getJSONObject(0);
                                        NewsInfoClass tcc=(NewsInfoClass)JSONParseUtil.reflectObject(NewsInfoClass.class, obj);
                                        dialogCon = tcc.getDescription();
                                        dialogTime= tcc.getFound_time();
                                    }
                                }

                                // One category array feeds both the horizontal strip and the grid.
                                // The strip gets a leading entry with an empty code, then one
                                // entry per category, with the first category marked selected:
                                // three categories give four strip entries, with index 1 selected.
                                if(!StringUtil.isEmpty(indexdate.getDm_shlb())){
                                    if(adapter_t.getList() !=null){
                                        adapter_t.getList().clear();
                                    }
                                    String urlstr ="http://"+getString(R.string.server_IP)+":"+getString(R.string.server_port)+getString(R.string.server_context);
                                    JSONArray array = new JSONArray(indexdate.getDm_shlb());
                                    Test1 sc1 =new Test1();
                                    sc1.setThumb_url("");
                                    sc1.setDate("全部");
                                    sc1.setCode("");
                                    // The list_t entries are appended to the same list that
                                    // adapter_t.getList() returned, which was cleared just above.
                                    list_t.add(sc1);

                                    for (int j = 0; j < array.length(); j++) {

                                        JSONObject obj =array.getJSONObject(j);
                                        final Test1 sc=(Test1)JSONParseUtil.reflectObject(Test1.class, obj);
                                        Test1 t =new Test1();
                                        if(j == 0){
                                            t.setOnclick(true);//初始状态选中第一个
                                        }
                                        t.setDate(sc.getTitle());
                                        // Thumbnail URL is the server base, then "/", then
                                        // thumb_url.
                                        t.setThumb_url(urlstr+"/"+sc.getThumb_url());
                                        t.setCode(sc.getCode());
                                        list_t.add(t);
                                    }
                                    adapter_t.notifyDataSetChanged();

                                    if(adapterFl.getList() != null){
                                        adapterFl.getList().clear();
                                    }
                                    JSONArray categories = new JSONArray(indexdate.getDm_shlb());
                                    // Grid height is 100dp for up to four categories and 184dp for
                                    // more. For example, four categories plus the appended entry
                                    // give five cells at 100dp, while five categories give six
                                    // cells at 184dp. If the grid has no layout params yet,
                                    // wrap-content params are used instead of a fixed height.
                                    if(categories.length() <=4){
                                        ViewGroup.LayoutParams params = linear_gv.getLayoutParams();
                                        if(params ==null){
                                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }else{
                                            params.width= ViewGroup.LayoutParams.FILL_PARENT;
                                            params.height=DensityUtil.dp2px(mContext, 100);
                                        }
                                        linear_gv.setLayoutParams(params);
                                    }else{
                                        ViewGroup.LayoutParams params = linear_gv.getLayoutParams();
                                        if(params ==null){
                                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }else{
                                            params.width= ViewGroup.LayoutParams.FILL_PARENT;
                                            params.height=DensityUtil.dp2px(mContext, 184);
                                        }
                                        linear_gv.setLayoutParams(params);
                                    }
                                    List<Object> categoryList =new ArrayList<Object>(categories.length());
                                    for (int j = 0; j < categories.length(); j++) {
                                        JSONObject obj =categories.getJSONObject(j);
                                        ClassFl tcc=(ClassFl)JSONParseUtil.reflectObject(ClassFl.class, obj);
                                        categoryList.add(tcc);
                                    }
                                    // The appended entry has an empty code, which the grid's click
                                    // handler turns into the MoreApplication screen.
                                    ClassFl cf =new ClassFl();
                                    cf.setTitle("更多");
                                    cf.setCode("");
                                    categoryList.add(cf);
                                    if(adapterFl.getList().contains(null))
                                    {
                                        adapterFl.getList().remove(null);
                                    }
                                    adapterFl.getList().addAll(categoryList);
                                    adapterFl.setHaveMore(false);
                                    adapterFl.getList().add(null);
                                    adapterFl.notifyDataSetChanged();

                                }

                                // A non-empty page ends any pending refresh or load-more. An empty
                                // page ends load-more with a no-more-data notice. The rows are
                                // appended to the top list in both cases, so pages accumulate
                                // until a refresh clears the list.
                                if(!StringUtil.isEmpty(indexdate.getIndexList())){
                                    JSONArray indexList = new JSONArray(indexdate.getIndexList());
                                    if(indexList.length() >0){
                                        linear_nodata1.setVisibility(View.GONE);
                                        listview_cgnh_top5.setVisibility(View.VISIBLE);

                                        if(refreshFlag ==1){
                                            refreshFlag =0;
                                            pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
                                        }
                                        if(loadmoreFlage ==1){
                                            loadmoreFlage =0;
                                            pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                        }
                                    }else{
                                        if(loadmoreFlage ==1){
                                            loadmoreFlage =0;
                                            pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                            Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    List<Object> list =new ArrayList<Object>(indexList.length());
                                    for (int i = 0; i < indexList.length(); i++) {
                                        JSONObject obj =indexList.getJSONObject(i);
                                        MerchantListClass tcc=(MerchantListClass)JSONParseUtil.reflectObject(MerchantListClass.class, obj);
                                        list.add(tcc);
                                    }
                                    if(adapter.getList().contains(null))
                                    {
                                        adapter.getList().remove(null);
                                    }
                                    adapter.getList().addAll(list);
                                    adapter.setHaveMore(false);
                                    adapter.getList().add(null);
                                    adapter.notifyDataSetChanged();
                                }
                                // listMerchant is handled the same way as indexList and appends to
                                // the same adapter, so a payload carrying both shows the two lists
                                // one after the other.
                                if(!StringUtil.isEmpty(indexdate.getListMerchant())){
                                    JSONArray merchants = new JSONArray(indexdate.getListMerchant());
                                    if(merchants.length() >0){
                                        linear_nodata1.setVisibility(View.GONE);
                                        listview_cgnh_top5.setVisibility(View.VISIBLE);

                                        if(refreshFlag ==1){
                                            refreshFlag =0;
                                            pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
                                        }
                                        if(loadmoreFlage ==1){
                                            loadmoreFlage =0;
                                            pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                        }
                                    }else{
                                        if(loadmoreFlage ==1){
                                            loadmoreFlage =0;
                                            pullToRefreshLayoutB.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                            Toast.makeText(mContext, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    List<Object> list =new ArrayList<Object>(merchants.length());
                                    for (int i = 0; i < merchants.length(); i++) {
                                        JSONObject obj =merchants.getJSONObject(i);
                                        MerchantListClass tcc=(MerchantListClass)JSONParseUtil.reflectObject(MerchantListClass.class, obj);
                                        list.add(tcc);
                                    }
                                    if(adapter.getList().contains(null))
                                    {
                                        adapter.getList().remove(null);
                                    }
                                    adapter.getList().addAll(list);
                                    adapter.setHaveMore(false);
                                    adapter.getList().add(null);
                                    adapter.notifyDataSetChanged();


                                }
                                if(refreshFlag ==1){//列表为空或没有时也结束下拉刷新
                                    refreshFlag =0;
                                    pullToRefreshLayoutT.refreshFinish(PullToRefreshLayout.SUCCEED);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }else{
                        autologin =0;//自动登录失败：之后的首页数据不当作登录结果
                    }
                }
            }
        }
    }
    /**
     * Drops the last character of the city name before comparing, so a three-character city
     * becomes two characters. The coordinates are saved only when that shortened name differs from
     * the label. The weather lookup then runs when the label differs from cityName. A fix without
     * a city does nothing.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (!StringUtil.isEmpty(location.getCity())) {
                if (!location.getCity().substring(0, location.getCity().length() - 1)
                        .equals(tv_address.getText().toString())) {
                    tv_address.setText(location.getCity().substring(0, location.getCity().length() - 1));
                    SharedPrefsUtil.putStringValue(mContext, "lat", location.getLatitude()+"");
                    SharedPrefsUtil.putStringValue(mContext, "lung", location.getLongitude()+"");
                }
                if (!StringUtil.isEmpty(tv_address.getText().toString())
                        && !tv_address.getText().toString().equals(cityName)) {
                    cityName = tv_address.getText().toString();
                    onActivityResultMy(cityName);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Stops location updates and unregisters the listener before the base teardown, so no
            // later fix reaches this activity.
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
        }
        super.onDestroy();
    }

    /**
     * Static, so the 6-second throttle is shared by all instances of this screen.
     */
    private static long lastClickTime2;
    private static final int MIN_CLICK_DELAY_TIME = 6000;
    private ImageView img_kd;
    private ImageView img_kdf;
    private YiXinHomePageAdapter2 adapter2;
    private TextView tv_title;
    ImageLoader2 il;

    /**
     * Returns true only when at least 6000 ms have passed since the previous call, and records
     * this call's time in both cases. Calls at 0 s, 4 s and 9 s return true, false and false,
     * because the refused call at 4 s restarts the wait.
     */
    public static boolean isClickAllowed() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime2) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime2 = curClickTime;
        return flag;
    }
    /**
     * Follows the same branches as onRefresh, but runs at once and sets no refresh flag. It sends
     * the home requests only when isClickAllowed permits, so repeated calls within 6 seconds are
     * dropped.
     */
    public void shuaxin(){
        if(linear_sy_info.getVisibility() == View.GONE){
            if(adapter.getList() !=null){
                adapter.getList().clear();
            }
            getcontentList();
        }else{
            if(!"1".equals(SharedPrefsUtil.getStringValue(mContext, "isLogin", "0")) && !StringUtil.isEmpty(SharedPrefsUtil.getStringValue(mContext, "loginname", ""))){
                gotoAutoLogin();
            }else{
                if(isClickAllowed()){
                    if(adapter.getList() !=null){
                        adapter.getList().clear();
                    }
                    sendRequest();
                }
            }
        }
    }
    // Web socket
    private class WebSocketWorker extends WebSocketClient {

        /**
         * Socket client that acts only in onMessage; open, close and error events do nothing.
         */
        public WebSocketWorker(URI serverUri , Draft draft ) {
            super( serverUri, draft );
        }

        @Override
        public void onOpen( ServerHandshake handshakedata ) {
            // 连接成功
        }

        @Override
        public void onClose( int code, String reason, boolean remote ) {

        }

        @Override
        public void onMessage( String message ) {
            // Runs on the socket's own thread, so the text is packed into a Bundle under "info"
            // and handed to socketHandler, which parses it on the main thread.
            Bundle bundle=new Bundle();
            bundle.putString("info", message);
            Message msg =new Message();
            msg.setData(bundle);
            socketHandler.sendMessage(msg);
        }

        @Override
        public void onError( Exception ex ) {
        }
    }

}
