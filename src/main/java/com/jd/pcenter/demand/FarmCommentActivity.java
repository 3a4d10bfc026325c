/*
 * Drives the screen where a farmer rates a finished order and sends a review of the flying team
 * named in the launch intent. initView reads the order and team extras, then setOnClickLisener
 * sets a default rating of 5 and loads the tags for it. Each rating change clears the tag state
 * and fetches the tags again, and onGetTagInfoSuccess draws them in the flow layout. Submit joins
 * the selected tag ids and sends them with the star level and the typed text to the evaluate
 * endpoint. The static level and selectTag fields carry that state between the listeners, and
 * onDestroy empties selectTag.
 */
package com.jd.pcenter.demand;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.net.open.JDListener;
import base.ui.DialogUtils;
import base.utils.EventBusManager;
import base.utils.ShowTools;

import com.google.gson.Gson;
import com.jd.alertdialog.AlertDialog;
import com.jd.baseframe.base.base.BaseActivity;
import com.jd.baseframe.base.bean.CommentTagInfo;
import com.jd.drone.share.data.MessageDemandEvent;
import com.jd.drone.share.utils.RequestNetUtils;
import com.jd.pcenter.R;
import com.jd.pcenter.presenter.FarmerCommentPresenter;
import com.jd.pcenter.presenter.contract.FarmCommentContract;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zwy.kutils.widget.loadingdialog.DialogUIUtils;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 用户评论页面
*/
public class FarmCommentActivity extends BaseActivity<FarmerCommentPresenter, CommentTagInfo> implements FarmCommentContract.view {

    private RelativeLayout mTitleBackRl;
    private TextView mTitleContentTv;
    private TextView mTitleMoreTv;
    private RelativeLayout mTitleMoreRl;
    private RelativeLayout mTitleBarLayoutRl;
    private ImageView mFlyerImageIv;
    private ImageView mFarmCallPhoneIv;
    private ProperRatingBar mLowerRatingBar;
    private TextView mCommentLevelTv;
    private EditText commentContent;
    private TextView remarkNumberTV;
    private TagFlowLayout mCommentFlowlayout;
    private Button mGlobalSubmitBt;
    private String orderNo;
    private String flyTeamName;
    private String flyTeamCode;
    /**
     * Star level sent with the comment. It is static, so it outlives one instance;
     * setOnClickLisener resets it to 5 and each picked rating overwrites it.
     */
    private static int level = 1;
    private Dialog proDialog;
    private String flyerPhone;
    private TextView flyerNameTV;
    private TextView flyerPhoneTV;

    private String[] mVals = {"喷洒认证", "服务专业", "态度温和",
            "速度快", "价格合理", "方案科学"};

    /**
     * Tag data shown in the flow layout, read by position in both the adapter and the click
     * listener. Entries are only ever appended here, so callers clear it before fetching new tags.
     */
    private List<CommentTagInfo.TagsBlocksInfo> tagsList = new ArrayList<>();
    /**
     * Ids of the tags the user has checked, stored as strings. It is static, so it survives the
     * activity; the rating listener and onDestroy both clear it.
     */
    private static List<String> selectTag = new ArrayList<>();

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null here, so the activity has to be started with a bundle
        // holding these four keys.
        orderNo = getIntent().getExtras().getString("orderNo");
        flyTeamName = getIntent().getExtras().getString("flyTeamName");
        flyTeamCode = getIntent().getExtras().getString("flyTeamCode");
        flyerPhone = getIntent().getExtras().getString("flyTeamPhone");
        mTitleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
        mTitleContentTv = (TextView) findViewById(R.id.title_content_tv);
        mTitleMoreTv = (TextView) findViewById(R.id.title_more_tv);
        mTitleMoreRl = (RelativeLayout) findViewById(R.id.title_more_rl);
        mTitleBarLayoutRl = (RelativeLayout) findViewById(R.id.title_bar_layout_rl);
        mFlyerImageIv = (ImageView) findViewById(R.id.flyer_image_iv);
        mFarmCallPhoneIv = (ImageView) findViewById(R.id.farm_call_phone_iv);
        mLowerRatingBar = (ProperRatingBar) findViewById(R.id.lowerRatingBar);
        mCommentLevelTv = (TextView) findViewById(R.id.comment_level_tv);
        commentContent = (EditText) findViewById(R.id.comment_content_et);
        remarkNumberTV = (TextView) findViewById(R.id.offer_info_remark_number_tv);
        mCommentFlowlayout = (TagFlowLayout) findViewById(R.id.comment_flowlayout);
        mGlobalSubmitBt = (Button) findViewById(R.id.global_submit_bt);
        flyerNameTV = (TextView) findViewById(R.id.flyer_name_tv);
        flyerPhoneTV = (TextView) findViewById(R.id.flyer_phone_tv);
        flyerNameTV.setText(flyTeamName);
        // The phone extra must be non-null, since new StringBuffer(String) throws on null.
        StringBuffer phoneBuffer = new StringBuffer(flyerPhone);
        // Masks the middle of the number: replace(2, 10) swaps characters 2 to 9 for six stars, so
        // "12345678901" shows as "12******01". StringBuffer cuts an end past the length down to
        // the length, but the text must have at least two characters.
        flyerPhoneTV.setText(phoneBuffer.replace(2, 10, "******").toString());
        mTitleContentTv.setText("评论");
        mGlobalSubmitBt.setText("提交");
        setOnClickLisener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_comment;
    }

    @Override
    public FarmerCommentPresenter getPresenter() {
        return new FarmerCommentPresenter();
    }

    @Override
    protected void initToolbar() {

    }

    private void setOnClickLisener() {
        // Starts the bar and the static level at 5, then loads the tags for 5 stars, so the first
        // tags shown match the default rating before the user touches the bar.
        mLowerRatingBar.setRating(5);
        level = 5;
        getTagInfo(5);
        mTitleBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGlobalSubmitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids with commas and puts none after the last, so ["3","7"]
                // gives "3,7" and an empty selection sends an empty string.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < selectTag.size(); i++) {
                    if (i == selectTag.size() - 1) {
                        sb.append(selectTag.get(i));
                    } else {
                        sb.append(selectTag.get(i) + ",");
                    }
                }
                PostCommentInfo(orderNo, flyTeamName, level, sb.toString(), commentContent.getText().toString());
            }
        });
        mLowerRatingBar.setListener(ratingListener);
        mFarmCallPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation, showing the full unmasked number, and dials only when the
                // user confirms.
                DialogUtils.createTipDialog(mContext, "", "您将通过拨打" + flyerPhone + "联系服务方", "", "", new DialogUtils.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callPhone(flyerPhone);
                    }
                }, null);

            }
        });
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the running character count of the comment after every edit.
                remarkNumberTV.setText(editable.length() + "");
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phoneCall
     */
    private void callPhone(String phoneCall) {
        // ACTION_CALL places the call at once instead of opening the dialer, and Android allows it
        // only when the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneCall);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 获取评论标签类baseinfo
     *
     * @param rating 评级
     */
    private void getTagInfo(int rating) {
        // The loading dialog is kept in proDialog so that each outcome of the response can dismiss
        // it.
        proDialog = DialogUIUtils.showLoadingHorizontal(this, "请稍后……", true, false, true).show();
        HashMap<String, String> param = new HashMap<>();
        // The star value is sent as a string, because the request takes a map of strings.
        param.put("evalPoint", rating + "");
        RequestNetUtils.requestNetDataOrder(this, "/farmer/getEvalMark.do", param, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsono = null;
                try {
                    jsono = new JSONObject(s);
                    if (jsono == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    String code = jsono.getString("code");
                    // Any code other than "success" shows the server's "msg" text and stops, so no
                    // tags are drawn.
                    if (!code.equals("success")) {
                        String msg = jsono.getString("msg");
                        ShowTools.toast(msg);
                        proDialog.dismiss();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    proDialog.dismiss();
                    ShowTools.toast("服务开小差");
                    return;
                }
                proDialog.dismiss();
                Gson gson = new Gson();
                CommentTagInfo tagInfo = null;
                try {
                    // The "result" member is a JSON string that Gson maps onto CommentTagInfo
                    // before it is handed to the view callback.
                    tagInfo = gson.fromJson(jsono.getString("result"), CommentTagInfo.class);
                    onGetTagInfoSuccess(tagInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 提交评论信息
     *
     * @param orderNo     订单编号
     * @param flyTeamName 服务队名
     * @param evaluaPoint 评价星级
     * @param tags        标签
     */
    private void PostCommentInfo(String orderNo, String flyTeamName, int evaluaPoint, String tags, String content) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("flyTeamName", flyTeamName);
        param.put("evalPoint", evaluaPoint + "");
        param.put("evalMark", tags);
        param.put("evalContent", content);
        // The comment is sent with the GET helper, unlike the tag lookup, and all values are
        // passed as strings.
        RequestNetUtils.requestNetDataOrderGet(this, "/farmer/evaluate.do", param, new JDListener<String>() {
            @Override
            public void onResponse(String s) {
                JSONObject jsono = null;
                try {
                    jsono = new JSONObject(s);
                    if (jsono == null) {
                        ShowTools.toast("服务开小差");
                        return;
                    }
                    String code = jsono.getString("code");
                    if (!code.equals("success")) {
                        String msg = jsono.getString("msg");
                        ShowTools.toast(msg);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowTools.toast("服务开小差");
                    return;
                }
                Toast.makeText(mContext, "感谢您的评价，我们会再接再厉", Toast.LENGTH_SHORT).show();
                // On success the page closes, and a MessageDemandEvent(2, "") is posted on the
                // shared event bus for any subscriber.
                finish();
                EventBusManager.getInstance().post(new MessageDemandEvent(2, ""));
            }
        });
    }

    /**
     * 获取评论标签类baseinfo 回调处理
     *
     * @param tagInfo 评论标签基类
     */
    @Override
    public void onGetTagInfoSuccess(CommentTagInfo tagInfo) {
        // A null result leaves the current tags and label as they were.
        if (tagInfo == null) {
            return;
        }
        // Appends, not replaces, so the list must already be empty; the rating listener clears it
        // before each new fetch.
        tagsList.addAll(tagInfo.getTags());
        mCommentLevelTv.setText(tagInfo.getMark());
        mCommentFlowlayout.setAdapter(new TagAdapter<CommentTagInfo.TagsBlocksInfo>(tagsList) {
            @Override
            public View getView(FlowLayout parent, int position, CommentTagInfo.TagsBlocksInfo s) {
                TextView tv = (TextView) LayoutInflater.from(FarmCommentActivity.this).inflate(R.layout.item_label, mCommentFlowlayout, false);
                // The label is read from tagsList by position, not from the s parameter.
                tv.setText(tagsList.get(position).getName());
                return tv;
            }
        });
        // The layout lets at most three tags be checked at once.
        mCommentFlowlayout.setMaxSelectCount(3);
        mCommentFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tag's id in selectTag, so a second click on the same tag removes it
                // again. This runs on every click, so selectTag only stays in step with the
                // layout's own checked state while the three-tag limit keeps taps on further tags
                // from checking them.
                String tagSelect = tagsList.get(position).getId() + "";
                if (!selectTag.contains(tagSelect)) {
                    selectTag.add(tagSelect);
                } else {
                    selectTag.remove(tagSelect);
                }
                return true;
            }
        });

    }


    /**
     * @param code 返回的code
     */
    @Override
    public void onCommentSuccessInfo(int code) {
        // Non-cancelable dialog, so the user must press the button, which closes the page.
        new AlertDialog(this)
                .setMsg("感谢您对我们的支持！\n我们会逐步改进，越做越好！")
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 请求返回通用失败处理
     *
     * @param erro 返回错误信息
     * @param code 返回code
     */
    @Override
    public void onError(String erro, int code) {
        // Shows the error text in a non-cancelable dialog whose button only closes the dialog and
        // leaves the page open.
        new AlertDialog(this).setTitle("系统提示").setMsg(erro).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setCancelable(false).show();
    }


    /**
     * 评论状态监听器
     */
    private RatingListener ratingListener = new RatingListener() {

        @Override
        public void onRatePicked(ProperRatingBar ratingBar) {
            // A new rating drops the old tags and selections, because the tag set depends on the
            // star level, and then loads the tags for that level.
            level = ratingBar.getRating();
            //评分监听变化请求
            if (tagsList.size() != 0) {
                tagsList.clear();
            }
            if (selectTag.size() != 0) {
                selectTag.clear();
            }
            getTagInfo(level);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static selection so that a later comment page does not start with these tags
        // already chosen.
        selectTag.clear();
    }
}
