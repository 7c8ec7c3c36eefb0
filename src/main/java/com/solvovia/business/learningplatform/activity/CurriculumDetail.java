/*
 * Shows one curriculum's header details and its chapter and courseware tree, and opens a
 * courseware item when its row is tapped. onCreate runs bindData to read the header values from
 * the launching Intent, then sendRequest posts curriculumId and planId to ask for the tree.
 * dataHandle turns the reply into PlatformCurrClass items, keeps them in treelist and passes them
 * to setTreeData. setTreeData flattens the items into a depth-tagged child list under one root
 * Node and installs a CurTreeAdapter. That adapter styles each row and makes it clickable by
 * looking the row's id up in treelist.
 */
package com.solvovia.business.learningplatform.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.business.learningplatform.adapter.CurTreeAdapter;
import com.solvovia.business.learningplatform.entity.Node;
import com.solvovia.business.learningplatform.entity.PlatformCurrClass;
import com.solvovia.business.learningplatform.entity.ShuJU;
import com.solvovia.business.settingActivity.uploadpic.ImageUtils;
import com.solvovia.sdk.activity.ListActivity;
import com.solvovia.sdk.request.DataDao;
import com.solvovia.sdk.request.RequestMethod;
import com.solvovia.sdk.request.ResultDataMethod;
import com.solvovia.sdk.util.ImageLoader;
import com.solvovia.sdk.util.RegistData;
import com.solvovia.sdk.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriculumDetail extends ListActivity{
	
	private TextView tv_describe,tv_name,tv_kczj;
	
	private ImageView img_bg;
	
	private ListView listView;
	
	// 课程ID
	private String curriculumId;
	
	//课程的图片地址
	private String imgurl;
	
	// 计划ID
	private String planId;
	
	private ImageLoader il;
	
	/**
	 * These header values come from Intent extras; each is null when its extra was not passed.
	 */
	private String remark,currName,currNum,currNumStu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xml_curriculum_detail);
		il =new ImageLoader(mContext);
		// bindData must run first, because sendRequest reads curriculumId and planId, which
		// bindData fills from the Intent.
		bindData();
		sendRequest();
	}
	
	/**
	 * Takes a View in the shape Android uses for layout onClick handlers and simply closes this
	 * screen.
	 */
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void bindData() {

		curriculumId = getIntent().getStringExtra("curriculumId");
		imgurl = getIntent().getStringExtra("imgurl");
		planId =getIntent().getStringExtra("planId");
		remark =getIntent().getStringExtra("remark");
		currName =getIntent().getStringExtra("currName");
		currNum =getIntent().getStringExtra("currNum");
		currNumStu =getIntent().getStringExtra("currNumStu");
		img_bg=(ImageView)findViewById(R.id.img_bg);
		tv_describe=(TextView)findViewById(R.id.tv_describe);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_kczj=(TextView)findViewById(R.id.tv_kczj);
		listView = (ListView) findViewById(R.id.stu_plan_listview);
		
		if(!StringUtil.isEmpty(imgurl)){
			URL url = null;
			try {
				url = new URL(imgurl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			ImageUtils.onLoadImage(imgurl.replace("/", ""), url, new ImageUtils.OnLoadImageListener() {
				
				@Override
				public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
					img_bg.setImageBitmap(bitmap);
				}
			});
		}
		// remark is rendered as HTML. An empty or missing remark shows the placeholder 无 instead.
		if(!StringUtil.isEmpty(remark)){
			tv_describe.setText(Html.fromHtml(remark));
		}else{
			tv_describe.setText("无");
		}
		tv_name.setText(currName);
		// For example, currNum "12" and currNumStu "5" give 共12个课件，已学5个. A missing extra is
		// concatenated as the text null.
		tv_kczj.setText("共"+currNum+"个课件，已学"+currNumStu+"个");
	}

	@Override
	protected void bindListener() {
	}

	/**
	 * root is rebuilt on every setTreeData call. treelist holds the response items, and both
	 * getView and the click handler use it to find a row's PlatformCurrClass by id, so it has to
	 * be assigned before the adapter draws rows.
	 */
	private Node root = null;
	List<Object> treelist = null;
	/**
	 * Builds the visible tree as a flat, pre-order list of root's children, each tagged with a
	 * depth of 0 to 3 and each given root as parent. Items whose pId is "-1" become level 0. For
	 * each node BindNode marks as having children, the whole list is scanned again for its
	 * children at the next level, down to level 3, so items four levels below "-1" are not shown.
	 * Example: chapter id 10 with pId -1 and courseware id 11 with pId 10 give root the children
	 * [10 at level 0, 11 at level 1].
	 */
	private void setTreeData(List<Object> list){
		String rootid = "-1";
		root = new Node("", String.valueOf(rootid),"");
		root.setCheckBox(false);
		String pid="";
		PlatformCurrClass item=new PlatformCurrClass();
		if("-1".equals(rootid)){
			// Every level rescans the entire list, and children appear in list order directly
			// after their parent.
			for (int i = 0; i < list.size(); i++) {
				item=(PlatformCurrClass)list.get(i);
				pid=item.getpId();
				if(pid.equals(String.valueOf(rootid))){
					Node node = new Node(item.getName(), item.getId(),item.getStatus());
					node.setParent(root);
					BindNode(node, list, String.valueOf(rootid));
					node.setCheckBox(false);
					node.setDeepLevel(0);
					root.add(node);
					String rootid1 = item.getId();
					// BindNode sets getHavingCh to 1 only when some item names this node's id as
					// its pId; otherwise no deeper scan is made for this node.
					if (node.getHavingCh() == 1) {
						for (int j = 0; j < list.size(); j++) {
							item = (PlatformCurrClass) list.get(j);
							pid = item.getpId();
							if (pid.equals(String.valueOf(rootid1))) {
								Node node1 = new Node(item.getName(), item.getId(), item.getStatus());
								node1.setParent(root);
								BindNode(node1, list, rootid1);
								node1.setCheckBox(false);
								node1.setDeepLevel(1);
								root.add(node1);
								String rootid2 = item.getId();
								if (node1.getHavingCh() == 1) {
									for (int k = 0; k < list.size(); k++) {
										item = (PlatformCurrClass) list.get(k);
										pid = item.getpId();
										if (pid.equals(rootid2)) {
											Node node2 = new Node(item.getName(),	item.getId(), item.getStatus());
											node2.setParent(root);
											BindNode(node2, list, rootid2);
											node2.setCheckBox(false);
											node2.setDeepLevel(2);
											root.add(node2);
											String rootid3 = item.getId();
											if (node2.getHavingCh() == 1) {
												for (int p = 0; p < list.size(); p++) {
													item = (PlatformCurrClass) list.get(p);
													pid = item.getpId();
													if (pid.equals(rootid3)) {
														Node node3 = new Node(item.getName(), item.getId(), item.getStatus());
														node3.setParent(root);
														BindNode(node3, list,rootid3);
														node3.setCheckBox(false);
														node3.setDeepLevel(3);
														root.add(node3);
													}
												}
											}
										}

									}

								}
							}
						}
					}
				}
			}
		}else{
			for (int i = 0; i < list.size(); i++) {
				item=(PlatformCurrClass)list.get(i);
				pid=item.getpId();
				if (isRoot(pid, list)) {
					Node node = new Node(item.getName(), item.getId(),item.getStatus());
					node.setParent(root);
					BindNode(node, list, null);
					node.setCheckBox(false);
					root.add(node);
				}
			}
		}
		// The anonymous subclass restyles each row that CurTreeAdapter builds. It expects the
		// row's tag to be a ShuJU whose id matches an item in treelist.
		CurTreeAdapter ta= new CurTreeAdapter(this,root){
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				ImageView imag1 = (ImageView) view.findViewById(R.id.image1);
				TextView text = (TextView) view.findViewById(R.id.text);
				ShuJU shuju = (ShuJU) view.getTag();
				// Types "0", "1" and "2" each get their own icon and 14sp grey text. Any other
				// type, such as a chapter, gets 16sp dark text and no icon. If no item matches the
				// row's id, the recycled view keeps its earlier icon and colour.
				for (int i = 0; i < treelist.size(); i++) {
					PlatformCurrClass pcc = (PlatformCurrClass) treelist.get(i);
					if (pcc.getId().equals(shuju.getId())) {
						text.setTextSize(16);
						// A recycled chapter row has its icon hidden; courseware rows show it again.
						imag1.setVisibility(View.VISIBLE);
						if ("0".equals(pcc.getCourseware_type())) {
							imag1.setImageResource(R.drawable.icon_l_kj_wendang);
							text.setTextSize(14);
							text.setTextColor(Color.parseColor("#999999"));
						} else if ("1".equals(pcc.getCourseware_type())) {
							imag1.setImageResource(R.drawable.icon_l_kj_shipin);
							text.setTextSize(14);
							text.setTextColor(Color.parseColor("#999999"));
						} else if ("2".equals(pcc.getCourseware_type())) {
							imag1.setImageResource(R.drawable.icon_l_kj_yinpin);
							text.setTextSize(14);
							text.setTextColor(Color.parseColor("#999999"));
						} else{
							text.setTextSize(16);
							text.setTextColor(Color.parseColor("#333333"));
							imag1.setVisibility(View.GONE);
						}
					}
				}
				// A new listener replaces the old one each time the row is bound, and the click
				// reads the row's tag at click time rather than at bind time.
				view.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("ResourceAsColor")
					@Override
					public void onClick(View v) {
						notifyDataSetChanged();
						ShuJU shuju = (ShuJU) v.getTag();
						for (int i = 0; i < treelist.size(); i++) {
							PlatformCurrClass pcc = (PlatformCurrClass) treelist.get(i);
							if (pcc.getId().equals(shuju.getId())) {
								// Type "0" opens OpenFile with the courseware id, its pId as the
								// chapter id, the curriculum and plan ids, and its name. Type "1"
								// opens OpenVideoPlayer with the same ids but no name. Any other
								// type, including "2", starts nothing.
								if ("0".equals(pcc.getCourseware_type())) {
									Intent intent = new Intent();
									intent.putExtra("coursewareId", pcc.getId().toString());
									intent.putExtra("chapterId", pcc.getpId().toString());
									intent.putExtra("curriculumId",curriculumId);
									intent.putExtra("planId",planId);
									intent.putExtra("advName",pcc.getName().toString());
									intent.setClass(CurriculumDetail.this, OpenFile.class);
									startActivity(intent);
								} else if("1".equals(pcc.getCourseware_type())){
									Intent intent = new Intent();
									intent.putExtra("coursewareId", pcc.getId().toString());
									intent.putExtra("chapterId", pcc.getpId().toString());
									intent.putExtra("curriculumId",curriculumId);
									intent.putExtra("planId",planId);
									intent.setClass(CurriculumDetail.this, OpenVideoPlayer.class);
									startActivity(intent);
								}
							}
						}
					}
				});
				return view;
			}};

		// An empty tree (no item under "-1") has no first node; the adapter is set all the same.
		Node node = root.getChildren().isEmpty() ? null : root.getChildren().get(0);
		// Setting a new adapter replaces any earlier tree, so a repeated response redraws the list
		// from the new items.
		listView.setAdapter(ta);
	}

	/**
	 * Returns true when no item in the list has an id equal to pid. For example, pid "5" with item
	 * ids "1" and "2" returns true.
	 */
	private boolean isRoot(String pid,List<Object> list) {
		boolean flag = true;
		PlatformCurrClass item=new PlatformCurrClass();
		for (int i = 0; i < list.size(); i++) {
			item=(PlatformCurrClass)list.get(i);
			if (pid.equals(item.getId())) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 标记节点是否有子节点：节点值等于rootid时为0，有以该节点为父节点的项时为1
	 * 
	 * @param node
	 * @param list
	 * @param rootid
	 */
	private void BindNode(Node node, List<Object> list, String rootid) {
		// The scan stops at the first match. If the node's value equals rootid, the first item
		// already passes the test, so havingCh becomes 0 without any check for children. If no
		// item lists the node as its parent, havingCh keeps whatever value it had. For example,
		// node "10" with rootid "-1" and an item whose pId is "10" gets 1.
		String pid = "";
		PlatformCurrClass item=new PlatformCurrClass();
		for (int i = 0; i < list.size(); i++) {
			item=(PlatformCurrClass)list.get(i);
			pid = item.getpId();
			if (node.getValue().equals(pid) || node.getValue().equals(rootid)) {
				if (node.getValue().equals(rootid)) {
					node.setHavingCh(0);
				} else {
					node.setHavingCh(1);
				}
				break;
			}
		}
	}

	@Override
	protected void sendRequest() {
		// Both ids come from the Intent and may be null. The request posts them to /app/mycenter
		// as queryStudyCurrTree and asks for a RegistData object result.
		Map<String, String> params=new HashMap<String, String>();
		params.put("curriculumId", curriculumId);
		params.put("planId", planId);
		DataDao.getInstance().requestData(this, handler, 
				ResultDataMethod.OBJECT, 
				"/app/mycenter", 
				"queryStudyCurrTree", 
				params,
				RequestMethod.POST, 
				RegistData.class);
	}

	@Override
	protected void dataHandle(Object data) {
		// A null result leaves the list view without an adapter.
		if(data!=null){
			RegistData result = (RegistData)data;
			// The response is rebuilt through RegistData with PlatformCurrClass.class as the item
			// type, and setTreeData and the adapter cast every element to PlatformCurrClass.
			result = new RegistData(result, 
					PlatformCurrClass.class, null);
			List<Object> list =result.getDataList();
			// treelist is assigned before setTreeData so that the adapter it installs can look
			// rows up as soon as it draws them.
			treelist =result.getDataList();
			setTreeData(list);
		}
	}
	
}
