/*
 * Loads a user's requirement list from v1/need/list for the list type given in its arguments and
 * shows it with load-more paging. Each response appends the parsed rows to requirements, and an
 * AdapterRefreshTask is then posted to hand them to the adapter. refreshData clears the rows
 * before loading, while reloadData loads without clearing. Row clicks go to
 * RequirementClickListener, which opens the detail screen. Picture clicks come back through
 * onClick, which maps them to a position in the row's URL list.
 */
package com.evravex.msparts.activity.requirement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.msparts.R;
import com.evravex.msparts.adapter.RequirementAdapter;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.msparts.fragment.CMYFragment;
import com.evravex.msparts.request.requirement.CMYRequirementListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的求购列表
 * 
 */
public class CMYRequirementListFragment extends CMYFragment {

    /**
     * 页面展示的内容
     */
    RequirementAdapter adapter;
    /**
     * The rows shown, in response order. AdapterRefreshTask and RequirementClickListener read this
     * list directly, so click positions index into it.
     */
    List<CMYRequirement> requirements;

    /**
     * The list type read from the "key_intent_id" argument, 0 if there are no arguments; it is
     * sent as a string with every list request.
     */
    private int listType = 0;

    public CMYRequirementListFragment() {
        requirements = new ArrayList<CMYRequirement>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle dataBundle = getArguments();
        if (dataBundle != null) {
            listType = dataBundle.getInt("key_intent_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_requirement_list, null);
        initListView(layout);
        pullListView.setLoadMoreEnabled(true);
        adapter = new RequirementAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.list_divider_height));
        listView.setOnItemClickListener(new RequirementClickListener(this));
        loadList();
        return layout;
    }

    @Override
    public final void refreshData() {
        super.refreshData();
        // The rows are cleared before reloading, so the new response replaces the list instead of
        // extending it.
        requirements.clear();
        loadList();
    }

    @Override
    public final void reloadData() {
        // Unlike refreshData, this keeps the current rows, so the response is appended to them.
        loadList();
    }

    /**
     * 获取求购列表 API: v1/need/list
     */
    private void loadList() {
        sendRequest("v1/need/list", new CMYRequirementListRequest(buildParams("", ""), "" + listType), 0);
    }

    @Override
    public final void handleResponse(JsonObject requestResult) {
        JsonObject data = requestResult.getJsonObject("data");
        // The total is recorded before the empty check, so it is updated even when no rows come
        // back.
        setTotal(data.getInt("Total"));
        JsonArray listArray = data.getJsonArray("List");
        if (listArray == null || listArray.length() == 0) {
            // An empty or missing List shows the empty view and returns without touching the rows
            // already held.
            showEmptyView(true);
            return;
        }
        showEmptyView(false);
        for (int i = 0; i < listArray.length(); i++) {
            CMYRequirement item = GsonUtils.fromJson(listArray.get(i).toString(), CMYRequirement.class);
            // Items that cannot be parsed are skipped, so the row count can be lower than the
            // array length.
            if (item != null) {
                requirements.add(item);
            }
        }
        handler.post(new AdapterRefreshTask(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // vinPic and any unlisted id keep index 0.
        int index = 0;
        switch (view.getId()) {
            case R.id.vinPic:
                index = 0;
                break;
            case R.id.needPic1:
                index = 1;
                break;
            case R.id.needPic2:
                index = 2;
                break;
            case R.id.needPic3:
                index = 3;
                break;
            default:
        }
        // The row's picture list holds the VIN picture first only if the row shows one.
        if (index > 0 && ((View) view.getParent().getParent()).findViewById(R.id.vinPic).getVisibility() != View.VISIBLE) {
            index--;
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> urls = (ArrayList<String>) view.getTag();
        String[] array = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            array[i] = urls.get(i);
        }
        showImages(index, array);
    }

    @Override
    public final void showEmptyState() {
        super.showEmptyState();
        showEmptyView(true);
    }
}
