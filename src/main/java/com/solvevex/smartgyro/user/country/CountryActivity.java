/*
 * Country picker that fills a list from a string resource of "name*code" entries. Each entry gets
 * a pinyin sort key, a flag from an index-matched list and a section letter, and the list is
 * sorted by that letter and shown with a letter side bar for fast jumps. The index saved in
 * preferences preselects a row, and tapping a row moves the single selection. The save button
 * posts the chosen name to the user service and stores the index and name locally only after the
 * server reports status "0". initView must run before setListener and getCountryList, because both
 * use the adapter, list and helpers it creates.
 */
package com.solvevex.smartgyro.user.country;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.solvevex.smartgyro.R;
import com.solvevex.smartgyro.utils.Constants;
import com.solvevex.smartgyro.utils.MyApplication;
import com.solvevex.smartgyro.utils.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryActivity extends Activity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgMore;

    private ListView country_lv_countryList;

    private SideBar sideBar;
    private TextView dialog;
    private CountrySortAdapter adapter;

    private List<CountrySortModel> mAllCountryList;

    private CountryComparator pinyinComparator;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParserUtil characterParserUtil;

    private String token;

    String TAG = "CountryActivity";

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Index of the selected row in the sorted mAllCountryList. It stays 0 until set_select_ui
     * marks a row, and it is the value saved on success.
     */
    private int position;
    private GetCountryNameSort countryNameSort;
    private ArrayList<Integer> arrayList_flag;

    /**
     * Index saved in preferences, 0 by default. It indexes the list after sorting, so it only
     * means the same country while the resource and the sort order stay the same.
     */
    private int countryPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coogame_country);
        ButterKnife.bind(this);
        initView();
        setListener();
        // Must run before set_select_ui below; otherwise the list is still empty and no row can be
        // marked.
        getCountryList(1, 0);
        Log.i("currentPos","pos=="+countryPos);
        set_select_ui(countryPos);
    }

    private void initView() {
        tvRight.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.txt_country);
        imgMore.setVisibility(View.GONE);
        tvRight.setText(getString(R.string.save_text));
        country_lv_countryList = findViewById(R.id.country_lv_list);
        dialog = findViewById(R.id.country_dialog);
        sideBar = findViewById(R.id.country_sidebar);
        sideBar.setTextView(dialog);

        preferences = MyApplication.preferences;
        editor = preferences.edit();
        // Sent with the save request; an empty string is used when no token is stored.
        token = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        countryPos = preferences.getInt(Constants.PREFERENCES_COUNTRY_POS, 0);

        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryNameSort = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        GetFlatList getFlatList = GetFlatList.getGetFlatList();
        arrayList_flag = getFlatList.getCountryFlags();
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter = new CountrySortAdapter(this, mAllCountryList);
        country_lv_countryList.setAdapter(adapter);
    }

    private void setListener() {

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 is skipped, so touching a letter that has no countries leaves the
                // list where it is.
                if (position != -1) {
                    country_lv_countryList.setSelection(position);
                }

            }
        });

        country_lv_countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("currentPos","currentPos=="+i+"" +
                        "   name==" +
                        ""+mAllCountryList.get(i).getCountryName());
                // The row index i is used directly as an index into mAllCountryList, which is the
                // adapter's order.
                set_select_ui(i);
            }
        });
    }

    /**
     * Walks the whole list so that exactly one entry ends with is_select true. An index outside
     * the list clears every entry and leaves position unchanged, but it is still passed to
     * setSelection. Example: tapping row 3 after row 0 sets row 0 to false, row 3 to true and
     * position to 3.
     */
    private void set_select_ui(int clickPosition) {
        for (int i = 0; i < mAllCountryList.size(); i++) {
            if (i == clickPosition) {
                position = clickPosition;
                mAllCountryList.get(clickPosition).setIs_select(true);
            } else {
                mAllCountryList.get(i).setIs_select(false);
            }
        }
        country_lv_countryList.setSelection(clickPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化国家列表，根据拼音进行排序，并加载国旗图片
     */
    private void getCountryList(int country_flag, int isUse) {

        String[] countryName = null;
        if (getResources().getConfiguration().getLocales().get(0).getLanguage().endsWith("zh")) {
            countryName = getResources().getStringArray(R.array.country_code_list_en);
        } else
            countryName = this.getResources().getStringArray(R.array.country_code_list_en);

        int len = countryName.length;

        for (int i = 0; i < len; i++) {
            // Each entry is split on '*' into a name and a dialing code, so every entry needs a
            // '*' or country[1] throws.
            String[] country = countryName[i].split("\\*");
            String name = country[0];
            String number = country[1];
            String countrySortKey = characterParserUtil.getSpelling(name);
            Log.i("countrySortKey","countrySortKey=="+countrySortKey);
            //获取图片
            int countryFlag = arrayList_flag.get(i);
            CountrySortModel sortModel = new CountrySortModel(false, countryFlag, name, number, countrySortKey);
            //判断是否为字母
            String sortString = countryNameSort.getSortLetterBySortKey(countrySortKey);
            // When the pinyin key yields no sort letter, the raw name is tried instead.
            if (sortString == null) {
                sortString = countryNameSort.getSortLetterBySortKey(name);
            }
            sortModel.sortLetters = sortString;
            mAllCountryList.add(sortModel);
        }
        Collections.sort(mAllCountryList, pinyinComparator);
        adapter.updateListView(mAllCountryList);
        Log.e(TAG, "changdu"+mAllCountryList.size());
    }

    @OnClick({R.id.tv_right, R.id.img_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_top_back:
                this.finish();
                break;
            case R.id.tv_right:
                // Sends the name at position, so if nothing has been tapped the preselected row
                // (or the first row) is sent.
                postCountry(mAllCountryList.get(position).getCountryName());
                break;
        }
    }

    /**
     * Builds a form POST whose fields come from getParams: the token, type "country", the new name
     * and the method name.
     */
    private void postCountry(String inputValue) {
        HashMap<String, String> changeMap = new HashMap<>();
        changeMap.put("token", token);
        changeMap.put("type", "country");
        changeMap.put("data", inputValue);
        changeMap.put("method", "updateUserInfor");
        StringRequest countryRequest = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject reply = new JSONObject(s);
                    if (reply.getString("status").equals("0")) {
                        // Position and name are stored together with apply, which writes in the
                        // background. On any other status nothing is stored and the screen stays
                        // open.
                        editor.putInt(Constants.PREFERENCES_COUNTRY_POS, position);
                        editor.putString(Constants.PREFERENCES_USER_COUNTRY, inputValue).apply();
                        CountryActivity.this.finish();
                        Toast.makeText(CountryActivity.this, CountryActivity.this.getString(R.string.modify_successfully), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CountryActivity.this, CountryActivity.this.getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that has no "status" field, only prints the
                    // stack trace; no message is shown to the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure, such as no connection or an error status, gets the same
                // check-the-network message.
                Toast.makeText(CountryActivity.this, CountryActivity.this.getText(R.string.homefragment_check_network), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return changeMap;
            }
        };
        VolleySingleton.getVolleySingleton(CountryActivity.this).addToRequestQueue(countryRequest);
    }
}
