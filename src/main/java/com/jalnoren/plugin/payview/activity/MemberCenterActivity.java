/*
 * Shows a membership screen that switches between a purchase layout and a paid-member layout
 * according to AccountPao.isPaid(), under a header that shows the current user's avatar, phone and
 * VIP status. initView binds the header, sizes the notch spacer and calls refreshPayView. onResume
 * and every "LOGIN" event on RxBus rerun refreshUserInfo and refreshPayView, so logins and
 * payments made on other screens show up here. Both layouts rebuild contentLayout from section
 * views that are created once and cached in fields, and selectedPlan, set by the plan fragment,
 * feeds the pay flow and its analytics. Most methods first offer the call to PatchProxy through
 * changeQuickRedirect and return early when that dispatch handles it.
 */
package com.jalnoren.plugin.payview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.stats.StatisticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseActivity;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.plugin.account.common.AccountHelper;

import com.jalnoren.plugin.payview.PluginPayView;
import com.jalnoren.plugin.payview.R;
import com.jalnoren.plugin.payview.api.PayApi;
import com.jalnoren.plugin.payview.bean.AdTitleBean;
import com.jalnoren.plugin.payview.bean.PayPlansBean;
import com.jalnoren.plugin.payview.fragment.ImportantReminderFragment;
import com.jalnoren.plugin.payview.fragment.PayComboFragment;
import com.jalnoren.plugin.payview.helper.PayDialogHelper;
import com.jalnoren.plugin.payview.widget.CommonDialog;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.util.Logger;
import com.jalnoren.util.NetworkUtils;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.util.DailyUseTimeRecorder;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.util.SpUtils;
import com.jalnoren.util.ToastUtil;

import com.jalnoren.util.ApiUrls;
import com.jalnoren.util.TimeUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.widgets.RoundedImageView;
import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.util.LayoutUtil;

import java.text.DecimalFormat;

import jonathanfinerty.once.Once;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;

public class MemberCenterActivity extends BaseActivity {

    /**
     * Static hook that PatchProxy.isSupport checks at the top of each method; while it yields no
     * dispatch, the method bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached renewal section, built on the first showPaidView and re-added on every later rebuild
     * of the paid layout.
     */
    private RelativeLayout renewalView;

    /**
     * Fragment placed into reminderContainer once by createReminderView.
     */
    private ImportantReminderFragment reminderFragment;

    /**
     * Cached exchange-code row used by both layouts; a tap opens AccountPao's exchange-code
     * screen.
     */
    private RelativeLayout exchangeView;

    /**
     * Agreement toggle that uses the view's selected state as its checked flag; it starts
     * selected.
     */
    private ImageView agreeCheckBox;

    /**
     * Purchase button; it is enabled only while payment is open and, after any toggle, only while
     * the agreement is selected.
     */
    private TextView payButton;

    /**
     * Renewal button whose enabled state is read from PayUtil.isPayOpen() once, when the renewal
     * section is built.
     */
    private TextView renewButton;

    /**
     * 标记用户是否是永久VIP
     */
    private boolean lifetimeVip = false;

    /**
     * Entry to the purchase records; openRecord asks for login before opening them.
     */
    private View recordView;

    /**
     * Header row; a tap goes through openMyAccount.
     */
    private RelativeLayout userLayout;

    private RoundedImageView userHeadView;

    /**
     * Badge over the avatar: active VIP image, expired VIP image, or hidden, as chosen in
     * refreshUserInfo.
     */
    private ImageView vipBadgeView;

    private TextView loginText;

    private TextView loginDescText;

    /**
     * Shown only while a user is logged in.
     */
    private TextView logoutText;

    /**
     * Renewal caption, replaced by the server title when the getAdTitle request succeeds.
     */
    private TextView renewDescText;

    /**
     * Stream for the "LOGIN" RxBus topic, kept in a field so onDestroy can unregister the same
     * instance it registered.
     */
    private Observable<Boolean> loginObservable;

    /**
     * notPayLayout是点击购买的界面，paidLayout 是已付费界面
     */
    private LinearLayout notPayLayout;

    /**
     * Looked up lazily on the first showPaidView, so it stays null until then; showUnpaidView
     * checks for that before hiding it.
     */
    private RelativeLayout paidLayout;

    /**
     * Container whose children are cleared and re-added in a fixed order each time the shown
     * layout changes.
     */
    private LinearLayout contentLayout;

    /**
     * FrameLayout given a fixed id so the fragment transaction in createReminderView can target
     * it.
     */
    private FrameLayout reminderContainer;

    /**
     * FrameLayout given a fixed id so the fragment transaction in createPayComboView can target
     * it.
     */
    private FrameLayout payComboContainer;

    /**
     * Savings line, filled by formatSaleText and hidden when a plan's price equals its original
     * price.
     */
    private TextView saleText;

    private TextView moneyText;

    /**
     * Cached benefits block shared by both layouts.
     */
    private LinearLayout vipItemLayout;

    private TextView protocolText;

    /**
     * Plan list fragment created with the unpaid layout; onPayClicked asks it to load plans again
     * when none is selected yet.
     */
    private PayComboFragment payComboFragment;

    /**
     * Spacer whose size comes from the notch height in initView.
     */
    private View notchScreenView;

    /**
     * 保存当前选中的购买选项
     */
    private PayPlansBean selectedPlan;

    /**
     * 来源
     */
    private String fromSource;

    /**
     * showingPaidView，标识现在显示的是不是已付款用户的页面
     * null表示无法判断状态，true表示是已付款的页面，false表示不是已付费页面
     */
    private Boolean showingPaidView = null;

    /**
     * Back arrow, routed through onBackPressed so it gets the same leave confirmation as the
     * system back key.
     */
    private ImageView backButton;

    /**
     * Inflates the whole page without a parent; it holds both the unpaid and the paid sections,
     * which are looked up later by id.
     */
    @Override
    public View initContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        }
        return View.inflate(this, R.layout.activity_member_center, null);
    }

    /**
     * Reads the "FROM" extra before logging the page view, because buildEventName builds the label
     * from fromSource; a missing extra makes the label start with "null".
     */
    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE);
            return;
        }
        fromSource = getIntent().getStringExtra("FROM");
        trackPageEvent();
    }

    /**
     * Binds the views and then picks the first layout; refreshPayView needs contentLayout to be
     * found first, so the order of these lines matters.
     */
    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE);
            return;
        }
        super.initView();
        notchScreenView = findViewById(R.id.view_notch_screen);
        recordView = findViewById(R.id.tv_record);
        contentLayout = (LinearLayout) findViewById(R.id.lay_content);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // Also subscribes to login events, so header updates can arrive as soon as the header
        // views exist.
        bindUserViews();
        // Converts the notch height from pixels into AutoLayout units by dividing by the unit size
        // and rounding; with a unit size of 2.0, an 80 px notch becomes 40.
        int notchSize = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(notchScreenView, 0.0f, notchSize);
        // On this first call showingPaidView is still null, so exactly one of the two layouts gets
        // built here.
        refreshPayView();
    }

    /**
     * Needs initView to have run first, since it dereferences backButton, recordView and
     * userLayout, which are set there.
     */
    @Override
    public void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE);
            return;
        }
        super.initListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Goes through onBackPressed instead of finish so unpaid users still see the
                // confirmation dialog.
                MemberCenterActivity.this.onBackPressed();
            }
        });
        recordView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MemberCenterActivity.this.openRecord();
            }
        });
        userLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                MemberCenterActivity.this.openMyAccount();
            }
        });
    }

    /**
     * Looks up the header views and subscribes to login events; the header content itself is
     * filled later by refreshUserInfo.
     */
    private void bindUserViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], Void.TYPE);
            return;
        }
        userLayout = findView(R.id.rl_user);
        userHeadView = findView(R.id.iv_user_head);
        // The radius is 66 AutoLayout units converted to pixels; multiplying by 1.0f leaves the
        // value unchanged.
        userHeadView.setCornerRadius(((float) LayoutUtil.unit2Px(66.0f)) * 1.0f);
        vipBadgeView = findView(R.id.iv_head_vip);
        loginText = findView(R.id.tv_pay_login);
        loginDescText = findView(R.id.tv_pay_login_des);
        logoutText = findView(R.id.tv_pay_logout);
        registerLoginListener();
    }

    /**
     * Fills the header from AccountHelper's cached user. A logged-in user gets the avatar, phone
     * and a VIP status line; with no user the login prompt and default picture appear. lifetimeVip
     * is reset on each logged-in refresh and set only for a membership without an end date.
     */
    private void refreshUserInfo() {
        String msg;
        String time;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE);
            return;
        }
        UserInfoBean userInfoBean = AccountHelper.INSTANCE.getUserInfo();
        if (userInfoBean != null) {
            // Reset before the checks below so the flag reflects only the user info read in this
            // call.
            lifetimeVip = false;
            logoutText.setVisibility(View.VISIBLE);
            // The avatar path is appended to the picture base URL; the default head image covers
            // both loading and errors.
            Glide.with(this).load(ApiUrls.getPicUrl() + userInfoBean.getAvatar()).placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(userHeadView);
            loginText.setText(userInfoBean.getPhone());
            // Paid is checked before overdue, so a user flagged both ways is shown as an active
            // VIP.
            if (userInfoBean.isPay()) {
                if (userInfoBean.getVip_time() == null) {
                    // Without a vip_time record the line reads only "VIP会员".
                    time = "";
                } else if (userInfoBean.getVip_time() != null && "-1".equals(userInfoBean.getVip_time().getVip_end_time())) {
                    time = "  永久有效";
                    lifetimeVip = true;
                } else {
                    // The end time is read as seconds: appending "000" turns it into milliseconds
                    // before formatting, so "1700000000" becomes 1700000000000. A non-numeric
                    // value makes Long.parseLong throw.
                    time = "  " + TimeUtil.formatDate(Long.parseLong(userInfoBean.getVip_time().getVip_end_time() + "000")) + "到期";
                }
                msg = "VIP会员" + time;
                vipBadgeView.setVisibility(View.VISIBLE);
                vipBadgeView.setImageResource(R.mipmap.ic_head_vip);
            } else if (userInfoBean.isPayOverdue()) {
                msg = "会员已过期";
                vipBadgeView.setVisibility(View.VISIBLE);
                vipBadgeView.setImageResource(R.mipmap.ic_head_vip_out);
            } else {
                msg = "您尚未开通会员";
                vipBadgeView.setVisibility(View.GONE);
            }
            loginDescText.setText(msg);
            // Returns early so the logged-out branch below runs only when there is no user.
            return;
        }
        logoutText.setVisibility(View.GONE);
        // The logged-out state loads the local pay head image, with the same image on error.
        Glide.with(this).load(Integer.valueOf(R.mipmap.ic_pay_head)).error(R.mipmap.ic_pay_head).into(userHeadView);
        loginText.setText("点击登录");
        loginDescText.setText("登录后可在多台设备享受服务");
        vipBadgeView.setVisibility(View.GONE);
    }

    /**
     * Returns a new gray view on each call; dividers are not cached because contentLayout gets
     * fresh ones on every rebuild.
     */
    private View createDivider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "char()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "char()", new Class[0], View.class);
        }
        View view = new View(this);
        view.setBackgroundResource(R.color.bg_gray_dark);
        return view;
    }

    /**
     * Switches layouts only when the paid state differs from what is shown, so repeated calls from
     * onResume and login events do not rebuild contentLayout. Example: a paid user with
     * showingPaidView false gets showPaidView, while a paid user with true gets nothing. The null
     * starting value forces one build in either state.
     */
    public void refreshPayView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE);
        } else if (AccountPao.isPaid()) {
            if (showingPaidView == null || !showingPaidView.booleanValue()) {
                showPaidView();
            }
        } else if (showingPaidView == null || showingPaidView.booleanValue()) {
            showUnpaidView();
        }
    }

    /**
     * Marks the paid page as shown, wires the paid header once, hides the unpaid section if it
     * exists, and rebuilds contentLayout as renewal, benefits, reminder and exchange sections
     * separated by dividers.
     */
    public void showPaidView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE);
            return;
        }
        showingPaidView = true;
        // The lookup, click listener and sold-out check inside this block run only once per
        // activity instance.
        if (paidLayout == null) {
            paidLayout = findView(R.id.lin_has_been_pay);
            paidLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // A tap on the paid header opens the question page with a fixed title.
                    Intent intent = new Intent(MemberCenterActivity.this, QuestionActivity.class);
                    intent.putExtra("TITLE", "常见问题");
                    MemberCenterActivity.this.startActivity(intent);
                    MemberCenterActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
                }
            });
            // When payment is closed and the "TAG_SOLD_OUT" preference is not set, the sold-out
            // page is started from the activity that App reports as current.
            if (!PayUtil.INSTANCE.isPayOpen() && !SpUtils.getBoolean("TAG_SOLD_OUT", false)) {
                App.get().currentActivity.startActivity(new Intent(App.get().currentActivity, SoldOutActivity.class));
                App.get().currentActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
            }
        }
        if (notPayLayout != null) {
            notPayLayout.setVisibility(View.GONE);
        }
        paidLayout.setVisibility(View.VISIBLE);
        // Clearing must come first: the cached sections are re-added below, and a view that still
        // had a parent could not be added again.
        contentLayout.removeAllViews();
        // Width -1 is match parent and -2 is wrap content; divider heights are 2 or 21 AutoLayout
        // units, truncated to int, e.g. 2 × 1.5 gives 3 px.
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 2.0f));
        contentLayout.addView(createRenewalView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 21.0f));
        contentLayout.addView(createVipItemView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 2.0f));
        contentLayout.addView(createReminderView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 2.0f));
        contentLayout.addView(createExchangeView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 21.0f));
    }

    /**
     * Counterpart of showPaidView for users who have not paid: marks the state, wires the purchase
     * footer once, and rebuilds contentLayout as plans, benefits and exchange sections.
     */
    public void showUnpaidView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE);
            return;
        }
        showingPaidView = false;
        // First-time setup, which also runs checkLoginExpired once per activity instance.
        if (notPayLayout == null) {
            notPayLayout = findView(R.id.lin_not_pay);
            agreeCheckBox = findView(R.id.iv_agree);
            // The agreement starts accepted, which matches the pay button's initial state set just
            // below.
            agreeCheckBox.setSelected(true);
            protocolText = findView(R.id.tv_protocol);
            payButton = findView(R.id.tv_pay);
            // When payment is closed the button starts disabled, whatever the agreement state.
            payButton.setEnabled(PayUtil.INSTANCE.isPayOpen());
            saleText = findView(R.id.tv_sale);
            moneyText = findView(R.id.tv_pay_moeny);
            agreeCheckBox.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    boolean isSelected = !agreeCheckBox.isSelected();
                    agreeCheckBox.setSelected(isSelected);
                    // Both conditions are needed: selecting the agreement again does not enable
                    // paying while payment is closed.
                    payButton.setEnabled(isSelected && PayUtil.INSTANCE.isPayOpen());
                }
            });
            protocolText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    MemberCenterActivity.this.openProtocolPage();
                }
            });
            payButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // A tap only opens the confirmation dialog; onPayClicked runs from that
                        // dialog's confirm listener.
                        PayDialogHelper.showPayConfirm(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                MemberCenterActivity.this.onPayClicked();
                            }
                        });
                    }
                }
            });
            // Opens the logout notice if the stored expiry flag is set; see checkLoginExpired.
            checkLoginExpired();
        }
        if (paidLayout != null) {
            paidLayout.setVisibility(View.GONE);
        }
        notPayLayout.setVisibility(View.VISIBLE);
        contentLayout.removeAllViews();
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 21.0f));
        contentLayout.addView(createPayComboView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 2.0f));
        contentLayout.addView(createVipItemView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 2.0f));
        contentLayout.addView(createExchangeView(), -1, -2);
        contentLayout.addView(createDivider(), -1, (int) (AutoLayout.getUnitSize() * 21.0f));
    }

    /**
     * Inflates the exchange-code row on first use and returns the same instance after that; both
     * layouts can add it because each rebuild removes it from contentLayout first.
     */
    public View createExchangeView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], View.class);
        } else if (exchangeView != null) {
            return exchangeView;
        } else {
            exchangeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lay_members_exchange_code, null);
            exchangeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    } else {
                        AccountPao.toMembersExchangeCodeActivity();
                    }
                }
            });
            return exchangeView;
        }
    }

    /**
     * Creates the plan container, attaches a PayComboFragment to it and requests plans; later
     * calls return the cached container. The container gets its fixed id before the transaction
     * because the fragment is added by container id.
     */
    public View createPayComboView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], View.class);
        } else if (payComboContainer != null) {
            return payComboContainer;
        } else {
            payComboContainer = new FrameLayout(this);
            payComboContainer.setId(R.id.pay_combo_id);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            payComboFragment = new PayComboFragment();
            fragmentTransaction.add(payComboContainer.getId(), payComboFragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved; the commit itself runs later, asynchronously.
            fragmentTransaction.commitAllowingStateLoss();
            payComboFragment.loadPlans();
            payComboFragment.setPlanSelectListener(new PayComboFragment.PlanSelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPlanSelected(PayPlansBean payPlansBean) {
                    if (PatchProxy.isSupport(new Object[]{payPlansBean}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{payPlansBean}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, Void.TYPE);
                        return;
                    }
                    moneyText.setText(getString(R.string.money, payPlansBean.getPrice()));
                    saleText.setText(MemberCenterActivity.this.formatSaleText(payPlansBean));
                    // saleText is hidden (8 is View.GONE) when the two price strings match, and
                    // shown (0 is View.VISIBLE) otherwise.
                    boolean equals = TextUtils.equals(payPlansBean.getPrice(), payPlansBean.getOriginalPrice());
                    TextView textView = saleText;
                    textView.setVisibility(equals ? 8 : 0);
                    selectedPlan = payPlansBean;
                }
            });
            return payComboContainer;
        }
    }

    /**
     * Inflates the benefits block once; one shared listener on the block and on each of its four
     * cards opens the rule page.
     */
    private View createVipItemView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], View.class);
        } else if (vipItemLayout != null) {
            return vipItemLayout;
        } else {
            vipItemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_vip, null);
            View.OnClickListener listener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                    } else {
                        MemberCenterActivity.this.openRule();
                    }
                }
            };
            vipItemLayout.setOnClickListener(listener);
            vipItemLayout.findViewById(R.id.lin_card1).setOnClickListener(listener);
            vipItemLayout.findViewById(R.id.lin_card2).setOnClickListener(listener);
            vipItemLayout.findViewById(R.id.lin_card3).setOnClickListener(listener);
            vipItemLayout.findViewById(R.id.lin_card4).setOnClickListener(listener);
            return vipItemLayout;
        }
    }

    /**
     * Same pattern as the plan container: fixed id, fragment added by that id, container cached
     * afterwards. Only the paid layout uses it.
     */
    public View createReminderView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], View.class);
        } else if (reminderContainer != null) {
            return reminderContainer;
        } else {
            reminderContainer = new FrameLayout(this);
            reminderContainer.setId(R.id.important_reminder_id);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            reminderFragment = new ImportantReminderFragment();
            fragmentTransaction.add(reminderContainer.getId(), reminderFragment);
            fragmentTransaction.commitAllowingStateLoss();
            return reminderContainer;
        }
    }

    /**
     * Builds the renewal row once and sends one request for its caption; the caption is set later
     * only if the reply has status "1" and a non-empty title.
     */
    private View createRenewalView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], View.class);
        } else if (renewalView != null) {
            return renewalView;
        } else {
            renewalView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.lay_renewal, null);
            renewButton = (TextView) renewalView.findViewById(R.id.tv_pay_again);
            renewButton.setEnabled(PayUtil.INSTANCE.isPayOpen());
            renewDescText = (TextView) renewalView.findViewById(R.id.tv_pay_des);
            renewButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Once serves as an 800 ms tap guard keyed by this class name. The key is
                    // shared with onPayClicked and openMyAccount, so a tap on any of them blocks
                    // the others for that time.
                    if (!Once.beenDone(800L, MemberCenterActivity.class.toString())) {
                        Once.markDone(MemberCenterActivity.class.toString());
                        Intent intent = new Intent(App.get(), RenewalActivity.class);
                        // The intent uses the application as its context, and the activity that
                        // App reports as current starts it.
                        App.get().getCurrentActivity().startActivity(intent);
                        App.get().getCurrentActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
                    }
                }
            });
            PayApi.get().getAdTitle(ApiUrls.getPayVerifyTitle()).enqueue(new BBCallback<AdTitleBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Call<AdTitleBean> call, Response<AdTitleBean> response) throws Exception {
                    if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE);
                        return;
                    }
                    AdTitleBean body = response.body();
                    // Only status "1" is read, and the title comes from the first data entry.
                    if (TextUtils.equals("1", body.getStatus())) {
                        String title = body.getData().get(0).getBuy_renew().getTitle();
                        // The empty check keeps the layout's own caption when no title arrives.
                        if (!TextUtils.isEmpty(title) && renewDescText != null) {
                            renewDescText.setText(title);
                        }
                    }
                }

                @Override
                public void onFail(String str) throws Exception {
                }
            });
            return renewalView;
        }
    }

    /**
     * Runs after the user confirms the pay dialog. Inside the shared 800 ms guard it reloads plans
     * when none is selected, sends logged-out users to login, and otherwise starts payment.
     */
    private void onPayClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "long()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "long()", new Class[0], Void.TYPE);
            return;
        }
        if (!Once.beenDone(800L, MemberCenterActivity.class.toString())) {
            Once.markDone(MemberCenterActivity.class.toString());
            // With no plan selected it asks the fragment to load plans again instead of paying.
            if (selectedPlan == null) {
                payComboFragment.loadPlans();
            } else if (ParentCenterPao.isLogin()) {
                startPay();
            } else {
                ParentCenterPao.payToLogin("提醒注册的弹框");
            }
        }
    }

    /**
     * Checks connectivity, records the payment start and hands the plan id and price to
     * PluginPayView with source "App". selectedPlan is non-null here because onPayClicked calls
     * this only after its null check.
     */
    private void startPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络异常");
            return;
        }
        // The start event is sent before toPay, so it is recorded whatever the payment outcome.
        trackNormalPayStart();
        PluginPayView.toPay(this, selectedPlan.getId(), selectedPlan.getPrice(), "App");
    }

    private void openProtocolPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "void()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "void()", new Class[0], Void.TYPE);
            return;
        }
        startActivity(ProtocolActivity.class);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
    }

    private void openRule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], Void.TYPE);
            return;
        }
        startActivity(RuleActivity.class);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
    }

    /**
     * Records need a login: logged-out users get the same login prompt as the pay flow and never
     * reach RecordActivity.
     */
    private void openRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], Void.TYPE);
            return;
        }
        if (!ParentCenterPao.isLogin()) {
            ParentCenterPao.payToLogin("提醒注册的弹框");
            return;
        }
        startActivity(RecordActivity.class);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
    }

    /**
     * Inside the shared 800 ms guard, opens the account page for a logged-in user and otherwise
     * the login page, with a source label that separates paid from unpaid visitors.
     */
    private void openMyAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE);
        } else {
            if (!Once.beenDone(800L, MemberCenterActivity.class.toString())) {
                Once.markDone(MemberCenterActivity.class.toString());
                if (AccountPao.isLogin()) {
                    startActivity(MyAccountActivity.class);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
                    return;
                }
                ParentCenterPao.toLogin(AccountPao.isPaid() ? "未登录已付费页面" : "未登录未付费页面");
            }
        }
    }

    /**
     * Consumes the "LOGIN_HAS_EXPIRED" value kept by DailyUseTimeRecorder: when it reads "1" the
     * logout notice opens and the value is written back to "0", so each set flag shows the notice
     * once. A missing value counts as "0".
     */
    private void checkLoginExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "const()", new Class[0], Void.TYPE);
            return;
        }
        if ("1".equals(DailyUseTimeRecorder.INSTANCE.getString("LOGIN_HAS_EXPIRED", "0"))) {
            startActivity(LoginOutActivity.class);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_null);
            DailyUseTimeRecorder.INSTANCE.setValue("LOGIN_HAS_EXPIRED", "0");
        }
    }

    /**
     * Computes the saving as original price minus price, clamped at zero and formatted with two
     * decimals into the sale string. Example: "30" and "19.9" give about 10.1000004 in float,
     * formatted as 10.10; a price above the original gives 0.00. Any parse failure, including a
     * null price, returns an empty string.
     */
    private String formatSaleText(PayPlansBean payPlansBean) {
        if (PatchProxy.isSupport(new Object[]{payPlansBean}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{payPlansBean}, this, changeQuickRedirect, false, "do(PayPlansBean)", new Class[]{PayPlansBean.class}, String.class);
        }
        try {
            float parseFloat = Float.parseFloat(payPlansBean.getOriginalPrice()) - Float.parseFloat(payPlansBean.getPrice());
            if (parseFloat < 0.0f) {
                parseFloat = 0.0f;
            }
            return getString(R.string.sale, new DecimalFormat("0.00").format((double) parseFloat));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unpaid users get a CommonDialog instead of leaving: the left button closes it and finishes
     * the activity, the right one only closes it. Paid users leave through the normal back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "onBackPressed()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "onBackPressed()", new Class[0], Void.TYPE);
            return;
        }
        if (!AccountPao.isPaid()) {
            // Declared final so the anonymous listeners below can dismiss it.
            final CommonDialog dialog = new CommonDialog.Builder(this).create();
            dialog.setLeftButton(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    dialog.dismiss();
                    MemberCenterActivity.this.finish();
                }
            }).setRightButton(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    dialog.dismiss();
                }
            }).show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Handles only request code 8888: result 1 runs the success flow and result 2 only refreshes
     * the user; any other result, including a cancel, does nothing here.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i == 8888) {
            if (i2 == 1) {
                onPaySuccess();
            } else if (i2 == 2) {
                AccountHelper.INSTANCE.updateUser();
            }
        }
    }

    /**
     * Logs and reports the success, refreshes the user, opens PaySuccessActivity for request code
     * 8889 with "TAG" set to 0, and removes all banners. It does not switch layouts itself; that
     * happens the next time refreshPayView runs, such as in onResume.
     */
    private void onPaySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE);
            return;
        }
        Logger.error("pay = doPaySuccess ====");
        trackPayEvent("订单支付成功");
        ToastUtil.show("支付成功");
        trackNormalPayAgain();
        AccountHelper.INSTANCE.updateUser();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("TAG", 0);
        startActivityForResult(intent, 8889);
        AdManagerPao.removeAllBanner();
    }

    /**
     * Sets a 1920 by 1080 portrait design size for AutoLayout on this screen; the unit sizes used
     * by the dividers and notch spacer depend on it.
     */
    @Override
    public void setAutoLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "setAutoLayout()", new Class[0], Void.TYPE);
            return;
        }
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    /**
     * Locks the activity to portrait, matching the portrait design size.
     */
    @Override
    public void setScreenRotation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE);
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Subscribes to the "LOGIN" topic; any value, true or false, triggers a header refresh and a
     * layout check, and the Boolean itself is not read.
     */
    private void registerLoginListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "float()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "float()", new Class[0], Void.TYPE);
            return;
        }
        loginObservable = RxBus.get().register("LOGIN", Boolean.class);
        loginObservable.subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean bool) {
                // Forwards to onLoginChanged, which runs the same PatchProxy check as the other
                // methods.
                onLoginChanged(bool);
            }

            public void onLoginChanged(Boolean bool) {
                if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "do(Boolean)", new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "do(Boolean)", new Class[]{Boolean.class}, Void.TYPE);
                    return;
                }
                // The header is refreshed before the layout, the same order onResume uses.
                MemberCenterActivity.this.refreshUserInfo();
                MemberCenterActivity.this.refreshPayView();
            }
        });
    }

    /**
     * Unregisters the exact observable saved at registration.
     */
    private void unregisterLoginListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "short()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "short()", new Class[0], Void.TYPE);
            return;
        }
        RxBus.get().unregister("LOGIN", loginObservable);
    }

    /**
     * Refreshes on every return to this screen, which is how a payment or login made elsewhere
     * shows up here.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        refreshUserInfo();
        refreshPayView();
    }

    /**
     * Drops the login subscription so events stop reaching this activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        unregisterLoginListener();
    }

    /**
     * Sends one page event to both Umeng and StatisticsManager: paid users get a plain event, and
     * unpaid users get a different event labelled with source and login state.
     */
    private void trackPageEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE);
            return;
        }
        if (AccountPao.isPaid()) {
            BBUmengAnalytics.get().sendEvent("8D4E5AC99F978B57C99B4A646A61831A");
            StatisticsManager.getInstance().recordEvent("8D4E5AC99F978B57C99B4A646A61831A");
            return;
        }
        BBUmengAnalytics.get().sendEvent("36B73C7A6D9D76859663F1040D5DFE9E", buildEventName());
        StatisticsManager.getInstance().recordEventWithLabel("36B73C7A6D9D76859663F1040D5DFE9E", buildEventName());
    }

    /**
     * Appends a login-state suffix to fromSource, e.g. "home" becomes "home_已登录" when logged in or
     * "home_未登录" when not.
     */
    private String buildEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], String.class);
        } else if (ParentCenterPao.isLogin()) {
            return this.fromSource + "_已登录";
        } else {
            return this.fromSource + "_未登录";
        }
    }

    /**
     * Goes to Umeng only, with the given text as the event label.
     */
    private void trackPayEvent(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE);
            return;
        }
        BBUmengAnalytics.get().sendEvent("EDB897CB383BA943CA5F9F885F87419E", str);
    }

    /**
     * Reads selectedPlan's name without a null check, so it must run only after a plan is chosen,
     * as startPay ensures.
     */
    private void trackNormalPayStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], Void.TYPE);
            return;
        }
        BBUmengAnalytics.get().sendEventWithMap("F89A8AAF238AE588D5231E6F5B3E5182", "普通支付", selectedPlan.getName());
        StatisticsManager.getInstance().recordEventWithValue("F89A8AAF238AE588D5231E6F5B3E5182", "普通支付", selectedPlan.getName());
    }

    /**
     * Sends the post-payment event to both trackers with the same "普通支付" key as the start event,
     * using the plan name when there is one.
     */
    private void trackNormalPayAgain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "double()", new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "double()", new Class[0], Void.TYPE);
            return;
        }
        // 页面重建后套餐可能还未加载
        String name = selectedPlan == null ? "" : selectedPlan.getName();
        BBUmengAnalytics.get().sendEventWithMap("AA0041CDAB2EF9E168552C4B028AF308", "普通支付", name);
        StatisticsManager.getInstance().recordEventWithValue("AA0041CDAB2EF9E168552C4B028AF308", "普通支付", name);
    }
}
