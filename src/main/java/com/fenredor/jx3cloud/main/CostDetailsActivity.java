/*
 * Shows two paged lists in one scroll view. Tab 1 lists play records with play time and coin used,
 * and tab 2 lists orders with minutes granted or bought. updatePageInfo asks JX3DataModel for page
 * nCurDataPage of the active tab, and its callback rebuilds the whole list from the returned page.
 * Switching tabs resets paging to page 1, while scrolling exactly to the bottom advances the page
 * if JX3DataModel reports data for the current one. A coin callback placed in JX3DataModel keeps
 * the balance label current until onDestroy removes it, and a stored RED_POINT_1 flag drives a red
 * dot that opening tab 2 clears.
 */
package com.fenredor.jx3cloud.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.databinding.ActivityCostDetailsBinding;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.modeldata.CoinInfo;
import com.fenredor.jx3cloud.modeldata.ModelData_CoinUpdateCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetUserOrdersCallback;
import com.fenredor.jx3cloud.modeldata.ModelData_GetUserRecordInfoCallback;
import com.fenredor.jx3cloud.modeldata.UserOrderInfo;
import com.fenredor.jx3cloud.modeldata.UserRecordInfo;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.fenredor.jx3cloud.utils.ConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CostDetailsActivity extends BaseUIActivity {
    /**
     * Active tab: 1 means play records and 2 means orders. updatePageInfo treats any value other
     * than 1 as orders.
     */
    private int nCurPage = 1;
    /**
     * 1-based page number sent to JX3DataModel. Each tab switch resets it to 1, and only the
     * scroll listener raises it.
     */
    private int nCurDataPage = 1;
    private ActivityCostDetailsBinding mCostDetailsBinding = null;
    /**
     * Kept so onDestroy can check whether JX3DataModel still holds this activity's callback before
     * it clears the shared static slot.
     */
    private ModelData_CoinUpdateCallback mCoinUpdateCallback = null;

    @SuppressLint("DefaultLocale")
    private void UpdateUserOrderInfo(int nRawPage, List<UserOrderInfo> mOrderInfos)
    {
        // mOrderInfos must not be null. An empty list shows the empty image and text and hides the
        // list.
        int nCount = mOrderInfos.size();
        Log.i("CostDetailsActivity", "UpdateUserOrderInfo nCount: " + nCount);

        ImageView imgEmpty = mCostDetailsBinding.imgEmpty;
        if (nCount > 0)
        {
            imgEmpty.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.VISIBLE);
        } else
        {
            imgEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.INVISIBLE);
        }

        // The list is rebuilt from scratch, so only the most recently returned page is on screen,
        // never an accumulation of pages.
        mCostDetailsBinding.scrollLayout.removeAllViews();

        for (int i = 0; i < nCount; ++i)
        {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.layout_coin_details, null);
            mCostDetailsBinding.scrollLayout.addView(view);

            TextView textDesc = view.findViewById(R.id.text_desc);
            TextView textCoin = view.findViewById(R.id.text_coin);
            TextView textTime = view.findViewById(R.id.text_time);

            UserOrderInfo userOrderInfo = mOrderInfos.get(i);
            // Types 1 and 3 are grants, and type 2 with paidAmount 0 is a bonus grant. Anything
            // else, including type 2 with a payment, is labelled a purchase with a purchase-time
            // caption.
            if (userOrderInfo.type == 1){
                textDesc.setText(String.format("赠送云点卡时长:%d分钟", ConvertUtils.secondToMinuteCeil(userOrderInfo.productQuantity)));
                textTime.setText(String.format("赠送时间:%s", convertTimestampToDateTime(userOrderInfo.paidTime)));
            } else if (userOrderInfo.type == 2 && userOrderInfo.paidAmount == 0){
                textDesc.setText(String.format("购买云点卡补赠:%d分钟", ConvertUtils.secondToMinuteCeil(userOrderInfo.productQuantity)));
                textTime.setText(String.format("赠送时间:%s", convertTimestampToDateTime(userOrderInfo.paidTime)));
            } else if (userOrderInfo.type == 3){
                textDesc.setText(String.format("赠送免费时长:%d分钟", ConvertUtils.secondToMinuteCeil(userOrderInfo.productQuantity)));
                textTime.setText(String.format("赠送时间:%s", convertTimestampToDateTime(userOrderInfo.paidTime)));
            } else {
                textDesc.setText(String.format("购买云点卡时长:%d分钟", ConvertUtils.secondToMinuteCeil(userOrderInfo.productQuantity)));
                textTime.setText(String.format("购买时间:%s", convertTimestampToDateTime(userOrderInfo.paidTime)));
            }
            // The same converted quantity is shown again as the card amount, whatever the order
            // type.
            textCoin.setText(String.format("获得云点卡:%s", ConvertUtils.secondToMinuteCeil(userOrderInfo.productQuantity)));
        }
        // Hides tab 2's red dot each time an order page is drawn, even when the page is empty.
        mCostDetailsBinding.imgRedPoint1.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("DefaultLocale")
    private void UpdateUserRecordInfo(int nRawPage, List<UserRecordInfo> mUserRecordInfos)
    {
        int nCount = mUserRecordInfos.size();
        Log.i("CostDetailsActivity", "UpdateUserRecordInfo nCount: " + nCount);

        ImageView imgEmpty = mCostDetailsBinding.imgEmpty;
        if (nCount > 0)
        {
            imgEmpty.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.VISIBLE);
        } else
        {
            imgEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.INVISIBLE);
        }

        mCostDetailsBinding.scrollLayout.removeAllViews();

        for (int i = 0; i < nCount; ++i)
        {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(this).inflate(R.layout.layout_coin_details, null);
            mCostDetailsBinding.scrollLayout.addView(view);

            TextView textDesc = view.findViewById(R.id.text_desc);
            TextView textCoin = view.findViewById(R.id.text_coin);
            TextView textTime = view.findViewById(R.id.text_time);

            UserRecordInfo userRecordInfo = mUserRecordInfos.get(i);
            textDesc.setText(String.format("游戏时长:%s", JX3DataModel.FormatLongToTimeStr(userRecordInfo.playTime)));
            // useCoin is divided by 60.0 and rounded up, so the division is not truncated. For
            // example, 61 gives 1.0167 and ceil makes it 2, while 120 stays 2.
            textCoin.setText(String.format("消耗云点卡:%s", (int)Math.ceil(userRecordInfo.useCoin / 60.0)));
            // startTimingTime is a string of epoch milliseconds, which convertTimestampToDateTime
            // parses.
            textTime.setText(String.format("开始游戏时间:%s", convertTimestampToDateTime(userRecordInfo.startTimingTime)));
        }
    }

    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone as
     * yyyy-MM-dd HH:mm:ss; "0" gives 1970-01-01 00:00:00 in UTC. Long.parseLong throws
     * NumberFormatException on null, empty or non-numeric input, and nothing here catches it.
     */
    public static String convertTimestampToDateTime(String timestampStr) {
        long timestamp = Long.parseLong(timestampStr);
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    private void initListener()
    {
        mCostDetailsBinding.imgClose.setOnClickListener(v -> finish());
        mCostDetailsBinding.toggleButton1.setOnClickListener(v -> {
            // Resets paging and shows the empty state until the fetch callback repaints the list.
            nCurPage = 1;
            nCurDataPage = 1;
            mCostDetailsBinding.toggleButton1.setChecked(true);
            mCostDetailsBinding.toggleButton2.setChecked(false);
            mCostDetailsBinding.textView1.setTextColor(0xFF245460);
            mCostDetailsBinding.textView2.setTextColor(0xFFD7F6FF);
            mCostDetailsBinding.imgEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.scrollLayout.removeAllViews();
            updatePageInfo();
        });
        mCostDetailsBinding.toggleButton2.setOnClickListener(v -> {
            nCurPage = 2;
            nCurDataPage = 1;
            mCostDetailsBinding.toggleButton1.setChecked(false);
            mCostDetailsBinding.toggleButton2.setChecked(true);
            mCostDetailsBinding.textView2.setTextColor(0xFF245460);
            mCostDetailsBinding.textView1.setTextColor(0xFFD7F6FF);
            mCostDetailsBinding.imgEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.textEmpty.setVisibility(View.VISIBLE);
            mCostDetailsBinding.scrollLayout.setVisibility(View.INVISIBLE);
            mCostDetailsBinding.scrollLayout.removeAllViews();
            // 移除红点
            SharedPreferencesUtil.putBoolean(MainActivity.getInstance().getApplication(), "RED_POINT_1", false);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.MessageEventType.ON_UPDATE_COMPENSATE_COIN_REDPOINT, ""));
            mCostDetailsBinding.imgRedPoint1.setVisibility(View.INVISIBLE);
            updatePageInfo();
        });
        // 滚动到底部时加载下一页
        mCostDetailsBinding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The bottom counts as reached when scroll offset plus viewport height equals the
                // inner layout height, for example 600 + 400 == 1000.
                int scrollY = mCostDetailsBinding.scrollView.getScrollY();
                int scrollHeight = mCostDetailsBinding.scrollView.getHeight();
                int contentHeight = mCostDetailsBinding.scrollLayout.getHeight();

                // This runs only when the scroll position lands exactly at the content bottom.
                // nCurDataPage advances once the current page is loaded, and updatePageInfo
                // fetches again either way.
                if (scrollY + scrollHeight == contentHeight) {
                    boolean hasPageData = false;
                    // Example: on tab 1 with records on page 1, nCurDataPage becomes 2 and page 2
                    // is requested. If page 1 has no data, page 1 is requested again.
                    if (nCurPage == 1)
                        hasPageData = JX3DataModel.checkHadRecordDataByPageNum(nCurDataPage);
                    else if (nCurPage == 2)
                        hasPageData = JX3DataModel.checkHadOrderDataByPageNum(nCurDataPage);
                    if (hasPageData)
                        ++nCurDataPage;
                    updatePageInfo();
                }
            }
        });
    }

    private void openCostDetails(){
        // Starts in the empty state, so nothing shows until the first callback fills the list.
        mCostDetailsBinding.imgEmpty.setVisibility(View.VISIBLE);
        mCostDetailsBinding.textEmpty.setVisibility(View.VISIBLE);
        mCostDetailsBinding.scrollLayout.setVisibility(View.INVISIBLE);
        updatePageInfo();

        // Reads the balance once now; the callback below refreshes it after each coin update.
        mCostDetailsBinding.textView24.setText(JX3DataModel.GetCoinTime());
        mCoinUpdateCallback = new ModelData_CoinUpdateCallback() {
                @Override
                public void onValueUpdate(CoinInfo coinInfo)
                {
                    mCostDetailsBinding.textView24.setText(JX3DataModel.GetCoinTime());
                }
            };
        // coinUpdateCallback is a single static slot, so this replaces any callback another screen
        // registered there.
        JX3DataModel.coinUpdateCallback = mCoinUpdateCallback;
        // RED_POINT_1 decides whether tab 2's dot appears; tab 2's click handler stores false for
        // it.
        boolean bRedPoint = SharedPreferencesUtil.getBoolean(getApplication(), "RED_POINT_1");
        mCostDetailsBinding.imgRedPoint1.setVisibility(bRedPoint ? View.VISIBLE : View.INVISIBLE);
    }

    private void updatePageInfo()
    {
        // Both requests use the shared page size s_PageDataSize. Each callback hands its page to
        // the matching Update method, which replaces the list.
        if (nCurPage == 1)
            JX3DataModel.TryGetRecords(nCurDataPage, JX3DataModel.s_PageDataSize, new ModelData_GetUserRecordInfoCallback(){
                @Override
                public void processData(int nPage, List<UserRecordInfo> mUserRecordInfos){
                    UpdateUserRecordInfo(nPage, mUserRecordInfos);
                }
            });
        else
            JX3DataModel.TryGetOrders(nCurDataPage, JX3DataModel.s_PageDataSize, new ModelData_GetUserOrdersCallback(){
                @Override
                public void processData(int nPage, List<UserOrderInfo> mOrderInfos){
                    UpdateUserOrderInfo(nPage, mOrderInfos);
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive flags are set before binding. The binding must exist before initListener and
        // openCostDetails, which both read it, and the listeners are attached before the first
        // fetch.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        mCostDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_cost_details);

        initListener();
        openCostDetails();
    }

    @Override
    protected void onDestroy() {
        // Clears the static slot only if it still holds this activity's callback, so a
        // registration made by a newer screen is kept.
        if (JX3DataModel.coinUpdateCallback == mCoinUpdateCallback)
            JX3DataModel.coinUpdateCallback = null;
        mCoinUpdateCallback = null;
        super.onDestroy();
    }
}
