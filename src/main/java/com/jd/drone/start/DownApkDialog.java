/*
 * Downloads an APK from a URL inside a borderless dialog that ignores back and search keys,
 * installs it when done, then finishes the host activity. The instance path runs from newInstance,
 * which stores the URL and cancel listener, to onCreateView, which builds the UI, starts
 * download() and a one-second handler loop. Download progress resets the loop's counter; once the
 * counter reaches 10 the retry/cancel row appears. The static helpers cover a separate background
 * flow with no UI: downloadApk writes to a fixed temp name, renamefile moves that file to a
 * version-named file, and isApkExit checks whether that version-named file exists.
 */
package com.jd.drone.start;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import base.download.DownloadManager;
import base.download.DownloadRequest;
import base.download.DownloadStatusListener;
import base.download.ThinDownloadManager;
import base.utils.ApkTools;
import base.utils.FilePathSelector;
import base.utils.ShowTools;
import base.utils.log.DLog;

import com.jd.drone.utils.FragmentUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import mw.utils.AppInfo;

public class DownApkDialog extends DialogFragment  {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Assigned in download(); stays null if download() returns before reaching the manager, which
	 * the retry button checks.
	 */
	private DownloadManager dlmgr;
	private MyProgressBar progressBar;
	private View.OnClickListener myListenerCancel;
	private Handler handler;
	private String urlString;
	private RelativeLayout layoutbutton;
	private final int LOOP_TIME = 1000;
	/**
	 * The request this dialog queued, passed to the manager's finish() on retry.
	 */
	private DownloadRequest downloadRequest = null;

	/** Seconds without download progress; after 10 the retry/cancel buttons are shown */
	private int looptimer = 0;

	/**
	 * The URL and listener go into plain fields; nothing runs until the view is created.
	 */
	public static DownApkDialog newInstance(String urlString, View.OnClickListener listenerCancel) {
		DownApkDialog classify = new DownApkDialog();
		classify.urlString = urlString;
		classify.myListenerCancel = listenerCancel;
		return classify;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Combined with the key listener below, the dialog can only close through exitApplocation
		// or the buttons.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().setCancelable(false);///不响应返回键
		// Returning true consumes search and back; every other key falls through to default
		// handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if (KeyEvent.KEYCODE_SEARCH == keyCode) {

					return true;

				}
				else if (KeyEvent.KEYCODE_BACK == keyCode) {

					return true;
				}

				return false;
			}
		});

		View v = null;
		try {
			v = inflater.inflate(R.layout.activity_welcome, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}


		progressBar = (MyProgressBar) v.findViewById(R.id.sbrWelcome);

		// Hidden until the handler's counter reaches 10.
		layoutbutton = (RelativeLayout) v.findViewById(R.id.layoutbutton);
		Button btnrequst = (Button) v.findViewById(R.id.requst);
		// Retry calls cancelAll and then finish for the current request on the shared manager, and
		// then queues a new download of the same URL.
		btnrequst.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				if(dlmgr != null)
				{
					dlmgr.cancelAll();
					dlmgr.finish(downloadRequest);

				}

				download(urlString);
			}});
		Button btncancel = (Button) v.findViewById(R.id.cancel);
		btncancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// The listener receives the clicked view tagged with this dialog; the activity is
				// finished afterwards whether or not a listener was given.
				if(myListenerCancel !=null)
				{
					v.setTag(DownApkDialog.this);
					myListenerCancel.onClick(v);
				}

				exitApplocation();
			}});

		// Each message adds one tick, and every tick below 10 schedules the next one a second
		// later. With no progress, ticks 1 to 9 reschedule and tick 10 shows the buttons about 10
		// seconds in. After that no further messages are queued, so the loop stops.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				looptimer++;

				if(looptimer<10)
				{
					sendEmptyMessageDelayed(0,1000);
				}
				else
				layoutbutton.setVisibility(View.VISIBLE);
				super.handleMessage(msg);
			}
		};

		download(urlString);


		// Queues the first tick, which starts the stall loop.
		handler.sendEmptyMessageDelayed(0,1000);

		return v;
	}



	/**
	 * Attaches an arguments Bundle with num set to 0, then shows the dialog through the activity's
	 * support fragment manager under an empty tag.
	 */
	public void show(FragmentActivity activity) {
		Bundle bundle = new Bundle();
		bundle.putInt("num", 0);
		setArguments(bundle);
		show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The file name includes the running app's version, so each version downloads to its own file.
	 * An empty URL does nothing, leaving only the stall loop running.
	 */
	private void download(String urlstring) {

		final String apkstrname = "paidaojia_"+AppInfo.getVersionName()+".apk";

		if (!TextUtils.isEmpty(urlstring)) {
			final String path = FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkstrname);

			// With no external path there is nowhere to save, so the activity is finished at once.
			if (TextUtils.isEmpty(path)) {
				ShowTools.toast("未检测到sd卡，无法下载");
				exitApplocation();
				return;
			}
			Uri downloadUri = Uri.parse(path);

		      try {
                  dlmgr = ThinDownloadManager.getInstance();

		    	  downloadRequest = new DownloadRequest(Uri.parse(urlstring))
			              .setDestinationURI(downloadUri)
			              .setDownloadListener( new DownloadStatusListener() {
			                  @Override
			                  public void onDownloadComplete(int id) {
			                	  // Installs from the same path the request wrote to, then closes.
			                	  ApkTools.installAPK(path, getActivity());

			                	  exitApplocation();

			                  }

			                  @Override
			                  public void onDownloadFailed(int id, int errorCode, String errorMessage) {

			                	  // A failure closes the dialog and activity directly, without
			                	  // showing the retry row.
			                	  exitApplocation();

			                  }

			                  @Override
			                  public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

			                	  /**重置定时器*/
			                	  looptimer = 0;

			                	  // Progress reports also restart the stall count, so the buttons
			                	  // stay hidden while bytes keep arriving.
			                	  progressBar.setProgress(progress);

			                  }
			              });

		    	  dlmgr.add(downloadRequest);
		    	  
		          } catch (Exception e) {
		        	  e.printStackTrace();
		          }

		}
	}

	private void exitApplocation()
	{
		// Pending ticks are dropped first, so the handler cannot show the buttons after exit
		// begins.
		handler.removeCallbacksAndMessages(null);

            // When FragmentUtil.checkLifeCycle reports false, exit stops here without dismissing
            // or finishing.
            if(!FragmentUtil.checkLifeCycle(getActivity(), this)){
                return;
            }

            // dismiss() runs only while the dialog is showing and resumed, but the activity is
            // finished either way.
            if (getDialog() != null && getDialog().isShowing() && isResumed()) {
                dismiss();
            }
            getActivity().finish();

	}

    /**
     * Builds the same version-named path that renamefile produces. It returns false with a toast
     * when there is no external path.
     */
    public static boolean isApkExit(String strversion){

        String apkstrname = "paidaojia_"+strversion+".apk";
		final String path = FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkstrname);
        DLog.d("file:" + path);
		if (TextUtils.isEmpty(path)) {
			ShowTools.toast("未检测到sd卡，无法下载");
			return false;
		}

        File file = new File(path);
        return file.exists();
    }

	/**
	 * Queues a background download to the temp name, and the version-named file is produced only
	 * by the rename on completion. For example, with version 2.1 the temp file becomes the file
	 * named for 2.1.
	 */
	public static void downloadApk(String urlString,final String verString) {


        deleteFiles();////下载前删除历史APk

        final String urlstring = urlString;

		if (!TextUtils.isEmpty(urlstring)) {
            final String apkstrname = "paidaojia_temp.apk";
			final String path = FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkstrname);

			if (TextUtils.isEmpty(path)) {
				ShowTools.toast("未检测到sd卡，无法下载");
				return;
			}
			Uri downloadUri = Uri.parse(path);

		      try {
                  DownloadManager dlmgr = ThinDownloadManager.getInstance();


                  dlmgr.add(new DownloadRequest(Uri.parse(urlstring))
						  .setDestinationURI(downloadUri).setDownloadListener(new DownloadStatusListener() {
					  @Override
					  public void onDownloadComplete(int id) {

                          renamefile(verString);////更名 可以覆盖之前 同名的文件

					  }

					  @Override
					  public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                          // The prefix sweep also removes a partial temp file.
                          deleteFiles();

					  }
					  @Override
					  public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

					  }
				  }));

			          } catch (Exception e) {
                          deleteFiles();
			        	  e.printStackTrace();
			          }
		}
	}


    /**
     * Copies in 1 KB chunks. It returns without copying when the source is missing, is not a
     * regular file, or is unreadable, and it creates a missing parent directory. Being static
     * synchronized, it shares the class lock with renamefile and deleteFiles.
     */
    private static synchronized void copyfile(File srcFile, File destFile, Boolean overlay) {
        //check exist
        if (!srcFile.exists()) {
            return;
        } else if ( !srcFile.isFile()){
            return;
        } else if (!srcFile.canRead()) {
            return;
        }

        //check dest
        if (!destFile.getParentFile().exists()) {
            //if dir not exist, then create it
            destFile.getParentFile().mkdirs();
        }
        if (destFile.exists() && overlay){
            destFile.delete();
        }

        try {
            //start copy
            FileInputStream fis = new FileInputStream(srcFile);
            FileOutputStream fos = new FileOutputStream(destFile);
            int readLen = 0;
            byte[] buf = new byte[1024];
            while((readLen = fis.read(buf)) > 0) {
                fos.write(buf, 0, readLen);
            }
            fis.close();
            fos.close();
        } catch(Exception e) {

        }

    }

    /**
     * Copy-then-delete counterpart of renamefile: the temp file replaces any file with the
     * versioned name, and the temp file is deleted whether or not the copy happened.
     */
    public static void copyfile(String strversion) {

        String apkpathtemp = "paidaojia_temp.apk";
        File filetemp = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkpathtemp));
        String apkpath = "paidaojia_"+strversion+".apk";
        File file = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkpath));
        copyfile(filetemp, file, true);

        filetemp.delete();
    }

    /**
     * Returns false when the temp file is missing, is not a file, is unreadable, or when renameTo
     * throws SecurityException. Otherwise it returns true, whatever renameTo returns.
     */
    public static synchronized boolean renamefile(String strversion) {

        String apkpathtemp = "paidaojia_temp.apk";
        File srcFile = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkpathtemp));
        String apkpath = "paidaojia_"+strversion+".apk";
        File destFile = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", apkpath));

        //check exist
        if (!srcFile.exists()) {
            return false;
        } else if ( !srcFile.isFile()){
            return false;
        } else if (!srcFile.canRead()) {
            return false;
        }

        //check dest
        if (!destFile.getParentFile().exists()) {
            //if dir not exist, then create it
            destFile.getParentFile().mkdirs();
        }
        // An older file with the same version name is removed before the rename.
        if (destFile.exists()){
            destFile.delete();
        }

        try {
            srcFile.renameTo(destFile);

        } catch(SecurityException e) {

            return false;
        }
        return true;
    }

    /**
     * Lists the temp directory, requested with no file name. A null listing means nothing is
     * deleted.
     */
    public static synchronized void deleteFiles() {

        File fileroot = new File(FilePathSelector.getPath(FilePathSelector.SPACE_ONLY_EXTERNAL, "temp", null));
        File[] fs = fileroot.listFiles();
        if (fs == null) {
            return;
        }
        for (int i = 0; i < fs.length; i++) {
            File file = fs[i];
            // In a full path the directory comes before the name, so the prefix is found at an
            // index above 0 for every prefixed file here. Versioned APKs and the temp file are
            // deleted alike.
            if(file.isFile() && file.getPath().indexOf("paidaojia_") > 0){
                file.delete();
            }
        }

    }
	
}
