// Stand-in for the com.azhon.basic library: the data-binding base fragment that loads lazily.
package com.azhon.basic.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.azhon.basic.lifecycle.BaseViewModel;

/**
 * 布局经 DataBindingUtil 加载；视图建好后 initViewModel、setUpView、setUpData，
 * 第一次显示（onResume）时 lazyLoad。
 */
public abstract class BaseLazyFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends Fragment {

    protected VM viewModel;
    protected DB dataBinding;
    protected Context context;
    private boolean loaded = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, setLayoutResourceID(), container, false);
        return dataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        setUpView();
        setUpData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    protected abstract int setLayoutResourceID();

    protected abstract VM initViewModel();

    protected abstract void setUpView();

    protected abstract void setUpData();

    protected abstract void lazyLoad();

    protected abstract void showError(Object errorMsg);

    protected void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
