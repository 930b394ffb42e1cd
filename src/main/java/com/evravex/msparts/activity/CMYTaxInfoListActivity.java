/*
 * Lists the user's tax (invoice) entries in a swipe-menu list. loadTaxList sends request 116,
 * whose reply replaces the list and switches the empty view. The menu actions edit (118), delete
 * after a confirm dialog via deleteTax (119) and add from the footer (120). An OK result from 118
 * or 120 reloads the list, and a reply for 119 reloads it and shows the server message. When the
 * screen is opened with key_intent_data set to true, a swipe returns the chosen entry to the
 * caller instead of editing it.
 */
package com.evravex.msparts.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evravex.common.json.JsonArray;
import com.evravex.common.json.JsonObject;
import com.evravex.common.request.LXPerPageRequest;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.core.impl.ActionType;
import com.evravex.msparts.adapter.TaxListAdapter;
import com.evravex.msparts.bean.CMYTaxList;
import com.evravex.msparts.request.CMYTaxActionRequest;
import com.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class CMYTaxInfoListActivity extends CMYBaseSwpLvActivity {

    private List<CMYTaxList> taxList;
    private TaxListAdapter taxAdapter;
    private CMYTaxList selectedTax;
    private boolean fromSelect = false;//每次进入默认都是来设置而不是来选择的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v_tax_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.tax_select, null, this);
        Intent data = getIntent();
        if (data != null) {
            // A missing extra reads as false, which keeps the edit mode.
            boolean select = data.getBooleanExtra("key_intent_data", false);
            if (select) {
                fromSelect = true;
            }
        }

        initListView();

        // contentView is cast only after initListView has run.
        listView = (SwipeMenuListView) contentView;

        // 发票列表初始化
        taxList = new ArrayList<>();
        taxAdapter = new TaxListAdapter(this);
        taxAdapter.setData(taxList);
        listView.setAdapter(taxAdapter);

        loadTaxList();
        // super.initView runs after the adapter is attached and the first load has been sent.
        super.initView();
    }

    private void loadTaxList() {
        sendRequest("v2/tax/tax-list", new LXPerPageRequest("", ""), 116);
    }

    @Override
    public final void handleResponse(JsonObject json) {
        super.handleResponse(json);
        switch (requestCode) {
            case 116:
                // Cleared first so that each reload replaces the list. Null items and items
                // GsonUtils cannot parse are skipped. Total comes from the server and may differ
                // from taxList.size().
                taxList.clear();
                JsonObject data = json.getJsonObject("data");
                setTotal(data.optInt("Total"));
                JsonArray list = data.getJsonArray("List");
                for (int i = 0; i < list.length(); i++) {
                    if (list.get(i) != null) {
                        CMYTaxList tax = GsonUtils
                                .fromJson(list.get(i).toString(),
                                        CMYTaxList.class);
                        if (tax != null) {
                            taxList.add(tax);
                        }
                    }
                }
                // The empty view depends on whether any item was parsed, not on the server's
                // Total.
                if (taxList != null && taxList.size() != 0) {
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
                taxAdapter.setData(taxList);
                break;
            case 119:
                loadTaxList(); // TODO 是否需要提示
                // The message comes from the top level of the reply, not from the data object.
                String errmsg = json.optString("msg");
                ToastManager.getInstance().show(errmsg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Edit (118) and add (120) both reload the list, and only when the other screen
                // returned OK.
                case 118:
                    loadTaxList();
                    break;
                case 120:
                    loadTaxList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void refreshData() {
        super.refreshData();
        loadTaxList();
    }

    @Override
    public final void onMenuItemClicked(int index) {
        Intent intent = new Intent();
        // putExtra with this value only compiles if CMYTaxList is Serializable or Parcelable.
        intent.putExtra("key_intent_data", taxList.get(index));
        intent.setClass(this, CMYAddTaxActivity.class);
        startActivityForResult(intent, 118);
    }

    @Override
    public final void onMenuItemDeleted(int index) {
        // Kept so that deleteTax can use it once the confirm dialog is accepted. index must be
        // within taxList.
        selectedTax = taxList.get(index);
        showDialog(ActionType.CONFIRMDELETAX, R.string.confirm_delete_tax, null);
    }

    @Override
    public final void onMenuItemSwiped(int index) {
        Intent intent = new Intent();
        intent.putExtra("key_intent_data", taxList.get(index));
        // In select mode the tapped entry goes back to the caller with OK and the screen closes.
        if (fromSelect) {
            setResult(RESULT_OK, intent);
            finish();
        } else {//否则就是编辑
            intent.setClass(this, CMYAddTaxActivity.class);
            startActivityForResult(intent, 118);
        }
    }

    @Override
    public final void onFooterButtonClicked() {
        // Request code 120 must match the reload case in onActivityResult.
        startActivityForResult(new Intent(this, CMYAddTaxActivity.class),
                120);
    }

    /**
     * Requires selectedTax to have been set by onMenuItemDeleted. Request code 119 must match
     * handleResponse.
     */
    public final void deleteTax() {
        sendRequest("v1/tax/delete-tax", new CMYTaxActionRequest(
                selectedTax.TaxID), 119);
    }
}
