/*
 * Shows the node list held by the activity-scoped MainViewModel in a full-screen dialog and lets
 * the user pick a node to start. onCreateView reads the list from mNodeListLiveData and preselects
 * the first node. An item tap writes the chosen id and name into the view model, calls
 * startGameDispatch and dismisses. onDismiss notifies the host through OnDismissListener and
 * clears the loading and busy state that getNode left set when it showed the list. The host must
 * implement OnDismissListener and post the list before this dialog builds its view.
 */
package com.fenredor.jx3cloud.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.adapter.NodeListAdapter;
import com.fenredor.jx3cloud.databinding.ObrevoFragmentNodelistBinding;
import com.fenredor.jx3cloud.entities.Node_bean;
import com.obrevo.utils.WLCGGsonUtils;

import java.util.List;

public class NodeListFragment extends DialogFragment {
    //region -------------------变量-------------------
    // 绑定类
    private ObrevoFragmentNodelistBinding mNodeListBinding = null;
    private MainViewModel mMainViewModel;
    private OnDismissListener mListener;
    //endregion ---------------变量-------------------

    //region -------------------生命周期-------------------


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnDismissListener; otherwise attaching fails with a
            // ClassCastException naming the context.
            mListener = (NodeListFragment.OnDismissListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnDismissListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater Inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is built only once per fragment instance; later calls reuse it and only
        // reapply the outside-touch setting.
        if (mNodeListBinding == null) {
            final NodeListFragment fragment = this;
            Window window = getDialog().getWindow();
            // requestFeature has to run before the dialog's content is set, and DialogFragment
            // sets that content only after onCreateView returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.getDecorView().setBackgroundColor(Color.BLACK);

            window.setDimAmount(0.6f);
            mNodeListBinding = DataBindingUtil.inflate(Inflater, R.layout.obrevo_fragment_nodelist, container, false);

            // 获取列表数据源
            mMainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

            // The view model comes from the activity scope, so this is the same list that getNode
            // posted.
            List<Node_bean> mNodeList = mMainViewModel.mNodeListLiveData.getValue();
            Log.i("KT", "选区列表：" + WLCGGsonUtils.toJSONString(mNodeList).toString());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

            mNodeListBinding.nodeRecy.setLayoutManager(linearLayoutManager);

            NodeListAdapter adapter = new NodeListAdapter(mNodeList, getContext());
            mNodeListBinding.nodeRecy.setAdapter(adapter);

            // The first node is preselected so a selection exists even before any tap.
            mMainViewModel.mSelectNodeId = mNodeList.get(0).getNodeId();
            mMainViewModel.mSelectNodeName = mNodeList.get(0).getNodeName();

            mNodeListBinding.ivClose.setOnClickListener(v -> {
                dismiss();
            });

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            adapter.setOnItemClickListener(new NodeListAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same list given to the adapter, so it maps directly to
                    // a node.
                    Node_bean node_bean = mNodeList.get(position);

                    mMainViewModel.mSelectNodeId = node_bean.getNodeId();
                    mMainViewModel.mSelectNodeName = node_bean.getNodeName();
                    Log.e("TAG", "onItemClick: " + node_bean.toString());
                    // Dispatch starts before the dismiss; startGameDispatch ignores the call if a
                    // start is already pending.
                    mMainViewModel.startGameDispatch();
                    fragment.dismiss();
                }
            });

        }

        getDialog().setCanceledOnTouchOutside(false); //设置点击边界不消失
        return mNodeListBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDialogDismissed();
        }

        // Reset here because getNode leaves mLoading and isBusy set while the list is shown.
        mMainViewModel.mLoading.postValue(false);
        mMainViewModel.isBusy = false;
    }
    //endregion ---------------生命周期-------------------

    public interface OnDismissListener {
        // Called when the fragment is dismissed
        public void onDialogDismissed();
    }
}
