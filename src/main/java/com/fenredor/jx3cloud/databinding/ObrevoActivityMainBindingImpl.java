package com.fenredor.jx3cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * No view in this layout reads userid or viewmodel. executeBindings therefore only clears the
 * dirty state, and no observable is tracked.
 */
public class ObrevoActivityMainBindingImpl extends ObrevoActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230995, 1);
        sViewsWithIds.put(2131230993, 2);
        sViewsWithIds.put(2131231092, 3);
        sViewsWithIds.put(2131231344, 4);
        sViewsWithIds.put(2131231208, 5);
        sViewsWithIds.put(2131230924, 6);
        sViewsWithIds.put(2131231327, 7);
        sViewsWithIds.put(2131231097, 8);
        sViewsWithIds.put(2131231326, 9);
        sViewsWithIds.put(2131231098, 10);
        sViewsWithIds.put(2131231163, 11);
        sViewsWithIds.put(2131231325, 12);
        sViewsWithIds.put(2131231328, 13);
        sViewsWithIds.put(2131230999, 14);
        sViewsWithIds.put(2131231009, 15);
        sViewsWithIds.put(2131231004, 16);
        sViewsWithIds.put(2131231333, 17);
        sViewsWithIds.put(2131231334, 18);
        sViewsWithIds.put(2131230822, 19);
        sViewsWithIds.put(2131231339, 20);
        sViewsWithIds.put(2131231321, 21);
        sViewsWithIds.put(2131230988, 22);
        sViewsWithIds.put(2131231329, 23);
        sViewsWithIds.put(2131231317, 24);
        sViewsWithIds.put(2131230989, 25);
        sViewsWithIds.put(2131231012, 26);
        sViewsWithIds.put(2131230831, 27);
        sViewsWithIds.put(2131231084, 28);
        sViewsWithIds.put(2131231083, 29);
        sViewsWithIds.put(2131230949, 30);
        sViewsWithIds.put(2131231090, 31);
        sViewsWithIds.put(2131231088, 32);
        sViewsWithIds.put(2131231356, 33);
        sViewsWithIds.put(2131231085, 34);
        sViewsWithIds.put(2131231343, 35);
        sViewsWithIds.put(2131231081, 36);
        sViewsWithIds.put(2131231094, 37);
        sViewsWithIds.put(2131231431, 38);
        sViewsWithIds.put(2131231095, 39);
        sViewsWithIds.put(2131231093, 40);
        sViewsWithIds.put(2131231164, 41);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ObrevoActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the 41 id slots plus slot 0 for the root. Adding an entry above means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ObrevoActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must be the slot assigned to that view above; for example btnCharge takes
        // slot 19 and videobg slot 38. A local field count of 0 means nothing is observed, which
        // is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[27]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[36]
            , (android.widget.ImageView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.view.SurfaceView) bindings[39]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[38]
            );
        // Slot 0 is the root view. Its plain tag is cleared, and setRootTag then attaches this
        // binding to the root so later bind lookups on that view return this instance.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x4 set, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The field starts as all ones from its initializer, and
                // this call narrows it to 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 4 and 5 are the shared variable ids. Any other id returns false so the caller knows
        // this layout lacks that variable. A value of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        // 4: userid, 5: viewmodel
        if (4 == variableId) {
            setUserid((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setViewmodel((com.fenredor.jx3cloud.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserid(@Nullable java.lang.String Userid) {
        // Only stores the value. No dirty bit is set and no rebind is requested, so no view
        // changes.
        this.mUserid = Userid;
    }
    @Override
    public void setViewmodel(@Nullable com.fenredor.jx3cloud.main.MainViewModel Viewmodel) {
        // Only stores the value, like setUserid; nothing is rebound.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
