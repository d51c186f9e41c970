package com.fenredor.jx3cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenredor.jx3cloud.BR;
import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.game.PlayGameViewModel;

public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cell_img_wenhao2, 4);
        sViewsWithIds.put(R.id.img_close, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cellSwitch2.setTag(null);
        this.cellSwitch3.setTag(null);
        this.cellSwitch4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((PlayGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable PlayGameViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 optimal node, 1 queue
        // vibrate, 2 queue keep-screen-on.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayGameViewModel viewmodel = mViewmodel;
        MutableLiveData<Boolean> viewmodelMOptimalNode = null;
        MutableLiveData<Boolean> viewmodelMQueueSuccessVibrator = null;
        MutableLiveData<Boolean> viewmodelMQueueKeepScreenOn = null;

        // Each mask is one LiveData bit plus 0x8 (new view model) and 0x10 (invalidate all).
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewmodel != null) {
                viewmodelMOptimalNode = viewmodel.mOptimalNode;
            }
            updateLiveDataRegistration(0, viewmodelMOptimalNode);
            CompoundButtonBindingAdapter.setChecked(this.cellSwitch2, ViewDataBinding.safeUnbox(viewmodelMOptimalNode != null ? viewmodelMOptimalNode.getValue() : null));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewmodel != null) {
                viewmodelMQueueSuccessVibrator = viewmodel.mQueueSuccessVibrator;
            }
            updateLiveDataRegistration(1, viewmodelMQueueSuccessVibrator);
            CompoundButtonBindingAdapter.setChecked(this.cellSwitch3, ViewDataBinding.safeUnbox(viewmodelMQueueSuccessVibrator != null ? viewmodelMQueueSuccessVibrator.getValue() : null));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewmodel != null) {
                viewmodelMQueueKeepScreenOn = viewmodel.mQueueKeepScreenOn;
            }
            updateLiveDataRegistration(2, viewmodelMQueueKeepScreenOn);
            CompoundButtonBindingAdapter.setChecked(this.cellSwitch4, ViewDataBinding.safeUnbox(viewmodelMQueueKeepScreenOn != null ? viewmodelMQueueKeepScreenOn.getValue() : null));
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.mOptimalNode
        flag 1 (0x2L): viewmodel.mQueueSuccessVibrator
        flag 2 (0x4L): viewmodel.mQueueKeepScreenOn
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
