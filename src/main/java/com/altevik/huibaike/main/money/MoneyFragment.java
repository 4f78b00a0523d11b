/*
 * Inflates the fragment_money layout through data binding and shows its root view. The fragment
 * keeps the binding and adds no behavior of its own in onViewCreated.
 */
package com.altevik.huibaike.main.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseFragment;
import com.altevik.huibaike.databinding.FragmentMoneyBinding;

public class MoneyFragment extends BaseFragment {


    FragmentMoneyBinding databinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        databinding = DataBindingUtil.inflate(inflater, R.layout.fragment_money, container, false);

        return databinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

    }

}
