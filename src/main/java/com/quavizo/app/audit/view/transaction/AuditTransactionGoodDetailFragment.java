/*
 * Shows the detail page of one traded game-account listing and the actions open to the viewer,
 * which depend on whether the viewer is the seller. newInstance stores the listing id, game id and
 * picture in the arguments. initView reads them back, binds and styles the views, and requests the
 * detail through the view model. Each successful response, from the first load or from
 * pull-to-refresh, goes through setViewValue. That method resets the status area, fills it
 * according to the goods status, the game-closed flag and the seller flag, then adjusts the bottom
 * padding. Take-down, delete and cancel ask for confirmation in a dialog, call the view model and
 * set isAnyDataChange on success; take-down also reloads the page.
 */
package com.quavizo.app.audit.view.transaction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.entry.Image;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.view.transaction.buy.AuditTransactionBuyFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 商品交易详情
 */
public class AuditTransactionGoodDetailFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Listing id from the arguments. It is sent with every detail request and used as the listing
     * id when the buy button opens the purchase page.
     */
    private String goodid;
    /**
     * Starts as the argument value and is overwritten by the game id of each loaded detail.
     */
    private String gameid;
    private String gamename;
    /**
     * Picture path from the arguments, passed unchanged to the purchase page from both purchase
     * paths.
     */
    private String good_pic;

    /**
     * Request code given to startForResult whenever the purchase page is opened, whether from the
     * buy button or from the pay-now action.
     */
    private final int action_buy = 29777;
    private final int action_modify_good = 1876;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout mLlRootview;
    private ImageView mIvGameImage;
    private TextView mTvGameName;
    private TextView mTvGameSize;
    private View mViewMidLine;
    private TextView mTvGameType;
    private TextView mBtnGameDetail;

    private LinearLayout mLlGoodShelves;
    private TextView mTvTradingOrTraded;
    private TextView mTvOnlineTime;
    private TextView mTvGoodUnShelves;

    private TextView mTvXhAccount;
    private TextView mTvServerName;
    private TextView mTvGoodPrice;
    private TextView mTvGoodValue;
    private TextView mTvGoodTag;

    private TextView mTvGoodTitle;

    private TextView mTvGoodDescription;

    private LinearLayout mLlSecondaryPassword;
    private TextView mTvSecondaryPassword;

    private LinearLayout mLlGoodScreenshotList;

    private LinearLayout mLlRelatedGoodList;
    private TextView mTvGameName2;
    private LinearLayout mLlMoreGame;
    private RecyclerView mMoreRecycler;

    private FrameLayout mFlGoodBottomView;
    private FrameLayout mFlBtnBuyGood;
    private Button mBtnBuyGood;
    private FrameLayout mFlGoodStatus;
    private TextView mTvGoodStatus;
    private TextView mTvBtnAction1;
    private TextView mTvBtnAction2;
    private FrameLayout mFlGoodFailReason;
    private TextView mTvGoodFailReason;

    /**
     * Last detail received. It stays null until the first successful load, and the buy button does
     * nothing while it is null.
     */
    private AuditTradeGoodDetailInfoVo.DataBean tradeGoodDetailInfoBean;

    /**
     * Set to true after a successful take-down, delete or cancel; this class only ever raises it
     * and never clears it.
     */
    boolean isAnyDataChange = false;

    public AuditTransactionGoodDetailFragment() {
    }

    /**
     * Packs the three values into a Bundle under the same keys that initView reads back, so the
     * values travel with the fragment's arguments.
     */
    public static AuditTransactionGoodDetailFragment newInstance(String goodid, String gameid, String good_pic) {

        Bundle args = new Bundle();
        args.putString("goodid", goodid);
        args.putString("gameid", gameid);
        args.putString("good_pic", good_pic);
        AuditTransactionGoodDetailFragment fragment = new AuditTransactionGoodDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentResId() {
        // Id of the content container inside the layout below, handed to the base class.
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_good_detail;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {

        // Arguments are read before super.initView and before any request, because
        // getGoodDetailData sends goodid.
        if (getArguments() != null) {
            goodid = getArguments().getString("goodid");
            gameid = getArguments().getString("gameid");
            good_pic = getArguments().getString("good_pic");
        }

        super.initView(state);

        // Sets the back action and the page title, a Chinese label meaning goods detail.
        initActionBackBarAndTitle("商品详情");

        showSuccess();

        // Views must be bound before initData, because the response callbacks write straight into
        // these fields.
        bindViews();

        initData();

    }

    /**
     * Looks up every view in the layout, then configures the refresh control, the click listeners
     * and the fixed shapes. It runs once per initView.
     */
    private void bindViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        mLlRootview = findViewById(R.id.ll_rootview);
        mIvGameImage = findViewById(R.id.iv_game_image);
        mTvGameName = findViewById(R.id.tv_game_name);
        mTvGameSize = findViewById(R.id.tv_game_size);
        mViewMidLine = findViewById(R.id.view_mid_line);
        mTvGameType = findViewById(R.id.tv_game_type);
        mBtnGameDetail = findViewById(R.id.btn_game_detail);

        mLlGoodShelves = findViewById(R.id.ll_good_shelves);
        mTvTradingOrTraded = findViewById(R.id.tv_trading_or_traded);
        mTvOnlineTime = findViewById(R.id.tv_online_time);
        mTvGoodUnShelves = findViewById(R.id.tv_good_un_shelves);

        mTvXhAccount = findViewById(R.id.tv_xh_account);
        mTvServerName = findViewById(R.id.tv_server_name);
        mTvGoodPrice = findViewById(R.id.tv_good_price);
        mTvGoodValue = findViewById(R.id.tv_good_value);
        mTvGoodTag = findViewById(R.id.tv_good_tag);

        mTvGoodTitle = findViewById(R.id.tv_good_title);

        mTvGoodDescription = findViewById(R.id.tv_good_description);

        mLlSecondaryPassword = findViewById(R.id.ll_secondary_password);
        mTvSecondaryPassword = findViewById(R.id.tv_secondary_password);

        mLlGoodScreenshotList = findViewById(R.id.ll_good_screenshot_list);

        mLlRelatedGoodList = findViewById(R.id.ll_related_good_list);
        mTvGameName2 = findViewById(R.id.tv_game_name_2);
        mLlMoreGame = findViewById(R.id.ll_more_game);
        mMoreRecycler = findViewById(R.id.more_recycler);

        mFlGoodBottomView = findViewById(R.id.fl_good_bottom_view);
        mFlBtnBuyGood = findViewById(R.id.fl_btn_buy_good);
        mBtnBuyGood = findViewById(R.id.btn_buy_good);
        mFlGoodStatus = findViewById(R.id.fl_good_status);
        mTvGoodStatus = findViewById(R.id.tv_good_status);
        mTvBtnAction1 = findViewById(R.id.tv_btn_action_1);
        mTvBtnAction2 = findViewById(R.id.tv_btn_action_2);
        mFlGoodFailReason = findViewById(R.id.fl_good_fail_reason);
        mTvGoodFailReason = findViewById(R.id.tv_good_fail_reason);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Lets the spinner scale in as it moves from -20 px to 100 px below the top. These are raw
        // pixels, not scaled by density.
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // A pull reruns the same detail request as the first load, and onAfter of that request
        // stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(() -> initData());

        setListeners();
        setLayoutViews();
    }

    final void initData() {
        getGoodDetailData();
    }

    /**
     * Does nothing when no view model is attached. The second argument of the request is always an
     * empty string here.
     */
    private void getGoodDetailData() {

        if (mViewModel != null) {
            mViewModel.getTradeGoodDetail(goodid, "", new DataCallback<AuditTradeGoodDetailInfoVo>() {
                @Override
                public void onAfter() {
                    // Stops the spinner only if it is still running, so a first load without a
                    // pull leaves the control untouched.
                    super.onAfter();
                    if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodDetailInfoVo data) {
                    // A null response is ignored. A response whose state is not OK shows its
                    // message as an error toast and leaves the current page contents in place.
                    if (data != null) {
                        if (data.isStateOK()) {
                            setViewValue(data.getData());
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });
        }

    }

    /**
     * Fills the whole page from one detail. It runs again on each refresh with the same views, so
     * any visibility, text or listener a branch may change is either reset first or set in both
     * branches. A null detail leaves the views as they were but still recomputes the bottom
     * padding.
     */
    private void setViewValue(AuditTradeGoodDetailInfoVo.DataBean dataBean) {
        if (dataBean != null) {
            tradeGoodDetailInfoBean = dataBean;

            gamename = dataBean.getGamename();
            // From here on gameid and gamename follow the server data, not the arguments.
            gameid = dataBean.getGameid();

            GlideUtils.loadRoundedImage(_mActivity, dataBean.getGameicon(), mIvGameImage, R.mipmap.ic_placeholder);
            mTvGameName.setText(dataBean.getGamename());
            mTvGameName2.setText(dataBean.getGamename());

            GradientDrawable gradientDrawable3 = new GradientDrawable();

            // A package size of 0 gets an outlined pill labelled as an H5 game, and the separator
            // line is hidden.
            if (dataBean.getPackage_size() == 0) {
                mViewMidLine.setVisibility(View.GONE);
                gradientDrawable3.setCornerRadius(12 * density);
                gradientDrawable3.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                mTvGameSize.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
                mTvGameSize.setBackground(gradientDrawable3);
                mTvGameSize.setText("H5游戏");
            } else {
                mViewMidLine.setVisibility(View.VISIBLE);
                mTvGameSize.setText(dataBean.getPackage_size() + "M");
                mTvGameSize.setPadding(0, 0, 0, 0);
                // A fresh, empty GradientDrawable replaces any outline a previous load set, so a
                // size of 356 reads as plain "356M" with no border.
                mTvGameSize.setBackground(gradientDrawable3);
            }

            mTvGameType.setText(dataBean.getGenre_list());
            // A new listener is installed on every load, so the button always acts on the most
            // recent dataBean.
            mBtnGameDetail.setOnClickListener(v -> {
                if (dataBean.getGame_is_close() != 1) {//1-已下架
                    // Client type 2 shows a hint to use an iOS device instead of opening the game
                    // page.
                    if (dataBean.getClient_type() == 2) {//2-iOS客户端
                        ToastUtil.showInfo("请使用iOS设备下载");
                        return;
                    }
                    // Game id and game type arrive as strings. If either is not a valid integer,
                    // for example "abc", the exception is printed and no page opens.
                    try {
                        int gameid = Integer.parseInt(dataBean.getGameid());
                        int gameType = Integer.parseInt(dataBean.getGame_type());
                        goAuditGameDetail(gameid, gameType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if (dataBean.getGame_is_close() == 1) {//1-已下架
                mBtnGameDetail.setText("已下架");
                mBtnGameDetail.setVisibility(View.GONE);
            } else {
                mBtnGameDetail.setText("查看");
                mBtnGameDetail.setVisibility(View.VISIBLE);
            }

            // The time row starts with the listed label; the sold and purchased branches below
            // relabel it as the deal time.
            mTvTradingOrTraded.setText("上架：");
            // Verify time is in seconds, and the long literal makes the product a long: 60 becomes
            // 60000 ms before it is formatted as month-day hour:minute.
            mTvOnlineTime.setText(DateUtils.formatDate(dataBean.getVerify_time() * 1000L, "MM-dd HH:mm"));
            mTvXhAccount.setText(dataBean.getXh_showname());
            mTvServerName.setText(dataBean.getServer_info());
            mTvGoodPrice.setText(String.valueOf(dataBean.getGoods_price()));

            String cdays = String.valueOf(dataBean.getCdays());
            String xh_pay_total = dataBean.getXh_pay_total();

            // Sentence saying the account was created cdays days ago with a total recharge of
            // xh_pay_total yuan. A null total would appear as the text "null".
            mTvGoodValue.setText("此小号已创建" + cdays + "天，累计充值" + xh_pay_total + "元");
            mTvGoodValue.setTextColor(ContextCompat.getColor(_mActivity, R.color.audit_small_text_color));

            // Statuses 3, 4, 5 and 10 show the tag: 10 reads as sold and the others as information
            // reviewed. setLayoutViews hides the tag at start.
            if (dataBean.getGoods_status() == 3
                    || dataBean.getGoods_status() == 4
                    || dataBean.getGoods_status() == 5
                    || dataBean.getGoods_status() == 10) {
                String tagText = dataBean.getGoods_status() == 10 ? "已出售" : "信息已审核";
                mTvGoodTag.setText(tagText);
                mTvGoodTag.setVisibility(View.VISIBLE);
            }

            // The title is wrapped in Chinese corner brackets.
            mTvGoodTitle.setText("【" + dataBean.getGoods_title() + "】");

            // An empty or null description hides the text view entirely rather than leaving a
            // blank line.
            if (TextUtils.isEmpty(dataBean.getGoods_description())) {
                mTvGoodDescription.setVisibility(View.GONE);
            } else {
                mTvGoodDescription.setVisibility(View.VISIBLE);
                mTvGoodDescription.setText(dataBean.getGoods_description());
            }

            // Old screenshots are removed first, so a refresh does not append a second copy.
            mLlGoodScreenshotList.removeAllViews();
            List<AuditTradeGoodDetailInfoVo.PicListBean> picListBeans = dataBean.getPic_list();
            if (picListBeans != null && picListBeans.size() != 0) {
                mLlGoodScreenshotList.setVisibility(View.VISIBLE);
                // The full image list is built once and shared by every thumbnail's click. Each
                // click opens the viewer at that thumbnail's index, so tapping the third picture
                // passes index 2.
                ArrayList<Image> images = new ArrayList<>();
                for (AuditTradeGoodDetailInfoVo.PicListBean picListBean : picListBeans) {
                    Image image = new Image();
                    image.setType(1);
                    image.setPath(picListBean.getPic_path());
                    images.add(image);
                }
                for (int i = 0; i < picListBeans.size(); i++) {
                    View view = createGoodPicView(picListBeans.get(i));
                    mLlGoodScreenshotList.addView(view);
                    final int finalI = i;
                    view.setOnClickListener(v -> showPicListDetail(images, finalI));
                }
            } else {
                mLlGoodScreenshotList.setVisibility(View.GONE);
            }

            // Reset block. It hides both action buttons and the fail reason, restores the grey
            // status color, shows the listed-time row, hides the unlisted label and removes any
            // status click listener, so each load starts from the same state.
            mTvBtnAction1.setVisibility(View.GONE);
            mTvBtnAction2.setVisibility(View.GONE);
            mFlGoodFailReason.setVisibility(View.GONE);
            mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
            mLlGoodShelves.setVisibility(View.VISIBLE);
            mTvGoodUnShelves.setVisibility(View.GONE);
            // A set account password shows a view-after-purchase text. The real password replaces
            // it only when the response carries one, in the seller or purchased branches below.
            if (dataBean.getHas_xh_passwd() == 1) {//是否设置了小号密码
                mLlSecondaryPassword.setVisibility(View.VISIBLE);
                mTvSecondaryPassword.setText("购买后查看");
            } else {
                mLlSecondaryPassword.setVisibility(View.GONE);
            }
            mTvGoodStatus.setOnClickListener(null);

            // Seller view: the buy button is replaced by the status panel, and the seller actions
            // are chosen by goods status.
            if (dataBean.getIs_seller() == 1) {
                mFlBtnBuyGood.setVisibility(View.GONE);
                mFlGoodStatus.setVisibility(View.VISIBLE);
                String secondPassWord = dataBean.getXh_passwd();
                if (!TextUtils.isEmpty(secondPassWord)) {
                    mTvSecondaryPassword.setText(secondPassWord);
                }
                // Default label saying the game does not support account trading. Cases 1 to 4
                // replace it only when the game is not closed. For example, status 3 with
                // game_is_close 1 keeps this label, drawn in red, with only the take-down action.
                String statusStr = "该游戏暂不支持账号交易";

                // Labels per status: -2 taken down, -1 review failed, 1 awaiting review, 2 under
                // review, 3 on sale, 4 in trade, 10 sold. Any other code shows an empty label.
                switch (dataBean.getGoods_status()) {
                    case -2:
                        statusStr = "已下架";
                        mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_999999));
                        mTvBtnAction1.setVisibility(View.VISIBLE);
                        mTvBtnAction1.setText("修改");
                        mTvBtnAction1.setOnClickListener(v -> modifyGoodItem(dataBean.getGid()));
                        break;
                    case -1:
                        statusStr = "审核未通过";

                        mTvGoodStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

                        mFlGoodFailReason.setVisibility(View.GONE);
                        mTvGoodFailReason.setText(dataBean.getFail_reason());
                        mTvGoodStatus.setOnClickListener(v -> {
                        });
                        mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                        mTvBtnAction1.setVisibility(View.VISIBLE);
                        mTvBtnAction1.setText("修改");
                        mTvBtnAction1.setOnClickListener(v -> modifyGoodItem(dataBean.getGid()));
                        break;
                    // Awaiting review: offers modify and take-down, and the listed-time row gives
                    // way to the unlisted label.
                    case 1:
                        mTvBtnAction1.setVisibility(View.VISIBLE);
                        mTvBtnAction1.setText("修改");
                        mTvBtnAction1.setOnClickListener(v -> modifyGoodItem(dataBean.getGid()));
                        mTvBtnAction2.setVisibility(View.VISIBLE);
                        mTvBtnAction2.setText("下架");
                        mTvBtnAction2.setOnClickListener(v -> stopSelling(dataBean.getGid()));
                        if (dataBean.getGame_is_close() == 1) {//1-已下架
                            mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            mTvBtnAction1.setVisibility(View.GONE);
                        } else {
                            statusStr = "待审核";
                        }
                        mLlGoodShelves.setVisibility(View.GONE);
                        mTvGoodUnShelves.setVisibility(View.VISIBLE);
                        break;
                    // Under review: no actions unless the game is closed. In that case a single
                    // take-down button gets a rounded primary-color outline in place of the grey
                    // one from setLayoutViews.
                    case 2:
                        mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_999999));
                        mLlGoodShelves.setVisibility(View.GONE);
                        mTvGoodUnShelves.setVisibility(View.VISIBLE);
                        if (dataBean.getGame_is_close() == 1) {//1-已下架
                            mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            mTvBtnAction1.setVisibility(View.VISIBLE);
                            mTvBtnAction1.setText("下架");
                            mTvBtnAction1.setOnClickListener(v -> stopSelling(dataBean.getGid()));

                            GradientDrawable gradientDrawable1 = new GradientDrawable();
                            gradientDrawable1.setCornerRadius(32 * density);
                            gradientDrawable1.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                            mTvBtnAction1.setBackground(gradientDrawable1);
                            mTvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                        } else {
                            statusStr = "审核中";
                        }
                        break;
                    // On sale: the price-change listener is attached but the button ends up
                    // hidden. Take-down here uses the dialog that warns about the 24-hour wait
                    // before listing again.
                    case 3:
                        mTvBtnAction1.setVisibility(View.VISIBLE);
                        mTvBtnAction1.setText("改价");
                        mTvBtnAction1.setVisibility(View.GONE);

                        mTvBtnAction1.setOnClickListener(v -> changeGoodPrice(dataBean.getGid(), dataBean.getGoods_price()));
                        mTvBtnAction2.setVisibility(View.VISIBLE);
                        mTvBtnAction2.setText("下架");
                        mTvBtnAction2.setOnClickListener(v -> stopSellingWithTips(dataBean.getGid()));
                        if (dataBean.getGame_is_close() == 1) {//1-已下架
                            mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            mTvBtnAction1.setVisibility(View.GONE);
                        } else {
                            statusStr = "出售中";
                        }
                        break;
                    // In trade, seller side: a blue label. If the game is closed, the label turns
                    // red and a take-down button with the primary-color outline appears.
                    case 4:
                        mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                        if (dataBean.getGame_is_close() == 1) {//1-已下架
                            mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            mTvBtnAction1.setVisibility(View.VISIBLE);
                            mTvBtnAction1.setText("下架");
                            mTvBtnAction1.setOnClickListener(v -> stopSelling(dataBean.getGid()));

                            GradientDrawable gradientDrawable1 = new GradientDrawable();
                            gradientDrawable1.setCornerRadius(32 * density);
                            gradientDrawable1.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                            mTvBtnAction1.setBackground(gradientDrawable1);
                            mTvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                        } else {
                            statusStr = "交易中";
                        }
                        break;
                    // Sold: the time row switches to the deal label and shows the trade time.
                    // Casting to long before multiplying turns 3,000,000 s into 3,000,000,000 ms;
                    // an int product would exceed the int maximum of 2,147,483,647.
                    case 10:
                        statusStr = "已出售";
                        mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                        mTvTradingOrTraded.setText("成交：");
                        mTvOnlineTime.setText(DateUtils.formatDate((long) (dataBean.getTrade_time()) * 1000, "MM-dd HH:mm"));
                        break;
                    default:
                        statusStr = "";
                        break;
                }

                mTvGoodStatus.setText(statusStr);
            } else {
                if (dataBean.getGoods_status() == 5) {//5-已购买
                    mFlBtnBuyGood.setVisibility(View.GONE);
                    mFlGoodStatus.setVisibility(View.VISIBLE);
                    mTvGoodStatus.setText("已购买");

                    // After purchase, a non-empty password from the response replaces the
                    // placeholder text.
                    String secondPassWord = dataBean.getXh_passwd();
                    if (!TextUtils.isEmpty(secondPassWord)) {
                        mTvSecondaryPassword.setText(secondPassWord);
                    }

                    // The how-to-use action is given its text and listener but left hidden.
                    mTvBtnAction1.setVisibility(View.GONE);
                    mTvBtnAction1.setText("如何使用");
                    mTvBtnAction1.setOnClickListener(v -> howToUseGoods());

                    mTvTradingOrTraded.setText("成交：");
                    mTvOnlineTime.setText(DateUtils.formatDate((long) (dataBean.getTrade_time()) * 1000, "MM-dd HH:mm"));
                } else if (dataBean.getGoods_status() == 4) {//4交易中
                    mFlBtnBuyGood.setVisibility(View.GONE);
                    mFlGoodStatus.setVisibility(View.VISIBLE);
                    mTvGoodStatus.setText("交易中");
                    mTvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));

                    mTvBtnAction1.setVisibility(View.VISIBLE);
                    mTvBtnAction1.setText("立即付款");
                    // Pay now reads the listing's gid, title, price and game fields when tapped.
                    // It opens the purchase page with a trailing 1, which the buy button path does
                    // not pass, and waits for its result under action_buy.
                    mTvBtnAction1.setOnClickListener(v -> {
                        //跳转至付款
                        String gid = dataBean.getGid();
                        String goods_title = dataBean.getGoods_title();
                        String gamename = dataBean.getGamename();
                        String goods_price = dataBean.getGoods_price();

                        String gameid = dataBean.getGameid();
                        String game_type = dataBean.getGame_type();

                        AuditTransactionBuyFragment auditTransactionBuyFragment = AuditTransactionBuyFragment.newInstance(gid, good_pic, goods_title, gamename, goods_price, gameid, game_type, 1);
                        startForResult(auditTransactionBuyFragment, action_buy);
                    });
                } else {
                    mFlGoodStatus.setVisibility(View.GONE);
                    mFlBtnBuyGood.setVisibility(View.VISIBLE);
                    // Sold to someone else: the button is disabled and shown as a grey pill, and
                    // the time row shows the deal time.
                    if (dataBean.getGoods_status() == 10) {
                        mBtnBuyGood.setEnabled(false);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(45 * density);
                        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                        mBtnBuyGood.setBackground(gradientDrawable);
                        mBtnBuyGood.setText("角色已售出");
                        mTvTradingOrTraded.setText("成交：");
                        mTvOnlineTime.setText(DateUtils.formatDate((long) (dataBean.getTrade_time()) * 1000, "MM-dd HH:mm"));
                    } else {
                        // Re-enables the button and restores the drawable resource, undoing a grey
                        // disabled state left by an earlier load.
                        mBtnBuyGood.setEnabled(true);
                        mBtnBuyGood.setBackgroundResource(R.drawable.shape_audit_big_radius);
                        mBtnBuyGood.setText("立即购买");
                    }
                }
            }

        }
        // Runs after every visibility change above, so the padding matches whichever bottom panel
        // ended up shown.
        setBottomViewPadding();
    }

    /**
     * Shared by both take-down dialogs. On success it reloads the detail so the status area shows
     * the new state. A failure shows the server message, and a null response does nothing.
     */
    private void stopSellingAction(String gid) {
        if (mViewModel != null) {
            mViewModel.stopSellingTradeGood(gid, new DataCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess("下架成功");
                            initData();
                            isAnyDataChange = true;
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 创建商品图片View
     */
    private ImageView createGoodPicView(AuditTradeGoodDetailInfoVo.PicListBean picListBean) {
        // Width basis in dp for the height formula pic_height / pic_width * density * 328. For
        // example, a 600 by 300 picture at density 2 gives 2 * 656 = 1312 px; the width itself is
        // match_parent.
        int imgWidth = 328;

        int showHeight = (int) (picListBean.getPic_height() / picListBean.getPic_width() * (density * imgWidth));

        ImageView imageView = new ImageView(_mActivity);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight);
        imageView.setLayoutParams(params);
        // Margins are set on the same params object already passed to the view, giving a 24 dp gap
        // above each picture.
        params.setMargins(0, (int) (24 * density), 0, 0);

        GlideUtils.loadImage(_mActivity, picListBean.getPic_path(), imageView, R.mipmap.ic_placeholder);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    public void howToUseGoods() {
    }

    /**
     * 修改商品信息
     */
    public void modifyGoodItem(String gid) {
    }

    /**
     * 删除商品交易数据
     */
    public void deleteTradeGood(String gid) {
        // Confirmation dialog; only the confirm button sends the delete. Success reports through
        // resultEventAction instead of reloading the detail.
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("删除后该记录无法恢复，是否确认删除？");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            dialog.dismiss();
            if (mViewModel != null) {
                mViewModel.deleteTradeGood(gid, new DataCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (data.isStateOK()) {
                                ToastUtil.showSuccess("删除成功");
                                isAnyDataChange = true;
                                resultEventAction();
                            } else {
                                ToastUtil.showError(data.getMsg());
                            }
                        }
                    }
                });
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
        // The button colors are set after show(), because AlertDialog.getButton returns the
        // buttons only once the dialog has been shown.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);//更改按钮颜色
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * 撤销商品订单
     */
    public void cancelTradeGood(String gid) {
        // Same flow as delete, but it calls cancelTradeGood and its success toast reports the
        // order as cancelled.
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("删除后该记录无法恢复，是否确认删除？");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            dialog.dismiss();
            if (mViewModel != null) {
                mViewModel.cancelTradeGood(gid, new DataCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (data.isStateOK()) {
                                ToastUtil.showSuccess("订单撤销成功");
                                isAnyDataChange = true;
                                resultEventAction();
                            } else {
                                ToastUtil.showError(data.getMsg());
                            }
                        }
                    }
                });
            }

        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);//更改按钮颜色
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * 商品改价
     */
    public void changeGoodPrice(String gid, String goods_amount) {
    }

    /**
     * One-time styling at bind time. It gives the game-detail button an outlined white pill,
     * outlines and hides the tag, and gives both action buttons grey-outlined pills. Corner radii
     * and strokes are dp values multiplied by density.
     */
    private void setLayoutViews() {
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(54 * density);
        gradientDrawable2.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable2.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        mBtnGameDetail.setBackground(gradientDrawable2);
        mBtnGameDetail.setTextColor(ContextCompat.getColor(_mActivity, R.color.audit_main_color));

        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setCornerRadius(25 * density);
        gradientDrawable3.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable3.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.audit_small_text_color));
        mTvGoodTag.setBackground(gradientDrawable3);
        mTvGoodTag.setTextColor(ContextCompat.getColor(_mActivity, R.color.audit_small_text_color));
        mTvGoodTag.setVisibility(View.GONE);

        GradientDrawable gradientDrawable4 = new GradientDrawable();
        gradientDrawable4.setCornerRadius(25 * density);
        gradientDrawable4.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable4.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        mTvBtnAction1.setBackground(gradientDrawable4);

        GradientDrawable gradientDrawable5 = new GradientDrawable();
        gradientDrawable5.setCornerRadius(25 * density);
        gradientDrawable5.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable5.setStroke((int) (0.8 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        mTvBtnAction2.setBackground(gradientDrawable5);
    }

    /**
     * The fragment itself receives both clicks through onClick.
     */
    private void setListeners() {
        mBtnBuyGood.setOnClickListener(this);
        mLlMoreGame.setOnClickListener(this);
    }

    /**
     * The take-down action sits on the negative button, colored grey; the keep option sits on the
     * positive button, colored black.
     */
    public void stopSelling(String gid) {
        final AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("提示");
        dialog.setMessage("确定下架商品吗？");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "下架", (dialogInterface, which) -> {
            dialogInterface.dismiss();
            stopSellingAction(gid);
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
        Button btn_cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setTextColor(Color.GRAY);
        Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setTextColor(Color.BLACK);

        setDefaultSystemDialogTextSize(dialog);
    }

    /**
     * Same as stopSelling, but the question is the title and the message warns that relisting
     * waits 24 hours and points to the price-change action. The on-sale case uses it.
     */
    public void stopSellingWithTips(String gid) {
        final AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        dialog.setTitle("确定要下架商品吗？");
        dialog.setMessage("①下架商品后，再次提交出售需等待24小时,请慎重操作！\n②若只需修改出售价格，可点击“改价”操作。");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "下架", (dialogInterface, which) -> {
            dialogInterface.dismiss();
            stopSellingAction(gid);
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "暂不下架", (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
        Button btn_cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_cancel.setTextColor(Color.GRAY);
        Button btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_ok.setTextColor(Color.BLACK);
        setDefaultSystemDialogTextSize(dialog);
    }

    @Override
    public void onClick(View view) {
        // Buying requires login, and a false checkAuditLogin ends here. The detail must also have
        // loaded, or the tap does nothing.
        if (view.getId() == R.id.btn_buy_good) {
            if (!checkAuditLogin()) {
                return;
            }
            if (tradeGoodDetailInfoBean != null) {
                startForResult(AuditTransactionBuyFragment.newInstance(goodid, good_pic, tradeGoodDetailInfoBean.getGoods_title(),
                        tradeGoodDetailInfoBean.getGamename(), tradeGoodDetailInfoBean.getGoods_price(), tradeGoodDetailInfoBean.getGameid(), tradeGoodDetailInfoBean.getGame_type()), action_buy);
            }
        }
    }

    /**
     * Sets 80 dp of bottom padding when the buy button shows and 60 dp when the status panel
     * shows; at density 3 that is 240 or 180 px. Any other combination keeps the previous padding.
     */
    private void setBottomViewPadding() {
        if (mFlBtnBuyGood.getVisibility() == View.VISIBLE && mFlGoodStatus.getVisibility() == View.GONE) {
            mLlRootview.setPadding(0, 0, 0, (int) (density * 80));
        } else if (mFlBtnBuyGood.getVisibility() == View.GONE && mFlGoodStatus.getVisibility() == View.VISIBLE) {
            mLlRootview.setPadding(0, 0, 0, (int) (density * 60));
        }
    }

}
