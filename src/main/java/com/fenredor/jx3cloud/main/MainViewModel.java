/*
 * Drives the main screen's path from node lookup to game launch. getNode fetches the node list,
 * then either uses the first node when the SETTING_OPTIMAL_NODE preference is on or posts the list
 * so a picker can set mSelectNodeId and mSelectNodeName. startGameDispatch sends the start request
 * by one of two routes, chosen by JX3MiniClient.Native_HasPackedChannel. Both routes hand the
 * returned dispatch info to checkForQueue, whose outcome reaches observers through
 * mGameQueueResult or mGameQueueError. isBusy and JX3DataModel.s_IsReadyStartGame keep requests
 * from overlapping, and mLoading tells the UI when a node request is pending.
 */
package com.fenredor.jx3cloud.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.fenredor.jx3cloud.MyApplication;
import com.fenredor.jx3cloud.entities.GameQueueResultBean;
import com.fenredor.jx3cloud.entities.Node_bean;
import com.fenredor.jx3cloud.game.ErrorCodeData;
import com.fenredor.jx3cloud.game.ErrorCodeReader;
import com.fenredor.jx3cloud.game.JX3DataModel;
import com.fenredor.jx3cloud.game.JX3MiniClient;
import com.fenredor.jx3cloud.game.MiniClient_StartGameCallback;
import com.fenredor.jx3cloud.game.PlayGameActivity;
import com.fenredor.jx3cloud.modeldata.ModelData_GetNodeListCallback;
import com.fenredor.jx3cloud.module.SharedPreferencesUtil;
import com.fenredor.jx3cloud.module.SignUtils;
import com.fenredor.jx3cloud.setting.SettingViewActivity;
import com.fenredor.jx3cloud.utils.DeviceResolution;
import com.obrevo.demoapi.DemoApiCallback;
import com.obrevo.demoapi.WLCGDemoApiFactory;
import com.obrevo.queue.WLCGGameQueueConfig;
import com.obrevo.queue.api.WLCGResultCallback;
import com.obrevo.utils.WLCGGsonUtils;
import com.eldanex.gamesdk.WLCGConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel extends AndroidViewModel {

    //region -------------------属性-------------------
    public MutableLiveData<List<Node_bean>> mNodeListLiveData = new MutableLiveData<List<Node_bean>>();
    private List<Node_bean> mNodeList;
    /**
     * Id and display name of the chosen node, set by getNode or by the node picker and read when
     * the start request is built, so they have to be set before startGameDispatch runs.
     */
    public String mSelectNodeId;
    public String mSelectNodeName;
    /**
     * Host activity used to launch screens in openWeb, openNotice, openRecharge, openUser and
     * startGame; it has to be assigned before any of them is called.
     */
    public Activity mActivity;

    /**
     * Outcome of checkForQueue: a parsed result on success, otherwise a message text in
     * mGameQueueError.
     */
    public MutableLiveData<GameQueueResultBean> mGameQueueResult = new MutableLiveData<>();
    public MutableLiveData<String> mGameQueueError = new MutableLiveData<>();

    /**
     * True while a node request is pending; it is cleared on error, after an optimal-node
     * dispatch, or by the node picker when it is dismissed.
     */
    public MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    /**
     * Set when a node request or start request begins and cleared by their callbacks or by the
     * picker's dismiss; getNode returns early while it is set.
     */
    public boolean isBusy = false;

    // Use Game Queue
    public final boolean USE_GAME_QUEUE = true;
    //endregion ---------------属性-------------------


    //region -------------------生命周期-------------------
    public MainViewModel(@NonNull Application application) {
        super(application);
    }
    //endregion ---------------生命周期-------------------

    //region -------------------对外方法-------------------


    public void openSettingActivity(View view) {
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        Intent intent = new Intent(getApplication(), SettingViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    public void getNode(View view) {
        // Ignores taps while an earlier request is still in flight.
        if (isBusy) {
            return;
        }

        mLoading.postValue(true);
        isBusy = true;

        JX3DataModel.TryGetNodeList(new ModelData_GetNodeListCallback() {
            @Override
            public void success(List<Node_bean> nodes) {
                // 获取结点列表成功
                mNodeList = nodes;

                // With the optimal-node setting on, the first entry of the list is used and
                // dispatch starts without showing the list.
                Boolean bOptimal = SharedPreferencesUtil.getBoolean(getApplication(), "SETTING_OPTIMAL_NODE");
                // In the list branch mLoading and isBusy are left set; NodeListFragment clears
                // them in onDismiss.
                if (bOptimal) {
                    // 选择最优节点
                    mSelectNodeId = mNodeList.get(0).getNodeId();
                    mSelectNodeName = mNodeList.get(0).getNodeName();

                    startGameDispatch();

                    mLoading.postValue(false);
                    isBusy = false;
                } else {
                    // 打开节点列表
                    mNodeListLiveData.postValue(mNodeList);
                }
            }

            @Override
            public void error(int errorcode, String errMsg) {
                // 获取结点列表失败
                mLoading.postValue(false);
                isBusy = false;
                // Shows the node request's error text using the application context.
                Toast.makeText(getApplication(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openWeb(String url) {
        Intent intent = new Intent(mActivity, CommonWebActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    public void openNotice(String url) {
        // NoticeActivity reads this url extra back with getStringExtra("url") and loads it.
        Intent intent = new Intent(mActivity, NoticeActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    public void openRecharge() {
        Intent intent = new Intent(mActivity, RechargeActivity.class);
        mActivity.startActivity(intent);
    }

    public void openUser() {
        Intent intent = new Intent(mActivity, UserActivity.class);
        mActivity.startActivity(intent);
    }

    public void startGame(String queue) {
        //-------- 启动游戏
        Intent intent = new Intent(mActivity, PlayGameActivity.class);
        // The dispatch or queue text reaches PlayGameActivity under the SDKMSG extra.
        intent.putExtra("SDKMSG", queue);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public void startGameDispatch() {
        // s_IsReadyStartGame blocks a second dispatch until an error callback clears it; in this
        // code only those callbacks reset it.
        if (JX3DataModel.s_IsReadyStartGame) {
            return;
        }
        JX3DataModel.s_IsReadyStartGame = true;
        // A packed native channel selects the JSON route through JX3MiniClient; otherwise the
        // signed parameter route through the demo API is used.
        if (JX3MiniClient.Native_HasPackedChannel()) {
            startGameDispatchXG();
        } else {
            startGameDispatchNoXG();
        }
    }

    //endregion --------------对外方法-------------------

    //region -------------------私有方法-------------------
    private void checkForQueue(String disPatchInfo) {
        Log.e("TAG", "checkForQueue:" + disPatchInfo);

        // Records a queue tracking event for the user and node name before the check starts.
        JX3MiniClient.Native_TrackEvent_CloudGame_WlyServerQueue(MyApplication.userId, 1, mSelectNodeName);

        final MainViewModel viewModel = this;
        WLCGGameQueueConfig.INSTANCE.checkDispatchInfo(disPatchInfo, new WLCGResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // 结果展示
                Log.e("TAG", "checkForQueue onFailed[" + errorCode + "]: " + errorMsg);
                String errorString = errorMsg;

                // Looks up a message for the failure code; the SDK's errorMsg is kept when there
                // is no entry or its message is empty.
                ErrorCodeData errorCodeData = ErrorCodeReader.GetErrorCodeData(6, errorCode, 0);
                if (errorCodeData != null && !errorCodeData.message.isEmpty()) {
                    errorString = errorCodeData.message;
                }
                viewModel.mGameQueueError.postValue(errorString);
            }

            @Override
            public void onSuccess(@Nullable String sdkMsg) {
                try {
                    // A result that parses is posted and the method returns; either Gson exception
                    // falls through to posting a fixed parse-error message.
                    GameQueueResultBean resultBean = WLCGGsonUtils.parseObject(sdkMsg, GameQueueResultBean.class);
                    viewModel.mGameQueueResult.postValue(resultBean);
                    return;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
                viewModel.mGameQueueError.postValue("解析错误");
            }
        });
    }

    public void startGameDispatchNoXG() {
        Log.e("TAG", "startGame_dispath: " + WLCGConfig.getMediaCodecType());

        // Parameters are gathered into a map and then signed; requestTime is the current epoch
        // time in milliseconds.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", MyApplication.userId);
        parmas.put("tenantKey", MyApplication.TENANTKEY);
        parmas.put("gameId", MyApplication.gameId);
        parmas.put("node", mSelectNodeId);
        parmas.put("resolution", MyApplication.resolution);
        parmas.put("codecType", String.valueOf(WLCGConfig.getMediaCodecType()));
        parmas.put("bitRate", MyApplication.bitRate);
        // fps comes from the SETTING_FPS preference as an int and is sent as its decimal string.
        parmas.put("fps", String.valueOf(SharedPreferencesUtil.getInt(getApplication(), "SETTING_FPS")));
        parmas.put("bizData", WLCGConfig.getBizData());
        parmas.put("version", MyApplication.version);
        parmas.put("clientIp", MyApplication.clientIp);
        parmas.put("userLevel", MyApplication.userLevel);
        parmas.put("userScore", MyApplication.userScore);
        parmas.put("signMethod", MyApplication.signMethod);
        parmas.put("requestTime", "" + System.currentTimeMillis());

        // The signature covers every entry put so far; if signing throws IOException, the request
        // is still sent without a sign entry.
        try {
            String sign = SignUtils.signRequest(parmas, MyApplication.secret, MyApplication.signMethod);
            parmas.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // cmdLine is added after signing, so it is not in the signed set. Example: model X1 with
        // notch height 80 and home indicator height 40 gives "/AppModel:X1 /TBPadding:80,40
        // /Platform:1".
        String cmdLine = String.format("/AppModel:%s /TBPadding:%d,%d /Platform:1", Build.MODEL, DeviceResolution.GetRealNotchHeight(), DeviceResolution.GetHomeIndicatorHeight());
        parmas.put("cmdLine", cmdLine);

        Log.e("TAG", "startGame_dispath: " + parmas.toString());

        // Stores the user id and node name in preferences before the request goes out.
        SharedPreferencesUtil.putString(getApplication(), "INFO_UID", MyApplication.userId);
        SharedPreferencesUtil.putString(getApplication(), "INFO_NODE_NAME", mSelectNodeName);
        isBusy = true;
        WLCGConfig.openAutoReconnectServer(true);
        final MainViewModel viewModel = this;

        WLCGDemoApiFactory.getInstance().getWLCGDemoAPI().startGameForParames(parmas, new DemoApiCallback() {
            @Override
            public void success(String sdkMsg) {
                try {
                    viewModel.isBusy = false;
                    Log.e("hwd", "success: result= " + sdkMsg);
                    // The reply is a JSON object whose sdkMsg field holds the dispatch info; a
                    // missing field or a non-JSON reply lands in the catch, which only prints the
                    // stack trace.
                    JSONObject object = new JSONObject(sdkMsg);
                    String disPatchInfo = object.getString("sdkMsg");
                    Log.e("TAG", "onSuccess: " + disPatchInfo);

                    if (USE_GAME_QUEUE) {
                        checkForQueue(disPatchInfo);
                    } else {
                        startGame(disPatchInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorcode, String errMsg) {
                viewModel.isBusy = false;
                Log.e("TAG", "error: " + errorcode + errMsg);
                Toast.makeText(viewModel.getApplication(), errorcode + "--" + errMsg, Toast.LENGTH_SHORT).show();

                // Clearing the flag lets startGameDispatch run again after a failed start.
                JX3DataModel.s_IsReadyStartGame = false;
            }
        });
    }

    public void startGameDispatchXG() {
        Log.e("TAG", "startGame_dispath: " + WLCGConfig.getMediaCodecType());

        // Builds the start request as a JSON object carrying the session token from JX3DataModel
        // instead of a signature.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", MyApplication.userId);
            jsonObject.put("appId", JX3DataModel.GetAppID());
            jsonObject.put("bizData", WLCGConfig.getBizData());
            jsonObject.put("node", mSelectNodeId);
            jsonObject.put("clientIp", MyApplication.clientIp);
            jsonObject.put("resolution", MyApplication.resolution);
            jsonObject.put("version", MyApplication.version);
            jsonObject.put("codecType", String.valueOf(WLCGConfig.getMediaCodecType()));
            jsonObject.put("token", JX3DataModel.GetSeesionID());

            String cmdLine = String.format("/AppModel:%s /TBPadding:%d,%d /Platform:1", Build.MODEL, DeviceResolution.GetRealNotchHeight(), DeviceResolution.GetHomeIndicatorHeight());
            jsonObject.put("cmdLine", cmdLine);
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed put is reported through mGameQueueError, and the call below still goes
            // ahead with the fields set so far.
            mGameQueueError.postValue("解析错误");
        }

        // The request carries the session token, so only the node is logged
        Log.e("TAG", "startGame_dispath: node=" + mSelectNodeId);

        SharedPreferencesUtil.putString(getApplication(), "INFO_UID", MyApplication.userId);
        SharedPreferencesUtil.putString(getApplication(), "INFO_NODE_NAME", mSelectNodeName);
        isBusy = true;
        WLCGConfig.openAutoReconnectServer(true);
        final MainViewModel viewModel = this;

        JX3MiniClient.DoStartGame(jsonObject.toString(), new MiniClient_StartGameCallback() {
            @Override
            public void error(int errorcode, String msg) {
                viewModel.isBusy = false;

                Log.e("TAG", "error: " + errorcode + msg);

                // Posting to the main looper shows the Toast from the main thread whichever thread
                // delivers this callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(viewModel.getApplication(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

                JX3DataModel.s_IsReadyStartGame = false;
            }

            @Override
            public void success(String queue) {
                viewModel.isBusy = false;

                Log.e("TAG", "onSuccess: " + queue);

                // The queue string from DoStartGame goes through the same queue check as the
                // sdkMsg from the other route.
                if (USE_GAME_QUEUE) {
                    checkForQueue(queue);
                } else {
                    startGame(queue);
                }
            }
        });
    }
    //endregion ---------------私有方法-------------------
}
