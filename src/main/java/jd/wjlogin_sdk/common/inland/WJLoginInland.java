package jd.wjlogin_sdk.common.inland;

import jd.wjlogin_sdk.common.SdkGlobals;
import jd.wjlogin_sdk.common.global.WJLoginGlobal;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.packet.PacketWriter;
import jd.wjlogin_sdk.packet.RequestTlvs;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.util.ClientInfoUtil;
import jd.wjlogin_sdk.util.CryptoUtil;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.DeviceInfoUtil;
import jd.wjlogin_sdk.util.ErrorCodes;
import jd.wjlogin_sdk.util.callback.ErrorListener;
import jd.wjlogin_sdk.util.callback.ResponseListener;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.UrlBuilder;

/**
 * The domestic login API (protocol 273, POST applogin_v2). Requests are (command, sub-command):
 * password login (2,6), captcha refresh (2,7), A2 refresh (2,12), login with a JD-app token (2,25),
 * SMS code for phone login (11,1), check it (11,2), set the password of a new phone account (11,3).
 */
public class WJLoginInland extends WJLoginGlobal {
    protected WJLoginInland() {
    }

    /** Starts a request: header, device (TLV 72) and client (TLV 8). */
    private PacketWriter startPacket(int cmd, int sub) {
        requestSeq++;
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(RequestTlvs.createHeader((short) cmd, (short) sub, SdkGlobals.getClientId(), requestSeq));
        RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
        RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context),
                clientInfoExtra);
        return writer;
    }

    private static String newKey() {
        DecryptorJni.init();
        return DecryptorJni.jniRandomKey();
    }

    /** Ends the packet (TLVs 72, 101, 104), encrypts it with the key and sends it. */
    private void send(PacketWriter writer, String key, ResponseListener onAnswer, ErrorListener onError) {
        RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
        RequestTlvs.writeTlv101(writer, getTlv101Data());
        RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
        requestStartTime = System.currentTimeMillis();
        try {
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setBody(CryptoUtil.encrypt(writer.toByteArray(), key));
            request.setResponseListener(onAnswer);
            request.setErrorListener(onError);
            request.prepare();
        } catch (Exception e) {
            onError.onError(ErrorCodes.createError(ErrorCodes.BAD_ANSWER));
        }
    }

    /** password is the MD5 the app made of it; pic carries the captcha key and answer once one was asked. */
    public void JDLoginWithPassword(String account, String password, PicDataInfo pic, OnLoginCallback callback) {
        PacketWriter writer = startPacket(2, 6);
        RequestTlvs.writeAccountAndPassword(writer, account, password);
        RequestTlvs.writeDeviceId(writer);
        if (pic != null) {
            RequestTlvs.writeStringPair18(writer, pic.getStEncryptKey(), pic.getAuthCode());
        }
        String key = newKey();
        send(writer, key, new InlandLoginTwoTextListener(this, account, key, callback),
                new LoginErrorHandler(this, callback, account));
    }

    /** A new picture for the captcha named by pic's key. */
    public void refreshImageCode(PicDataInfo pic, OnDataCallback<PicDataInfo> callback) {
        PacketWriter writer = startPacket(2, 7);
        RequestTlvs.writeStringPair18(writer, pic.getStEncryptKey(), pic.getAuthCode());
        String key = newKey();
        send(writer, key, new InlandDataTextFinalListener(this, key, callback),
                new InlandDataErrorFinalHandler(this, callback));
    }

    public void sendMsgCodeForPhoneNumLogin(String phone, OnDataCallback<SuccessResult> callback) {
        PacketWriter writer = startPacket(11, 1);
        RequestTlvs.writeTlv25(writer, phone);
        String key = newKey();
        send(writer, key, new InlandDataTextNextListener(this, key, callback),
                new InlandDataErrorNextHandler(this, callback));
    }

    /** Logs in with the SMS code; reply code 49 means the phone has no account yet. */
    public void checkMsgCodeForPhoneNumLogin(String phone, String code, OnCommonCallback callback) {
        PacketWriter writer = startPacket(11, 2);
        RequestTlvs.writeTlv25(writer, phone);
        RequestTlvs.writeTlv26(writer, code);
        String key = newKey();
        send(writer, key, new InlandCommonTwoTextListener(this, phone, key, callback),
                new InlandCommonErrorNextHandler(this, callback));
    }

    /** Gives a phone whose SMS code was checked its password, and logs it in. */
    public void setPasswordForPhoneNumLogin(String phone, String password, OnCommonCallback callback) {
        PacketWriter writer = startPacket(11, 3);
        RequestTlvs.writeTlv25(writer, phone);
        RequestTlvs.writeTlv26(writer, password);
        String key = newKey();
        send(writer, key, new InlandCommonTwoTextRetryListener(this, phone, key, callback),
                new InlandCommonErrorRetryHandler(this, callback));
    }

    /**
     * Renews A2 once its refresh time has come; until then, or while another call renews it, the kept A2 is good
     * and onSuccess comes at once. Without a live A2 the answer is onFail.
     */
    public void refreshA2(OnCommonCallback callback) {
        if (!isExistsA2()) {
            callback.onFailHandleInner(createDefaultFailResult());
        } else if (!shouldRefreshA2() || isRefreshing()) {
            callback.onSuccessHandleInner();
        } else {
            refreshing = true;
            PacketWriter writer = startPacket(2, 12);
            RequestTlvs.writeBytesTlv10(writer, getA2());
            RequestTlvs.writeOptionalString16(writer, getPin());
            String key = newKey();
            send(writer, key, new InlandCommonTextStepListener(this, key, callback),
                    new InlandCommonErrorStepHandler(this, callback));
        }
    }

    /** Logs in with the token the JD app handed back (TLV 17). */
    public void loginWithToken(String token, OnCommonCallback callback) {
        PacketWriter writer = startPacket(2, 25);
        RequestTlvs.writeTlv17(writer, token);
        String key = newKey();
        send(writer, key, new InlandCommonTextAltListener(this, key, callback),
                new InlandCommonErrorAltHandler(this, callback));
    }

    void passwordLogin(String response, String account, String key, OnLoginCallback callback) {
        loginResult(response, key, account, callback, (short) 2, (short) 6);
    }

    void fetchDataE(String response, String key, OnDataCallback<PicDataInfo> callback) {
        readAnswer(response, key, callback, (short) 2, (short) 7, tlvs -> {
            PicDataTlv pic = tlvs.getPicDataTlv();
            if (pic == null) {
                callback.onFailHandleInner(createDefaultFailResult());
            } else {
                callback.onSuccessHandleInner(toPicDataInfo(pic));
            }
        });
    }

    void fetchDataD(String response, String key, OnDataCallback<SuccessResult> callback) {
        dataResult(response, key, callback, (short) 11, (short) 1);
    }

    void requestTwoText(String phone, String response, String key, OnCommonCallback callback) {
        loginResult(response, key, phone, callback, (short) 11, (short) 2);
    }

    void requestTwoTextB(String phone, String response, String key, OnCommonCallback callback) {
        loginResult(response, key, phone, callback, (short) 11, (short) 3);
    }

    void fetchCommonC(String response, String key, OnCommonCallback callback) {
        refreshing = false;
        readAnswer(response, key, callback, (short) 2, (short) 12, tlvs -> {
            if (tlvs.getTlv10() == null || tlvs.getTlv14() == null) {
                callback.onErrorHandleInner(ErrorCodes.createError(ErrorCodes.BAD_ANSWER));
            } else {
                updateA2(tlvs.getTlv10(), tlvs.getTlv14());
                callback.onSuccessHandleInner();
            }
        });
    }

    void reportCommonFailureC(byte status, short cmd, short sub) {
        refreshing = false;
        reportResult(status, cmd, sub);
    }

    void fetchCommonF(String response, String key, OnCommonCallback callback) {
        loginResult(response, key, null, callback, (short) 2, (short) 25);
    }

    void handleDataError(OnDataCallback callback) {
        callback.onErrorHandleInner(ErrorCodes.createError(ErrorCodes.NETWORK));
    }

    // The other listeners of this package belong to requests this app does not make; they read answers the
    // general way.
    void fetchCommonA(String response, String key, OnCommonCallback callback) {
        commonResult(response, key, callback, (short) 7, (short) 2);
    }

    void fetchCommonB(String response, String key, OnCommonCallback callback) {
        commonResult(response, key, callback, (short) 11, (short) 3);
    }

    void fetchCommonD(String response, String key, OnCommonCallback callback) {
        commonResult(response, key, callback, (short) 11, (short) 2);
    }

    void fetchCommonE(String response, String key, OnCommonCallback callback) {
        commonResult(response, key, callback, (short) 29, (short) 2);
    }

    void fetchDataA(String response, String key, OnDataCallback callback) {
        dataResult(response, key, callback, (short) 7, (short) 1);
    }

    void fetchDataB(String response, String key, OnDataCallback callback) {
        dataResult(response, key, callback, (short) 7, (short) 3);
    }

    void fetchDataC(String response, String key, OnDataCallback callback) {
        dataResult(response, key, callback, (short) 4, (short) 9);
    }

    void fetchDataF(String response, String key, OnDataCallback callback) {
        dataResult(response, key, callback, (short) 29, (short) 1);
    }

    void fetchDataG(String response, String key, OnDataCallback callback) {
        dataResult(response, key, callback, (short) 2, (short) 9);
    }

    void requestTwoTextC(String account, String response, String key, OnCommonCallback callback) {
        loginResult(response, key, account, callback, (short) 29, (short) 2);
    }

    static void commonString6300(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 5, (short) 1);
    }

    static void commonString6700(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 5, (short) 7);
    }

    static void commonString7000(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 5, (short) 4);
    }

    static void commonString7300(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 4, (short) 8);
    }

    static void commonString7600(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 4, (short) 3);
    }

    static void commonString7900(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 4, (short) 11);
    }

    static void commonString8200(WJLoginInland inland, String response, String key, OnCommonCallback callback) {
        inland.commonResult(response, key, callback, (short) 4, (short) 5);
    }

    static void dataString5500(WJLoginInland inland, String response, String key, OnDataCallback callback) {
        inland.dataResult(response, key, callback, (short) 4, (short) 7);
    }

    static void dataString6400(WJLoginInland inland, String response, String key, OnDataCallback callback) {
        inland.dataResult(response, key, callback, (short) 4, (short) 4);
    }

    static void dataString6800(WJLoginInland inland, String response, String key, OnDataCallback callback) {
        inland.dataResult(response, key, callback, (short) 7, (short) 1);
    }

    static void dataString7100(WJLoginInland inland, String response, String key, OnDataCallback callback) {
        inland.dataResult(response, key, callback, (short) 4, (short) 6);
    }

    /** A login answer of a request that names the account first and the key last. */
    static void fourStrings5200(WJLoginInland inland, String response, String account, String second, String third,
                                String key, OnCommonCallback callback) {
        inland.loginResult(response, key, account, callback, (short) 4, (short) 6);
    }

    static void loginError5100(WJLoginInland inland, String account, byte status, short cmd, short sub) {
        inland.reportAccountResult(account, status, cmd, sub);
    }

    static void commonError6900(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError7200(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError7500(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError7800(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError8100(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError8400(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError8700(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void commonError8900(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void dataError9100(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void dataError9300(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    static void dataError9400(WJLoginInland inland, byte status, short cmd, short sub) {
        inland.reportResult(status, cmd, sub);
    }

    void reportCommonFailureA(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureB(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureD(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureE(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureF(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureG(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureH(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportCommonFailureI(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureA(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureB(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureC(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureD(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureE(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureF(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }

    void reportDataFailureG(byte status, short cmd, short sub) {
        reportResult(status, cmd, sub);
    }
}
