/*
 * Binds a HomeBeen into an item with a FrameLayout root, loading picUrl into the ImageView through
 * Glide and setting title on the TextView. setInfo, or setVariable with BR.info, keeps the bean,
 * raises dirty bit 0x1 and requests a rebind, whereas invalidateAll from the constructor raises
 * bit 0x2. executeBindings takes and zeroes the flags under the lock and binds both views when
 * either bit is present. A null bean means both views receive null.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altevik.huibaike.BR;
import com.bumptech.glide.Glide;

public class ItemHomeVideoBindingImpl extends ItemHomeVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemHomeVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 makes mapBindings return the root, image and text views at indices 0 to
        // 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set outright because 0x2 means rebind everything; it passes the 0x3 mask, so
                // both views bind before any setInfo.
                mDirtyFlags = 0x2L;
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
        if (BR.info == variableId) {
            setInfo((com.altevik.huibaike.entity.been.HomeBeen) variable);
        }
        else {
            // Unknown ids return false and store nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.altevik.huibaike.entity.been.HomeBeen Info) {
        this.mInfo = Info;
        synchronized(this) {
            // The OR keeps a pending 0x2; for example, 0x2 turns into 0x3 and still triggers one
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing together under the lock means bits set by a later setInfo
            // are kept and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.altevik.huibaike.entity.been.HomeBeen info = mInfo;
        java.lang.String infoPicUrl = null;
        java.lang.String infoTitle = null;

        // Both flag bits select this work; for example, 0x1 & 0x3 = 1 after setInfo, so the image
        // and title reload.
        if ((dirtyFlags & 0x3L) != 0) {



                if (info != null) {
                    // read info.picUrl
                    infoPicUrl = info.getPicUrl();
                    // read info.title
                    infoTitle = info.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // the picture loads through Glide, as everywhere else in the app
            Glide.with(this.mboundView1).load(infoPicUrl).into(this.mboundView1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
