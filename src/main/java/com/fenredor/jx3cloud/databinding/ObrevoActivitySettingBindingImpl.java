/*
 * Keeps the settings screen's optimal-node switch and its quality, frame-rate and network-display
 * radio buttons in step with a PlayGameViewModel. A change to any of four LiveData values, a new
 * viewmodel or a full invalidation sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under the object lock and refreshes only the
 * views whose masks they hit. The four LiveData are watched through observer slots 0 to 3, which
 * are re-registered on each pass that reads them, and their changes come back through
 * onFieldChange. The three network buttons get their text only on a full invalidation.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenredor.jx3cloud.R;
import com.fenredor.jx3cloud.game.PlayGameViewModel;
import com.fenredor.jx3cloud.game.enums.BitrateActiveEnum;
import com.fenredor.jx3cloud.game.enums.FpsActiveEnum;
import com.fenredor.jx3cloud.game.enums.NetWorkState;

public class ObrevoActivitySettingBindingImpl extends ObrevoActivitySettingBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their index in the array that
     * mapBindings fills. Indexes 10 to 23 are taken here, while 0 to 9 hold the root and the views
     * bound below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 10);
        sViewsWithIds.put(R.id.exitIcon, 11);
        sViewsWithIds.put(R.id.optimalNode, 12);
        sViewsWithIds.put(R.id.optimalNodeTitle, 13);
        sViewsWithIds.put(R.id.splitNode, 14);
        sViewsWithIds.put(R.id.qualityLayout, 15);
        sViewsWithIds.put(R.id.qualityTitle, 16);
        sViewsWithIds.put(R.id.splitQuality, 17);
        sViewsWithIds.put(R.id.fpsLayout, 18);
        sViewsWithIds.put(R.id.fpsTitle, 19);
        sViewsWithIds.put(R.id.splitFps, 20);
        sViewsWithIds.put(R.id.networkLayout, 21);
        sViewsWithIds.put(R.id.networkTitle, 22);
        sViewsWithIds.put(R.id.splitNetwork, 23);
    }
    /**
     * Root ConstraintLayout of the layout, found at index 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Scans root for 24 views, indexes 0 to 23, and hands the filled array to the private
     * constructor.
     */
    public ObrevoActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of observer slots, one for each LiveData registered in
     * executeBindings. Each view is cast from a fixed index, so these indexes must agree with
     * sViewsWithIds and with the layout.
     */
    private ObrevoActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.Switch) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            );
        // The bound views were located through marker tags, and once they are found those tags are
        // cleared.
        this.bluRay.setTag(null);
        this.fps30.setTag(null);
        this.fps60.setTag(null);
        this.highDefinition.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkDefault.setTag(null);
        this.networkDetail.setTag(null);
        this.networkHide.setTag(null);
        this.switchOptimalNode.setTag(null);
        this.ultraclear.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll queues the first full pass
        // so the views show the viewmodel state straight away.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with flag 8 rather than OR-ing it in. That alone is enough because
     * every mask tested in executeBindings includes 0x100, so the next pass refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, that is, between a change and the pass that clears
     * the bits; the read uses the same lock as the setters.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id: 3, 2, 1 and 5 go to the fps, bitrate, network and
     * viewmodel setters, and any other id returns false. The value is cast without a check, so a
     * wrong type for a known id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setFpsActiveEnum((FpsActiveEnum) variable);
        }
        else if (2 == variableId) {
            setBitrateActiveEnum((BitrateActiveEnum) variable);
        }
        else if (1 == variableId) {
            setNetWorkStateEnum((NetWorkState) variable);
        }
        else if (5 == variableId) {
            setViewmodel((PlayGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This setter and the two below only store the value; unlike setViewmodel they set no dirty
     * bit and ask for no rebind.
     */
    public void setFpsActiveEnum(@Nullable FpsActiveEnum FpsActiveEnum) {
        this.mFpsActiveEnum = FpsActiveEnum;
    }
    public void setBitrateActiveEnum(@Nullable BitrateActiveEnum BitrateActiveEnum) {
        this.mBitrateActiveEnum = BitrateActiveEnum;
    }
    public void setNetWorkStateEnum(@Nullable NetWorkState NetWorkStateEnum) {
        this.mNetWorkStateEnum = NetWorkStateEnum;
    }
    /**
     * Flag 7 is part of every LiveData mask (0x181, 0x182, 0x184, 0x188), so the next pass
     * re-reads all four LiveData from the new viewmodel and moves the observers onto them.
     * notifyPropertyChanged(5) informs listeners on variable 5 before the rebind is requested.
     */
    public void setViewmodel(@Nullable com.fenredor.jx3cloud.game.PlayGameViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 network state, 1 optimal
     * node, 2 fps, 3 bitrate. Returning true after a bit is set lets the base class schedule a
     * rebind, while unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMNetworkState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelMOptimalNode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelMFpsActive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelMBitrateActive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change id, sets a bit. The LiveData argument is not read,
     * because executeBindings fetches the value again. The three handlers below differ only in the
     * bit they set.
     */
    private boolean onChangeViewmodelMNetworkState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMNetworkState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMOptimalNode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMOptimalNode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMFpsActive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMFpsActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBitrateActive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMBitrateActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the dirty bits inside the lock, so a change arriving during this pass sets
     * fresh bits and gets its own pass. Example: a change to mFpsActive alone leaves dirtyFlags at
     * 0x4, which matches 0x184 and 0x18f but not 0x181, 0x182, 0x188 or 0x100, so only the two fps
     * buttons are touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenredor.jx3cloud.game.PlayGameViewModel viewmodel = mViewmodel;
        int networkStateHide = 0;
        int networkStateDefault = 0;
        int networkStateDetail = 0;
        int bitrateUhd = 0;
        int bitrateBluRay = 0;
        int bitrateHd = 0;
        int fpsEnum60 = 0;
        int fpsEnum30 = 0;
        boolean networkDefaultChecked = false;
        boolean networkDetailChecked = false;
        boolean networkHideChecked = false;
        boolean switchOptimalNodeChecked = false;
        boolean fps30Checked = false;
        boolean fps60Checked = false;
        boolean bluRayChecked = false;
        boolean highDefinitionChecked = false;
        boolean ultraclearChecked = false;
        MutableLiveData<Integer> ViewmodelMNetworkState = null;
        MutableLiveData<Boolean> ViewmodelMOptimalNode = null;
        MutableLiveData<Integer> ViewmodelMFpsActive = null;
        MutableLiveData<Integer> ViewmodelMBitrateActive = null;

        // Enum values are read only when their group is dirty; otherwise the locals stay 0 and the
        // blocks that would compare against them are skipped too.
        if ((dirtyFlags & 0x181L) != 0) {
            networkStateHide = NetWorkState.HIDE.getValue();
            networkStateDefault = NetWorkState.DEFAULT.getValue();
            networkStateDetail = NetWorkState.DETAIL.getValue();
        }
        if ((dirtyFlags & 0x188L) != 0) {
            bitrateUhd = BitrateActiveEnum.UHD.getValue();
            bitrateBluRay = BitrateActiveEnum.BLU_RAY.getValue();
            bitrateHd = BitrateActiveEnum.HD.getValue();
        }
        if ((dirtyFlags & 0x184L) != 0) {
            fpsEnum60 = FpsActiveEnum.FPS_60.getValue();
            fpsEnum30 = FpsActiveEnum.FPS_30.getValue();
        }
        if ((dirtyFlags & 0x18fL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.mNetworkState
                    ViewmodelMNetworkState = viewmodel.mNetworkState;
                }
                // Points slot 0 at the current LiveData, or at null when there is no viewmodel, so
                // later changes reach onFieldChange and an observer on a replaced LiveData is
                // dropped.
                updateLiveDataRegistration(0, ViewmodelMNetworkState);

                // read viewmodel.mNetworkState.getValue()
                int networkState = ViewDataBinding.safeUnbox(ViewmodelMNetworkState != null ? ViewmodelMNetworkState.getValue() : null);
                // safeUnbox turns a null viewmodel or null value into 0, so a button is then
                // checked only if its enum value is 0. A state that matches none of the three
                // values leaves all three unchecked.
                networkDetailChecked = networkState == networkStateDetail;
                networkDefaultChecked = networkState == networkStateDefault;
                networkHideChecked = networkState == networkStateHide;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.mOptimalNode
                    ViewmodelMOptimalNode = viewmodel.mOptimalNode;
                }
                // A missing viewmodel or a null value leaves the switch off, because safeUnbox
                // turns null into false.
                updateLiveDataRegistration(1, ViewmodelMOptimalNode);

                // read viewmodel.mOptimalNode.getValue()
                switchOptimalNodeChecked = ViewDataBinding.safeUnbox(ViewmodelMOptimalNode != null ? ViewmodelMOptimalNode.getValue() : null);
            }

            if ((dirtyFlags & 0x184L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.mFpsActive
                    ViewmodelMFpsActive = viewmodel.mFpsActive;
                }
                updateLiveDataRegistration(2, ViewmodelMFpsActive);

                // read viewmodel.mFpsActive.getValue()
                int fpsActive = ViewDataBinding.safeUnbox(ViewmodelMFpsActive != null ? ViewmodelMFpsActive.getValue() : null);
                // Example: if mFpsActive holds FPS_60's value, fps60 becomes checked and fps30 is
                // cleared; a value matching neither clears both.
                fps30Checked = fpsActive == fpsEnum30;
                fps60Checked = fpsActive == fpsEnum60;
            }

            if ((dirtyFlags & 0x188L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.mBitrateActive
                    ViewmodelMBitrateActive = viewmodel.mBitrateActive;
                }
                updateLiveDataRegistration(3, ViewmodelMBitrateActive);

                // read viewmodel.mBitrateActive.getValue()
                int bitrateActive = ViewDataBinding.safeUnbox(ViewmodelMBitrateActive != null ? ViewmodelMBitrateActive.getValue() : null);
                // The quality buttons follow the same rule: only a button whose enum value equals
                // bitrateActive is checked.
                highDefinitionChecked = bitrateActive == bitrateHd;
                ultraclearChecked = bitrateActive == bitrateUhd;
                bluRayChecked = bitrateActive == bitrateBluRay;
            }
        }
        // Views are written only under the same mask that computed their values, so no button is
        // set from a default false left by a skipped block.
        if ((dirtyFlags & 0x188L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.bluRay, bluRayChecked);
            CompoundButtonBindingAdapter.setChecked(this.highDefinition, highDefinitionChecked);
            CompoundButtonBindingAdapter.setChecked(this.ultraclear, ultraclearChecked);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fps30, fps30Checked);
            CompoundButtonBindingAdapter.setChecked(this.fps60, fps60Checked);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.switchOptimalNode, switchOptimalNodeChecked);
        }
        // The text depends only on string resources, so it is set on a full invalidation and never
        // on viewmodel or LiveData changes.
        if ((dirtyFlags & 0x100L) != 0) {
            // each option shows its title and description separated by a blank line
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkDefault, this.networkDefault.getResources().getString(R.string.network_default_title) + "\n\n"+ this.networkDefault.getResources().getString(R.string.network_default_desc));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkDetail, this.networkDetail.getResources().getString(R.string.network_detail_title) + "\n\n"+ this.networkDetail.getResources().getString(R.string.network_detail_desc));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkHide, this.networkHide.getResources().getString(R.string.network_hide_title) + "\n\n"+ this.networkHide.getResources().getString(R.string.network_hide_desc));
        }
        // Runs after the text is set, under the same network mask used to compute the three flags.
        if ((dirtyFlags & 0x181L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.networkDefault, networkDefaultChecked);
            CompoundButtonBindingAdapter.setChecked(this.networkDetail, networkDetailChecked);
            CompoundButtonBindingAdapter.setChecked(this.networkHide, networkHideChecked);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.mNetworkState
        flag 1 (0x2L): viewmodel.mOptimalNode
        flag 2 (0x4L): viewmodel.mFpsActive
        flag 3 (0x8L): viewmodel.mBitrateActive
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
