/*
 * Shows the recharge page: a grid of purchasable products, the remaining time, and a limited-time
 * activity banner. onCreate binds the layout and wires the close and agreement links. It then
 * loads products from the server when a packed channel exists, or from configuration otherwise,
 * and renders them with showProductList. A handler refreshes the remaining-time text every second.
 * Tapping a product shows a loading overlay for up to three seconds and starts the native
 * purchase. onDestroy unregisters from EventBus and cancels both pending runnables.
 */
package com.fenredor.jx3cloud.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.base.BaseUIActivity;
import com.fenredor.jx3cloud.base.MessageEvent;
import com.fenredor.jx3cloud.databinding.ActivityRechargeBinding;
import com.fenredor.jx3cloud.databinding.ViewRechargeItemBinding;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.modeldata.ProductInfo;
import com.fenredor.jx3cloud.utils.ConvertUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//充值页面
public class RechargeActivity extends BaseUIActivity {

    private ActivityRechargeBinding mRechargeBinding = null;  //中间主窗口布局
    private ViewRechargeItemBinding mViewRechargeItemBinding = null; //一个充值项Item

    private Handler handler = new Handler();
    /**
     * This ticker reposts itself after 1000 ms on every run, so it never stops by itself. It picks
     * the in-game time while s_IsInGame is set, and keeps running until onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (JX3DataModel.s_IsInGame){
                mRechargeBinding.textView24.setText(JX3DataModel.GetCoinTimeInGame()); // 游戏中, 显示游戏剩余时长
            }else {
                mRechargeBinding.textView24.setText(JX3DataModel.GetCoinTime());  // 显示当前云端剩余时长
            }

            handler.postDelayed(this,1000);
        }
    };

    private Handler loadingHandler = new Handler();
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };
    private void hideLoading() {
        mRechargeBinding.loadingLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * Each call posts its own 3000 ms hide, so repeated taps queue several hides. The earliest one
     * to fire hides the overlay.
     */
    private void showLoading() {
        mRechargeBinding.loadingLayout.setVisibility(View.VISIBLE);
        loadingHandler.postDelayed(loadingRunnable, 3000);  //3秒后自动隐藏
    }

    private void initListener(){
        mRechargeBinding.imgClose.setOnClickListener(v->{finish();});  //关闭窗口

        mRechargeBinding.textUserAgreement.setOnClickListener(v->{
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url",JX3DataModel.s_UserAgreementUrl);
            startActivity(intent);
        });

    }
    private void openRecharge(){
    }

    /**
     * Rebuilds the table from scratch. Each row holds three product cards and is followed by a
     * spacer row whose ConstraintLayout has 15 px top padding. Each card is followed by a
     * ConstraintLayout with 15 px left padding as a column gap. For example, seven products start
     * rows at i = 0, 3 and 6, giving six table children, and the last row holds one card. An empty
     * list leaves the table cleared.
     */
    private void showProductList(List<ProductInfo> productList){
        TableLayout tableLayout = mRechargeBinding.tableLayout;
        tableLayout.removeAllViews();

        TableRow row = null;
        for (int i = 0; i < productList.size(); i++){
            ProductInfo product = productList.get(i);
            // row starts null, but i = 0 always enters this branch, so row is set before the first
            // card is added.
            if (i % 3 == 0){
                row = new TableRow(RechargeActivity.this);
                tableLayout.addView(row);

                //行间距
                TableRow spacerRow = new TableRow(RechargeActivity.this);
                tableLayout.addView(spacerRow);

                ConstraintLayout cl = new ConstraintLayout(RechargeActivity.this);
                cl.setPadding(0,15,0,0);
                spacerRow.addView(cl);

            }

            View view = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.view_recharge_item, null);
            row.addView(view);

            ConstraintLayout cl2 = new ConstraintLayout(RechargeActivity.this);
            cl2.setPadding(15,0,0,0);
            row.addView(cl2);


            ImageView recharge_item_buy_button = view.findViewById(R.id.recharge_item_buy_button);  // 购买按钮

            ImageView recharge_item_promotion_3 = view.findViewById(R.id.recharge_item_promotion_3);  // 赠送img

            TextView recharge_item_text_time = view.findViewById(R.id.recharge_item_text_time);  // 时长
            TextView recharge_item_text_item_desc = view.findViewById(R.id.recharge_item_text_item_desc);    // 描述文字
            TextView recharge_item_text_price = view.findViewById(R.id.recharge_item_text_price);  // 价格
            LinearLayout recharge_item_promotion_1 = view.findViewById(R.id.recharge_item_promotion_1); // 赠送文字框
            TextView recharge_item_text_promotion_3 = view.findViewById(R.id.recharge_item_text_promotion_3);

            // Both branches set the same time text and differ only in the bonus labels. The labels
            // become INVISIBLE rather than GONE, so every card keeps the same layout space.
            if(product.nBonusCoin > 0){  //有赠送的显示
                recharge_item_text_time.setText(String.format("%d分钟",  ConvertUtils.secondToMinuteCeil(product.nInitCoin)));

                recharge_item_text_promotion_3.setText(String.format("赠%d分钟",  ConvertUtils.secondToMinuteCeil(product.nBonusCoin)));
                recharge_item_text_promotion_3.setVisibility(View.VISIBLE);
                recharge_item_promotion_1.setVisibility(View.VISIBLE);
            }else {  //没有赠送隐藏赠送内容
                recharge_item_text_time.setText(String.format("%d分钟", ConvertUtils.secondToMinuteCeil(product.nInitCoin)));

                recharge_item_text_promotion_3.setVisibility(View.INVISIBLE);
                recharge_item_promotion_1.setVisibility(View.INVISIBLE);
            }

            recharge_item_text_item_desc.setText(product.szDesc);
            // nPriceFen is in fen, and the int division already truncates: 1299 / 100 = 12 gives
            // "12元". The fraction is dropped, not rounded.
            recharge_item_text_price.setText(String.format("%d元", (int) Math.floor(product.nPriceFen / 100)));

            recharge_item_buy_button.setOnClickListener(v->{
                // The overlay covers the wait for the native purchase call below. That call
                // receives xgUid rather than userId, the price in fen, currency "CNY", this order
                // id and both coin amounts.
                showLoading();

                // The order id is the user id followed by the current time in milliseconds with no
                // separator; for example, userId 42 at 1000 ms gives "421000".
                String CPOrderID = String.valueOf(MyApplication.userId) + String.valueOf(System.currentTimeMillis());

                //                                                                            iUin          szProductID       szProductName  szProductDesc   nPriceFen(分)       szISOCode "CNY"(货币)  szCPOrderID          nCoin     nBonusCoin(赠送)
                JX3MiniClient.Native_SYVERIO_BuyCloudPoint(MyApplication.xgUid, product.szProductID, product.szName, product.szDesc, product.nPriceFen, "CNY", CPOrderID, product.nInitCoin, product.nBonusCoin);


            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);


        //隐藏导航
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // With immersive sticky, hidden navigation and fullscreen set, the system bars stay hidden
        // and reappear only briefly on an edge swipe.
        getWindow().getDecorView().setSystemUiVisibility(flags);

        mRechargeBinding = DataBindingUtil.setContentView(RechargeActivity.this, R.layout.activity_recharge);

        initListener();
        openRecharge();

        //含有SDK的渠道从服务器获取商品信息列表，否则从配置获取
        if (JX3MiniClient.Native_HasPackedChannel()) {
            // The server source is queried with the argument 2. Either source hands its list to
            // showProductList, which clears and refills the table on each call.
            JX3DataModel.TryGetListProduct_Server(2, (productList) -> {
                showProductList(productList);
            });
        } else {
            JX3DataModel.TryGetListProduct_Config((productList) -> {
                showProductList(productList);
            });
        }

        // Started only after the binding exists, because the ticker's first run, which this post
        // makes immediate, writes to textView24.
        handler.post(runnable);


        JX3DataModel.TryGetLimitTimeActivity();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing both runnables stops the endless one-second ticker and any pending overlay hide
        // from touching the views after the page is gone.
        handler.removeCallbacks(runnable);
        loadingHandler.removeCallbacks(loadingRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent me) {

        switch (me.type) {
            case ON_UPDATE_LIMIT_TIME_ACTIVITY_INFO:

                // Empty activity text hides both the banner text and its image. Any other text is
                // shown, and both are made visible.
                if (me.param1.isEmpty())
                {
                    mRechargeBinding.textView16.setVisibility(View.INVISIBLE);
                    mRechargeBinding.imageView16.setVisibility(View.INVISIBLE);
                }else{
                    mRechargeBinding.textView16.setText(me.param1);

                    mRechargeBinding.textView16.setVisibility(View.VISIBLE);
                    mRechargeBinding.imageView16.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
