/* Stand-in for the JD login server that the WJLogin SDK calls (POST /wjlogin/applogin_v2), plain: sign-in is not
 * rebuilt. It knows the accounts registered on the StubServer, and its A2 are that server's sessions. */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import jd.wjlogin_sdk.packet.PacketHeader;
import jd.wjlogin_sdk.packet.PacketWriter;
import jd.wjlogin_sdk.packet.TlvParser;
import jd.wjlogin_sdk.util.CryptoUtil;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.MD5;

/**
 * Wire format (the SDK's protocol 273, read and written with the app's own packet classes):
 * <pre>
 * body   = base64(request key sealed with the SDK's shared key) "." base64(iv + AES/CBC(packet, request key))
 * packet = 31-byte header (command u16 at 22, sub-command u16 at 24, reply code u8 at 30) + TLVs (u16 tag, u16 len, value)
 * answer = the same body form, sealed with the request's key; header copied, reply code 0 = yes
 * </pre>
 * Requests: (2,6) password login TLV 2 (account, MD5 of the password) [+ TLV 18 (captcha key, answer)];
 * (2,7) new captcha picture TLV 18; (2,12) renew A2 TLV 10; (2,25) login with a JD-app token TLV 17;
 * (11,1) SMS code to TLV 25; (11,2) check it, TLV 26; (11,3) password TLV 26 for a checked phone without account.
 * A login answers TLV 10 (A2), TLV 16 (pin = account) and TLV 14 (refresh after 0 s, expire after 30 days);
 * a "no" answers TLV 3 (message), after a wrong password also TLV 15 (captcha PNG, key).
 */
public class LoginStub implements HttpHandler {
    private static final int REFRESH_AFTER = 0;
    private static final int EXPIRE_AFTER = 30 * 24 * 3600;
    private static LoginStub current;

    private final StubServer server;
    private final Random random = new SecureRandom();
    /** captcha key -> answer */
    private final Map<String, String> captchas = new HashMap<>();
    /** account -> key of the captcha its next login must answer */
    private final Map<String, String> pendingCaptcha = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** phones whose SMS code was right but that have no account yet */
    private final Set<String> checkedPhones = new HashSet<>();
    /** JD-app token -> account */
    private final Map<String, String> jdTokens = new HashMap<>();

    public LoginStub(StubServer server) {
        this.server = server;
        current = this;
    }

    /** The login stand-in of the running StubServer. */
    public static LoginStub current() {
        return current;
    }

    /** The last SMS code sent to the phone (null when none is outstanding). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The answer of the captcha the account's next login must give (null when none is asked). */
    public synchronized String captchaAnswer(String account) {
        String key = pendingCaptcha.get(account);
        return key == null ? null : captchas.get(key);
    }

    /** A token as the JD app would hand back after the user authorized this app for the account. */
    public synchronized String issueJdToken(String account) {
        String token = "jd" + UUID.randomUUID().toString().replace("-", "");
        jdTokens.put(token, account);
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String key = DecryptorJni.unwrapKey(body.substring(0, body.indexOf('.')));
            answer = CryptoUtil.encrypt(answer(CryptoUtil.decrypt(body, key)), key);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized byte[] answer(byte[] packet) throws IOException {
        PacketHeader header = new TlvParser(packet).readHeader();
        Map<Integer, byte[]> tlvs = tlvs(packet);
        Reply reply = new Reply(header);
        switch (header.getResultCode() + "," + header.getErrorCode()) {
            case "2,6":
                return passwordLogin(reply, tlvs);
            case "2,7": {
                String[] pic = pair(tlvs.get(18));
                return reply.picture(pic[0], newCaptcha(pic[0])).ok();
            }
            case "2,12": {
                StubServer.User user = server.bySession(text(tlvs.get(10)));
                return user == null ? reply.no(8, "登录已失效，请重新登录") : login(reply, user);
            }
            case "2,25": {
                String account = jdTokens.remove(text(tlvs.get(17)));
                StubServer.User user = account == null ? null : server.byAccount(account);
                return user == null ? reply.no(9, "授权已失效，请重新授权") : login(reply, user);
            }
            case "11,1": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(text(tlvs.get(25)), code);
                return reply.number(27, 60).ok();
            }
            case "11,2":
                return checkSmsCode(reply, text(tlvs.get(25)), text(tlvs.get(26)));
            case "11,3": {
                String phone = text(tlvs.get(25));
                if (!checkedPhones.remove(phone)) {
                    return reply.no(10, "请先验证手机号");
                }
                return login(reply, server.register(phone, text(tlvs.get(26)), phone, phone));
            }
            default:
                return reply.no(1, "不支持的请求");
        }
    }

    private byte[] passwordLogin(Reply reply, Map<Integer, byte[]> tlvs) throws IOException {
        String[] accountAndPassword = pair(tlvs.get(2));
        String account = accountAndPassword[0];
        String pending = pendingCaptcha.get(account);
        if (pending != null) {
            String[] given = tlvs.containsKey(18) ? pair(tlvs.get(18)) : new String[]{"", ""};
            if (!pending.equals(given[0]) || !given[1].equalsIgnoreCase(captchas.get(pending))) {
                return reply.picture(pending, newCaptcha(pending)).no(7, "验证码错误");
            }
        }
        StubServer.User user = server.byAccount(account);
        if (user == null || !MD5.encrypt32(user.password).equals(accountAndPassword[1])) {
            String key = pending != null ? pending : "c" + UUID.randomUUID().toString().replace("-", "");
            pendingCaptcha.put(account, key);
            return reply.picture(key, newCaptcha(key)).no(6, "账号或密码不正确");
        }
        captchas.remove(pendingCaptcha.remove(account));
        return login(reply, user);
    }

    private byte[] checkSmsCode(Reply reply, String phone, String code) throws IOException {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return reply.no(10, "短信验证码错误");
        }
        smsCodes.remove(phone);
        StubServer.User user = server.byAccount(phone);
        if (user == null) {
            checkedPhones.add(phone);
            return reply.no(49, "该手机号还没有账号，请设置密码");
        }
        return login(reply, user);
    }

    private byte[] login(Reply reply, StubServer.User user) throws IOException {
        reply.writer.writeShort((short) 10);
        reply.writer.writeBytes(server.openSession(user).getBytes(StandardCharsets.UTF_8));
        reply.writer.writeShort((short) 16);
        reply.writer.writeString(user.account);
        reply.writer.writeShortPair((short) 14, (short) 8);
        reply.writer.writeInt(REFRESH_AFTER);
        reply.writer.writeInt(EXPIRE_AFTER);
        return reply.ok();
    }

    /** A new four-digit captcha under the key: its PNG. */
    private byte[] newCaptcha(String key) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(key, code);
        return CaptchaPicture.draw(code, random);
    }

    // ---------------------------------------------------------------- packets

    /** An answer: the request's header with a reply code, then TLVs. */
    private static final class Reply {
        final PacketHeader header;
        final PacketWriter writer = new PacketWriter();

        Reply(PacketHeader header) {
            this.header = header;
        }

        Reply number(int tag, int value) {
            writer.writeShortPair((short) tag, (short) 4);
            writer.writeInt(value);
            return this;
        }

        Reply picture(String key, byte[] png) {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            writer.writeShortPair((short) 15, (short) (4 + png.length + keyBytes.length));
            writer.writeBytes(png);
            writer.writeBytes(keyBytes);
            return this;
        }

        byte[] ok() {
            return packet((byte) 0);
        }

        byte[] no(int replyCode, String message) {
            byte[] text = message.getBytes(StandardCharsets.UTF_8);
            writer.writeShortPair((short) 3, (short) (8 + text.length));
            writer.writeShort((short) replyCode);
            writer.writeShort((short) 0);
            writer.writeString("");
            writer.writeString(message);
            return packet((byte) replyCode);
        }

        private byte[] packet(byte replyCode) {
            header.setEncryption(replyCode);
            PacketWriter packet = new PacketWriter();
            packet.writeHeader(header);
            byte[] head = packet.toByteArray();
            byte[] tlvs = writer.toByteArray();
            byte[] all = new byte[head.length + tlvs.length];
            System.arraycopy(head, 0, all, 0, head.length);
            System.arraycopy(tlvs, 0, all, head.length, tlvs.length);
            return all;
        }
    }

    /** The request's TLVs by tag (the last one wins). */
    private static Map<Integer, byte[]> tlvs(byte[] packet) {
        Map<Integer, byte[]> tlvs = new HashMap<>();
        ByteBuffer in = ByteBuffer.wrap(packet);
        in.position(31);
        while (in.remaining() >= 4) {
            int tag = in.getShort() & 0xFFFF;
            byte[] value = new byte[in.getShort() & 0xFFFF];
            in.get(value);
            tlvs.put(tag, value);
        }
        return tlvs;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** A value made of two u16-prefixed strings (TLV 2, TLV 18). */
    private static String[] pair(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value);
        String[] pair = new String[2];
        for (int i = 0; i < 2; i++) {
            byte[] text = new byte[in.getShort() & 0xFFFF];
            in.get(text);
            pair[i] = new String(text, StandardCharsets.UTF_8);
        }
        return pair;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** Digits drawn from a 3x5 dot font on a noisy background (no system fonts needed). */
    private static final class CaptchaPicture {
        private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
                "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
                "111101111101111", "111101111001111"};
        private static final int DOT = 6;

        static byte[] draw(String code, Random random) throws IOException {
            BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(235, 240, 245));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            for (int i = 0; i < 60; i++) {
                g.setColor(new Color(random.nextInt(0xFFFFFF)));
                g.fillRect(random.nextInt(image.getWidth()), random.nextInt(image.getHeight()), 2, 2);
            }
            g.setColor(new Color(40, 60, 120));
            for (int d = 0; d < code.length(); d++) {
                String dots = DIGITS[code.charAt(d) - '0'];
                int left = 10 + d * 27;
                int top = 9 + random.nextInt(6);
                for (int i = 0; i < dots.length(); i++) {
                    if (dots.charAt(i) == '1') {
                        g.fillRect(left + (i % 3) * DOT, top + (i / 3) * DOT, DOT, DOT);
                    }
                }
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        }
    }
}
