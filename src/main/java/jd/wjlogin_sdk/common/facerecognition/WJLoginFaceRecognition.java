package jd.wjlogin_sdk.common.facerecognition;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import jd.wjlogin_sdk.common.WJLoginExtendProxy;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnResultCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.packet.TlvParser;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.IntTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.TlvBody;
import jd.wjlogin_sdk.tlvtype.TlvInt14;
import jd.wjlogin_sdk.tlvtype.TlvString10;
import jd.wjlogin_sdk.tlvtype.TlvString17;
import jd.wjlogin_sdk.tlvtype.TlvString30;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.CryptoUtil;
import jd.wjlogin_sdk.util.ErrorCodes;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.Logger;
import jd.wjlogin_sdk.util.SpUtil;

/**
 * Base of the login APIs: the login state (A2, its timing, pin, account, kept in the SDK's preferences), the
 * reading of answers shared by all of them, and the targets of the face-login listeners of this package.
 */
public class WJLoginFaceRecognition {
    private static final String A2 = "a2";
    private static final String A2_TIME = "a2_time";
    private static final String A2_REFRESH = "a2_refresh";
    private static final String A2_EXPIRE = "a2_expire";
    private static final String PIN = "pin";
    private static final String ACCOUNT = "account";

    protected int requestSeq;
    protected long requestStartTime;
    protected WJLoginExtendProxy clientInfoExtra;
    protected boolean refreshing;

    protected WJLoginFaceRecognition() {
    }

    public String getA2() {
        return SpUtil.getString(A2, "");
    }

    public String getPin() {
        return SpUtil.getString(PIN, "");
    }

    /** The account of the last login, null before any. */
    public String getUserAccount() {
        return SpUtil.getString(ACCOUNT, null);
    }

    protected void reportResult(byte status, short cmd, short sub) {
        Logger.log("cmd=" + cmd + " subCmd=" + sub + " status=" + status + " "
                + (System.currentTimeMillis() - requestStartTime) + "ms");
    }

    protected void reportAccountResult(String account, byte status, short cmd, short sub) {
        Logger.log("account=" + account);
        reportResult(status, cmd, sub);
    }

    protected void handleShortResponse(byte[] data) {
        ErrorReporter.report((short) data.length, "short answer");
    }

    /** Keeps what a login answer brought: pin (TLV 16), A2 (TLV 10) with its timing (TLV 14), and the account. */
    protected void saveLoginInfo(TlvBody tlvs, String account) {
        String pin = tlvs.getTlv16() == null ? ""
                : new String(ByteUtil.parseHexStr2Byte(tlvs.getTlv16().getValue()), StandardCharsets.UTF_8);
        SpUtil.getPreferences().edit().putString(PIN, pin).commit();
        if (account != null) {
            SpUtil.putString(ACCOUNT, account);
        }
        updateA2(tlvs.getTlv10(), tlvs.getTlv14());
    }

    protected void updateA2(TlvString10 a2, TlvInt14 timing) {
        SpUtil.getPreferences().edit()
                .putString(A2, a2 == null ? "" : a2.getValue())
                .putLong(A2_TIME, System.currentTimeMillis())
                .putInt(A2_REFRESH, timing == null ? 0 : timing.getValue())
                .putInt(A2_EXPIRE, timing == null ? 0 : timing.getExtraValue())
                .commit();
    }

    /** The last text of TLV 101: the pin of the signed-in user. */
    protected String getTlv101Data() {
        return getPin();
    }

    private long a2Age() {
        return System.currentTimeMillis() - SpUtil.getPreferences().getLong(A2_TIME, 0);
    }

    /** An A2 is kept and has not expired. */
    protected boolean isExistsA2() {
        int expire = SpUtil.getPreferences().getInt(A2_EXPIRE, 0);
        return !TextUtils.isEmpty(getA2()) && (expire <= 0 || a2Age() < expire * 1000L);
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    protected boolean shouldRefreshA2() {
        return a2Age() >= SpUtil.getPreferences().getInt(A2_REFRESH, 0) * 1000L;
    }

    protected void clearLocalOnlineState() {
        SpUtil.getPreferences().edit().remove(A2).remove(A2_TIME).remove(A2_REFRESH).remove(A2_EXPIRE).remove(PIN)
                .commit();
    }

    protected static void fillFailResult(FailResult failResult, byte replyCode, ErrorTlv errorTlv) {
        failResult.setReplyCode(replyCode);
        if (errorTlv != null) {
            failResult.setMessage(errorTlv.getMessage());
        }
    }

    protected static PicDataInfo toPicDataInfo(PicDataTlv tlv) {
        PicDataInfo picDataInfo = new PicDataInfo();
        picDataInfo.setsPicData(tlv.getData());
        picDataInfo.setStEncryptKey(new String(tlv.getKey(), StandardCharsets.UTF_8));
        return picDataInfo;
    }

    protected static JumpResult createJumpResult(TlvString17 token, TlvString30 url) {
        if (token == null && url == null) {
            return null;
        }
        JumpResult jumpResult = new JumpResult();
        if (token != null) {
            jumpResult.setToken(new String(token.getValue(), StandardCharsets.UTF_8));
        }
        if (url != null) {
            jumpResult.setUrl(url.getValue());
        }
        return jumpResult;
    }

    protected static void attachJumpResult(FailResult failResult, JumpResult jumpResult) {
        if (jumpResult != null) {
            failResult.setJumpResult(jumpResult);
        }
    }

    protected static FailResult createDefaultFailResult() {
        FailResult failResult = new FailResult();
        failResult.setReplyCode((byte) -2);
        failResult.setMessage(ErrorCodes.createError(ErrorCodes.BAD_ANSWER).getErrorMsg());
        return failResult;
    }

    /** What a "no" answer says: reply code, message, and the number, captcha and jump that came with it. */
    protected static FailResult failOf(byte replyCode, TlvBody tlvs) {
        FailResult failResult = new FailResult();
        fillFailResult(failResult, replyCode, tlvs.getErrorTlv());
        IntTlv number = tlvs.getTlv21() != null ? tlvs.getTlv21() : tlvs.getTlv27();
        if (number != null) {
            failResult.setIntVal(number.getValue());
        }
        if (tlvs.getPicDataTlv() != null) {
            failResult.setPicDataInfo(toPicDataInfo(tlvs.getPicDataTlv()));
        }
        attachJumpResult(failResult, createJumpResult(tlvs.getTlv17(), tlvs.getTlv30()));
        return failResult;
    }

    /** What a request does with a "yes" answer. */
    protected interface Answer {
        void accept(TlvBody tlvs);
    }

    /**
     * Decrypts an answer with the request's key and reads it: reply code 0 goes to onSuccess, any other to the
     * callback's onFail; an answer that cannot be read is an error.
     */
    protected void readAnswer(String response, String key, OnResultCallback callback, short cmd, short sub,
                              Answer onSuccess) {
        try {
            byte[] data = CryptoUtil.decrypt(response, key);
            if (data.length < 31) {
                handleShortResponse(data);
                callback.onErrorHandleInner(ErrorCodes.createError(ErrorCodes.BAD_ANSWER));
                return;
            }
            TlvParser parser = new TlvParser(data);
            byte replyCode = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (replyCode == 0) {
                onSuccess.accept(tlvs);
            } else {
                callback.onFailHandleInner(failOf(replyCode, tlvs));
            }
            reportResult(replyCode, cmd, sub);
        } catch (Exception e) {
            callback.onFailHandleInner(createDefaultFailResult());
            reportResult((byte) -2, cmd, sub);
        }
    }

    protected void commonResult(String response, String key, OnCommonCallback callback, short cmd, short sub) {
        readAnswer(response, key, callback, cmd, sub, tlvs -> callback.onSuccessHandleInner());
    }

    /** A login answer: its A2 and pin are kept, and both must have come. */
    protected void loginResult(String response, String key, String account, OnCommonCallback callback,
                               short cmd, short sub) {
        readAnswer(response, key, callback, cmd, sub, tlvs -> {
            saveLoginInfo(tlvs, account);
            if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                callback.onErrorHandleInner(ErrorCodes.createError(ErrorCodes.BAD_ANSWER));
            } else {
                callback.onSuccessHandleInner();
            }
        });
    }

    /** An answer carrying a number (TLV 27). */
    protected void dataResult(String response, String key, OnDataCallback<SuccessResult> callback,
                              short cmd, short sub) {
        readAnswer(response, key, callback, cmd, sub, tlvs -> {
            SuccessResult result = new SuccessResult();
            if (tlvs.getTlv27() != null) {
                result.setIntVal(tlvs.getTlv27().getValue());
            }
            callback.onSuccessHandleInner(result);
        });
    }

    // Targets of the face-login listeners of this package (face login, command 15).
    static void reportCommonError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportCommonCancelError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportCommonFallbackError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportCommonReloadError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportCommonRetryError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportCommonSkipError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportDataError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void reportDataFallbackError(WJLoginFaceRecognition owner, byte status, short cmd, short sub) {
        owner.reportResult(status, cmd, sub);
    }

    static void handleCommonResponse(WJLoginFaceRecognition owner, String response, String key,
                                     OnCommonCallback callback) {
        owner.commonResult(response, key, callback, (short) 15, (short) 7);
    }

    static void handleCommonCancelResponse(WJLoginFaceRecognition owner, String response, String key,
                                           OnCommonCallback callback) {
        owner.commonResult(response, key, callback, (short) 15, (short) 4);
    }

    static void handleCommonFlagsResponse(WJLoginFaceRecognition owner, String response, String key,
                                          OnCommonCallback callback) {
        owner.commonResult(response, key, callback, (short) 15, (short) 2);
    }

    static void handleCommonReloadResponse(WJLoginFaceRecognition owner, String response, String key,
                                           OnCommonCallback callback) {
        owner.commonResult(response, key, callback, (short) 15, (short) 13);
    }

    static void handleCommonRetryResponse(WJLoginFaceRecognition owner, String response, String key,
                                          OnCommonCallback callback) {
        owner.commonResult(response, key, callback, (short) 15, (short) 11);
    }

    static void handleDataResponse(WJLoginFaceRecognition owner, String response, String key,
                                   OnDataCallback callback) {
        owner.dataResult(response, key, callback, (short) 15, (short) 6);
    }

    static void handleDataRetryResponse(WJLoginFaceRecognition owner, String response, String key,
                                        OnDataCallback callback) {
        owner.dataResult(response, key, callback, (short) 15, (short) 3);
    }

    /** Face login: the answer logs the account in. */
    static void handlePairResponse(WJLoginFaceRecognition owner, String account, String response, String key,
                                   OnCommonCallback callback) {
        owner.loginResult(response, key, account, callback, (short) 15, (short) 1);
    }
}
