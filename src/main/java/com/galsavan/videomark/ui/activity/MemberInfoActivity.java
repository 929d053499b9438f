/*
 * Screen listing the user's membership payment orders. init, called from initView, attaches
 * MemberCenterAdapter to the list, registers observers on MainViewModel and then requests the
 * orders. Each delivered list replaces the adapter's data and switches between the list and the
 * empty container. An error shows the empty container.
 */
package com.galsavan.videomark.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.azhon.basic.base.BaseActivity;
import com.galsavan.videomark.R;
import com.galsavan.videomark.bean.MemberOrder;
import com.galsavan.videomark.databinding.ActivityMissionInfoBinding;
import com.galsavan.videomark.viewModel.home.MainViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivity extends BaseActivity<MainViewModel, ActivityMissionInfoBinding> {
    private LinearLayout mEmptyContainer;
    MemberCenterAdapter memberCenterAdapter;
    private int page=1;

    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    public void init() {
        setStatusBarColor(this, R.color.color_24272E);
        dataBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // orders is a field initialised at construction, so the adapter starts with an empty,
        // non-null list even though the declaration sits further down.
        memberCenterAdapter = new MemberCenterAdapter(R.layout.item_list_member_info,orders);
        dataBinding.recyclerview.setAdapter(memberCenterAdapter);

        dataBinding.backImg.setOnClickListener(v -> {
            finish();
        });
        // The delivered list replaces both orders and the adapter data. An empty list hides the
        // RecyclerView and shows the placeholder.
        viewModel.getListMemberOrderMutableLiveData().observe(this, memberOrders -> {
            orders=memberOrders;
            memberCenterAdapter.setNewData(orders);

            if (orders.size()==0){
                dataBinding.emptyContainer.setVisibility(View.VISIBLE);
                dataBinding.recyclerview.setVisibility(View.GONE);
            }else {
                dataBinding.emptyContainer.setVisibility(View.GONE);
                dataBinding.recyclerview.setVisibility(View.VISIBLE);
            }
        });
        // Any error hides the list, even if rows are already shown.
        viewModel.getErrorMesageMutableLiveData().observe(this, errorMesage -> {
            dataBinding.emptyContainer.setVisibility(View.VISIBLE);
            dataBinding.recyclerview.setVisibility(View.GONE);
        });
        // Requested after the observers are in place, so both the result and any error reach them.
        viewModel.getMemberOrderList();
    }

    List<MemberOrder> orders=new ArrayList<>();

    public class MemberCenterAdapter extends BaseQuickAdapter<MemberOrder, BaseViewHolder> {
        private List<MemberOrder> data;

        public MemberCenterAdapter(int layoutResId, List<MemberOrder> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, MemberOrder item) {
            // The payment label keeps its first name unless paytype is 1. Type 1 reads as a
            // monthly membership and any other type as yearly.
            String payName="支付宝";
            if (item.getPaytype()==1){
                payName="微信";
            }
            helper.setText(R.id.title_tv, item.getType() == 1 ? payName + "充值月会员" : payName+"充值年会员");
            // The price is shown as a debit: 30 becomes "-30".
            helper.setText(R.id.member_price,  "-" + item.getPrice());
            // Joining with an empty string turns updated_at into text whatever its type.
            helper.setText(R.id.des_tv, item.getUpdated_at() + "");
        }
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mission_info;
    }


    @Override
    protected void showError(Object errorMsg) {

    }
}
