/*
 * Builds AlertDialogs from layout resources and returns them already showing: confirm/cancel
 * message boxes, two-choice pickers, a text-input box, and an agreement box that must be read to
 * the end before it can be confirmed. Each factory creates the dialog, calls show(), and only then
 * sets its layout and looks up views, so that order has to stay. In the message and input dialogs
 * a null text hides its view, an empty string keeps the layout's own text, and any other text is
 * parsed as HTML. Button callbacks run before the dialog is dismissed.
 */
package base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import base.ui.listView.TagModel;
import base.utils.ScreenUtil;

import com.weltetia.ui.R;

/**
 *主要用于声明对话框
 */
public class DialogUtils {
    /**
     * 中间一个横放Button
     */
    public static AlertDialog createHAlertDialog(Context mContext, CharSequence title, CharSequence contentText,
                                                 CharSequence yesText, CharSequence cancelText, OnClickListener yesOnclick, OnClickListener cancelOnclick) {
        // Not cancelable, so back press and outside touches are ignored; only the button handlers
        // below close the dialog.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(false).create();
        dlg.show();
        dlg.setContentView(R.layout.alertdialog_public);
        LinearLayout contentLayout = (LinearLayout) dlg.findViewById(R.id.contenLayout);
        LinearLayout buttonLayout = (LinearLayout) dlg.findViewById(R.id.buttonLayout);
        ScreenUtil su = new ScreenUtil(mContext);
        // ScreenUtil receives design sizes of 760 by 322 for the content area and 760 by 88 for
        // the button strip; how it scales them is up to ScreenUtil.
        su.setSizeWithBackground(contentLayout, 760.0, 322.0);
        su.setSizeWithBackground(buttonLayout, 760.0, 88.0);
        TextView title_tv = (TextView) dlg.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dlg.findViewById(R.id.contentTv);
        final Button yesBtn = (Button) dlg.findViewById(R.id.yesBtn);
        final Button cancelBtn = (Button) dlg.findViewById(R.id.cancelBtn);
        // Example: a null title hides the view, "" keeps the layout's default text, and
        // "<b>Note</b>" is shown in bold through Html.fromHtml.
        if (title == null) {
            title_tv.setVisibility(View.GONE);
        } else if (!"".equals(title)) {
            title_tv.setText(Html.fromHtml(title.toString()));
        }
        if (contentText == null) {
            contentTv.setVisibility(View.GONE);
        } else if (!"".equals(contentText)) {
            contentTv.setText(Html.fromHtml(contentText.toString()));
        }
        if (yesText == null) {//yesBtn,cancelBtn对应GONE的是会变到隐藏
            yesBtn.setVisibility(View.GONE);
            // With yes hidden, cancel is the only button left, so it gets the dialog_cancel_big
            // background instead of its normal one.
            cancelBtn.setBackgroundResource(R.mipmap.dialog_cancel_big);
        } else if (!"".equals(yesText)) {
            yesBtn.setText(Html.fromHtml(yesText.toString()));
        }
        if (cancelText == null) {
            cancelBtn.setVisibility(View.GONE);
            // Same for the other side: with cancel hidden, yes gets the dialog_done_big
            // background.
            yesBtn.setBackgroundResource(R.mipmap.dialog_done_big);
        } else if (!"".equals(cancelText)) {
            cancelBtn.setText(Html.fromHtml(cancelText.toString()));
        }
        // With no callback, the button only dismisses the dialog.
        if (yesOnclick == null) {//监听
            yesBtn.setOnClickListener(new View.OnClickListener() {//接口
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs while the dialog is still open; the dismiss comes after it
                    // returns.
                    yesOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }
        if (cancelOnclick == null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }
        return dlg;
    }

    /**
     * 提示对话框
     */

    public static  AlertDialog createTipDialog(Context context,CharSequence title,CharSequence contentText,
                                               CharSequence yesText,CharSequence cancelText
            ,OnClickListener yesOnclick,OnClickListener cancelOnclick){
        final AlertDialog dlg = new AlertDialog.Builder(context).setCancelable(false).create();
        dlg.show();
        // Unlike createHAlertDialog, the window decor is made transparent and no ScreenUtil sizing
        // is applied, so the areas keep the sizes from the layout.
        dlg.getWindow().getDecorView().
                setBackgroundColor(context.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.alertdialog_public);

        LinearLayout contentLayout = (LinearLayout) dlg.findViewById(R.id.contenLayout);
        LinearLayout buttonLayout = (LinearLayout) dlg.findViewById(R.id.buttonLayout);


        TextView title_tv = (TextView) dlg.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dlg.findViewById(R.id.contentTv);
        final Button yesBtn = (Button) dlg.findViewById(R.id.yesBtn);
        final Button cancelBtn = (Button) dlg.findViewById(R.id.cancelBtn);


        if(title == null){
            title_tv.setVisibility(View.GONE);
        }else if(!"".equals(title)){
            title_tv.setText(Html.fromHtml(title.toString()));
        }
        if(contentText == null){
            contentTv.setVisibility(View.GONE);
        }else if(!"".equals(contentText)){
            contentTv.setText(Html.fromHtml(contentText.toString()));
        }
        // Hiding one button here leaves the other button's background unchanged, unlike
        // createHAlertDialog and createFirmwareDialog.
        if(yesText == null){
            yesBtn.setVisibility(View.GONE);
        }else if(!"".equals(yesText)){
            yesBtn.setText(Html.fromHtml(yesText.toString()));
        }
        if(cancelText == null){
            cancelBtn.setVisibility(View.GONE);
        }else if(!"".equals(cancelText)){
            cancelBtn.setText(Html.fromHtml(cancelText.toString()));
        }

        if(yesOnclick == null){
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only after the callback returns.
                    yesOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }
        if(cancelOnclick == null){
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }

        return dlg;
    }

    /**
     * 固件升级弹窗
     */
    public static AlertDialog createFirmwareDialog(Context mContext, CharSequence title,
                                                   CharSequence contentText, CharSequence yesText, CharSequence cancelText,
                                                   OnClickListener yesOnclick, OnClickListener cancelOnclick) {
        // Same layout, sizing and text rules as createHAlertDialog; the decor background is left
        // as it is.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(false).create();
        dlg.show();
        dlg.setContentView(R.layout.alertdialog_public);

        LinearLayout contentLayout = (LinearLayout) dlg.findViewById(R.id.contenLayout);
        LinearLayout buttonLayout = (LinearLayout) dlg.findViewById(R.id.buttonLayout);
        ScreenUtil su = new ScreenUtil(mContext);
        su.setSizeWithBackground(contentLayout, 760.0, 322.0);
        su.setSizeWithBackground(buttonLayout, 760.0, 88.0);

        TextView title_tv = (TextView) dlg.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dlg.findViewById(R.id.contentTv);
        final Button yesBtn = (Button) dlg.findViewById(R.id.yesBtn);
        final Button cancelBtn = (Button) dlg.findViewById(R.id.cancelBtn);
        if (title == null) {
            title_tv.setVisibility(View.GONE);
        } else if (!"".equals(title)) {
            title_tv.setText(Html.fromHtml(title.toString()));
        }
        if (contentText == null) {
            contentTv.setVisibility(View.GONE);
        } else if (!"".equals(contentText)) {
            contentTv.setText(Html.fromHtml(contentText.toString()));
        }
        if (yesText == null) {
            yesBtn.setVisibility(View.GONE);
            cancelBtn.setBackgroundResource(R.mipmap.dialog_cancel_big);
        } else if (!"".equals(yesText)) {
            yesBtn.setText(Html.fromHtml(yesText.toString()));
        }
        if (cancelText == null) {
            cancelBtn.setVisibility(View.GONE);
            yesBtn.setBackgroundResource(R.mipmap.dialog_done_big);
        } else if (!"".equals(cancelText)) {
            cancelBtn.setText(Html.fromHtml(cancelText.toString()));
        }
        // A null yes callback installs a handler that neither calls anything nor dismisses, so yes
        // clicks leave this non-cancelable dialog open. Only cancel, or a caller holding the
        // returned dialog, can close it then.
        if (yesOnclick == null) {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a callback is given, it runs first and the dialog is dismissed
                    // afterwards.
                    yesOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }
        if (cancelOnclick == null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no cancel callback, cancel only closes the dialog.
                    dlg.dismiss();
                }
            });
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOnclick.onClick(yesBtn);
                    dlg.dismiss();
                }
            });
        }
        return dlg;
    }


    /**
     * Callback shared by these dialogs; the view argument is whatever each factory passes, such as
     * yesBtn or the clicked row.
     */
    public interface OnClickListener {
        void onClick(View view);
    }

    /**
     * 手机相册和相机选择dialog
     */
    public static AlertDialog createGallerySelectDialog(Context mContext, OnClickListener openCameraListener,
                                                        OnClickListener openGalleryListener) {
        // Cancelable, so closing with back press or an outside touch calls neither listener.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(true).create();
        dlg.show();
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.alertdialog_camera_select_layout);
        TextView openCameraTv = (TextView) dlg.findViewById(R.id.open_camera);//打开相机
        TextView openGalleryTv = (TextView) dlg.findViewById(R.id.opem_gallery);//相册
        // Both listeners are called without a null check, so a null one throws
        // NullPointerException when its option is tapped.
        openCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receives the tapped TextView; dismiss follows the callback.
                openCameraListener.onClick(v);
                dlg.dismiss();
            }
        });
        openGalleryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryListener.onClick(v);
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     *创建选择dialog
     */
    public static AlertDialog createSelectDialog(Context mContext, String openCameraStr, String openGalleryStr,
                                                 OnClickListener openCameraListener, OnClickListener openGalleryListener) {
        // Same layout and behavior as createGallerySelectDialog, but the caller supplies both
        // option labels as plain text, not HTML.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(true).create();
        dlg.show();
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.alertdialog_camera_select_layout);
        TextView openCameraTv = (TextView) dlg.findViewById(R.id.open_camera);
        TextView openGalleryTv = (TextView) dlg.findViewById(R.id.opem_gallery);
        openCameraTv.setText(openCameraStr);
        openGalleryTv.setText(openGalleryStr);

        openCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes, and neither listener may be null.
                openCameraListener.onClick(v);
                dlg.dismiss();
            }
        });
        openGalleryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGalleryListener.onClick(v);
                dlg.dismiss();
            }
        });
        return dlg;
    }

    /**
     *创建选择dialog
     */
    public static AlertDialog createSelectDialog(Context mContext,String title, String oneStr, String twoStr,
                                                 int oneIconInt, int twoIconInt,
                                                 OnClickListener openCameraListener, OnClickListener openGalleryListener) {
        // Overload with its own layout: a title, two rows that each have a label and an icon drawn
        // from the given resource ids, and listeners on the two row containers.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(true).create();
        dlg.show();
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.alertdialog_select_img_layout);
        TextView titleTv = (TextView) dlg.findViewById(R.id.alertdialog_select_title_tv);
        TextView oneTv = (TextView) dlg.findViewById(R.id.alertdialog_select_one_tv);
        TextView twoTv = (TextView) dlg.findViewById(R.id.alertdialog_select_two_tv);
        ImageView oneIv = (ImageView) dlg.findViewById(R.id.alertdialog_select_one_iv);
        ImageView twoIv = (ImageView) dlg.findViewById(R.id.alertdialog_select_two_iv);
        View oneLv = dlg.findViewById(R.id.alertdialog_select_one_lv);
        View twoLv=dlg.findViewById(R.id.alertdialog_select_two_lv);

        titleTv.setText(title);
        oneTv.setText(oneStr);
        twoTv.setText(twoStr);
        oneIv.setImageResource(oneIconInt);
        twoIv.setImageResource(twoIconInt);

        // The listener sits on the row container, not on its text or icon view, and receives that
        // container as its view.
        oneLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCameraListener.onClick(v);
                dlg.dismiss();
            }
        });
        twoLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the first row, the callback runs first and then the dialog is dismissed.
                openGalleryListener.onClick(v);
                dlg.dismiss();
            }
        });
        return dlg;
    }


    /**
     * 输入对话框
     */
    public static AlertDialog createEditDialog(Context mContext, CharSequence title, CharSequence contentText,
                                               CharSequence yesText, CharSequence cancelText, final EditDigClickListener yesOnclick, EditDigClickListener cancelOnclick) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(false).create(); //AlertDialog 支持EditText
        // Setting an EditText as the view before show() lets the dialog window take keyboard
        // input; setContentView below replaces it, and this instance is never read.
        EditText editText = new EditText(mContext);
        dlg.setView(editText);
        dlg.show();
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.alertdialog_edit);//布局
        LinearLayout contentLayout = (LinearLayout) dlg.findViewById(R.id.contenLayout);
        LinearLayout buttonLayout = (LinearLayout) dlg.findViewById(R.id.buttonLayout);
        TextView titleTv = (TextView) dlg.findViewById(R.id.titleTv);
        // This is the layout's own input field; contentText only fills it in beforehand.
        final EditText contentTv = (EditText) dlg.findViewById(R.id.contentTv);
        final Button yesBtn = (Button) dlg.findViewById(R.id.yesBtn);
        final Button cancelBtn = (Button) dlg.findViewById(R.id.cancelBtn);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else if (!"".equals(title)) {
            titleTv.setText(Html.fromHtml(title.toString()));
        }
        if (contentText == null) {
            // A null contentText hides the input field, but the callbacks still read its text.
            contentTv.setVisibility(View.GONE);
        } else if (!"".equals(contentText)) {
            contentTv.setText(Html.fromHtml(contentText.toString()));
        }
        if (yesText == null) {
            yesBtn.setVisibility(View.GONE);
        } else if (!"".equals(yesText)) {
            yesBtn.setText(Html.fromHtml(yesText.toString()));
        }
        if (cancelText == null) {
            cancelBtn.setVisibility(View.GONE);
        } else if (!"".equals(cancelText)) {
            cancelBtn.setText(Html.fromHtml(cancelText.toString()));
        }
        if (yesOnclick == null) {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the field's text at click time, including anything the
                    // user typed over the prefilled value, and the dialog closes afterwards.
                    yesOnclick.onClick(contentTv.getText().toString());
                    dlg.dismiss();
                }
            });
        }
        if (cancelOnclick == null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } else {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also reports the current input rather than discarding it.
                    cancelOnclick.onClick(contentTv.getText().toString());
                    dlg.dismiss();
                }
            });
        }
        return dlg;
    }

    /**
     * PROTROL dialog
     */
    public static AlertDialog createProtrolDialog(Activity mActivity, Context mContext, String title, Spanned contentStr,
                                                  OnClickListener oprotrolSureListener) {
        // Cancelable, so a back press or an outside touch closes it without calling the confirm
        // listener, even after the text has been read.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(true).create();
        dlg.show();
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // The agreement text is a Spanned, so any styling already built by the caller is kept as
        // it is.
        dlg.setContentView(R.layout.alertdialog_protrol_layout);
        final ScrollView contentSV = (ScrollView) dlg.findViewById(R.id.alertdialog_protrol_scroll_sv);
        TextView titleTv = (TextView) dlg.findViewById(R.id.alertdialog_protrol_title_tv);
        final TextView protrolContentTV = (TextView) dlg.findViewById(R.id.alertdialog_protrol_content_tv);
        final TextView sureProtrolTV = (TextView) dlg.findViewById(R.id.alertdialog_protrol_sure_tv);
        titleTv.setText(title);
        protrolContentTV.setText(contentStr);
        // Mutable flag that both the click handler and the background check can reach: 0 means not
        // yet read to the end, 1 means read. Nothing sets it back to 0.
        final TagModel tagModel = new TagModel(0);
        //未读完协议时提示，否则确认
        sureProtrolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagModel.getTag() == 0) {
                    // Until the flag is 1, tapping confirm only shows a toast and the dialog stays
                    // open.
                    Toast.makeText(mContext, "请先阅读完全部协议内容", Toast.LENGTH_SHORT).show();
                } else {
                    oprotrolSureListener.onClick(v);
                    dlg.dismiss();
                }
            }
        });
        //延时检查内容是否无需滚动即可看完
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waiting 500 ms gives layout time to run before heights are compared; views
                    // may only be touched on the UI thread, so the check is posted through the
                    // activity.
                    Thread.sleep(500);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Text shorter than the viewport needs no scrolling, so it counts as
                            // read; for example, 300 px of text in a 500 px viewport enables
                            // confirm right away.
                            if (protrolContentTV.getMeasuredHeight()<contentSV.getHeight()) {
                                //隐私内容规范展示【内容过少时变颜色】
                                sureProtrolTV.setBackgroundResource(R.drawable.protrol_ok);
                                tagModel.setTag(1);//打标记
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    // If the thread is interrupted the check is skipped, so the text can only be
                    // marked read by scrolling.
                    e.printStackTrace();
                }
            }
        }).start();
        //滚动文本位置监听
        contentSV.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getChildAt(0).getMeasuredHeight(): get比scrollView.getHeight() 大
            // getScrollY();滚动时Y轴改变的高度变大
            //getHeight(): 展示区屏域
            if (event.getAction() == MotionEvent.ACTION_MOVE) {//滑动事件MOVE
                // 滚动到接近底部时视为已读完
                if (contentSV.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY() +  80) {
                    sureProtrolTV.setBackgroundResource(R.drawable.protrol_ok);
                    tagModel.setTag(1);
                }
            }
            // Returning false leaves the touch to the ScrollView, so it keeps scrolling normally.
            return false;
        }
        });
        return dlg;
    }
    /**
     * Receives the input field's current text as a String.
     */
    public interface EditDigClickListener {
        void onClick(String contentStr);
    }
}
