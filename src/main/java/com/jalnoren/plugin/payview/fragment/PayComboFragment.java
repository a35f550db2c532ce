package com.jalnoren.plugin.payview.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseFragment;
import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.api.PayApi;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.util.ApiUrls;
import com.jalnoren.utils.downloadutils.BBCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 会员套餐：从服务器取套餐列表，默认选中第一个，点选后告诉 PlanSelectListener
 */
public class PayComboFragment extends BaseFragment {

    public enum PayMode {
        PAY, PAY_AGAIN
    }

    public interface PlanSelectListener {
        void onPlanSelected(PayPlansBean payPlansBean);
    }

    private PayMode payMode = PayMode.PAY;
    private PlanSelectListener planSelectListener;
    private List<PayPlansBean> plans = new ArrayList<>();
    private PayPlansBean selectedPlan;
    private LinearLayout planLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_combo;
    }

    @Override
    public void initView() {
        planLayout = findView(R.id.ll_plans);
        showPlans();
    }

    public void setPayMode(PayMode payMode) {
        this.payMode = payMode;
    }

    public void setPlanSelectListener(PlanSelectListener planSelectListener) {
        this.planSelectListener = planSelectListener;
    }

    public void loadPlans() {
        PayApi.get().getPayPlans(ApiUrls.getGoodsListUrl(), payMode.name())
                .enqueue(new BBCallback<BaseNetBean<List<PayPlansBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseNetBean<List<PayPlansBean>>> call,
                                          Response<BaseNetBean<List<PayPlansBean>>> response) {
                        if (TextUtils.equals("1", response.body().getStatus()) && response.body().getData() != null) {
                            plans = response.body().getData();
                            showPlans();
                            if (!plans.isEmpty()) {
                                selectPlan(plans.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    private void showPlans() {
        if (planLayout == null) {
            return;
        }
        planLayout.removeAllViews();
        for (final PayPlansBean plan : plans) {
            TextView planView = (TextView) View.inflate(getContext(), R.layout.item_pay_combo, null);
            planView.setText(plan.getName() + "  " + getString(R.string.money, plan.getPrice()));
            planView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlan(plan);
                }
            });
            planLayout.addView(planView);
        }
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; planLayout != null && i < planLayout.getChildCount(); i++) {
            planLayout.getChildAt(i).setSelected(plans.get(i) == selectedPlan);
        }
    }

    private void selectPlan(PayPlansBean plan) {
        selectedPlan = plan;
        markSelected();
        if (planSelectListener != null) {
            planSelectListener.onPlanSelected(plan);
        }
    }
}
