/*
 * Keeps the settings fragment's radio buttons and switches in step with four LiveData values on
 * PlayGameViewModel: bitrate, frame rate, network display state and super-resolution. A static id
 * table and the constructor's casts turn the inflated views into the superclass fields. LiveData
 * change callbacks, setViewmodel and invalidateAll set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits, re-reads only the groups they select,
 * re-registers observers and sets checked states. Of the four variables, only the viewmodel setter
 * marks flags and requests a rebind; the three enum setters just store their argument.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenredor.jx3cloud.R;

public class ObrevoFragmentLayoutSettingBindingImpl extends ObrevoFragmentLayoutSettingBinding  {

    /**
     * Null because this binding handles no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 10 to 62. Slots 0 to
        // 9 are absent: they are the root and the nine views the bindings write to, whose tags the
        // constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView12, 10);
        sViewsWithIds.put(R.id.imageView37, 11);
        sViewsWithIds.put(R.id.constraintLayout, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.imgExit, 14);
        sViewsWithIds.put(R.id.textTitle, 15);
        sViewsWithIds.put(R.id.btnReport, 16);
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.uidTv, 18);
        sViewsWithIds.put(R.id.infoLayout, 19);
        sViewsWithIds.put(R.id.imageView17, 20);
        sViewsWithIds.put(R.id.gameTime6, 21);
        sViewsWithIds.put(R.id.gameTime7, 22);
        sViewsWithIds.put(R.id.gameTime2, 23);
        sViewsWithIds.put(R.id.gameTime, 24);
        sViewsWithIds.put(R.id.imageView49, 25);
        sViewsWithIds.put(R.id.gameTime3, 26);
        sViewsWithIds.put(R.id.gameTime4, 27);
        sViewsWithIds.put(R.id.gameTime5, 28);
        sViewsWithIds.put(R.id.btnBuy, 29);
        sViewsWithIds.put(R.id.btnFreeHelp, 30);
        sViewsWithIds.put(R.id.textView10, 31);
        sViewsWithIds.put(R.id.imageView19, 32);
        sViewsWithIds.put(R.id.qualityLayout, 33);
        sViewsWithIds.put(R.id.imageView20, 34);
        sViewsWithIds.put(R.id.qualityTitle, 35);
        sViewsWithIds.put(R.id.fpsLayout, 36);
        sViewsWithIds.put(R.id.fpsTitleBg, 37);
        sViewsWithIds.put(R.id.fpsTitle, 38);
        sViewsWithIds.put(R.id.superResolutionLayout, 39);
        sViewsWithIds.put(R.id.superResolutionTitleBg, 40);
        sViewsWithIds.put(R.id.superResolutionTitleBg2, 41);
        sViewsWithIds.put(R.id.superResolutionTitle, 42);
        sViewsWithIds.put(R.id.superResolutionTitle2, 43);
        sViewsWithIds.put(R.id.superResolutionTestImg, 44);
        sViewsWithIds.put(R.id.networkLayout, 45);
        sViewsWithIds.put(R.id.networkTitleBg, 46);
        sViewsWithIds.put(R.id.networkTitle, 47);
        sViewsWithIds.put(R.id.networkTitleBg1, 48);
        sViewsWithIds.put(R.id.networkTitle2, 49);
        sViewsWithIds.put(R.id.networkStateLayout, 50);
        sViewsWithIds.put(R.id.nodeIv, 51);
        sViewsWithIds.put(R.id.nodeTv, 52);
        sViewsWithIds.put(R.id.latencyTv, 53);
        sViewsWithIds.put(R.id.powerLayout, 54);
        sViewsWithIds.put(R.id.nodePower, 55);
        sViewsWithIds.put(R.id.nodePower2, 56);
        sViewsWithIds.put(R.id.nodeTime, 57);
        sViewsWithIds.put(R.id.btnDownload, 58);
        sViewsWithIds.put(R.id.imageView8, 59);
        sViewsWithIds.put(R.id.imageView13, 60);
        sViewsWithIds.put(R.id.exitIv, 61);
        sViewsWithIds.put(R.id.exitIv2, 62);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags: 0x1-0x8 live data fields, 0x20 viewmodel, 0x100 full rebind
    private long mDirtyFlags = -1L;

    public ObrevoFragmentLayoutSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the size of the bindings array, one slot for each index from 0 to 62, the highest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    private ObrevoFragmentLayoutSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots (0 to 3) used by
        // updateLiveDataRegistration and onFieldChange. The casts must follow the superclass
        // constructor's parameter order exactly; a wrong index gives a ClassCastException or
        // attaches a field to the wrong view.
        super(bindingComponent, root, 4
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[58]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[53]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ScrollView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.Switch) bindings[6]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RadioButton) bindings[2]
            , (android.view.View) bindings[13]
            );
        // Clears the tags of the bound views once they have been mapped.
        this.bluRay.setTag(null);
        this.fps30.setTag(null);
        this.fps60.setTag(null);
        this.highDefinition.setTag(null);
        // The root ConstraintLayout sits at slot 0 and is kept here rather than in a superclass
        // field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkDefault.setTag(null);
        this.networkDetail.setTag(null);
        this.networkSwitch.setTag(null);
        this.superResolutionSwitch.setTag(null);
        this.ultraclear.setTag(null);
        // Tags the root so the root view can be traced back to this binding.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before any
        // LiveData has changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 appears in all four group masks (0x121, 0x122, 0x124, 0x128), so the next
                // pass recomputes every group. Assigning instead of OR-ing loses nothing, because
                // this bit already selects every group.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 5, 3 and 2 choose the network, viewmodel, fps and bitrate variables. For example,
        // id 5 routes to setViewmodel. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (1 == variableId) {
            setNetWorkStateEnum((com.fenredor.jx3cloud.game.enums.NetWorkState) variable);
        }
        else if (5 == variableId) {
            setViewmodel((com.fenredor.jx3cloud.game.PlayGameViewModel) variable);
        }
        else if (3 == variableId) {
            setFpsActiveEnum((com.fenredor.jx3cloud.game.enums.FpsActiveEnum) variable);
        }
        else if (2 == variableId) {
            setBitrateActiveEnum((com.fenredor.jx3cloud.game.enums.BitrateActiveEnum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNetWorkStateEnum(@Nullable com.fenredor.jx3cloud.game.enums.NetWorkState NetWorkStateEnum) {
        this.mNetWorkStateEnum = NetWorkStateEnum;
    }
    public void setViewmodel(@Nullable com.fenredor.jx3cloud.game.PlayGameViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x20 is part of every group mask, for example 0x121 = 0x100 | 0x20 | 0x1, so a new
            // viewmodel makes all four groups read their LiveData again and register fresh
            // observers.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same id, 5, that setVariable maps to the viewmodel, so listeners see the change
        // under that id.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setFpsActiveEnum(@Nullable com.fenredor.jx3cloud.game.enums.FpsActiveEnum FpsActiveEnum) {
        this.mFpsActiveEnum = FpsActiveEnum;
    }
    public void setBitrateActiveEnum(@Nullable com.fenredor.jx3cloud.game.enums.BitrateActiveEnum BitrateActiveEnum) {
        this.mBitrateActiveEnum = BitrateActiveEnum;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 bitrate, 1 network
        // state, 2 fps, 3 super-resolution. An unknown slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMBitrateActive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelMNetworkState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelMFpsActive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelMSuperResolutionEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the only one acted on here; it sets only bit 0x1, so the next pass recomputes
     * just the bitrate buttons. Returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeViewmodelMBitrateActive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMBitrateActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the network-state group masks (0x122) select.
     */
    private boolean onChangeViewmodelMNetworkState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMNetworkState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which selects only the fps group (mask 0x124).
     */
    private boolean onChangeViewmodelMFpsActive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMFpsActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which selects only the super-resolution switch (mask 0x128).
     */
    private boolean onChangeViewmodelMSuperResolutionEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelMSuperResolutionEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock. A change that arrives during this pass
        // then sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the viewmodel once into a local, so every group in this pass uses the same
        // instance even if setViewmodel runs at the same time.
        com.fenredor.jx3cloud.game.PlayGameViewModel viewmodel = mViewmodel;

        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMBitrateActive = null;
        java.lang.Integer viewmodelMBitrateActiveGetValue = null;
        int viewmodelMBitrateActiveInt = 0;
        int bitrateActiveEnumBLURAYGetValue = 0;
        int bitrateActiveEnumHDGetValue = 0;
        int bitrateActiveEnumUHDGetValue = 0;
        boolean viewmodelMBitrateActiveBLURAY = false;
        boolean viewmodelMBitrateActiveHD = false;
        boolean viewmodelMBitrateActiveUHD = false;

        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMNetworkState = null;
        java.lang.Integer viewmodelMNetworkStateGetValue = null;
        int viewmodelMNetworkStateInt = 0;
        int netWorkStateHIDEGetValue = 0;
        int netWorkStateDEFAULTGetValue = 0;
        int netWorkStateDETAILGetValue = 0;
        boolean viewmodelMNetworkStateNotHIDE = false;
        boolean viewmodelMNetworkStateDEFAULT = false;
        boolean viewmodelMNetworkStateDETAIL = false;

        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMFpsActive = null;
        java.lang.Integer viewmodelMFpsActiveGetValue = null;
        int viewmodelMFpsActiveInt = 0;
        int fpsActiveEnumFPS60GetValue = 0;
        int fpsActiveEnumFPS30GetValue = 0;
        boolean viewmodelMFpsActiveFPS30 = false;
        boolean viewmodelMFpsActiveFPS60 = false;

        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelMSuperResolutionEnabled = null;
        java.lang.Boolean viewmodelMSuperResolutionEnabledGetValue = null;
        boolean viewmodelMSuperResolutionEnabledValue = false;

        // 0x121 is full rebind, viewmodel and bitrate. Example: if only the network state changed,
        // the flags are 0x2, 0x2 & 0x121 is 0, and this block and its view writes are skipped.
        if ((dirtyFlags & 0x121L) != 0) {
                // read the BitrateActiveEnum constants
                bitrateActiveEnumBLURAYGetValue = com.fenredor.jx3cloud.game.enums.BitrateActiveEnum.BLU_RAY.getValue();
                bitrateActiveEnumHDGetValue = com.fenredor.jx3cloud.game.enums.BitrateActiveEnum.HD.getValue();
                bitrateActiveEnumUHDGetValue = com.fenredor.jx3cloud.game.enums.BitrateActiveEnum.UHD.getValue();

                if (viewmodel != null) {
                    // read viewmodel.mBitrateActive
                    viewmodelMBitrateActive = viewmodel.mBitrateActive;
                }
                // Runs even when the LiveData is null. That drops or replaces the observer on a
                // previous viewmodel's LiveData, so an old viewmodel can no longer set the dirty
                // flags.
                updateLiveDataRegistration(0, viewmodelMBitrateActive);

                if (viewmodelMBitrateActive != null) {
                    // read viewmodel.mBitrateActive.getValue()
                    viewmodelMBitrateActiveGetValue = viewmodelMBitrateActive.getValue();
                }
                // A null LiveData or a null value unboxes to 0, which is then compared with the
                // enum values below.
                viewmodelMBitrateActiveInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMBitrateActiveGetValue);

                viewmodelMBitrateActiveBLURAY = viewmodelMBitrateActiveInt == bitrateActiveEnumBLURAYGetValue;
                viewmodelMBitrateActiveUHD = viewmodelMBitrateActiveInt == bitrateActiveEnumUHDGetValue;
                viewmodelMBitrateActiveHD = viewmodelMBitrateActiveInt == bitrateActiveEnumHDGetValue;
        }
        if ((dirtyFlags & 0x122L) != 0) {
                // read the NetWorkState constants
                netWorkStateHIDEGetValue = com.fenredor.jx3cloud.game.enums.NetWorkState.HIDE.getValue();
                netWorkStateDEFAULTGetValue = com.fenredor.jx3cloud.game.enums.NetWorkState.DEFAULT.getValue();
                netWorkStateDETAILGetValue = com.fenredor.jx3cloud.game.enums.NetWorkState.DETAIL.getValue();

                if (viewmodel != null) {
                    // read viewmodel.mNetworkState
                    viewmodelMNetworkState = viewmodel.mNetworkState;
                }
                updateLiveDataRegistration(1, viewmodelMNetworkState);

                if (viewmodelMNetworkState != null) {
                    // read viewmodel.mNetworkState.getValue()
                    viewmodelMNetworkStateGetValue = viewmodelMNetworkState.getValue();
                }
                viewmodelMNetworkStateInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMNetworkStateGetValue);

                viewmodelMNetworkStateDETAIL = viewmodelMNetworkStateInt == netWorkStateDETAILGetValue;
                viewmodelMNetworkStateDEFAULT = viewmodelMNetworkStateInt == netWorkStateDEFAULTGetValue;
                // The switch is on for every value except HIDE's. This includes DEFAULT, DETAIL
                // and any unmatched value, such as a null read as 0 when HIDE's value is not 0.
                viewmodelMNetworkStateNotHIDE = viewmodelMNetworkStateInt != netWorkStateHIDEGetValue;
        }
        if ((dirtyFlags & 0x124L) != 0) {
                // read the FpsActiveEnum constants
                fpsActiveEnumFPS60GetValue = com.fenredor.jx3cloud.game.enums.FpsActiveEnum.FPS_60.getValue();
                fpsActiveEnumFPS30GetValue = com.fenredor.jx3cloud.game.enums.FpsActiveEnum.FPS_30.getValue();

                if (viewmodel != null) {
                    // read viewmodel.mFpsActive
                    viewmodelMFpsActive = viewmodel.mFpsActive;
                }
                updateLiveDataRegistration(2, viewmodelMFpsActive);

                if (viewmodelMFpsActive != null) {
                    // read viewmodel.mFpsActive.getValue()
                    viewmodelMFpsActiveGetValue = viewmodelMFpsActive.getValue();
                }
                viewmodelMFpsActiveInt = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMFpsActiveGetValue);

                viewmodelMFpsActiveFPS30 = viewmodelMFpsActiveInt == fpsActiveEnumFPS30GetValue;
                viewmodelMFpsActiveFPS60 = viewmodelMFpsActiveInt == fpsActiveEnumFPS60GetValue;
        }
        // Only the super-resolution group has no enum constants to compare with; its Boolean is
        // used as it is.
        if ((dirtyFlags & 0x128L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.mSuperResolutionEnabled
                    viewmodelMSuperResolutionEnabled = viewmodel.mSuperResolutionEnabled;
                }
                updateLiveDataRegistration(3, viewmodelMSuperResolutionEnabled);

                if (viewmodelMSuperResolutionEnabled != null) {
                    // read viewmodel.mSuperResolutionEnabled.getValue()
                    viewmodelMSuperResolutionEnabledGetValue = viewmodelMSuperResolutionEnabled.getValue();
                }
                // A missing viewmodel, LiveData or value unboxes to false, which turns the switch
                // off.
                viewmodelMSuperResolutionEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMSuperResolutionEnabledGetValue);
        }

        // Each write block uses the same mask as its read block. Without that, the default false
        // locals of a group that was not recomputed would uncheck its buttons.
        if ((dirtyFlags & 0x121L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bluRay, viewmodelMBitrateActiveBLURAY);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.highDefinition, viewmodelMBitrateActiveHD);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ultraclear, viewmodelMBitrateActiveUHD);
        }
        if ((dirtyFlags & 0x124L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fps30, viewmodelMFpsActiveFPS30);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fps60, viewmodelMFpsActiveFPS60);
        }
        // networkSwitch is driven by the same network group as the two radio buttons, so all three
        // update together.
        if ((dirtyFlags & 0x122L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.networkDefault, viewmodelMNetworkStateDEFAULT);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.networkDetail, viewmodelMNetworkStateDETAIL);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.networkSwitch, viewmodelMNetworkStateNotHIDE);
        }
        // Unlike the other groups, this writes the LiveData's Boolean straight to the switch with
        // no comparison.
        if ((dirtyFlags & 0x128L) != 0) {
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.superResolutionSwitch, viewmodelMSuperResolutionEnabledValue);
        }
    }
}
