/*
 * Builds and shows a cancelable dialog holding a seven-column grid RecyclerView and two text
 * buttons. Cancel only dismisses. Confirm passes a fixed date string to the caller's listener and
 * then dismisses. The dialog is already showing when it is returned.
 */
package base.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltetia.ui.R;

/**
 * 日期选择Dialog
 */



public class DateSelectDialog {

    /**
     * 日期选择dialog
     */
    public static AlertDialog createDateSelectDialog(Context mContext, OnClickListener sureOnclick)
    {
        // Cancelable, so back press or an outside touch closes it without calling the listener.
        final AlertDialog dlg = new AlertDialog.Builder(mContext).setCancelable(true).create();
        // show() runs before setContentView, so the custom layout replaces the content of the
        // window that show() creates; the findViewById calls only work after that.
        dlg.show();
        // A transparent decor background lets only the layout's own background show around the
        // content.
        dlg.getWindow().getDecorView().
                setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        dlg.setContentView(R.layout.dateselect_layout);

        TextView cancelTv = (TextView) dlg.findViewById(R.id.dateselect_cancel_tv);
        TextView sureTv = (TextView) dlg.findViewById(R.id.dateselect_sure_tv);
        RecyclerView dateSelectRv = (RecyclerView) dlg.findViewById(R.id.date_select_rv);

        // Seven columns per row, so item 8 starts the second row.
        dateSelectRv.setLayoutManager(new GridLayoutManager(mContext,7));

        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlg.dismiss();
            }
        });
        sureTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener always gets this constant string, whatever the grid shows; dismiss
                // runs after the callback returns.
                sureOnclick.onClick("20170830");
                dlg.dismiss();
            }
        });

        return dlg;
    }
    /**
     * 日期确认回调
     */
    public interface OnClickListener {
        void onClick(String dateString);
    }
}
