/*
 * Shows a prompt that cannot be cancelled, with a message, one action button and a close control,
 * and passes the two clicks to listeners given to newInstance. newInstance stores the text and
 * listeners in fields. onCreateView sets up the window and binds them to the inflated layout.
 * show(Activity) attaches the fragment. Before calling its listener, each click handler tags the
 * clicked view with this dialog, so the listener can reach the dialog through getTag.
 */
package com.jd.drone.start;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class UpdateDialog extends DialogFragment {

    private final String TAG = this.getClass().getSimpleName();
    private TextView ok = null;
    private TextView message = null;
    private String msg;
    private String okmsg;
    private View.OnClickListener myListenerOk;
    private View.OnClickListener myListenerCancel;

    public static UpdateDialog newInstance(String msg, String ok, View.OnClickListener myListenerOk, View.OnClickListener myListenerCancel) {
        // An '@' in the message marks a line break, so "A@B" is shown on two lines; a null msg
        // throws here.
        msg = msg.replace('@', '\n');
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.myListenerOk = myListenerOk;
        updateDialog.myListenerCancel = myListenerCancel;
        updateDialog.msg = msg;
        updateDialog.okmsg = ok;
        return updateDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // A fully transparent window background lets the inflated layout's own drawing set the
        // visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCancelable(false);
        // Search and back are consumed, so the prompt can only be left through its two controls;
        // other keys go on to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });
        View view = inflater.inflate(R.layout.pdj_update_dialog, container, false);

        final View.OnClickListener okListener = new View.OnClickListener() {

            public void onClick(View v) {
                // With no ok listener the button does nothing, not even dismiss; otherwise the
                // listener runs first and the dialog is dismissed after it.
                if (myListenerOk != null) {
                    v.setTag(UpdateDialog.this);
                    myListenerOk.onClick(v);
                    UpdateDialog.this.dismiss();
                }
            }
        };
        final View.OnClickListener cancelListener = new View.OnClickListener() {

            public void onClick(View v) {
                if (myListenerCancel != null) {
                    // Unlike ok, the dialog is dismissed before the cancel listener runs, so a
                    // listener that finishes the activity acts once the dialog is gone.
                    UpdateDialog.this.dismiss();
                    v.setTag(UpdateDialog.this);
                    myListenerCancel.onClick(v);
                }
            }
        };
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        ok = (TextView) view.findViewById(R.id.ok);
        ok.setOnClickListener(okListener);
        ok.setText(okmsg);

        view.findViewById(R.id.close).setOnClickListener(cancelListener);

        message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);
        return view;
    }


    public UpdateDialog show(Activity activity) {
        Bundle args = new Bundle();
        args.putInt("num", 0);
        setArguments(args);
        // When the activity is finishing nothing is shown, yet this instance is still returned.
        if (!activity.isFinishing()) {
            this.show(activity.getFragmentManager(), "");
        }
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
