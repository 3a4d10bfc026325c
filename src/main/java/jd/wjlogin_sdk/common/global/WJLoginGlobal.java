package jd.wjlogin_sdk.common.global;

import android.text.TextUtils;

import java.util.Date;

import jd.wjlogin_sdk.common.SdkGlobals;
import jd.wjlogin_sdk.common.facerecognition.WJLoginFaceRecognition;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.config.SdkConfig;
import jd.wjlogin_sdk.model.FBTokenInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.SuccessResult;
import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketWriter;
import jd.wjlogin_sdk.packet.RequestTlvs;
import jd.wjlogin_sdk.packet.TlvParser;
import jd.wjlogin_sdk.tlvtype.ErrorTlv;
import jd.wjlogin_sdk.tlvtype.PicDataTlv;
import jd.wjlogin_sdk.tlvtype.TlvBody;
import jd.wjlogin_sdk.tlvtype.TlvInt14;
import jd.wjlogin_sdk.tlvtype.TlvInt21;
import jd.wjlogin_sdk.tlvtype.TlvInt27;
import jd.wjlogin_sdk.tlvtype.TlvString10;
import jd.wjlogin_sdk.tlvtype.TlvString16;
import jd.wjlogin_sdk.tlvtype.TlvString17;
import jd.wjlogin_sdk.tlvtype.TlvString30;
import jd.wjlogin_sdk.tlvtype.TlvString78;
import jd.wjlogin_sdk.tlvtype.TlvString86;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ClientInfoUtil;
import jd.wjlogin_sdk.util.CryptoUtil;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.DeviceInfoUtil;
import jd.wjlogin_sdk.util.ErrorCodes;
import jd.wjlogin_sdk.util.SpUtil;
import jd.wjlogin_sdk.util.http.HttpRequest;
import jd.wjlogin_sdk.util.http.UrlBuilder;

/**
 * Much of the state and many helpers used here are inherited rather than declared in this class:
 * requestSeq, requestStartTime, clientInfoExtra, getA2, getPin, saveLoginInfo, updateA2,
 * reportResult, reportAccountResult, handleShortResponse and the A2 state checks. Each public
 * request method starts a new exchange and changes those shared fields, so the same object carries
 * the state of whichever request came last.
 */
public class WJLoginGlobal extends WJLoginFaceRecognition {
    /**
     * Protected, so new instances can only be made from subclasses or from code in this package;
     * the static helpers below take an existing instance as their global argument instead of
     * building one.
     */
    protected WJLoginGlobal() {
    }

    /**
     * Parses a reply and reports it under flag 19, id 7. passwordStr is passed only to
     * saveLoginInfo, and the bridge handleCommonResponse passes null for it. A zero result byte
     * counts as success only when saveLoginInfo leaves both A2 and pin non-empty. Unlike most
     * handlers here, an exception ends in onErrorHandleInner with -102 rather than a default
     * FailResult.
     */
    private void handleCheckMessageCodeResponse(String dtString, String passwordStr, String decryptorKey, OnCommonCallback callback) {
        // flag and id name this operation in every reportResult call below, whichever branch runs,
        // so a change to one value must be made for all of them.
        int flag = 19;
        int id = 7;
        try {
            // The key is the random key the request was encrypted with, passed down through the
            // listener; if decryption throws, control jumps to the catch, which gives error -102
            // and a -2 report.
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            // too short to hold a full response packet
            if (bttls.length < 31) {
                // This path hands the raw decrypted bytes to handleShortResponse and calls
                // reportResult nowhere, so a reply of, say, 20 bytes reaches the caller as error
                // -102 and is never reported.
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            // getEncryption's byte works as the result code in every handler of this class: 0
            // means success, and any other value is a server-side failure that the error TLV
            // describes.
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                // Must run before the check below, because getA2 and getPin read back what this
                // call stored from the TLVs.
                saveLoginInfo(tlvs, passwordStr);
                // A success reply that leaves either A2 or pin empty is turned into error -102.
                // For example, a reply carrying a pin but no A2 still fails here, even though its
                // result byte was 0.
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    // Reported as -2, the same code the exception path uses, not as the server's
                    // 0, so the report shows a local failure.
                    reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            // The error TLV may be absent; fillFailResult receives it as it is, together with the
            // result byte, and builds the FailResult the caller receives.
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the reply to the flag 18, id 1 password login. Reports go through
     * reportAccountResult with passwordStr as the account, except when A2 or pin is empty after a
     * success, which uses plain reportResult. A failure can carry up to three extras: TLV 21's int
     * as intVal, a picture challenge from PicDataTlv, and a jump result made from TLVs 17 and 30.
     * An exception gives the caller a default FailResult rather than an error.
     */
    private void handlePasswordLoginResponse(String dtString, String passwordStr, String decryptorKey, OnLoginCallback callback) {
        int flag = 18;
        int id = 1;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            byte ec = header.getEncryption();
            if (ec == (byte) 0) {
                // Stores the login data before the emptiness check, so a success reply missing A2
                // or pin may still have written whatever parts it did carry.
                saveLoginInfo(tlvs, passwordStr);
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                // Reported with passwordStr so the account-aware report records which account
                // logged in; the zero code marks success.
                reportAccountResult(passwordStr, ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            // The four optional TLVs are read up front and each is applied only if present, so a
            // failure reply with none of them still yields a FailResult filled from the error TLV
            // alone.
            TlvInt21 aint = tlvs.getTlv21();
            PicDataTlv pdt = tlvs.getPicDataTlv();
            TlvString17 a17 = tlvs.getTlv17();
            TlvString30 a30 = tlvs.getTlv30();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (aint != null) {
                // TLV 21's int goes into intVal as is, and its meaning is left to the caller.
                failResult.setIntVal(aint.getValue());
            }
            if (pdt != null) {
                // A picture challenge in a failure reply is converted with toPicDataInfo so the
                // caller can show it and send its key and code back with the next login attempt.
                failResult.setPicDataInfo(toPicDataInfo(pdt));
            }
            // Both TLVs are passed even when null; createJumpResult and attachJumpResult decide
            // how missing values end up on the FailResult.
            attachJumpResult(failResult, createJumpResult(a17, a30));
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportAccountResult(passwordStr, ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                // createDefaultFailResult supplies the FailResult when the reply could not be
                // handled, so the caller always gets the fail hook rather than the error hook on
                // this path.
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportAccountResult(passwordStr, (byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the logout reply, flag 18, id 3. Nothing is read from the TLVs on success and no
     * login data is saved, because globalExitLogin has already cleared the local state before
     * sending. On a nonzero result byte the FailResult comes from the error TLV alone.
     */
    void handleExitLoginResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 3;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            // Reading the header before the TLVs is the order used in every handler here, and the
            // TLV body is read even when only the header matters.
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the picture-code refresh reply, flag 18, id 2. A zero result byte fails with a
     * default FailResult when no PicDataTlv came back. Either way the zero byte is what gets
     * reported, so the report shows success even when the caller got the fail hook.
     */
    private void handleRefreshImageCodeResponse(String dtString, String decryptorKey, OnDataCallback<PicDataInfo> callback) {
        int flag = 18;
        int id = 2;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            PicDataInfo picDataInfo;
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                PicDataTlv pdt = tlvs.getPicDataTlv();
                if (pdt != null) {
                    // toPicDataInfo turns the TLV into the PicDataInfo the caller receives; that
                    // object's encrypt key and auth code are what the request methods later write
                    // into TLV 18.
                    picDataInfo = toPicDataInfo(pdt);
                    if (callback != null) {
                        callback.onSuccessHandleInner(picDataInfo);
                    }
                } else if (callback != null) {
                    callback.onFailHandleInner(createDefaultFailResult());
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    // Helpers for the request listeners of this package; the failure code and ids are fixed per request.
    static void access$4900(WJLoginGlobal global, byte status, short flag, short id) {
        // Always reports -1 under flag 18, id 2, the pair globalRefreshImageCode writes into its
        // header; the status, flag and id arguments do not change what is sent.
        global.reportResult((byte) -1, (short) 18, (short) 2);
    }

    static void access$5000(WJLoginGlobal global, String account, byte status, short flag, short id) {
        // Reports -1 through reportAccountResult under flag 18, id 1, the password-login pair;
        // only the account argument is used, so the failure is tied to that account.
        global.reportAccountResult(account, (byte) -1, (short) 18, (short) 1);
    }

    /**
     * Runs the same steps as handlePasswordLoginResponse on the given instance, so the
     * password-login reply can be parsed from outside an instance method. It calls fillFailResult,
     * toPicDataInfo, createJumpResult, attachJumpResult and createDefaultFailResult without an
     * instance, which means those helpers are static. All stored state is reached through global.
     */
    static void access$5100(WJLoginGlobal global, String dtString, String passwordStr, String decryptorKey, OnLoginCallback callback) {
        int flag = 18;
        int id = 1;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            byte ec = header.getEncryption();
            // The success branch uses else instead of an early return, but the result is the same:
            // exactly one of success, error or fail is sent per reply.
            if (ec == (byte) 0) {
                global.saveLoginInfo(tlvs, passwordStr);
                if (TextUtils.isEmpty(global.getA2()) || TextUtils.isEmpty(global.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    global.reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                // passwordStr here carries the account that handlePairLoginResponse forwards, so
                // the report is keyed by account.
                global.reportAccountResult(passwordStr, ec, (short) flag, (short) id);
            } else {
                ErrorTlv et = tlvs.getErrorTlv();
                TlvInt21 aint = tlvs.getTlv21();
                PicDataTlv pdt = tlvs.getPicDataTlv();
                TlvString17 a17 = tlvs.getTlv17();
                TlvString30 a30 = tlvs.getTlv30();
                FailResult failResult = new FailResult();
                fillFailResult(failResult, ec, et);
                if (aint != null) {
                    failResult.setIntVal(aint.getValue());
                }
                if (pdt != null) {
                    failResult.setPicDataInfo(toPicDataInfo(pdt));
                }
                attachJumpResult(failResult, createJumpResult(a17, a30));
                if (callback != null) {
                    callback.onFailHandleInner(failResult);
                }
                global.reportAccountResult(passwordStr, ec, (short) flag, (short) id);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportAccountResult(passwordStr, (byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Parses a reply and reports it under flag 19, id 7, like handleCheckMessageCodeResponse. Of
     * the extra arguments, only imgCode is used, passed to saveLoginInfo; loginFrom, msgType and
     * passwordStr are accepted but never read. The bridge handleFlagsResponse supplies its phone
     * argument as imgCode.
     */
    static void access$5200(WJLoginGlobal global, String dtString, String imgCode, String loginFrom, boolean msgType, String passwordStr, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 7;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                // The value handed to saveLoginInfo is imgCode, not passwordStr, so this is where
                // the phone value from handleFlagsResponse ends up.
                global.saveLoginInfo(tlvs, imgCode);
                if (TextUtils.isEmpty(global.getA2()) || TextUtils.isEmpty(global.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    global.reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            // As in handleCheckMessageCodeResponse, an exception surfaces as error -102 rather
            // than a FailResult.
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Runs the same steps as handleExitLoginResponse on global, flag 18, id 3; a zero result byte
     * is a plain success with nothing stored.
     */
    static void access$5300(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 3;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Runs the same steps as handleRefreshImageCodeResponse on global, flag 18, id 2. The callback
     * is a raw OnDataCallback, so the PicDataInfo it receives is not type-checked at compile time.
     */
    static void access$5400(WJLoginGlobal global, String dtString, String decryptorKey, OnDataCallback callback) {
        int flag = 18;
        int id = 2;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            PicDataInfo picDataInfo;
            if (ec == (byte) 0) {
                PicDataTlv pdt = tlvs.getPicDataTlv();
                if (pdt != null) {
                    picDataInfo = toPicDataInfo(pdt);
                    if (callback != null) {
                        callback.onSuccessHandleInner(picDataInfo);
                    }
                } else if (callback != null) {
                    callback.onFailHandleInner(createDefaultFailResult());
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Ignores global and answers from storage or the built-in list through handleCountryCodeList;
     * no request is made and nothing is reported.
     */
    static void access$5500(WJLoginGlobal global, OnDataCallback callback) {
        handleCountryCodeList(callback);
    }

    /**
     * Answers the callback with the stored dialing-code list, or with the built-in list when
     * nothing is stored. With a null callback it does nothing at all, not even the storage write.
     * The callback always gets success, so callers of this fallback never see an error.
     */
    private static void handleCountryCodeList(OnDataCallback<SuccessResult> callback) {
        if (callback != null) {
            // Kept apart from countryCodeJson so the comparison below can tell whether the
            // built-in list replaced an empty stored value.
            String storedJson = SpUtil.getString("global_wjregister_country_code_list", "");
            String countryCodeJson = storedJson;
            if (TextUtils.isEmpty(countryCodeJson)) {
                // A JSON object whose keys are "*" and index letters, each mapping to an array of
                // one-entry objects that pair a region name with its dialing-code string.
                countryCodeJson = "{\"*\":[{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"},{\"新加坡\":\"65\"},{\"马来西亚\":\"60\"},{\"澳大利亚\":\"61\"},{\"加拿大\":\"1\"},{\"美国\":\"1\"},{\"新西兰\":\"64\"},{\"日本\":\"81\"},{\"韩国\":\"82\"}],\"A\":[{\"阿尔巴尼亚\":\"355\"},{\"阿尔及利亚\":\"213\"},{\"阿富汗\":\"93\"},{\"阿根廷\":\"54\"},{\"爱尔兰\":\"353\"},{\"埃及\":\"20\"},{\"爱沙尼亚\":\"372\"},{\"埃塞俄比亚\":\"251\"},{\"阿联酋\":\"971\"},{\"阿鲁巴\":\"297\"},{\"阿曼\":\"968\"},{\"安道尔\":\"376\"},{\"安哥拉\":\"244\"},{\"安圭拉\":\"1264\"},{\"安提瓜和巴布达\":\"1268\"},{\"澳大利亚\":\"61\"},{\"奥地利\":\"43\"},{\"阿塞拜疆\":\"994\"}],\"B\":[{\"巴巴多斯\":\"1268\"},{\"巴布亚新几内亚\":\"675\"},{\"巴哈马\":\"1242\"},{\"白俄罗斯\":\"375\"},{\"百慕大三角\":\"1441\"},{\"巴基斯坦\":\"92\"},{\"巴拉圭\":\"595\"},{\"巴林\":\"973\"},{\"巴拿马\":\"507\"},{\"保加利亚\":\"359\"},{\"巴西\":\"55\"},{\"贝宁\":\"229\"},{\"比利时\":\"32\"},{\"冰岛\":\"354\"},{\"博茨瓦纳\":\"267\"},{\"波多黎各\":\"1787\"},{\"波兰\":\"48\"},{\"玻利维亚\":\"591\"},{\"伯利兹\":\"501\"},{\"波斯尼亚和黑塞哥维那\":\"387\"},{\"不丹\":\"975\"},{\"布基纳法索\":\"226\"},{\"布隆迪\":\"257\"}],\"C\":[{\"赤道几内亚\":\"240\"}],\"D\":[{\"丹麦\":\"45\"},{\"德国\":\"49\"},{\"东帝汶\":\"670\"},{\"多哥\":\"228\"},{\"多米尼加共和国\":\"1767\"}],\"E\":[{\"厄立特里亚\":\"291\"},{\"俄罗斯\":\"7\"}],\"F\":[{\"法国\":\"33\"},{\"法罗群岛\":\"298\"},{\"法属圭亚那\":\"594\"},{\"斐济群岛\":\"679\"},{\"菲律宾\":\"63\"},{\"芬兰\":\"358\"},{\"佛得角\":\"238\"}],\"G\":[{\"冈比亚\":\"220\"},{\"格陵兰\":\"299\"},{\"格林纳达\":\"1473\"},{\"格鲁吉亚\":\"995\"},{\"哥伦比亚\":\"57\"},{\"哥斯达黎加\":\"506\"},{\"瓜德罗普\":\"590\"},{\"关岛\":\"1671\"},{\"古巴\":\"53\"},{\"圭亚那\":\"592\"}],\"H\":[{\"韩国\":\"82\"},{\"海地\":\"509\"},{\"哈萨克斯坦\":\"7\"},{\"黑山\":\"382\"},{\"荷兰\":\"31\"},{\"洪都拉斯\":\"504\"}],\"J\":[{\"加纳\":\"233\"},{\"加拿大\":\"1\"},{\"柬埔寨\":\"855\"},{\"加蓬\":\"241\"},{\"吉布提\":\"253\"},{\"捷克\":\"420\"},{\"吉尔吉斯斯坦\":\"996\"},{\"津巴布韦\":\"263\"},{\"几内亚\":\"224\"},{\"几内亚比绍\":\"245\"}],\"K\":[{\"开曼群岛\":\"1345\"},{\"喀麦隆\":\"237\"},{\"卡塔尔\":\"974\"},{\"克罗地亚\":\"385\"},{\"科摩罗\":\"269\"},{\"肯尼亚\":\"254\"},{\"科特迪瓦\":\"225\"},{\"科威特\":\"965\"},{\"库克群岛\":\"682\"}],\"L\":[{\"莱索托\":\"266\"},{\"老挝\":\"856\"},{\"拉脱维亚\":\"371\"},{\"黎巴嫩\":\"961\"},{\"利比里亚\":\"231\"},{\"利比亚\":\"218\"},{\"列支敦士登\":\"4175\"},{\"立陶宛\":\"370\"},{\"罗马尼亚\":\"40\"},{\"卢森堡\":\"352\"},{\"卢旺达\":\"250\"}],\"M\":[{\"马达加斯加\":\"261\"},{\"马尔代夫\":\"960\"},{\"马耳他\":\"356\"},{\"马来西亚\":\"60\"},{\"马拉维\":\"265\"},{\"马里\":\"223\"},{\"毛里求斯\":\"230\"},{\"毛里塔尼亚\":\"222\"},{\"马其顿\":\"389\"},{\"马提尼克\":\"596\"},{\"美国\":\"1\"},{\"美属萨摩亚\":\"684\"},{\"美属维尔京群岛\":\"1340\"},{\"蒙古\":\"976\"},{\"孟加拉\":\"880\"},{\"蒙特塞拉特\":\"1664\"},{\"密克罗尼西亚\":\"691\"},{\"秘鲁\":\"51\"},{\"摩尔多瓦\":\"373\"},{\"摩洛哥\":\"212\"},{\"摩纳哥\":\"377\"},{\"莫桑比克\":\"258\"},{\"墨西哥\":\"52\"}],\"N\":[{\"纳米比亚\":\"0264\"},{\"南非\":\"27\"},{\"厄瓜多尔\":\"593\"},{\"南苏丹\":\"211\"},{\"尼泊尔\":\"977\"},{\"尼加拉瓜\":\"505\"},{\"尼日尔\":\"227\"},{\"尼日利亚\":\"234\"},{\"挪威\":\"47\"}],\"P\":[{\"帕劳\":\"680\"},{\"葡萄牙\":\"351\"}],\"R\":[{\"日本\":\"81\"},{\"瑞典\":\"46\"},{\"瑞士\":\"41\"}],\"S\":[{\"萨尔瓦多\":\"503\"},{\"塞尔维亚\":\"381\"},{\"塞拉利昂\":\"232\"},{\"塞内加尔\":\"221\"},{\"塞浦路斯\":\"357\"},{\"塞舌尔\":\"248\"},{\"萨摩亚\":\"685\"},{\"沙特阿拉伯\":\"966\"},{\"圣多美和普林西比\":\"239\"},{\"圣基茨和尼维斯\":\"1869\"},{\"圣卢西亚\":\"1758\"},{\"圣马力诺\":\"378\"},{\"圣文森特和格林纳丁斯\":\"1784\"},{\"斯里兰卡\":\"94\"},{\"斯洛伐克\":\"421\"},{\"斯洛文尼亚\":\"386\"},{\"斯威士兰\":\"0268\"},{\"苏丹\":\"249\"},{\"苏里南\":\"597\"},{\"所罗门群岛\":\"677\"},{\"索马里\":\"252\"}],\"T\":[{\"泰国\":\"66\"},{\"汤加\":\"676\"},{\"坦桑尼亚\":\"255\"},{\"塔吉克斯坦\":\"992\"},{\"特克斯和凯科斯群岛\":\"1649\"},{\"特立尼达和多巴哥\":\"1868\"},{\"土耳其\":\"90\"},{\"突尼斯\":\"216\"},{\"图瓦卢\":\"688\"}],\"W\":[{\"瓦努阿图\":\"678\"},{\"危地马拉\":\"502\"},{\"委内瑞拉\":\"58\"},{\"文莱\":\"673\"},{\"乌干达\":\"256\"},{\"乌克兰\":\"380\"},{\"乌拉圭\":\"598\"},{\"乌兹别克斯坦\":\"998\"}],\"X\":[{\"西班牙\":\"34\"},{\"希腊\":\"30\"},{\"新加坡\":\"65\"},{\"新喀里多尼亚\":\"687\"},{\"新西兰\":\"64\"},{\"匈牙利\":\"36\"},{\"叙利亚\":\"963\"}],\"Y\":[{\"牙买加\":\"1876\"},{\"亚美尼亚\":\"374\"},{\"也门\":\"967\"},{\"意大利\":\"39\"},{\"伊拉克\":\"964\"},{\"伊朗\":\"98\"},{\"印度\":\"91\"},{\"印度尼西亚\":\"62\"},{\"英国\":\"44\"},{\"英属维尔京群岛\":\"1284\"},{\"以色列\":\"972\"},{\"约旦\":\"962\"},{\"越南\":\"84\"}],\"Z\":[{\"赞比亚\":\"260\"},{\"乍得\":\"235\"},{\"智利\":\"56\"},{\"中非\":\"236\"},{\"中国\":\"86\"},{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"}]}";
            }
            // TextUtils.equals is null-safe. The write happens only when storage was empty, so the
            // built-in list is stored once and read back next time. The time key is not written,
            // so globalSendGetCountryCodeList still sends a request when no time is stored.
            if (!TextUtils.equals(storedJson, countryCodeJson)) {
                SpUtil.putString("global_wjregister_country_code_list", countryCodeJson);
            }
            SuccessResult s = new SuccessResult();
            // The JSON is passed as a string in strVal; parsing is left to the caller.
            s.setStrVal(countryCodeJson);
            callback.onSuccessHandleInner(s);
        }
    }

    /**
     * Handles the A2 refresh reply, flag 18, id 4. A zero result byte needs both TLV 10 and TLV
     * 14; if either is missing the caller gets error -102, yet the zero byte is still reported.
     * Only when both are present does updateA2 replace the stored A2 data before the success hook.
     */
    void handleRefreshA2Response(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 4;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                TlvString10 a10 = tlvs.getTlv10();
                TlvInt14 aint = tlvs.getTlv14();
                if (a10 == null || aint == null) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                } else {
                    // Runs before onSuccessHandleInner, so a callback that reads A2 on success
                    // sees the new value.
                    updateA2(a10, aint);
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the dialing-code list reply and never reports an error to the caller. Every path
     * other than a zero result byte falls back to handleCountryCodeList, which answers from
     * storage or the built-in list. With a null callback, a valid reply still updates the cache.
     */
    private void handleCountryCodeListResponse(String dtString, String decryptorKey, OnDataCallback<SuccessResult> callback) {
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            SuccessResult s;
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                // A short reply falls back to the local list rather than producing error -102 as
                // the other handlers do.
                handleCountryCodeList(callback);
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            if (header.getEncryption() == (byte) 0) {
                TlvString78 a78 = tlvs.getTlv78();
                // Starts empty so that a success reply without TLV 78 falls through to the
                // built-in list below without touching storage.
                String countryCodeJson = "";
                if (a78 != null) {
                    countryCodeJson = a78.getValue();
                    Date curDate = new Date();
                    // Writes the time as the decimal string of epoch milliseconds together with
                    // the list in one commit, which writes synchronously, so the two keys are
                    // updated together. An empty TLV 78 value is stored as well; the cache check
                    // in globalSendGetCountryCodeList then finds an empty list and sends a new
                    // request.
                    SpUtil.getPreferences().edit().putString("global_wjregister_country_code_list_time", "" + curDate.getTime()).putString("global_wjregister_country_code_list", countryCodeJson).commit();
                }
                if (callback != null) {
                    s = new SuccessResult();
                    if (TextUtils.isEmpty(countryCodeJson)) {
                        // Only the callback's copy falls back to the built-in list; storage keeps
                        // whatever TLV 78 held, including an empty string.
                        countryCodeJson = "{\"*\":[{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"},{\"新加坡\":\"65\"},{\"马来西亚\":\"60\"},{\"澳大利亚\":\"61\"},{\"加拿大\":\"1\"},{\"美国\":\"1\"},{\"新西兰\":\"64\"},{\"日本\":\"81\"},{\"韩国\":\"82\"}],\"A\":[{\"阿尔巴尼亚\":\"355\"},{\"阿尔及利亚\":\"213\"},{\"阿富汗\":\"93\"},{\"阿根廷\":\"54\"},{\"爱尔兰\":\"353\"},{\"埃及\":\"20\"},{\"爱沙尼亚\":\"372\"},{\"埃塞俄比亚\":\"251\"},{\"阿联酋\":\"971\"},{\"阿鲁巴\":\"297\"},{\"阿曼\":\"968\"},{\"安道尔\":\"376\"},{\"安哥拉\":\"244\"},{\"安圭拉\":\"1264\"},{\"安提瓜和巴布达\":\"1268\"},{\"澳大利亚\":\"61\"},{\"奥地利\":\"43\"},{\"阿塞拜疆\":\"994\"}],\"B\":[{\"巴巴多斯\":\"1268\"},{\"巴布亚新几内亚\":\"675\"},{\"巴哈马\":\"1242\"},{\"白俄罗斯\":\"375\"},{\"百慕大三角\":\"1441\"},{\"巴基斯坦\":\"92\"},{\"巴拉圭\":\"595\"},{\"巴林\":\"973\"},{\"巴拿马\":\"507\"},{\"保加利亚\":\"359\"},{\"巴西\":\"55\"},{\"贝宁\":\"229\"},{\"比利时\":\"32\"},{\"冰岛\":\"354\"},{\"博茨瓦纳\":\"267\"},{\"波多黎各\":\"1787\"},{\"波兰\":\"48\"},{\"玻利维亚\":\"591\"},{\"伯利兹\":\"501\"},{\"波斯尼亚和黑塞哥维那\":\"387\"},{\"不丹\":\"975\"},{\"布基纳法索\":\"226\"},{\"布隆迪\":\"257\"}],\"C\":[{\"赤道几内亚\":\"240\"}],\"D\":[{\"丹麦\":\"45\"},{\"德国\":\"49\"},{\"东帝汶\":\"670\"},{\"多哥\":\"228\"},{\"多米尼加共和国\":\"1767\"}],\"E\":[{\"厄立特里亚\":\"291\"},{\"俄罗斯\":\"7\"}],\"F\":[{\"法国\":\"33\"},{\"法罗群岛\":\"298\"},{\"法属圭亚那\":\"594\"},{\"斐济群岛\":\"679\"},{\"菲律宾\":\"63\"},{\"芬兰\":\"358\"},{\"佛得角\":\"238\"}],\"G\":[{\"冈比亚\":\"220\"},{\"格陵兰\":\"299\"},{\"格林纳达\":\"1473\"},{\"格鲁吉亚\":\"995\"},{\"哥伦比亚\":\"57\"},{\"哥斯达黎加\":\"506\"},{\"瓜德罗普\":\"590\"},{\"关岛\":\"1671\"},{\"古巴\":\"53\"},{\"圭亚那\":\"592\"}],\"H\":[{\"韩国\":\"82\"},{\"海地\":\"509\"},{\"哈萨克斯坦\":\"7\"},{\"黑山\":\"382\"},{\"荷兰\":\"31\"},{\"洪都拉斯\":\"504\"}],\"J\":[{\"加纳\":\"233\"},{\"加拿大\":\"1\"},{\"柬埔寨\":\"855\"},{\"加蓬\":\"241\"},{\"吉布提\":\"253\"},{\"捷克\":\"420\"},{\"吉尔吉斯斯坦\":\"996\"},{\"津巴布韦\":\"263\"},{\"几内亚\":\"224\"},{\"几内亚比绍\":\"245\"}],\"K\":[{\"开曼群岛\":\"1345\"},{\"喀麦隆\":\"237\"},{\"卡塔尔\":\"974\"},{\"克罗地亚\":\"385\"},{\"科摩罗\":\"269\"},{\"肯尼亚\":\"254\"},{\"科特迪瓦\":\"225\"},{\"科威特\":\"965\"},{\"库克群岛\":\"682\"}],\"L\":[{\"莱索托\":\"266\"},{\"老挝\":\"856\"},{\"拉脱维亚\":\"371\"},{\"黎巴嫩\":\"961\"},{\"利比里亚\":\"231\"},{\"利比亚\":\"218\"},{\"列支敦士登\":\"4175\"},{\"立陶宛\":\"370\"},{\"罗马尼亚\":\"40\"},{\"卢森堡\":\"352\"},{\"卢旺达\":\"250\"}],\"M\":[{\"马达加斯加\":\"261\"},{\"马尔代夫\":\"960\"},{\"马耳他\":\"356\"},{\"马来西亚\":\"60\"},{\"马拉维\":\"265\"},{\"马里\":\"223\"},{\"毛里求斯\":\"230\"},{\"毛里塔尼亚\":\"222\"},{\"马其顿\":\"389\"},{\"马提尼克\":\"596\"},{\"美国\":\"1\"},{\"美属萨摩亚\":\"684\"},{\"美属维尔京群岛\":\"1340\"},{\"蒙古\":\"976\"},{\"孟加拉\":\"880\"},{\"蒙特塞拉特\":\"1664\"},{\"密克罗尼西亚\":\"691\"},{\"秘鲁\":\"51\"},{\"摩尔多瓦\":\"373\"},{\"摩洛哥\":\"212\"},{\"摩纳哥\":\"377\"},{\"莫桑比克\":\"258\"},{\"墨西哥\":\"52\"}],\"N\":[{\"纳米比亚\":\"0264\"},{\"南非\":\"27\"},{\"厄瓜多尔\":\"593\"},{\"南苏丹\":\"211\"},{\"尼泊尔\":\"977\"},{\"尼加拉瓜\":\"505\"},{\"尼日尔\":\"227\"},{\"尼日利亚\":\"234\"},{\"挪威\":\"47\"}],\"P\":[{\"帕劳\":\"680\"},{\"葡萄牙\":\"351\"}],\"R\":[{\"日本\":\"81\"},{\"瑞典\":\"46\"},{\"瑞士\":\"41\"}],\"S\":[{\"萨尔瓦多\":\"503\"},{\"塞尔维亚\":\"381\"},{\"塞拉利昂\":\"232\"},{\"塞内加尔\":\"221\"},{\"塞浦路斯\":\"357\"},{\"塞舌尔\":\"248\"},{\"萨摩亚\":\"685\"},{\"沙特阿拉伯\":\"966\"},{\"圣多美和普林西比\":\"239\"},{\"圣基茨和尼维斯\":\"1869\"},{\"圣卢西亚\":\"1758\"},{\"圣马力诺\":\"378\"},{\"圣文森特和格林纳丁斯\":\"1784\"},{\"斯里兰卡\":\"94\"},{\"斯洛伐克\":\"421\"},{\"斯洛文尼亚\":\"386\"},{\"斯威士兰\":\"0268\"},{\"苏丹\":\"249\"},{\"苏里南\":\"597\"},{\"所罗门群岛\":\"677\"},{\"索马里\":\"252\"}],\"T\":[{\"泰国\":\"66\"},{\"汤加\":\"676\"},{\"坦桑尼亚\":\"255\"},{\"塔吉克斯坦\":\"992\"},{\"特克斯和凯科斯群岛\":\"1649\"},{\"特立尼达和多巴哥\":\"1868\"},{\"土耳其\":\"90\"},{\"突尼斯\":\"216\"},{\"图瓦卢\":\"688\"}],\"W\":[{\"瓦努阿图\":\"678\"},{\"危地马拉\":\"502\"},{\"委内瑞拉\":\"58\"},{\"文莱\":\"673\"},{\"乌干达\":\"256\"},{\"乌克兰\":\"380\"},{\"乌拉圭\":\"598\"},{\"乌兹别克斯坦\":\"998\"}],\"X\":[{\"西班牙\":\"34\"},{\"希腊\":\"30\"},{\"新加坡\":\"65\"},{\"新喀里多尼亚\":\"687\"},{\"新西兰\":\"64\"},{\"匈牙利\":\"36\"},{\"叙利亚\":\"963\"}],\"Y\":[{\"牙买加\":\"1876\"},{\"亚美尼亚\":\"374\"},{\"也门\":\"967\"},{\"意大利\":\"39\"},{\"伊拉克\":\"964\"},{\"伊朗\":\"98\"},{\"印度\":\"91\"},{\"印度尼西亚\":\"62\"},{\"英国\":\"44\"},{\"英属维尔京群岛\":\"1284\"},{\"以色列\":\"972\"},{\"约旦\":\"962\"},{\"越南\":\"84\"}],\"Z\":[{\"赞比亚\":\"260\"},{\"乍得\":\"235\"},{\"智利\":\"56\"},{\"中非\":\"236\"},{\"中国\":\"86\"},{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"}]}";
                    }
                    s.setStrVal(countryCodeJson);
                    callback.onSuccessHandleInner(s);
                    return;
                }
                // Reached with a null callback after a success reply; the cache may have been
                // updated but nobody is told.
                return;
            }
            // A nonzero result byte ignores the error TLV and serves the stored or built-in list.
            handleCountryCodeList(callback);
        } catch (Exception e) {
            handleCountryCodeList(callback);
        }
    }

    /**
     * Always reports -1 under flag 18, id 3, the logout pair; the passed status, flag and id are
     * not used.
     */
    static void access$5600(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 18, (short) 3);
    }

    /**
     * Runs the same steps as handleRefreshA2Response on global, flag 18, id 4: both TLV 10 and TLV
     * 14 must be present before updateA2 runs.
     */
    static void access$5700(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 4;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                TlvString10 a10 = tlvs.getTlv10();
                TlvInt14 aint = tlvs.getTlv14();
                if (a10 == null || aint == null) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                } else {
                    global.updateA2(a10, aint);
                    if (callback != null) {
                        callback.onSuccessHandleInner();
                    }
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Runs the same steps as handleCountryCodeListResponse on global; every failure, short reply
     * or exception ends in handleCountryCodeList and nothing is reported.
     */
    static void access$5800(WJLoginGlobal global, String dtString, String decryptorKey, OnDataCallback callback) {
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            SuccessResult s;
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                handleCountryCodeList(callback);
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            if (header.getEncryption() == (byte) 0) {
                TlvString78 a78 = tlvs.getTlv78();
                String countryCodeJson = "";
                if (a78 != null) {
                    countryCodeJson = a78.getValue();
                    Date curDate = new Date();
                    SpUtil.getPreferences().edit().putString("global_wjregister_country_code_list_time", "" + curDate.getTime()).putString("global_wjregister_country_code_list", countryCodeJson).commit();
                }
                if (callback != null) {
                    s = new SuccessResult();
                    if (TextUtils.isEmpty(countryCodeJson)) {
                        countryCodeJson = "{\"*\":[{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"},{\"新加坡\":\"65\"},{\"马来西亚\":\"60\"},{\"澳大利亚\":\"61\"},{\"加拿大\":\"1\"},{\"美国\":\"1\"},{\"新西兰\":\"64\"},{\"日本\":\"81\"},{\"韩国\":\"82\"}],\"A\":[{\"阿尔巴尼亚\":\"355\"},{\"阿尔及利亚\":\"213\"},{\"阿富汗\":\"93\"},{\"阿根廷\":\"54\"},{\"爱尔兰\":\"353\"},{\"埃及\":\"20\"},{\"爱沙尼亚\":\"372\"},{\"埃塞俄比亚\":\"251\"},{\"阿联酋\":\"971\"},{\"阿鲁巴\":\"297\"},{\"阿曼\":\"968\"},{\"安道尔\":\"376\"},{\"安哥拉\":\"244\"},{\"安圭拉\":\"1264\"},{\"安提瓜和巴布达\":\"1268\"},{\"澳大利亚\":\"61\"},{\"奥地利\":\"43\"},{\"阿塞拜疆\":\"994\"}],\"B\":[{\"巴巴多斯\":\"1268\"},{\"巴布亚新几内亚\":\"675\"},{\"巴哈马\":\"1242\"},{\"白俄罗斯\":\"375\"},{\"百慕大三角\":\"1441\"},{\"巴基斯坦\":\"92\"},{\"巴拉圭\":\"595\"},{\"巴林\":\"973\"},{\"巴拿马\":\"507\"},{\"保加利亚\":\"359\"},{\"巴西\":\"55\"},{\"贝宁\":\"229\"},{\"比利时\":\"32\"},{\"冰岛\":\"354\"},{\"博茨瓦纳\":\"267\"},{\"波多黎各\":\"1787\"},{\"波兰\":\"48\"},{\"玻利维亚\":\"591\"},{\"伯利兹\":\"501\"},{\"波斯尼亚和黑塞哥维那\":\"387\"},{\"不丹\":\"975\"},{\"布基纳法索\":\"226\"},{\"布隆迪\":\"257\"}],\"C\":[{\"赤道几内亚\":\"240\"}],\"D\":[{\"丹麦\":\"45\"},{\"德国\":\"49\"},{\"东帝汶\":\"670\"},{\"多哥\":\"228\"},{\"多米尼加共和国\":\"1767\"}],\"E\":[{\"厄立特里亚\":\"291\"},{\"俄罗斯\":\"7\"}],\"F\":[{\"法国\":\"33\"},{\"法罗群岛\":\"298\"},{\"法属圭亚那\":\"594\"},{\"斐济群岛\":\"679\"},{\"菲律宾\":\"63\"},{\"芬兰\":\"358\"},{\"佛得角\":\"238\"}],\"G\":[{\"冈比亚\":\"220\"},{\"格陵兰\":\"299\"},{\"格林纳达\":\"1473\"},{\"格鲁吉亚\":\"995\"},{\"哥伦比亚\":\"57\"},{\"哥斯达黎加\":\"506\"},{\"瓜德罗普\":\"590\"},{\"关岛\":\"1671\"},{\"古巴\":\"53\"},{\"圭亚那\":\"592\"}],\"H\":[{\"韩国\":\"82\"},{\"海地\":\"509\"},{\"哈萨克斯坦\":\"7\"},{\"黑山\":\"382\"},{\"荷兰\":\"31\"},{\"洪都拉斯\":\"504\"}],\"J\":[{\"加纳\":\"233\"},{\"加拿大\":\"1\"},{\"柬埔寨\":\"855\"},{\"加蓬\":\"241\"},{\"吉布提\":\"253\"},{\"捷克\":\"420\"},{\"吉尔吉斯斯坦\":\"996\"},{\"津巴布韦\":\"263\"},{\"几内亚\":\"224\"},{\"几内亚比绍\":\"245\"}],\"K\":[{\"开曼群岛\":\"1345\"},{\"喀麦隆\":\"237\"},{\"卡塔尔\":\"974\"},{\"克罗地亚\":\"385\"},{\"科摩罗\":\"269\"},{\"肯尼亚\":\"254\"},{\"科特迪瓦\":\"225\"},{\"科威特\":\"965\"},{\"库克群岛\":\"682\"}],\"L\":[{\"莱索托\":\"266\"},{\"老挝\":\"856\"},{\"拉脱维亚\":\"371\"},{\"黎巴嫩\":\"961\"},{\"利比里亚\":\"231\"},{\"利比亚\":\"218\"},{\"列支敦士登\":\"4175\"},{\"立陶宛\":\"370\"},{\"罗马尼亚\":\"40\"},{\"卢森堡\":\"352\"},{\"卢旺达\":\"250\"}],\"M\":[{\"马达加斯加\":\"261\"},{\"马尔代夫\":\"960\"},{\"马耳他\":\"356\"},{\"马来西亚\":\"60\"},{\"马拉维\":\"265\"},{\"马里\":\"223\"},{\"毛里求斯\":\"230\"},{\"毛里塔尼亚\":\"222\"},{\"马其顿\":\"389\"},{\"马提尼克\":\"596\"},{\"美国\":\"1\"},{\"美属萨摩亚\":\"684\"},{\"美属维尔京群岛\":\"1340\"},{\"蒙古\":\"976\"},{\"孟加拉\":\"880\"},{\"蒙特塞拉特\":\"1664\"},{\"密克罗尼西亚\":\"691\"},{\"秘鲁\":\"51\"},{\"摩尔多瓦\":\"373\"},{\"摩洛哥\":\"212\"},{\"摩纳哥\":\"377\"},{\"莫桑比克\":\"258\"},{\"墨西哥\":\"52\"}],\"N\":[{\"纳米比亚\":\"0264\"},{\"南非\":\"27\"},{\"厄瓜多尔\":\"593\"},{\"南苏丹\":\"211\"},{\"尼泊尔\":\"977\"},{\"尼加拉瓜\":\"505\"},{\"尼日尔\":\"227\"},{\"尼日利亚\":\"234\"},{\"挪威\":\"47\"}],\"P\":[{\"帕劳\":\"680\"},{\"葡萄牙\":\"351\"}],\"R\":[{\"日本\":\"81\"},{\"瑞典\":\"46\"},{\"瑞士\":\"41\"}],\"S\":[{\"萨尔瓦多\":\"503\"},{\"塞尔维亚\":\"381\"},{\"塞拉利昂\":\"232\"},{\"塞内加尔\":\"221\"},{\"塞浦路斯\":\"357\"},{\"塞舌尔\":\"248\"},{\"萨摩亚\":\"685\"},{\"沙特阿拉伯\":\"966\"},{\"圣多美和普林西比\":\"239\"},{\"圣基茨和尼维斯\":\"1869\"},{\"圣卢西亚\":\"1758\"},{\"圣马力诺\":\"378\"},{\"圣文森特和格林纳丁斯\":\"1784\"},{\"斯里兰卡\":\"94\"},{\"斯洛伐克\":\"421\"},{\"斯洛文尼亚\":\"386\"},{\"斯威士兰\":\"0268\"},{\"苏丹\":\"249\"},{\"苏里南\":\"597\"},{\"所罗门群岛\":\"677\"},{\"索马里\":\"252\"}],\"T\":[{\"泰国\":\"66\"},{\"汤加\":\"676\"},{\"坦桑尼亚\":\"255\"},{\"塔吉克斯坦\":\"992\"},{\"特克斯和凯科斯群岛\":\"1649\"},{\"特立尼达和多巴哥\":\"1868\"},{\"土耳其\":\"90\"},{\"突尼斯\":\"216\"},{\"图瓦卢\":\"688\"}],\"W\":[{\"瓦努阿图\":\"678\"},{\"危地马拉\":\"502\"},{\"委内瑞拉\":\"58\"},{\"文莱\":\"673\"},{\"乌干达\":\"256\"},{\"乌克兰\":\"380\"},{\"乌拉圭\":\"598\"},{\"乌兹别克斯坦\":\"998\"}],\"X\":[{\"西班牙\":\"34\"},{\"希腊\":\"30\"},{\"新加坡\":\"65\"},{\"新喀里多尼亚\":\"687\"},{\"新西兰\":\"64\"},{\"匈牙利\":\"36\"},{\"叙利亚\":\"963\"}],\"Y\":[{\"牙买加\":\"1876\"},{\"亚美尼亚\":\"374\"},{\"也门\":\"967\"},{\"意大利\":\"39\"},{\"伊拉克\":\"964\"},{\"伊朗\":\"98\"},{\"印度\":\"91\"},{\"印度尼西亚\":\"62\"},{\"英国\":\"44\"},{\"英属维尔京群岛\":\"1284\"},{\"以色列\":\"972\"},{\"约旦\":\"962\"},{\"越南\":\"84\"}],\"Z\":[{\"赞比亚\":\"260\"},{\"乍得\":\"235\"},{\"智利\":\"56\"},{\"中非\":\"236\"},{\"中国\":\"86\"},{\"中国澳门\":\"853\"},{\"中国台湾\":\"886\"},{\"中国香港\":\"852\"}]}";
                    }
                    s.setStrVal(countryCodeJson);
                    callback.onSuccessHandleInner(s);
                    return;
                }
                return;
            }
            handleCountryCodeList(callback);
        } catch (Exception e) {
            handleCountryCodeList(callback);
        }
    }

    /**
     * Handles the account-binding reply, flag 18, id 6. Unlike the login handlers, a zero result
     * byte is not checked for A2 or pin afterwards. saveLoginInfo gets null as its second
     * argument.
     */
    private void handleBindAccountResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 6;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            byte ec = header.getEncryption();
            if (ec == (byte) 0) {
                if (callback != null) {
                    // saveLoginInfo sits inside the callback check, so the reply's login data is
                    // stored only when a callback was supplied.
                    saveLoginInfo(tlvs, null);
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the SMS-code request reply, flag 19, id 4. On success TLV 27's int is passed to the
     * caller as intVal. On failure the same TLV is copied when present. The int's meaning is left
     * to the caller.
     */
    private void handleGetMessageCodeResponse(String dtString, String decryptorKey, OnDataCallback<SuccessResult> callback) {
        int flag = 19;
        int id = 4;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    // Read only when a callback exists. A success reply without TLV 27 makes
                    // getTlv27 return null, the dereference throws, and the catch sends a default
                    // FailResult with a -2 report after the zero byte was never reported.
                    int s = tlvs.getTlv27().getValue();
                    SuccessResult sr = new SuccessResult();
                    sr.setIntVal(s);
                    callback.onSuccessHandleInner(sr);
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            TlvInt27 a27 = tlvs.getTlv27();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (a27 != null) {
                failResult.setIntVal(a27.getValue());
            }
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 18, id 4, the A2 refresh pair; reached from reportStepFailure,
     * and its arguments are not used.
     */
    static void access$5900(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 18, (short) 4);
    }

    /**
     * Runs the same steps as handleBindAccountResponse on global, flag 18, id 6, including storing
     * login data only when a callback is given.
     */
    static void access$6000(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 18;
        int id = 6;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            PacketHeader header = parser.readHeader();
            TlvBody tlvs = parser.readTlvs();
            byte ec = header.getEncryption();
            if (ec == (byte) 0) {
                if (callback != null) {
                    global.saveLoginInfo(tlvs, null);
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Runs the same steps as handleGetMessageCodeResponse on global, flag 19, id 4; a success
     * reply without TLV 27 ends in the catch.
     */
    static void access$6100(WJLoginGlobal global, String dtString, String decryptorKey, OnDataCallback callback) {
        int flag = 19;
        int id = 4;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    int s = tlvs.getTlv27().getValue();
                    SuccessResult sr = new SuccessResult();
                    sr.setIntVal(s);
                    callback.onSuccessHandleInner(sr);
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            TlvInt27 a27 = tlvs.getTlv27();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (a27 != null) {
                failResult.setIntVal(a27.getValue());
            }
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the reply asking whether a picture code is needed, flag 19, id 2, and tests three
     * cases. 0 sends success and is not reported. 3 sends a FailResult holding only the picture,
     * skipping fillFailResult. Any other value builds a FailResult from the error TLV. There is no
     * length check: a short payload either parses or throws into the catch.
     */
    private void handleIsNeedImageCodeResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 2;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
            } else if (ec == (byte) 3) {
                if (callback != null) {
                    PicDataTlv pdt = tlvs.getPicDataTlv();
                    PicDataInfo picDataInfo = pdt != null ? toPicDataInfo(pdt) : null;
                    FailResult failResult = new FailResult();
                    failResult.setPicDataInfo(picDataInfo);
                    callback.onFailHandleInner(failResult);
                }
                // Both nonzero branches report their own result byte, while the zero branch above
                // calls no report at all.
                reportResult(ec, (short) flag, (short) id);
            } else {
                ErrorTlv et = tlvs.getErrorTlv();
                FailResult failResult2 = new FailResult();
                fillFailResult(failResult2, ec, et);
                if (callback != null) {
                    callback.onFailHandleInner(failResult2);
                }
                reportResult(ec, (short) flag, (short) id);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 18, id 6, the account-binding pair; the arguments are not used.
     */
    static void access$6200(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 18, (short) 6);
    }

    /**
     * Runs the same steps as handleIsNeedImageCodeResponse on global, flag 19, id 2, decrypting
     * straight into the parser with no length check.
     */
    static void access$6300(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 2;
        try {
            TlvParser parser = new TlvParser(CryptoUtil.decrypt(dtString, decryptorKey));
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
            } else if (ec == (byte) 3) {
                if (callback != null) {
                    PicDataTlv pdt = tlvs.getPicDataTlv();
                    PicDataInfo picDataInfo = pdt != null ? toPicDataInfo(pdt) : null;
                    FailResult failResult = new FailResult();
                    failResult.setPicDataInfo(picDataInfo);
                    callback.onFailHandleInner(failResult);
                }
                global.reportResult(ec, (short) flag, (short) id);
            } else {
                ErrorTlv et = tlvs.getErrorTlv();
                FailResult failResult2 = new FailResult();
                fillFailResult(failResult2, ec, et);
                if (callback != null) {
                    callback.onFailHandleInner(failResult2);
                }
                global.reportResult(ec, (short) flag, (short) id);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the reply to the flag 19, id 3 check of picture code and account. A failure may
     * carry TLV 27's int, a new picture challenge and a jump result. The jump result is built from
     * TLV 16 and TLV 86 rather than through createJumpResult.
     */
    private void handleCheckImageCodeResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 3;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            PicDataTlv pdt = tlvs.getPicDataTlv();
            TlvInt27 a27 = tlvs.getTlv27();
            TlvString16 a16 = tlvs.getTlv16();
            TlvString86 a86 = tlvs.getTlv86();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (a27 != null) {
                failResult.setIntVal(a27.getValue());
            }
            if (pdt != null) {
                failResult.setPicDataInfo(toPicDataInfo(pdt));
            }
            // The jump result exists only when TLV 16 came back; without it the FailResult's jump
            // result is set to null, even if TLV 86 is present.
            JumpResult jumpResult = null;
            if (a16 != null) {
                jumpResult = new JumpResult();
                if (!TextUtils.isEmpty(a16.getValue())) {
                    // TLV 16 holds hex text, turned into bytes and then into a String with the
                    // platform default charset. For example, "4142" gives the bytes 0x41 0x42 and
                    // so the token "AB". An empty value leaves the token unset while the
                    // JumpResult still exists.
                    jumpResult.setToken(new String(ByteUtil.parseHexStr2Byte(a16.getValue())));
                }
            }
            // The URL from TLV 86 is attached only to an existing JumpResult, so it never appears
            // on its own.
            if (!(a86 == null || jumpResult == null)) {
                jumpResult.setUrl(a86.getValue());
            }
            failResult.setJumpResult(jumpResult);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 19, id 2, the picture-code-needed pair; the arguments are not
     * used.
     */
    static void access$6400(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 19, (short) 2);
    }

    /**
     * Runs the same steps as handleCheckImageCodeResponse on global, flag 19, id 3, including the
     * hex decoding of TLV 16.
     */
    static void access$6500(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 3;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            PicDataTlv pdt = tlvs.getPicDataTlv();
            TlvInt27 a27 = tlvs.getTlv27();
            TlvString16 a16 = tlvs.getTlv16();
            TlvString86 a86 = tlvs.getTlv86();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (a27 != null) {
                failResult.setIntVal(a27.getValue());
            }
            if (pdt != null) {
                failResult.setPicDataInfo(toPicDataInfo(pdt));
            }
            JumpResult jumpResult = null;
            if (a16 != null) {
                jumpResult = new JumpResult();
                if (!TextUtils.isEmpty(a16.getValue())) {
                    jumpResult.setToken(new String(ByteUtil.parseHexStr2Byte(a16.getValue())));
                }
            }
            if (!(a86 == null || jumpResult == null)) {
                jumpResult.setUrl(a86.getValue());
            }
            failResult.setJumpResult(jumpResult);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the set-password reply, flag 19, id 6. Nothing is stored on success. A failure
     * carries only what fillFailResult takes from the result byte and the error TLV.
     */
    private void handleSetLoginPasswordResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 6;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 19, id 3, the picture-code-and-account check pair; the
     * arguments are not used.
     */
    static void access$6600(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 19, (short) 3);
    }

    /**
     * Runs the same steps as handleSetLoginPasswordResponse on global, flag 19, id 6.
     */
    static void access$6700(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 19;
        int id = 6;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            if (bttls.length < 31) {
                global.handleShortResponse(bttls);
                if (callback != null) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                }
                return;
            }
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailHandleInner(createDefaultFailResult());
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Handles the reply to the flag 21, id 1 token login. It stores login data with a null second
     * argument and then requires both A2 and pin, as the password login does. There is no length
     * check. A failure's jump result is set directly with setJumpResult rather than through
     * attachJumpResult. Exceptions end in error -102 rather than a FailResult.
     */
    private void handleFbLoginResponse(String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 21;
        int id = 1;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                saveLoginInfo(tlvs, null);
                if (TextUtils.isEmpty(getA2()) || TextUtils.isEmpty(getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            // Whatever createJumpResult returns for TLVs 17 and 30, null included, replaces the
            // FailResult's jump result outright.
            failResult.setJumpResult(createJumpResult(tlvs.getTlv17(), tlvs.getTlv30()));
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
            reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 19, id 4, the SMS-code request pair; the arguments are not
     * used.
     */
    static void access$6800(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 19, (short) 4);
    }

    /**
     * Runs the same steps as handleFbLoginResponse on global, flag 21, id 1.
     */
    static void access$6900(WJLoginGlobal global, String dtString, String decryptorKey, OnCommonCallback callback) {
        int flag = 21;
        int id = 1;
        try {
            byte[] bttls = CryptoUtil.decrypt(dtString, decryptorKey);
            TlvParser parser = new TlvParser(bttls);
            byte ec = parser.readHeader().getEncryption();
            TlvBody tlvs = parser.readTlvs();
            if (ec == (byte) 0) {
                global.saveLoginInfo(tlvs, null);
                if (TextUtils.isEmpty(global.getA2()) || TextUtils.isEmpty(global.getPin())) {
                    if (callback != null) {
                        callback.onErrorHandleInner(ErrorCodes.createError(-102));
                    }
                    global.reportResult((byte) -2, (short) flag, (short) id);
                    return;
                }
                if (callback != null) {
                    callback.onSuccessHandleInner();
                }
                global.reportResult(ec, (short) flag, (short) id);
                return;
            }
            ErrorTlv et = tlvs.getErrorTlv();
            FailResult failResult = new FailResult();
            fillFailResult(failResult, ec, et);
            failResult.setJumpResult(createJumpResult(tlvs.getTlv17(), tlvs.getTlv30()));
            if (callback != null) {
                callback.onFailHandleInner(failResult);
            }
            global.reportResult(ec, (short) flag, (short) id);
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
            global.reportResult((byte) -2, (short) flag, (short) id);
        }
    }

    /**
     * Always reports -1 under flag 19, id 6, the set-password pair; the arguments are not used.
     */
    static void access$7000(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 19, (short) 6);
    }

    /**
     * Always reports -1 under flag 19, id 7, the pair the message-code reply parsers use; the
     * arguments are not used.
     */
    static void access$7100(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 19, (short) 7);
    }

    /**
     * Always reports -1 under flag 21, id 1, the token-login pair; the arguments are not used.
     */
    static void access$7200(WJLoginGlobal global, byte status, short flag, short id) {
        global.reportResult((byte) -1, (short) 21, (short) 1);
    }

    /**
     * Sends the password login, header flag 18, id 1. Despite its name, imgCode is written as the
     * first value of writeAccountAndPassword and is also handed to both listeners, so it is the
     * account that later reports carry. picDataInfo is optional and, when given, adds the picture
     * key and answer as TLV 18. Any exception while building skips the request and gives error
     * -102, with no report.
     */
    public void JDGlobalLoginWithPassword(String imgCode, String passwordStr, PicDataInfo picDataInfo, OnLoginCallback callback) {
        try {
            // Incremented before the header is written, so each request carries a new value; the
            // counter is a shared field, so every request method on this object draws from the
            // same sequence.
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 18, (short) 1, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeAccountAndPassword(writer, imgCode, passwordStr);
            // writeDeviceDetails is called twice per request: here with the device info and again
            // further down with the client id.
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            // writeDeviceId appears only in this request and in globalFBLogin, the two methods
            // that start a new login session.
            RequestTlvs.writeDeviceId(writer);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            if (picDataInfo != null) {
                // Sends the encrypt key and the user's answer from the last picture challenge, the
                // one toPicDataInfo built from a failed reply.
                RequestTlvs.writeStringPair18(writer, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
            }
            // init runs before jniRandomKey in every request method here, and each request gets
            // its own key.
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            // The whole packet is encrypted into the string body. The same eKey goes to the
            // response listener so the reply can be decrypted with it.
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            // Overwritten by every request on this object, so it holds the start of the most
            // recent one.
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            // setAlternateMode copies the SDK setting onto the request, and the mode is changed to
            // 2 only when that setting is on.
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            // The listener receives imgCode, so the account reaches the reply parser and the
            // account-keyed reports.
            request.setResponseListener(new GlobalStringPairLoginHandler(this, imgCode, eKey, callback));
            request.setErrorListener(new GlobalLoginErrorHandler(this, callback, imgCode));
        } catch (Exception e) {
            if (callback != null) {
                // Only the caller is told; no report is sent, since no request went out.
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the account-binding request, header flag 18, id 6, with imgCode written as TLV 17.
     * Unlike the password login it writes no device id and no picture answer. Listener setup
     * follows the same pattern as the other requests.
     */
    public void globalBindAccountLogin(final String imgCode, final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 18, (short) 6, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeTlv17(writer, imgCode);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            // The same listener class serves the A2 refresh request, each built with its own key
            // and callback.
            request.setResponseListener(new GlobalTextRetryListener(this, eKey, callback));
            request.setErrorListener(new GlobalCommonErrorHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the combined check of picture code and account, header flag 19, id 3. imgCode goes
     * into TLV 25 and loginFrom into an optional TLV 77. picDataInfo is read only when isNew is
     * true; in that case a null picDataInfo throws and the caller gets error -102 without a
     * request.
     */
    public void globalCheckImageCodeAndAccount(final PicDataInfo picDataInfo, final String imgCode, final String loginFrom, final boolean isNew, final boolean msgType, final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 3, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeTlv25(writer, imgCode);
            RequestTlvs.writeOptionalTlv77(writer, loginFrom);
            // msgType maps to a short TLV value: true writes 1 and false writes 2. The SMS-code,
            // message-check and set-password requests use the same mapping.
            if (msgType) {
                RequestTlvs.writeShortTlvR(writer, (short) 1);
            } else {
                RequestTlvs.writeShortTlvR(writer, (short) 2);
            }
            if (isNew) {
                RequestTlvs.writeStringPair18(writer, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
            }
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            // In this request the start time is taken before the key is made and the body
            // encrypted, so the time includes that work.
            this.requestStartTime = System.currentTimeMillis();
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringCommonRetryHandler(this, eKey, callback));
            request.setErrorListener(new GlobalCommonErrorFallbackHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the SMS-code check, header flag 19, id 5. The code goes into TLV 26 after the same TLV
     * 25, TLV 77 and msgType values the SMS-code request writes. The reply parsers reached from
     * its listener report under flag 19, id 7.
     */
    public void globalCheckMessageCode(final String imgCode, final String msgCode, final String loginFrom, final boolean msgType, final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 5, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeTlv25(writer, imgCode);
            RequestTlvs.writeOptionalTlv77(writer, loginFrom);
            if (msgType) {
                RequestTlvs.writeShortTlvR(writer, (short) 1);
            } else {
                RequestTlvs.writeShortTlvR(writer, (short) 2);
            }
            // TLV 26 carries the SMS code here, while globalSetLoginPassword puts the new password
            // in the same TLV.
            RequestTlvs.writeTlv26(writer, msgCode);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            this.requestStartTime = System.currentTimeMillis();
            // The HttpRequest is built before the key is generated here, while the login requests
            // generate the key first; only the body content depends on the key.
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringCommonHandler(this, eKey, callback));
            request.setErrorListener(new GlobalCommonErrorRetryHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the logout request, header flag 18, id 3, carrying the current pin and A2. Local
     * online state and SdkGlobals are cleared before the request is sent. The user is therefore
     * logged out locally whatever the server replies, and even when building the request fails.
     * This request does not apply the alternate-mode setting.
     */
    public void globalExitLogin(final OnCommonCallback callback) {
        try {
            String a2Value;
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 18, (short) 3, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            // A null pin is sent as an empty string, so logging out with no stored session still
            // yields a well-formed packet.
            RequestTlvs.writeOptionalString16(writer, getPin() == null ? "" : getPin());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            // A2 is read into the packet before the clear below, which would otherwise remove the
            // value this request needs.
            if (getA2() == null) {
                a2Value = "";
            } else {
                a2Value = getA2();
            }
            RequestTlvs.writeBytesTlv10(writer, a2Value);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            // Runs after pin and A2 were written and before the request goes out; moving it above
            // the TLV writes would send empty values.
            clearLocalOnlineState();
            SdkGlobals.reset();
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringCommonSkipHandler(this, eKey, callback));
            request.setErrorListener(new GlobalCommonErrorBackoffHandler(this, callback));
        } catch (Exception e) {
            // Resets SdkGlobals on the failure path too. If the exception came before
            // clearLocalOnlineState, though, the local online state stays as it was.
            SdkGlobals.reset();
            e.printStackTrace();
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the token login, header flag 21, id 1. When info is given, its fields are written as a
     * hand-built TLV 105 whose length counts every field. A null info sends the request without
     * TLV 105.
     */
    public void globalFBLogin(final FBTokenInfo info, final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 21, (short) 1, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeDeviceId(writer);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            if (info != null) {
                // TLV 105 length: a fixed 18 plus the lengths of the string fields
                short infoLengths = (short) ((short) ((short) ((short) ((short) (18 + writer.byteLength(info.getAppid()))
                        + writer.byteLength(info.getDeclinedPermissions())) + writer.byteLength(info.getPermissions()))
                        + writer.byteLength(info.getToken())) + writer.byteLength(info.getUserid()));
                writer.writeShortPair((short) 105, infoLengths);
                // The fields are written in this exact order, strings and ints interleaved, and
                // the length above counts them all. Changing the order or adding a field means
                // changing the length formula to match.
                writer.writeString(info.getAppid());
                writer.writeString(info.getDeclinedPermissions());
                writer.writeInt(info.getExpirationDate());
                writer.writeString(info.getPermissions());
                writer.writeInt(info.getRefreshDate());
                writer.writeString(info.getToken());
                writer.writeString(info.getUserid());
            }
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringCommonReloadHandler(this, eKey, callback));
            request.setErrorListener(new GlobalErrorStepHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the SMS-code request, header flag 19, id 4. imgCode goes into TLV 25, loginFrom into
     * optional TLV 77 and msgType into the short TLV. The reply's TLV 27 int comes back through
     * the data callback.
     */
    public void globalGetMessageCode(final String imgCode, final String loginFrom, final boolean msgType, final OnDataCallback<SuccessResult> callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 4, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeTlv25(writer, imgCode);
            RequestTlvs.writeOptionalTlv77(writer, loginFrom);
            if (msgType) {
                RequestTlvs.writeShortTlvR(writer, (short) 1);
            } else {
                RequestTlvs.writeShortTlvR(writer, (short) 2);
            }
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringDataHandler(this, eKey, callback));
            request.setErrorListener(new GlobalDataErrorHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Asks whether a picture code is needed, header flag 19, id 2, sending only the common device
     * and client TLVs. A reply byte of 3 is handled by the parser as the picture-code case.
     */
    public void globalIsNeedImageCode(final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 2, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalIsNeedImageCodeHandler(this, eKey, callback));
            request.setErrorListener(new GlobalIsNeedImageCodeErrorHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Sends the A2 refresh, header flag 18, id 4, only when an A2 exists, no refresh is in
     * progress and shouldRefreshA2 says one is due. Otherwise it answers at once with no network
     * call.
     */
    public void globalRefreshA2(final OnCommonCallback callback) {
        try {
            if (isExistsA2() && !isRefreshing() && shouldRefreshA2()) {
                this.requestSeq++;
                PacketWriter writer = new PacketWriter();
                writer.writeHeader(RequestTlvs.createHeader((short) 18, (short) 4, SdkGlobals.getClientId(), this.requestSeq));
                RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
                RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
                // A2 and pin are written from the stored session, so the server can issue a
                // replacement that updateA2 stores.
                RequestTlvs.writeBytesTlv10(writer, getA2());
                RequestTlvs.writeOptionalString16(writer, getPin());
                RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
                RequestTlvs.writeTlv101(writer, getTlv101Data());
                RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
                this.requestStartTime = System.currentTimeMillis();
                HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
                DecryptorJni.init();
                String eKey = DecryptorJni.jniRandomKey();
                String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
                request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
                if (SdkConfig.getInstance().isAlternateMode()) {
                    request.setMode(2);
                }
                request.setBody(body);
                request.prepare();
                request.setResponseListener(new GlobalTextRetryListener(this, eKey, callback));
                request.setErrorListener(new GlobalErrorStepHandler(this, callback));
            } else if (callback != null) {
                // Without A2 the caller gets error -102. With an A2 that is being refreshed, or is
                // not yet due, the caller gets success straight away. For example, a second call
                // while the first refresh is running succeeds immediately.
                if (!isExistsA2()) {
                    callback.onErrorHandleInner(ErrorCodes.createError(-102));
                } else {
                    callback.onSuccessHandleInner();
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Asks for a new picture challenge, header flag 18, id 2, sending the current challenge's
     * encrypt key and answer in TLV 18. picDataInfo is dereferenced without a check, so null
     * throws and the caller gets error -102.
     */
    public void globalRefreshImageCode(final PicDataInfo picDataInfo, final OnDataCallback<PicDataInfo> callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 18, (short) 2, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeStringPair18(writer, picDataInfo.getStEncryptKey(), picDataInfo.getAuthCode());
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalStringDataRetryHandler(this, eKey, callback));
            request.setErrorListener(new GlobalDataErrorFallbackHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    /**
     * Serves the dialing-code list from the cache when its time is recent enough and the list is
     * non-empty. Otherwise it sends header flag 19, id 1 with only TLVs 101 and 104. When building
     * the request fails, it answers from storage or the built-in list through
     * handleCountryCodeList.
     */
    public void globalSendGetCountryCodeList(OnDataCallback<SuccessResult> callback) {
        try {
            String datetime = SpUtil.getString("global_wjregister_country_code_list_time", "");
            String configString;
            // reuse the cached list while it is recent enough
            if (!TextUtils.isEmpty(datetime) && ErrorCodes.daysSince(datetime) <= 1) {
                // Reached only when a time is stored and ErrorCodes.daysSince of it is at most 1.
                // An empty stored list here falls through to a network request; with a null
                // callback and a cached list, the method returns without sending anything.
                configString = SpUtil.getString("global_wjregister_country_code_list", "");
                if (!TextUtils.isEmpty(configString)) {
                    if (callback != null) {
                        SuccessResult s = new SuccessResult();
                        s.setStrVal(configString);
                        callback.onSuccessHandleInner(s);
                        return;
                    }
                    return;
                }
            }
            // No user, device-detail or client-info TLVs are sent, since the list does not depend
            // on the session.
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 1, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            request.setResponseListener(new GlobalCountryCodeListHandler(this, eKey, callback));
            request.setErrorListener(new GlobalCountryCodeListErrorHandler(this, callback));
        } catch (Exception e) {
            // Any failure here still gives the caller a list, never an error.
            handleCountryCodeList(callback);
        }
    }

    /**
     * Sends the new password, header flag 19, id 6. imgCode goes into TLV 25, the password into
     * TLV 26 and msgType into the short TLV. loginFrom is written through writeOptionalTlv77
     * twice: once after TLV 25 and once after the client-id device details.
     */
    public void globalSetLoginPassword(final String imgCode, final String passwordStr, final String loginFrom, final boolean msgType, final OnCommonCallback callback) {
        try {
            this.requestSeq++;
            PacketWriter writer = new PacketWriter();
            writer.writeHeader(RequestTlvs.createHeader((short) 19, (short) 6, SdkGlobals.getClientId(), this.requestSeq));
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getDeviceInfo());
            RequestTlvs.writeClientInfo(writer, SdkGlobals.getClientId(), ClientInfoUtil.getClientInfo(SdkGlobals.context), this.clientInfoExtra);
            RequestTlvs.writeTlv25(writer, imgCode);
            RequestTlvs.writeOptionalTlv77(writer, loginFrom);
            if (msgType) {
                RequestTlvs.writeShortTlvR(writer, (short) 1);
            } else {
                RequestTlvs.writeShortTlvR(writer, (short) 2);
            }
            RequestTlvs.writeTlv26(writer, passwordStr);
            RequestTlvs.writeDeviceDetails(writer, SdkGlobals.getClientId());
            RequestTlvs.writeOptionalTlv77(writer, loginFrom);
            RequestTlvs.writeTlv101(writer, getTlv101Data());
            RequestTlvs.writeTlv104(writer, DeviceInfoUtil.getDeviceInfo(SdkGlobals.context));
            this.requestStartTime = System.currentTimeMillis();
            HttpRequest request = new HttpRequest(1, UrlBuilder.getUrl("applogin_v2"));
            DecryptorJni.init();
            String eKey = DecryptorJni.jniRandomKey();
            String body = CryptoUtil.encrypt(writer.toByteArray(), eKey);
            request.setAlternateMode(SdkConfig.getInstance().isAlternateMode());
            if (SdkConfig.getInstance().isAlternateMode()) {
                request.setMode(2);
            }
            request.setBody(body);
            request.prepare();
            // This listener receives imgCode, loginFrom, msgType and passwordStr along with the
            // key.
            request.setResponseListener(new GlobalStringFlagsHandler(this, imgCode, loginFrom, msgType, passwordStr, eKey, callback));
            request.setErrorListener(new GlobalCommonErrorCancelHandler(this, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onErrorHandleInner(ErrorCodes.createError(-102));
            }
        }
    }

    // The names this package's listeners call, joined to the parsers and reports above.
    static void handlePairLoginResponse(WJLoginGlobal global, String response, String account, String key, OnLoginCallback callback) {
        // The account is passed into the parser's passwordStr slot, so it is what saveLoginInfo
        // and reportAccountResult receive.
        access$5100(global, response, account, key, callback);
    }

    /**
     * Of its arguments, only response, phone, key and callback affect the result; phone reaches
     * saveLoginInfo through the parser's imgCode slot.
     */
    static void handleFlagsResponse(WJLoginGlobal global, String response, String phone, String loginFrom, boolean msgType, String password, String key, OnCommonCallback callback) {
        access$5200(global, response, phone, loginFrom, msgType, password, key, callback);
    }

    static void handleCommonResponse(WJLoginGlobal global, String response, String key, OnCommonCallback callback) {
        // Passes null as passwordStr, so saveLoginInfo receives null, and any outcome is reported
        // under flag 19, id 7.
        global.handleCheckMessageCodeResponse(response, null, key, callback);
    }

    static void handleCommonRetryResponse(WJLoginGlobal global, String response, String key, OnCommonCallback callback) {
        // Parses the reply as the flag 19, id 3 picture-code-and-account check, with the TLV 16
        // and 86 jump result.
        access$6500(global, response, key, callback);
    }

    static void handleCommonSkipResponse(WJLoginGlobal global, String response, String key, OnCommonCallback callback) {
        // Parses the reply as the flag 18, id 3 logout; nothing is stored on success.
        access$5300(global, response, key, callback);
    }

    static void handleCommonReloadResponse(WJLoginGlobal global, String response, String key, OnCommonCallback callback) {
        // Parses the reply as the flag 21, id 1 token login, which stores login data and requires
        // A2 and pin.
        access$6900(global, response, key, callback);
    }

    static void handleCommonCancelResponse(WJLoginGlobal global, String response, String key, OnCommonCallback callback) {
        // Parses the reply as the flag 19, id 6 set-password reply.
        access$6700(global, response, key, callback);
    }

    static void handleDataResponse(WJLoginGlobal global, String response, String key, OnDataCallback callback) {
        // Parses the reply as the flag 19, id 4 SMS-code request, whose success carries TLV 27's
        // int.
        access$6100(global, response, key, callback);
    }

    static void handleDataRetryResponse(WJLoginGlobal global, String response, String key, OnDataCallback callback) {
        // Parses the reply as the flag 18, id 2 picture refresh, whose success carries a
        // PicDataInfo.
        access$5400(global, response, key, callback);
    }

    static void handleDataCancelResponse(WJLoginGlobal global, String response, String key, OnDataCallback callback) {
        // Parses the reply as the dialing-code list; every failure falls back to the stored or
        // built-in list.
        access$5800(global, response, key, callback);
    }

    static void handleDataError(WJLoginGlobal global, OnDataCallback callback) {
        // Answers with the stored or built-in dialing-code list without any network call, for use
        // when the list request itself failed.
        access$5500(global, callback);
    }

    static void reportLoginError(WJLoginGlobal global, String account, byte status, short flag, short id) {
        // Reports -1 with the given account under flag 18, id 1; the status, flag and id arguments
        // do not change the report.
        access$5000(global, account, status, flag, id);
    }

    static void reportDataRetryError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 18, id 2, whatever status, flag and id are passed.
        access$4900(global, status, flag, id);
    }

    static void reportCommonBackoffError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 18, id 3, the logout pair.
        access$5600(global, status, flag, id);
    }

    static void reportCommonError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 18, id 6, the account-binding pair.
        access$6200(global, status, flag, id);
    }

    static void reportCommonRetryError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 19, id 2, the picture-code-needed pair.
        access$6400(global, status, flag, id);
    }

    static void reportCommonFallbackError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 19, id 3, the picture-code-and-account pair.
        access$6600(global, status, flag, id);
    }

    static void reportDataFallbackError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 19, id 4, the SMS-code request pair.
        access$6800(global, status, flag, id);
    }

    static void reportCommonSkipError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 19, id 6, the set-password pair.
        access$7000(global, status, flag, id);
    }

    static void reportCommonCancelError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 19, id 7, the pair used by the message-code reply parsers.
        access$7100(global, status, flag, id);
    }

    static void reportCommonLimitError(WJLoginGlobal global, byte status, short flag, short id) {
        // Reports -1 under flag 21, id 1, the token-login pair.
        access$7200(global, status, flag, id);
    }

    void reportStepFailure(byte status, short flag, short id) {
        // The only instance method among these bridges; it reports -1 under flag 18, id 4, the A2
        // refresh pair, whatever arguments are passed.
        access$5900(this, status, flag, id);
    }
}
