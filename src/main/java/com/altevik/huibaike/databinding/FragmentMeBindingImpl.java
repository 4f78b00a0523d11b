/*
 * Binds the 'me' screen to a MeViewModel. Besides the ten views with ids, four bound views without
 * ids show data read from viewModel.getData(): an ImageView in slot 1 shows the portrait, and
 * TextViews in slots 2 to 4 show the nickname, the ID line and the days-joined line. Two kinds of
 * change schedule a rebind: setViewModel sets flag 0x2, and a new value in the observed LiveData
 * sets flag 0x1 through onFieldChange. executeBindings takes and clears the flags and points the
 * LiveData observer at the current model's data; when any flag is set, it rewrites all four views.
 */
package com.altevik.huibaike.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altevik.huibaike.BR;
import com.altevik.huibaike.R;
import com.altevik.huibaike.application.MyApplication;
import com.bumptech.glide.Glide;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id slots start at 5 because slots 1 to 4 hold the bound avatar and text views, which are
        // not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_my_collect, 5);
        sViewsWithIds.put(R.id.lay_my_history, 6);
        sViewsWithIds.put(R.id.lay_clear_cache, 7);
        sViewsWithIds.put(R.id.lay_check_update, 8);
        sViewsWithIds.put(R.id.tv_current_version, 9);
        sViewsWithIds.put(R.id.lay_about, 10);
        sViewsWithIds.put(R.id.lay_user_agreement_url, 11);
        sViewsWithIds.put(R.id.lay_private_policy_url, 12);
        sViewsWithIds.put(R.id.lay_exit, 13);
        sViewsWithIds.put(R.id.lay_cancel_account, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root ScrollView, four bound views and ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local field 0, for viewModel.data. The views follow
        // the base constructor's parameter order: for example, layAbout is read from slot 10 and
        // layCancelAccount from slot 14.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate flag; on its own it passes the 0x7 checks in
                // executeBindings, so every bound view is rewritten.
                mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged. A non-null value of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.altevik.huibaike.main.me.MeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks flag 0x2, tells property listeners that viewModel changed and
     * schedules a rebind. The previous model's LiveData stays observed until executeBindings
     * registers the new one.
     */
    @Override
    public void setViewModel(@Nullable com.altevik.huibaike.main.me.MeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<com.altevik.huibaike.entity.result.HBKUserInfoBody>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData value change arrives with BR._all, which sets flag 0x1 and returns true so that a
     * rebind is scheduled; other field ids are ignored.
     */
    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<com.altevik.huibaike.entity.result.HBKUserInfoBody> ViewModelData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets new flags and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.altevik.huibaike.main.me.MeViewModel viewModel = mViewModel;
        // Each value starts null, so a missing model, LiveData or value leaves every derived text
        // null, and the views are still written.
        androidx.lifecycle.MutableLiveData<com.altevik.huibaike.entity.result.HBKUserInfoBody> viewModelData = null;
        com.altevik.huibaike.entity.result.HBKUserInfoBody viewModelDataGetValue = null;
        java.lang.String viewModelDataPortrait = null;
        java.lang.String viewModelDataNick = null;
        java.lang.String viewModelDataIdText = null;
        java.lang.String viewModelDataRegisterDayText = null;

        // 0x7 is the three flags together: a new model, a new data value or a full invalidate.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Runs even when viewModelData is null. A null drops the observer of any earlier
                // LiveData, and a non-null value makes local field 0 observe this one.
                updateLiveDataRegistration(0, viewModelData);


                if (viewModelData != null) {
                    // read viewModel.data.getValue()
                    viewModelDataGetValue = viewModelData.getValue();
                }


                // Example: a value whose getId gives 1024 and whose getRegisterDay gives 35 yields
                // "ID：1024" and "已加入35天".
                if (viewModelDataGetValue != null) {
                    // read viewModel.data.getValue().portrait
                    viewModelDataPortrait = viewModelDataGetValue.getPortrait();
                    // read viewModel.data.getValue().nick
                    viewModelDataNick = viewModelDataGetValue.getNick();
                    // read "ID：" + viewModel.data.getValue().id
                    viewModelDataIdText = ("ID：") + (viewModelDataGetValue.getId());
                    // read "已加入" + viewModel.data.getValue().registerDay + "天"
                    viewModelDataRegisterDayText = ("已加入") + (viewModelDataGetValue.getRegisterDay()) + ("天");
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // the head picture loads through Glide with the app's round options, as BindCodeActivity does
            Glide.with(this.mboundView1).load(viewModelDataPortrait)
                    .apply(MyApplication.getInstance().getCircleOptions()).into(this.mboundView1);
            // The binding adapter skips the update when the shown text already matches the new
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDataNick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDataIdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDataRegisterDayText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
