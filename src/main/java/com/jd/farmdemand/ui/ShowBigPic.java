/*
 * Shows one picture full-screen in a PhotoView, loaded from the photoUrl extra with a default
 * image, and can offer a delete icon. onCreate binds the views, then the listeners, then loads the
 * picture. Delete posts a BigPicDeleteMessage with the picID on the event bus for the screen
 * underneath, then closes.
 */
package com.jd.farmdemand.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.imageloader.open.DJImageLoader;
import base.utils.EventBusManager;

import com.jd.drone.share.data.BigPicDeleteMessage;
import com.jd.farmdemand.R;

import jd.app.BaseActivity;
import jd.app.widget.zoonview.PhotoView;

public class ShowBigPic extends BaseActivity {

    private PhotoView bigPicView;
    private String isCanDelete;
    private int picID;
    private ImageView deleteIV, backIV;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flycheck_show_big_pic);
        context = this;
        // The views must be bound first, because both later calls use them.
        initView();
        initListener();
        initPicView();
    }

    private void initPicView() {
        String photoUrl = getIntent().getExtras().getString("photoUrl");
        // Defaults to "0"; only exactly "1" shows the delete icon.
        isCanDelete = getIntent().getExtras().getString("isCanDelete","0");
        // Defaults to 0 when the extra is absent, and that value is what a delete sends.
        picID = getIntent().getExtras().getInt("picID");
        if (isCanDelete.equals("1")) {
        	deleteIV.setVisibility(View.VISIBLE);
		}else {
			deleteIV.setVisibility(View.GONE);
		}
        DJImageLoader.getInstance().displayImage(photoUrl,R.mipmap.defalt_img, bigPicView);
    }

    private void initListener() {
    	backIV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        //通过EventBus将图片id发送到前一个界面
        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left to whoever handles the event; this screen only reports the id
                // and closes.
                EventBusManager.getInstance().post(new BigPicDeleteMessage(picID));
                finish();
            }
        });
    }


    private void initView() {
    	backIV = (ImageView) findViewById(R.id.jddrone_flycheck_show_big_pic_back_iv);
        bigPicView = (PhotoView) findViewById(R.id.jddrone_flycheck_big_pic_iv);
        deleteIV = (ImageView) findViewById(R.id.jddrone_showbig_delete_iv);
    }
}
