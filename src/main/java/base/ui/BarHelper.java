/*
 * Clears a container view by calling both bar helpers' remove methods, progress first.
 */
package base.ui;

import android.view.View;

public class BarHelper {

    static void cleanAllBar(View con) {
        ProgressBarHelper.removeProgressBar(con);
        ErroBarHelper.removeErroBar(con);
    }
}
