/*
 * Shows a city screen with a search box over a list of names read from the device's raw contacts,
 * plus a label filled from the launching intent's "adrdee" extra. onCreate fills the label before
 * building the list. Each change of the SearchView text then queries the contacts provider again
 * with a LIKE filter and swaps the new cursor into the adapter. mCursor and mAdapter are shared by
 * setup, filtering and onDestroy, which closes the current cursor.
 */
package com.solvovia.business.locationcity.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.solvovia.business.R;
import com.solvovia.sdk.activity.ListActivity;

public class CityActivity extends ListActivity implements OnQueryTextListener {

	/**
	 * _ID is included because SimpleCursorAdapter needs a column named _id; DISPLAY_NAME is the
	 * column the adapter shows.
	 */
	static final String[] PROJECTION = new String[] {ContactsContract.Contacts._ID,  ContactsContract.Contacts.DISPLAY_NAME};
	static final String[] CITY_NAMES = new String[] {
		"北京市","台北市","高雄市","基隆市","台中市","台南市","新竹市","嘉义市","台北县","板桥市","宜兰县","宜兰市","新竹县","竹北市","桃园县","桃园市","苗栗县","苗栗市","台中县","丰原市","彰化县","彰化市","南投县","南投市","嘉义县","太保市","云林县","斗六市","台南县","新营市","高雄县","凤山市","屏东县","屏东市","台东县","台东市","花莲县"," 花莲市","澎湖县","马公市"
	};
	 
	private SearchView mSearchView;
    private ListView mListView;
    private SimpleCursorAdapter mAdapter;
    private Cursor mCursor;
    private TextView tv_dedain;
    private String comeAdress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		// finviewId must run before bindData, because bindData writes into tv_dedain.
		finviewId();
		bindData();
		initDataView();
	}
	private void finviewId() {
		tv_dedain	=	(TextView) findViewById(R.id.tv_dedain);
	}
	private void initDataView() {
		mSearchView = (SearchView) findViewById(R.id.sv_view);
		mListView = (ListView) findViewById(R.id.list_svw);
		mSearchView.setQueryHint("输入城市名或者首字母查询");
		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setOnQueryTextListener(this);
		mCursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, PROJECTION, null,null,null);
		// Phone.DISPLAY_NAME and Contacts.DISPLAY_NAME both name the column display_name, so the
		// mapped column is present in PROJECTION; flag 0 registers no content observer.
		mAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, mCursor,new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME }, new int[] { android.R.id.text1 }, 0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		 if (mSearchView != null) {
	            //hiding the soft keyboard
	            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            if(imm != null) {
	                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
	            }
	            //cleaning the focus
	            mSearchView.clearFocus();
	        }
	        // Returning true tells SearchView the submit is handled, so no default action runs;
	        // the list is already filtered while typing.
	        return true;
	    }

	@Override
	public boolean onQueryTextChange(String newText) {
		// A row matches on either the display name or the sort_key column, and both placeholders
		// receive the same pattern.
		String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? "+" OR sort_key LIKE ? ";
		// The text is wrapped for a substring match: typing "li" gives "%li%", and an empty query
		// gives "%%", which matches every non-null value.
		String pattern = "%" + newText + "%";
		mCursor = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, PROJECTION, selection,new String[] { pattern, pattern },null);
		// changeCursor closes the previous cursor; mCursor now refers only to the new one.
		mAdapter.changeCursor(mCursor);
		return true;
	}
	@Override
	protected void bindData() {
		comeAdress=getIntent().getStringExtra("adrdee");
		tv_dedain.setText(comeAdress);
	}
	@Override
	protected void bindListener() {
	}
	@Override
	protected void sendRequest() {
	}
	@Override
	protected void dataHandle(Object result) {
	}
	public void back_bt(View v){
		CityActivity.this.finish();
	}
	@Override
	protected void onDestroy() {
		// The cursor of the last query is closed with the screen.
		mAdapter.changeCursor(null);
		super.onDestroy();
	}
}
