/*
 * Response listener whose onResponse does nothing, so any response it receives is dropped; the
 * owner it stores is never read here.
 */
package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.util.callback.ResponseListener;

final class InlandIgnoringTextListener implements ResponseListener {
    final WJLoginInland owner;

    InlandIgnoringTextListener(WJLoginInland owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(String value) {
        // No-op.
    }
}
