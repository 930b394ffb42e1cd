/*
 * Shows one parts requirement, loaded from v1/need/show by the id in the launching intent, and
 * lets the user pick one offer and either add it to the cart or buy it now. initView binds the
 * views and calls refreshData. handleResponse then branches on the request codes this class sends:
 * 14 for the detail, 13 for add to cart and 23 for buy now. The detail response fills the texts
 * and pictures, sets status and builds the offer list. The offer rows feed back through onClick
 * for radio selection and through OfferClickListener for opening comments. The cart and buy
 * actions read status and the selected offer, so they rely on a detail load having succeeded
 * first.
 */
package com.evravex.msparts.activity.requirement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;
import com.evravex.common.util.StringUtils;
import com.evravex.common.view.CMYListView;
import com.evravex.common.view.ToastManager;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYActivity;
import com.evravex.msparts.activity.order.CMYConfirmOrderActivity;
import com.evravex.msparts.adapter.OfferAdapter;
import com.evravex.msparts.application.ActivityManager;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.requirement.CMYOffer;
import com.evravex.msparts.bean.requirement.CMYRequirementDetail;
import com.evravex.msparts.request.cart.CMYAddCartRequest;
import com.evravex.msparts.request.cart.CMYCartBuyNowRequest;
import com.evravex.msparts.request.requirement.CMYRequireDetailRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件需求 详情
 * 
 */
public class CMYRequirementDetailActivity extends CMYActivity {

    /**
     * The last parsed detail response. needPicIndex and the add-to-cart branch read it, so both
     * rely on a request-14 response having been handled first.
     */
    private CMYRequirementDetail detail;

    /** need id */
    private String needId;

    /**
     * Created anew on each detail load that has offers; the radio handler calls
     * notifyDataSetChanged on it.
     */
    private OfferAdapter offerAdapter;

    /**
     * Picture URLs in viewer order: the VIN picture first when the detail has one, then every
     * entry of NeedPics, empty ones included. Index arithmetic in onClick relies on this order.
     */
    private List<String> pictureUrls;

    /**
     * 上半部分
     */
    public ImageView carBrandPicView;
    public TextView carBrandText;
    public TextView instimeText;
    public TextView offerNumText;
    public TextView remainTimeText;
    public TextView vinCodeText;
    public ImageView vinPicView;

    /**
     * 下半部分
     */
    public TextView needNameText;
    public TextView needNumText;
    public TextView needIdText;
    public ImageView needPicView1;
    public ImageView needPicView2;
    public ImageView needPicView3;
    public TextView needFlowText;
    // 联系人
    public TextView contactText;
    // 地址
    public TextView addressText;

    /**
     * Parsed from the detail's Status field. It stays 0 until a numeric status arrives, and only 1
     * or 2 let the user add to cart or buy.
     */
    private int status = 0;

    /**
     * 报价部分
     */
    public TextView offerStatusText;
    public CMYListView offerListView;
    /**
     * Backs the offer list; it is replaced by the detail's Offers when they are shown.
     * OfferClickListener indexes into it by row position, so it must stay the list the adapter
     * holds.
     */
    List<CMYOffer> offers = new ArrayList<CMYOffer>();
    
    /**
     * Shows the cart count from the detail; after a successful add-to-cart it shows that count
     * plus one.
     */
    public TextView cartCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate runs, so any view lookup made during the
        // superclass's creation finds this layout.
        setContentView(R.layout.activity_requirement_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initView() {
        initTitle(R.string.title_requirement_detail, this);

        Intent intent = getIntent();
        // The requirement id comes from the "key_intent_id" extra, the same key
        // RequirementClickListener puts the NeedID under.
        if (intent != null && intent.hasExtra("key_intent_id")) {
            needId = intent.getStringExtra("key_intent_id");
        }
        if (needId == null) {
            // Without an id, no content layout is inflated, no views are bound and no request is
            // sent.
            showLoadFailure();
        } else {
            setContentLayout(R.layout.requirement_detail_content);
            carBrandPicView = (ImageView) contentView.findViewById(R.id.carBrandPic);
            carBrandText = (TextView) contentView.findViewById(R.id.carBrand);
            instimeText = (TextView) contentView.findViewById(R.id.instime);
            offerNumText = (TextView) contentView.findViewById(R.id.offerNum);
            // The offer count and remaining time are hidden here. handleResponse still sets their
            // text but never makes them visible again.
            offerNumText.setVisibility(View.GONE);
            remainTimeText = (TextView) contentView.findViewById(R.id.remainTime);
            remainTimeText.setVisibility(View.GONE);
            vinCodeText = (TextView) contentView.findViewById(R.id.vinCode);
            vinPicView = (ImageView) contentView.findViewById(R.id.vinPic);
            vinPicView.setOnClickListener(this);
            needNameText = (TextView) contentView.findViewById(R.id.needName);
            needNumText = (TextView) contentView.findViewById(R.id.needNum);
            needIdText = (TextView) contentView.findViewById(R.id.needId);
            needPicView1 = (ImageView) contentView.findViewById(R.id.needPic1);
            needPicView2 = (ImageView) contentView.findViewById(R.id.needPic2);
            needPicView3 = (ImageView) contentView.findViewById(R.id.needPic3);
            needPicView1.setOnClickListener(this);
            needPicView2.setOnClickListener(this);
            needPicView3.setOnClickListener(this);
            contentView.findViewById(R.id.needInfoLayout).setVisibility(View.VISIBLE);
            needFlowText = (TextView) contentView.findViewById(R.id.needFlow);
            contactText = (TextView) contentView.findViewById(R.id.contact);
            addressText = (TextView) contentView.findViewById(R.id.address);
            offerStatusText = (TextView) contentView.findViewById(R.id.offerStatus);
            offerListView = (CMYListView) contentView.findViewById(R.id.offerListView);
            // itemClickListener is a field initialiser, so it already exists when initView runs.
            offerListView.setOnItemClickListener(itemClickListener);

            pictureUrls = new ArrayList<String>();
            // This is looked up on the whole window rather than on contentView, so the cart count
            // view lives outside the content layout.
            cartCountText = (TextView) findViewById(R.id.cartCount);
            refreshData();
        }
    }

    /**
     * Returns the first offer whose selected flag is set, or null if none is. The radio handler
     * clears every flag before setting one, so at most one is normally set.
     */
    private CMYOffer findSelectedOffer() {
        for (CMYOffer offer: offers) {
            if (offer.selected) {
                return offer;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addCart:
                // Both purchase actions first require status 1 or 2, then a chosen offer; each
                // failure shows a toast and sends nothing.
                if (status != 1 && status != 2) {
                    ToastManager.getInstance().show(R.string.requirement_cannot_buy);
                    return;
                }
                CMYOffer offer = findSelectedOffer();
                if (offer == null) {
                    ToastManager.getInstance().show(R.string.choose_offer_first);
                    return;
                }
                CMYAddCartRequest request = new CMYAddCartRequest();
                request.OfferID = offer.OfferID;
                request.NeedID = needId;
                // Request code 13 routes the reply to the add-to-cart branch of handleResponse.
                sendRequest("v1/cart/add", request, 13);
                break;
            case R.id.buyNow:
                if (status != 1 && status != 2) {
                    ToastManager.getInstance().show(R.string.requirement_cannot_buy);
                    return;
                }
                CMYOffer buyOffer = findSelectedOffer();
                if (buyOffer == null) {
                    ToastManager.getInstance().show(R.string.choose_offer_first);
                    return;
                }
                CMYCartBuyNowRequest buyNowRequest = new CMYCartBuyNowRequest();
                buyNowRequest.NeedID = needId;
                buyNowRequest.OfferID = buyOffer.OfferID;
                // Request code 23 routes the reply to the branch that opens order confirmation.
                sendRequest("v1/cart/buy-now", buyNowRequest, 23);
                break;
            case R.id.vinPic:
                // The VIN picture is clickable only when it is visible, and then it is entry 0 of
                // pictureUrls.
                showImages(0, getPictureUrls());
                break;
            case R.id.needPic1:
                showImages(needPicIndex(1), getPictureUrls());
                break;
            case R.id.needPic2:
                showImages(needPicIndex(2), getPictureUrls());
                break;
            case R.id.needPic3:
                showImages(needPicIndex(3), getPictureUrls());
                break;
            case R.id.select_radio:
                RadioButton radioButton = (RadioButton) v;
                for (int i = 0; i < offers.size(); i++) {
                    offers.get(i).selected = false;
                }
                // The tag is read as the row position in offers. Every flag is cleared first, so
                // checking one radio deselects any other; the clicked offer then takes the radio's
                // checked state.
                int position = (Integer) v.getTag();
                offers.get(position).selected = radioButton.isChecked();
                offerAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    /** Index of the n-th need picture in pictureUrls, which holds the VIN picture first if there is one. */
    private int needPicIndex(int n) {
        // Example: with no VIN picture, need picture 2 maps to index 1; with a VIN picture it maps
        // to 2. Empty NeedPics entries are still in the list, so hidden pictures do not shift
        // these positions.
        return StringUtils.isEmpty(detail.VinPic) ? n - 1 : n;
    }

    /**
     * Copies pictureUrls in order into an array of the same length, the form that showImages
     * takes.
     */
    private String[] getPictureUrls() {
        String[] urls = new String[pictureUrls.size()];
        for (int i = 0; i < pictureUrls.size(); i++) {
            urls[i] = pictureUrls.get(i);
        }
        return urls;
    }

    @Override
    public final void refreshData() {
        super.refreshData();
        CMYRequireDetailRequest request = new CMYRequireDetailRequest();
        request.NeedID = needId;
        // Request code 14 marks the detail load, which both onFailure and handleResponse branch
        // on.
        sendRequest("v1/need/show", request, 14);
    }

    @Override
    public final void onFailure(String errorMsg) {
        super.onFailure(errorMsg);
        // Only a failed detail load shows the empty view and hides the offer tab; other request
        // codes get only the superclass handling.
        switch (requestCode) {
            case 14:
                showEmptyView(true);
                findViewById(R.id.tabInfo).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleResponse(JsonObject response) {
        super.handleResponse(response);
        JsonObject data = response.getJsonObject("data");
        // A missing data object shows the empty view and returns before the switch, whatever the
        // request code was, including add to cart and buy now.
        if (data == null) {
            showEmptyView(true);
            return;
        }
        showEmptyView(false);
        Intent intent;
        switch (requestCode) {
            case 14:
                detail = GsonUtils.fromJson(data.toString(), CMYRequirementDetail.class);
                // If the data cannot be parsed, the switch ends and the views keep their previous
                // content.
                if (detail == null) {
                    break;
                }
                final CMYRequirementDetail record = detail;
                CMYApplication.getInstance().getImageLoader().displayImage(record.CarBrandPic, carBrandPicView);
                carBrandText.setText(record.CarBrand);
                instimeText.setText(record.Instime);
                offerNumText.setText(String.format(context.getString(R.string.offer_num_fmt), record.OfferNum));
                remainTimeText.setText(String.format(context.getString(R.string.remain_time_fmt), record.RemainTime));
                if (!StringUtils.isEmpty(record.VinCode)) {
                    vinCodeText.setText(record.VinCode);
                    vinCodeText.setVisibility(View.VISIBLE);
                } else {
                    vinCodeText.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(record.VinPic)) {
                    CMYApplication.getInstance().getImageLoader().displayImage(record.VinPic, vinPicView);
                    vinPicView.setVisibility(View.VISIBLE);
                    pictureUrls.add(record.VinPic);
                } else {
                    vinPicView.setVisibility(View.GONE);
                }
                needNameText.setText(record.NeedName + "");
                needNumText.setText(context.getString(R.string.shopcart_parts_quantity) + record.NeedNum + record.NeedUnit);
                needIdText.setText(record.NeedID);
                // All three picture views are hidden first. Each one is then shown only if
                // NeedPics has that index and its URL is non-empty. For example, ["", "b"] shows
                // only the second view.
                if (record.NeedPics == null || record.NeedPics.size() == 0) {
                    needPicView1.setVisibility(View.GONE);
                    needPicView2.setVisibility(View.GONE);
                    needPicView3.setVisibility(View.GONE);
                } else {
                    needPicView1.setVisibility(View.GONE);
                    needPicView2.setVisibility(View.GONE);
                    needPicView3.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(record.NeedPics.get(0))) {
                        CMYApplication.getInstance().getImageLoader().displayImage(record.NeedPics.get(0), needPicView1);
                        needPicView1.setVisibility(View.VISIBLE);
                    }
                    if (record.NeedPics.size() >= 2 && !StringUtils.isEmpty(record.NeedPics.get(1))) {
                        CMYApplication.getInstance().getImageLoader().displayImage(record.NeedPics.get(1), needPicView2);
                        needPicView2.setVisibility(View.VISIBLE);
                    }
                    if (record.NeedPics.size() >= 3 && !StringUtils.isEmpty(record.NeedPics.get(2))) {
                        CMYApplication.getInstance().getImageLoader().displayImage(record.NeedPics.get(2), needPicView3);
                        needPicView3.setVisibility(View.VISIBLE);
                    }
                    pictureUrls.addAll(record.NeedPics);
                }
                needFlowText.setText(record.NeedFlow);
                // Null name or mobile becomes an empty string, so the contact line never contains
                // the text "null" for either part.
                String name = record.Name == null ? "" : record.Name;
                String mobile = record.Mobile == null ? "" : record.Mobile;
                contactText.setText(name + "    " + mobile);
                addressText.setText(record.AddressDetails);
                boolean bargain = false;
                try {
                    // A null or non-numeric IsOffer makes parseInt throw NumberFormatException,
                    // which leaves bargain false and hides the offer list.
                    bargain = Integer.parseInt(record.IsOffer) == 1;
                } catch (NumberFormatException e) {
                    // not a number: keep the default
                }
                try {
                    // An unparseable status leaves the previous value, 0 on the first load, which
                    // blocks buying.
                    status = Integer.parseInt(detail.Status);
                } catch (NumberFormatException e) {
                    // not a number: keep the previous status
                }

                // Offers are shown only when IsOffer is 1 and the list is non-empty; otherwise the
                // offer tab is hidden and offers is left unchanged.
                if (bargain && record.Offers != null && record.Offers.size() != 0) {
                    offerStatusText.setText(R.string.offer_status_list);
                    findViewById(R.id.tabInfo).setVisibility(View.VISIBLE);

                    offerAdapter = new OfferAdapter(this, this);
                    offers = record.Offers;
                    offerAdapter.setData(offers);
                    offerListView.setAdapter(offerAdapter);
                } else {
                    offerStatusText.setText(R.string.offer_status_none);
                    findViewById(R.id.tabInfo).setVisibility(View.GONE);
                }
                cartCountText.setText("" + record.CartCount);
                break;
            case 13:
                // The count is bumped locally from the last detail rather than reloaded.
                cartCountText.setText("" + (detail.CartCount + 1));
                ToastManager.getInstance().show(R.string.add_cart_success);
                ActivityManager.finishTopActivity();
                CMYMineRequirementsActivity requirementsActivity = (CMYMineRequirementsActivity) ActivityManager.getActivity(
                        CMYMineRequirementsActivity.class.getName());
                if (requirementsActivity != null) {
                    // If the requirements list activity is still alive, it is switched to item 1
                    // before this screen finishes.
                    requirementsActivity.selectItem(1);
                }
                finish();
                break;
            case 23:
                intent = new Intent(this, CMYConfirmOrderActivity.class);
                // Order confirmation receives the requirement id under the same "key_intent_id"
                // extra key.
                intent.putExtra("key_intent_id", needId);
                openIntent(intent);
                break;
            default:
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new OfferClickListener(this);
}
