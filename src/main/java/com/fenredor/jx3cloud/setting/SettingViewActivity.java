/*
 * Settings screen that inflates a data-bound layout, binds it to a PlayGameViewModel and routes
 * each control to a setter on that view model. Quality, frame rate, network display mode and
 * optimal-node choices all flow one way from clicks into the view model, while the layout reads
 * state back through the binding.
 */
package com.fenredor.jx3cloud.setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.databinding.ObrevoActivitySettingBinding;
import com.fenredor.jx3cloud.game.PlayGameViewModel;
import com.fenredor.jx3cloud.game.enums.NetWorkState;

public class SettingViewActivity extends AppCompatActivity {

    private static final String TAG = "SettingActivity";

    private ObrevoActivitySettingBinding viewDataBinding;
    private PlayGameViewModel playGameViewModel;

    /**
     * Despite the name, this only attaches click and check listeners, each forwarding straight to
     * the view model; it needs both fields set first.
     */
    private void initObservers() {
        viewDataBinding.exitIcon.setOnClickListener(v -> {
            finish();
        });

        viewDataBinding.bluRay.setOnClickListener(v -> {
            playGameViewModel.set_bluRay();
        });

        viewDataBinding.ultraclear.setOnClickListener(v -> {
            playGameViewModel.set_ultraclear();
        });

        viewDataBinding.highDefinition.setOnClickListener(v -> {
            playGameViewModel.set_highDefinition();
        });

        viewDataBinding.fps30.setOnClickListener(v -> {
            playGameViewModel.set30Fps();
        });

        viewDataBinding.fps60.setOnClickListener(v -> {
            playGameViewModel.set60Fps();
        });

        viewDataBinding.networkDefault.setOnClickListener(v -> {
            // The network mode is passed as the enum's value rather than the enum itself, so all
            // three buttons share one setter.
            playGameViewModel.setNetworkState(NetWorkState.DEFAULT.getValue());
        });

        viewDataBinding.networkHide.setOnClickListener(v -> {
            playGameViewModel.setNetworkState(NetWorkState.HIDE.getValue());
        });

        viewDataBinding.networkDetail.setOnClickListener(v -> {
            playGameViewModel.setNetworkState(NetWorkState.DETAIL.getValue());
        });

        // A checked-change listener also fires when the switch is changed in code, so a binding
        // that sets it from the view model calls setOptimalNode again with the same value.
        viewDataBinding.switchOptimalNode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            playGameViewModel.setOptimalNode(isChecked);
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.obrevo_activity_setting);
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // views.
        viewDataBinding.setLifecycleOwner(this);
        // The view model is scoped to this activity, so it survives rotation but is a separate
        // instance from one obtained by another activity.
        playGameViewModel = ViewModelProviders.of(this).get(PlayGameViewModel.class);
        viewDataBinding.setViewmodel(playGameViewModel);
        // Must run after the binding and view model are assigned, since the listeners are set on
        // the binding and call into the view model.
        initObservers();
    }
}
