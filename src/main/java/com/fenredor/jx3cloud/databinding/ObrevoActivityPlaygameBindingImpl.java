/*
 * Binds a play-game screen's network stats overlay to six LiveData fields of a PlayGameViewModel:
 * network state, latency, latency color, packet loss rate, FPS and bandwidth. A LiveData change
 * reaches onFieldChange, which sets one bit in mDirtyFlags. setViewmodel sets a bit that covers
 * all six fields, and invalidateAll sets one that forces a full pass. executeBindings takes and
 * clears the bits, re-registers the observers, builds the label strings and panel visibilities,
 * and writes only to the views whose bits were set. After construction, every update of
 * mDirtyFlags happens inside synchronized(this), so a change that lands during a bind is kept for
 * the next pass.
 */
package com.fenredor.jx3cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenredor.jx3cloud.R;

/**
 * Concrete binding: the constructor finds the layout's views and executeBindings pushes view-model
 * values into them. The view fields it writes, such as networkDelay, are inherited from
 * ObrevoActivityPlaygameBinding.
 */
public class ObrevoActivityPlaygameBindingImpl extends ObrevoActivityPlaygameBinding  {

    /**
     * Null tells mapBindings that no included sub-layout has a binding of its own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 8–25
        // are found by id. Slots 0–7 are absent here and are filled from view tags, which the
        // constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.controller_real_time, 8);
        sViewsWithIds.put(R.id.custom_Gamepad, 9);
        sViewsWithIds.put(R.id.custom_view, 10);
        sViewsWithIds.put(R.id.game_left_btn3, 11);
        sViewsWithIds.put(R.id.game_left_btn4, 12);
        sViewsWithIds.put(R.id.game_right_btn6, 13);
        sViewsWithIds.put(R.id.img_bg2, 14);
        sViewsWithIds.put(R.id.img_bg3, 15);
        sViewsWithIds.put(R.id.keyboard, 16);
        sViewsWithIds.put(R.id.lf_4, 17);
        sViewsWithIds.put(R.id.ll_float_view, 18);
        sViewsWithIds.put(R.id.menu_imgView1, 19);
        sViewsWithIds.put(R.id.menu_imgView2, 20);
        sViewsWithIds.put(R.id.menu_imgView3, 21);
        sViewsWithIds.put(R.id.padToPCImageView, 22);
        sViewsWithIds.put(R.id.padToPCImageView3, 23);
        sViewsWithIds.put(R.id.padToPCImageView4, 24);
        sViewsWithIds.put(R.id.paytoFloatingView, 25);
    }

    /**
     * Pending-work bits: 0x1 through 0x20 each mark one LiveData (slots 0–5), 0x80 marks a new
     * view model and 0x100 a full invalidation. The field starts as all ones until the
     * constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;

    public ObrevoActivityPlaygameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the length of the bindings array, one entry for each index 0–25 used by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to super is the number of observable slots, matching the LiveData registrations
     * 0–5 in executeBindings. The entries follow the superclass parameter order, not index order,
     * and each is cast to the view type that parameter expects.
     */
    private ObrevoActivityPlaygameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (com.eldanex.appui.gamecontrol.view.CustomJoystickPadView) bindings[9]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[22]
            , (com.eldanex.appui.gamecontrol.view.CustomView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.EditText) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            );
        // Clears the tags that located these views during mapBindings; setRootTag then ties the
        // root view to this binding.
        this.networkBandWith.setTag(null);
        this.networkDelay.setTag(null);
        this.networkDelay1.setTag(null);
        this.networkFps.setTag(null);
        this.networkPacketLossRate.setTag(null);
        this.networkState.setTag(null);
        this.networkState2.setTag(null);
        this.playGameLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which fills every bound view because 0x100 is part of every
        // mask that executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here. 0x100 lies in every mask of executeBindings
                // (0x181, 0x182, 0x184, 0x188, 0x190, 0x1a0), so the next pass re-reads all six
                // values and rewrites every view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change that has not yet been
            // bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id: id 1 goes to the network-state enum and id 5 to the view
        // model. Any other id returns false, telling the caller that this layout has no such
        // variable. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setNetWorkStateEnum((com.fenredor.jx3cloud.game.enums.NetWorkState) variable);
        }
        else if (5 == variableId) {
            setViewmodel((com.fenredor.jx3cloud.game.PlayGameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNetWorkStateEnum(@Nullable com.fenredor.jx3cloud.game.enums.NetWorkState NetWorkStateEnum) {
        // Stores the value only: it marks no dirty bit and requests no rebind. executeBindings
        // compares against NetWorkState.DEFAULT and DETAIL directly, not against this field.
        this.mNetWorkStateEnum = NetWorkStateEnum;
    }
    @Override
    public void setViewmodel(@Nullable com.fenredor.jx3cloud.game.PlayGameViewModel Viewmodel) {
        // Bit 0x80 is in every per-field mask, so the next pass reads all six LiveData from the
        // new model and moves each observer slot onto them.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Property id 5 is the same id that setVariable routes here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration, so
        // each case must stay in step with that slot: 0 network state, 1 latency, 2 packet loss, 3
        // FPS, 4 bandwidth, 5 latency color. Returning true makes the base class request a rebind;
        // an unknown slot returns false and causes none.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMNetworkState((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewmodelMLatency((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelMPacketLossRate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelMFPS((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelMBandWidth((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelMLatencyColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelMNetworkState(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMNetworkState, int fieldId) {
        // Only fieldId 0 sets the bit. The five handlers below follow the same pattern with bits
        // 0x2, 0x4, 0x8, 0x10 and 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMLatency(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMLatency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMPacketLossRate(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMPacketLossRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMFPS(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMFPS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMBandWidth(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelMBandWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Color gets its own bit, 0x20, so a color change repaints networkDelay1's color without
     * rebuilding any latency text.
     */
    private boolean onChangeViewmodelMLatencyColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelMLatencyColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step. A change that arrives while the views are
        // being written sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelMLatencyNetworkDelay1JavaLangStringMsViewmodelMLatencyValue = null;
        java.lang.String networkBandWithAndroidStringMbViewmodelMBandWidthValue = null;
        com.fenredor.jx3cloud.game.PlayGameViewModel viewmodel = mViewmodel;
        int netWorkStateDefaultValue = 0;
        int netWorkStateDetailValue = 0;
        int viewmodelMNetworkStateValue = 0;
        boolean viewmodelMNetworkStateIsDetail = false;
        boolean viewmodelMNetworkStateIsDefault = false;
        int networkStateVisibility = 0;
        int networkState2Visibility = 0;
        java.lang.String viewmodelMLatencyNetworkDelayJavaLangStringMsViewmodelMLatencyValue = null;
        java.lang.String viewmodelMBandWidthValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewmodelMLatencyColor = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMNetworkState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewmodelMLatencyColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMBandWidth = null;
        java.lang.Integer viewmodelMLatencyColorValue = null;
        java.lang.String networkPacketLossRateJavaLangStringLostRateViewmodelMPacketLossRateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMFPS = null;
        java.lang.String viewmodelMFPSValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMPacketLossRate = null;
        java.lang.String viewmodelMPacketLossRateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelMLatency = null;
        java.lang.String viewmodelMLatencyValue = null;
        java.lang.String javaLangStringFpsViewmodelMFPSValue = null;

        // 0x1bf is the union of every mask below (0x181, 0x182, 0x184, 0x188, 0x190, 0x1a0), so
        // all reading is skipped when nothing relevant is dirty.
        if ((dirtyFlags & 0x1bfL) != 0) {

            // Entered for a network-state change (0x1), a new model (0x80) or a full invalidation
            // (0x100).
            if ((dirtyFlags & 0x181L) != 0) {
                netWorkStateDefaultValue = com.fenredor.jx3cloud.game.enums.NetWorkState.DEFAULT.getValue();
                netWorkStateDetailValue = com.fenredor.jx3cloud.game.enums.NetWorkState.DETAIL.getValue();

                    if (viewmodel != null) {
                        // read viewmodel.mNetworkState
                        viewmodelMNetworkState = viewmodel.mNetworkState;
                    }
                    // Observes slot 0 and replaces any earlier registration; with no model, the
                    // null argument clears the slot.
                    updateLiveDataRegistration(0, viewmodelMNetworkState);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mNetworkState.getValue())
                viewmodelMNetworkStateValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMNetworkState != null ? viewmodelMNetworkState.getValue() : null);
                // safeUnbox turns a missing model or a null value into 0, so with no data the
                // state 0 is what gets compared against the DETAIL and DEFAULT values.
                viewmodelMNetworkStateIsDetail = viewmodelMNetworkStateValue == netWorkStateDetailValue;
                viewmodelMNetworkStateIsDefault = viewmodelMNetworkStateValue == netWorkStateDefaultValue;
            if((dirtyFlags & 0x181L) != 0) {
                if(viewmodelMNetworkStateIsDetail) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x181L) != 0) {
                if(viewmodelMNetworkStateIsDefault) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // the detail panel shows only in DETAIL state, the compact one only in DEFAULT state
                networkState2Visibility = viewmodelMNetworkStateIsDetail ? android.view.View.VISIBLE : android.view.View.GONE;
                // When the value equals neither DEFAULT nor DETAIL, both panels end up GONE.
                networkStateVisibility = viewmodelMNetworkStateIsDefault ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Entered for a latency change (0x2), a new model or a full invalidation; each block
            // below follows the same pattern with its own field bit.
            if ((dirtyFlags & 0x182) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLatency
                        viewmodelMLatency = viewmodel.mLatency;
                    }
                    updateLiveDataRegistration(1, viewmodelMLatency);


                    if (viewmodelMLatency != null) {
                        // read viewmodel.mLatency.getValue()
                        viewmodelMLatencyValue = viewmodelMLatency.getValue();
                    }
                // label + ": " + latency + "ms"
                viewmodelMLatencyNetworkDelay1JavaLangStringMsViewmodelMLatencyValue = networkDelay1.getResources().getString(R.string.game_latency) + ": " + viewmodelMLatencyValue;
                // networkDelay gets the same text as networkDelay1, each taking the label from its
                // own view's resources. For a value of 35 both read the label followed by ":
                // 35ms"; a null value is concatenated as the word null.
                viewmodelMLatencyNetworkDelayJavaLangStringMsViewmodelMLatencyValue = networkDelay.getResources().getString(R.string.game_latency) + ": " + viewmodelMLatencyValue;
                viewmodelMLatencyNetworkDelay1JavaLangStringMsViewmodelMLatencyValue = (viewmodelMLatencyNetworkDelay1JavaLangStringMsViewmodelMLatencyValue) + ("ms");
                viewmodelMLatencyNetworkDelayJavaLangStringMsViewmodelMLatencyValue = (viewmodelMLatencyNetworkDelayJavaLangStringMsViewmodelMLatencyValue) + ("ms");
            }
            if ((dirtyFlags & 0x1a0) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mLatencyColor
                        viewmodelMLatencyColor = viewmodel.mLatencyColor;
                    }
                    // Slot 5 must match case 5 in onFieldChange.
                    updateLiveDataRegistration(5, viewmodelMLatencyColor);


                    if (viewmodelMLatencyColor != null) {
                        // read viewmodel.mLatencyColor.getValue()
                        viewmodelMLatencyColorValue = viewmodelMLatencyColor.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.mLatencyColor.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelMLatencyColor = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelMLatencyColorValue);
            }
            if ((dirtyFlags & 0x184) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mPacketLossRate
                        viewmodelMPacketLossRate = viewmodel.mPacketLossRate;
                    }
                    updateLiveDataRegistration(2, viewmodelMPacketLossRate);


                    if (viewmodelMPacketLossRate != null) {
                        // read viewmodel.mPacketLossRate.getValue()
                        viewmodelMPacketLossRateValue = viewmodelMPacketLossRate.getValue();
                    }
                // label + ": " + loss rate + "%"
                networkPacketLossRateJavaLangStringLostRateViewmodelMPacketLossRateValue = networkPacketLossRate.getResources().getString(R.string.game_lost_rate) + ": " + viewmodelMPacketLossRateValue;
                // For a value of 2.5 the text is the label followed by ": 2.5%".
                networkPacketLossRateJavaLangStringLostRateViewmodelMPacketLossRateValue = (networkPacketLossRateJavaLangStringLostRateViewmodelMPacketLossRateValue) + ("%");
            }
            if ((dirtyFlags & 0x188) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mFPS
                        viewmodelMFPS = viewmodel.mFPS;
                    }
                    // Slot 3. For a value of 60 the text becomes "FPS: 60"; the prefix is fixed in
                    // code rather than read from resources.
                    updateLiveDataRegistration(3, viewmodelMFPS);


                    if (viewmodelMFPS != null) {
                        // read viewmodel.mFPS.getValue()
                        viewmodelMFPSValue = viewmodelMFPS.getValue();
                    }
                // read ("FPS: " + viewmodel.mFPS.getValue())
                javaLangStringFpsViewmodelMFPSValue = ("FPS: " + viewmodelMFPSValue);
            }
            if ((dirtyFlags & 0x190) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.mBandWidth
                        viewmodelMBandWidth = viewmodel.mBandWidth;
                    }
                    updateLiveDataRegistration(4, viewmodelMBandWidth);


                    if (viewmodelMBandWidth != null) {
                        // read viewmodel.mBandWidth.getValue()
                        viewmodelMBandWidthValue = viewmodelMBandWidth.getValue();
                    }
                // label + ": " + bandwidth + "MB/s"
                networkBandWithAndroidStringMbViewmodelMBandWidthValue = networkBandWith.getResources().getString(R.string.game_bandwidth) + ": " + viewmodelMBandWidthValue;
                // For a value of 12 the text is the label followed by ": 12MB/s".
                networkBandWithAndroidStringMbViewmodelMBandWidthValue = (networkBandWithAndroidStringMbViewmodelMBandWidthValue) + ("MB/s");
            }
        }
        // Each view below is written only when its own mask matches, using the values computed
        // above. For example, with only bit 0x8 set, networkFps alone is rewritten.
        if ((dirtyFlags & 0x190) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkBandWith, networkBandWithAndroidStringMbViewmodelMBandWidthValue);
        }
        // Both latency labels share mask 0x182, so they are always updated together.
        if ((dirtyFlags & 0x182) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkDelay, viewmodelMLatencyNetworkDelayJavaLangStringMsViewmodelMLatencyValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkDelay1, viewmodelMLatencyNetworkDelay1JavaLangStringMsViewmodelMLatencyValue);
        }
        if ((dirtyFlags & 0x1a0) != 0) {

            // A null color unboxes to 0, which as an Android color int is fully transparent.
            this.networkDelay1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewmodelMLatencyColor);
        }
        if ((dirtyFlags & 0x188) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkFps, javaLangStringFpsViewmodelMFPSValue);
        }
        if ((dirtyFlags & 0x184) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkPacketLossRate, networkPacketLossRateJavaLangStringLostRateViewmodelMPacketLossRateValue);
        }
        if ((dirtyFlags & 0x181) != 0) {

            // Visibility is written only under the state mask 0x181, so FPS or latency updates
            // leave both panels as they are.
            this.networkState.setVisibility(networkStateVisibility);
            this.networkState2.setVisibility(networkState2Visibility);
        }
    }
}
