// Part of the stand-in backend (stubs/server) for the app's REST server and the payment centre, which
// are not available here: the wallet (/pay/rest/bind/...: the bound Alipay account, its SMS code, the
// pay token), red packets (/pay/rest/red/...: create, claim, details, lists, bills by month) and the
// pay SDK's own calls to the payment centre (/payment-center/v0.1/sdk/...: cashier, prepare, payment
// state, Alipay card binding), which answer in the SDK's envelope {"code": "200", "msg", "data"}.
// Payment is a billing service and is not rebuilt: a payment stays unpaid, and a card binding stays
// unauthorised, unless a test's own call (pay, bindWallet) sets it otherwise.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Person;
import stubs.server.Store.Session;

public final class PayHandlers {

    /** A red packet may be claimed for a day after it was paid; the rest then goes back to the sender. */
    static final long PACKET_TTL_MS = 24 * 60 * 60_000L;
    /** Limits the send screens also check: at most 200 packets and 200 yuan. */
    static final int MAX_COUNT = 200;
    static final int MAX_AMOUNT_FEN = 200_00;

    static final int SEND_SINGLE = 1;
    static final int SEND_GROUP = 2;
    static final int TYPE_AVERAGE = 1;
    static final int TYPE_LUCKY = 2;

    /** OpenPacketDialog's receive states. */
    static final int RECEIVED = 1;
    static final int NONE_LEFT = 2;
    static final int EXPIRED = 3;

    static final int NOT_BOUND = 300001;
    static final int NOT_PAID = 300002;
    static final int NOT_FOR_YOU = 300003;
    static final int NO_SUCH_PACKET = 300004;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Store, PayHandlers> BOOKS = new WeakHashMap<>();

    /** A user's bound Alipay account. */
    static final class Wallet {
        String cardNo;
        String nickName;
        String email;
        String avatar;
    }

    /** An order at the payment centre. */
    static final class Payment {
        String paymentId;
        String merchantOrderNo;
        String userId;
        int amountFen;
        String remark;
        /** "UNPAID" until a test's own call pays it ("SUCCESS"). */
        String status = "UNPAID";
        String payTypeCode;
    }

    static final class Claim {
        String receiveOrderCode;
        String transferCode;
        String userId;
        int amountFen;
        long time;
    }

    static final class Packet {
        String orderCode;
        String paymentOrderCode;
        String userId;
        long corpId;
        int amountFen;
        int count;
        int redType;
        int sendType;
        String targetId;
        String remark;
        long createTime;
        /** 0 until paid. */
        long paidTime;
        final List<Claim> claims = new ArrayList<>();

        int stockFen() {
            int left = amountFen;
            for (Claim claim : claims) {
                left -= claim.amountFen;
            }
            return left;
        }

        int stock() {
            return count - claims.size();
        }

        boolean paid() {
            return paidTime != 0;
        }

        boolean expired(long now) {
            return paid() && stock() > 0 && now >= paidTime + PACKET_TTL_MS;
        }

        Claim claimOf(String userId) {
            for (Claim claim : claims) {
                if (claim.userId.equals(userId)) {
                    return claim;
                }
            }
            return null;
        }
    }

    private final Store store;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** Pay tokens (the pay SDK's X-Access-Token) to the user they were issued for. */
    private final Map<String, String> payTokens = new HashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, Packet> packets = new LinkedHashMap<>();
    /** Alipay card-binding orders (cardOrderId) to the user they were opened for. */
    private final Map<String, String> cardOrders = new HashMap<>();
    private long lastCode = 1000;

    private PayHandlers(Store store) {
        this.store = store;
    }

    /** For tests: the wallets, packets and payments the server behind this store keeps. */
    public static synchronized PayHandlers of(StandInServer server) {
        return BOOKS.get(server.store());
    }

    static void register(StandInServer server) {
        PayHandlers book = new PayHandlers(server.store());
        synchronized (PayHandlers.class) {
            BOOKS.put(server.store(), book);
        }
        server.route("/pay/rest/bind/checkEquipStatus", book::checkEquipStatus);
        server.route("/pay/rest/bind/getAccountCardInfo", book::getAccountCardInfo);
        server.route("/pay/rest/bind/getAuthToken", book::getAuthToken);
        server.route("/pay/rest/bind/sendSmsByPay", book::sendSms);
        server.route("/pay/rest/bind/sendAppSmsCode", book::sendSms);
        server.route("/pay/rest/bind/verifyPayCode", book::verifyPayCode);
        server.route("/pay/rest/bind/unEquip", book::unEquip);
        server.route("/pay/rest/red/create", book::create);
        server.route("/pay/rest/red/receive", book::receive);
        server.route("/pay/rest/red/query/oderInfo", call -> book.info(call, false));
        server.route("/pay/rest/red/query/info", call -> book.info(call, true));
        server.route("/pay/rest/red/query/listByType", book::listByType);
        server.route("/pay/rest/red/query/listByMonth", book::listByMonth);
        server.route("/pay/rest/red/query/bill/info", book::billInfo);
        server.raw("/payment-center/v0.1/sdk/queryCashier", exchange -> book.centre(exchange, book::queryCashier));
        server.raw("/payment-center/v0.1/sdk/prepare", exchange -> book.centre(exchange, book::prepare));
        server.raw("/payment-center/v0.1/sdk/queryPayment", exchange -> book.centre(exchange, book::queryPayment));
        server.raw("/payment-center/v0.1/sdk/card/bindAuth", exchange -> book.centre(exchange, book::bindAuth));
        server.raw("/payment-center/v0.1/sdk/card/bindConfirm", exchange -> book.centre(exchange, book::bindConfirm));
    }

    // ---- test calls: what the payment centre and Alipay would do -------------------------------

    /**
     * For tests, playing the payer at the payment centre: the payment is paid, and the packet it pays for can be claimed
     * from now on. The red packet service then has the IM server send the packet's message to its target.
     */
    public synchronized void pay(String paymentId) {
        Payment payment = payments.get(paymentId);
        if (payment == null) {
            throw new IllegalArgumentException("no payment " + paymentId);
        }
        payment.status = "SUCCESS";
        for (Packet packet : packets.values()) {
            if (packet.paymentOrderCode.equals(paymentId) && !packet.paid()) {
                packet.paidTime = store.now();
                sendMessage(packet);
            }
        }
    }

    /** The packet's message (IM msgType 15): from the sender's IM number to the colleague's, or to the group. */
    private void sendMessage(Packet packet) {
        String sender = store.personByUserId(packet.userId).member(packet.userId).imNo;
        if (packet.sendType == SEND_GROUP) {
            ImServer.redPacket(sender, packet.targetId, true, packet.remark, packet.orderCode);
            return;
        }
        Person target = store.personByUserId(packet.targetId);
        if (target != null) {
            ImServer.redPacket(sender, target.member(packet.targetId).imNo, false, packet.remark, packet.orderCode);
        }
    }

    /** For tests, playing Alipay's authorisation: the user's wallet is bound to an account with this e-mail and nickname. */
    public synchronized void bindWallet(String userId, String email, String nickName) {
        Wallet wallet = new Wallet();
        wallet.cardNo = "2088" + String.format("%012d", ++lastCode);
        wallet.email = email;
        wallet.nickName = nickName;
        wallet.avatar = "";
        wallets.put(userId, wallet);
    }

    /** For tests: the user's wallet is not bound (as after an unbind). */
    public synchronized void unbindWallet(String userId) {
        wallets.remove(userId);
    }

    public synchronized boolean walletBound(String userId) {
        return wallets.containsKey(userId);
    }

    /** The packets the user created, newest last: order code, payment id, amount in fen, count, type, send type, target. */
    public synchronized List<String[]> packetsOf(String userId) {
        List<String[]> found = new ArrayList<>();
        for (Packet packet : packets.values()) {
            if (packet.userId.equals(userId)) {
                found.add(new String[]{packet.orderCode, packet.paymentOrderCode, String.valueOf(packet.amountFen),
                        String.valueOf(packet.count), String.valueOf(packet.redType), String.valueOf(packet.sendType),
                        packet.targetId});
            }
        }
        return found;
    }

    /** The payment's state at the payment centre ("UNPAID" or "SUCCESS"), or null. */
    public synchronized String paymentStatus(String paymentId) {
        Payment payment = payments.get(paymentId);
        return payment == null ? null : payment.status;
    }

    /** The claims of a packet: user id and amount in fen each. */
    public synchronized List<String[]> claimsOf(String orderCode) {
        List<String[]> found = new ArrayList<>();
        for (Claim claim : packets.get(orderCode).claims) {
            found.add(new String[]{claim.userId, String.valueOf(claim.amountFen)});
        }
        return found;
    }

    /** For tests, playing another member who opens the packet in their own app: the share they got in fen, or -1 when none. */
    public synchronized int claimFor(String orderCode, String userId) {
        Packet packet = packets.get(orderCode);
        if (!packet.paid()) {
            return -1;
        }
        Object state = claim(packet, userId);
        return state instanceof Claim ? ((Claim) state).amountFen : -1;
    }

    /** For tests: a packet the sender created (as create does), not paid: its order code and payment id. */
    public synchronized String[] unpaidPacket(String senderUserId, int sendType, int redType, int amountFen, int count, String targetId, String remark) {
        Person sender = store.personByUserId(senderUserId);
        Packet packet = newPacket(senderUserId, sender.member(senderUserId).corpId, amountFen, count, redType, sendType, targetId, remark);
        return new String[]{packet.orderCode, packet.paymentOrderCode};
    }

    /** For tests: a packet the sender created and paid (as create, then pay), returning its order code. */
    public String paidPacket(String senderUserId, int sendType, int redType, int amountFen, int count, String targetId, String remark) {
        String[] packet = unpaidPacket(senderUserId, sendType, redType, amountFen, count, targetId, remark);
        pay(packet[1]);
        return packet[0];
    }

    // ---- the wallet -------------------------------------------------------------------------------

    private synchronized Object checkEquipStatus(Call call) {
        return wallets.containsKey(call.session().userId());
    }

    private synchronized Object getAccountCardInfo(Call call) {
        Wallet wallet = boundWallet(call.session());
        List<Map<String, String>> attrs = new ArrayList<>();
        attrs.add(attr("nickName", wallet.nickName));
        attrs.add(attr("avatar", wallet.avatar));
        attrs.add(attr("email", wallet.email));
        Map<String, Object> cardAttr = new LinkedHashMap<>();
        cardAttr.put("cardAttr", StandInServer.GSON.toJson(attrs));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cardNo", wallet.cardNo);
        info.put("accountCardAttr", cardAttr);
        return info;
    }

    private static Map<String, String> attr(String name, String value) {
        Map<String, String> attr = new LinkedHashMap<>();
        attr.put("attrName", name);
        attr.put("attrValue", value);
        return attr;
    }

    private Wallet boundWallet(Session session) {
        Wallet wallet = wallets.get(session.userId());
        if (wallet == null) {
            throw new ApiError(NOT_BOUND, "请先绑定钱包");
        }
        return wallet;
    }

    /**
     * A pay token for the login, which the pay SDK sends as X-Access-Token. The app names the login by its pId (the
     * account id the login gave it), here and as create's cropId and receive's receiveCorpId.
     */
    private synchronized Object getAuthToken(Call call) {
        Session session = call.session();
        if (!session.person.accountId.equals(call.require("pId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "账号不符");
        }
        String token = Store.newToken();
        payTokens.put(token, session.userId());
        return token;
    }

    /** The code goes by text message to the login's own phone only. */
    private Object sendSms(Call call) {
        Session session = call.session();
        String mobile = call.require("mobile");
        if (!mobile.equals(session.person.mobile)) {
            throw new ApiError(Codes.BAD_PARAM, "请使用登录手机号");
        }
        store.issueSmsCode(mobile);
        return new StandInServer.Said("验证码已发送");
    }

    private Object verifyPayCode(Call call) {
        Session session = call.session();
        String mobile = call.require("mobile");
        if (!mobile.equals(session.person.mobile) || !store.takeSmsCode(mobile, call.require("smsCode"))) {
            throw new ApiError(Codes.WRONG_SMS_CODE, "验证码错误");
        }
        return true;
    }

    private synchronized Object unEquip(Call call) {
        Wallet wallet = boundWallet(call.session());
        if (!wallet.cardNo.equals(call.require("cardNo"))) {
            throw new ApiError(Codes.BAD_PARAM, "账户不符");
        }
        wallets.remove(call.session().userId());
        return null;
    }

    // ---- red packets ------------------------------------------------------------------------------

    private synchronized Object create(Call call) {
        Session session = call.session();
        if (!session.userId().equals(call.require("userId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "只能以自己的名义发红包");
        }
        if (!session.person.accountId.equals(call.require("cropId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "账号不符");
        }
        boundWallet(session);
        int amount = Integer.parseInt(call.require("redAmount"));
        int count = Integer.parseInt(call.require("redCount"));
        int redType = Integer.parseInt(call.require("redType"));
        int sendType = Integer.parseInt(call.require("sendType"));
        String targetId = call.require("targetId");
        if (sendType != SEND_SINGLE && sendType != SEND_GROUP || redType != TYPE_AVERAGE && redType != TYPE_LUCKY) {
            throw new ApiError(Codes.BAD_PARAM, "红包类型错误");
        }
        if (sendType == SEND_SINGLE && (count != 1 || targetId.equals(session.userId()))) {
            throw new ApiError(Codes.BAD_PARAM, "单聊红包只能发给对方一个");
        }
        if (count < 1 || count > MAX_COUNT) {
            throw new ApiError(Codes.BAD_PARAM, "红包个数不能超过" + MAX_COUNT + "个");
        }
        if (amount > MAX_AMOUNT_FEN) {
            throw new ApiError(Codes.BAD_PARAM, "单次金额不能超过200元");
        }
        // a zero amount as well: each packet is at least a fen
        if (amount < count) {
            throw new ApiError(Codes.BAD_PARAM, "单个红包金额不能低于0.01元");
        }
        if (redType == TYPE_AVERAGE && amount % count != 0) {
            throw new ApiError(Codes.BAD_PARAM, "普通红包须平均分配");
        }
        Packet packet = newPacket(session.userId(), session.member.corpId, amount, count, redType, sendType, targetId,
                call.param("remark"));
        return order(packet);
    }

    private Packet newPacket(String userId, long corpId, int amount, int count, int redType, int sendType, String targetId, String remark) {
        Packet packet = new Packet();
        packet.orderCode = "RP" + (++lastCode);
        packet.paymentOrderCode = "PAY" + (++lastCode);
        packet.userId = userId;
        packet.corpId = corpId;
        packet.amountFen = amount;
        packet.count = count;
        packet.redType = redType;
        packet.sendType = sendType;
        packet.targetId = targetId;
        packet.remark = remark;
        packet.createTime = store.now();
        packets.put(packet.orderCode, packet);
        Payment payment = new Payment();
        payment.paymentId = packet.paymentOrderCode;
        payment.merchantOrderNo = packet.orderCode;
        payment.userId = userId;
        payment.amountFen = amount;
        payment.remark = "红包";
        payments.put(payment.paymentId, payment);
        return packet;
    }

    private Map<String, Object> order(Packet packet) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", packet.orderCode);
        order.put("userId", packet.userId);
        order.put("corpId", String.valueOf(packet.corpId));
        order.put("orderCode", packet.orderCode);
        order.put("paymentOrderCode", packet.paymentOrderCode);
        order.put("redAmount", packet.amountFen);
        order.put("redCount", packet.count);
        order.put("redStock", packet.stock());
        order.put("redStockAmount", packet.stockFen());
        order.put("redType", packet.redType);
        order.put("sendType", packet.sendType);
        order.put("remark", packet.remark);
        order.put("status", packet.paid() ? 1 : 0);
        order.put("expiresStatus", packet.expired(store.now()) ? 1 : 0);
        order.put("createTime", time(packet.createTime));
        return order;
    }

    private Packet packet(Call call) {
        Packet packet = packets.get(call.require("redOrderCode"));
        if (packet == null || !packet.paid()) {
            throw new ApiError(NO_SUCH_PACKET, "红包不存在");
        }
        return packet;
    }

    /** Who may open it: the other side of a single chat's packet; anyone of the sender's corp for a group's. */
    private static boolean mayClaim(Packet packet, Session session) {
        if (packet.sendType == SEND_SINGLE) {
            return packet.targetId.equals(session.userId());
        }
        return packet.corpId == session.member.corpId;
    }

    private synchronized Object receive(Call call) {
        Session session = call.session();
        if (!session.userId().equals(call.require("userId"))
                || !session.person.accountId.equals(call.require("receiveCorpId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "只能为自己领取");
        }
        Packet packet = packet(call);
        if (!mayClaim(packet, session)) {
            throw new ApiError(NOT_FOR_YOU, "这个红包不是发给你的");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        Object state = claim(packet, session.userId());
        if (state instanceof Integer) {
            result.put("receiveStatus", state);
            return result;
        }
        Claim claim = (Claim) state;
        // A second claim by the same user gets the first one back, not a second share.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("receiveIsMax", isMax(packet, claim) ? 1 : 0);
        info.put("receiveOrderCode", claim.receiveOrderCode);
        info.put("receiveStatus", RECEIVED);
        info.put("receiveTime", time(claim.time));
        info.put("redAmount", yuan(claim.amountFen));
        info.put("redOrderCode", packet.orderCode);
        result.put("receiveStatus", RECEIVED);
        result.put("receiveRedInfo", info);
        return result;
    }

    /** The user's claim (a new share, or the one the user already has), or EXPIRED or NONE_LEFT. */
    private Object claim(Packet packet, String userId) {
        long now = store.now();
        Claim claim = packet.claimOf(userId);
        if (claim != null) {
            return claim;
        }
        if (packet.expired(now)) {
            return EXPIRED;
        }
        if (packet.stock() == 0) {
            return NONE_LEFT;
        }
        claim = new Claim();
        claim.receiveOrderCode = "RC" + (++lastCode);
        claim.transferCode = "TR" + (++lastCode);
        claim.userId = userId;
        claim.amountFen = share(packet);
        claim.time = now;
        packet.claims.add(claim);
        return claim;
    }

    /**
     * The next share: an average packet's equal part; a lucky packet's random part of at least one fen, at most twice
     * the average of what is left (leaving a fen for each share after it), and the last share takes the rest.
     */
    static int share(Packet packet) {
        int left = packet.stockFen();
        int shares = packet.stock();
        if (packet.redType == TYPE_AVERAGE) {
            return packet.amountFen / packet.count;
        }
        if (shares == 1) {
            return left;
        }
        int most = Math.min(left - (shares - 1), 2 * left / shares);
        return 1 + RANDOM.nextInt(Math.max(1, most));
    }

    /** The best share of a lucky packet once all are claimed (the first of equals). */
    private static boolean isMax(Packet packet, Claim claim) {
        if (packet.redType != TYPE_LUCKY || packet.stock() > 0) {
            return false;
        }
        Claim max = packet.claims.get(0);
        for (Claim each : packet.claims) {
            if (each.amountFen > max.amountFen) {
                max = each;
            }
        }
        return max == claim;
    }

    private synchronized Object info(Call call, boolean withClaims) {
        Session session = call.session();
        Packet packet = packet(call);
        if (!packet.userId.equals(session.userId()) && !mayClaim(packet, session)) {
            throw new ApiError(NOT_FOR_YOU, "这个红包不是发给你的");
        }
        long now = store.now();
        Person sender = store.personByUserId(packet.userId);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("avatar", sender.avatar);
        detail.put("expiresStatus", packet.expired(now) ? 1 : 0);
        detail.put("expiresStatusName", packet.expired(now) ? "已过期" : "未过期");
        detail.put("orderCode", packet.orderCode);
        if (packet.stock() == 0) {
            detail.put("receiveCountTime", String.valueOf((packet.claims.get(packet.claims.size() - 1).time - packet.paidTime) / 1000));
        }
        if (withClaims) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Claim claim : packet.claims) {
                Person receiver = store.personByUserId(claim.userId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("receiveAmount", yuan(claim.amountFen));
                item.put("receiveAvatar", receiver.avatar);
                item.put("receiveIsMax", isMax(packet, claim) ? 1 : 0);
                item.put("receiveOrderCode", claim.receiveOrderCode);
                item.put("receiveTime", time(claim.time));
                item.put("receiveTimeStamp", String.valueOf(claim.time));
                item.put("receiveUserId", claim.userId);
                item.put("receiveUserName", receiver.name);
                items.add(item);
            }
            detail.put("receiveItmeList", items);
        }
        detail.put("redAmount", yuan(packet.amountFen));
        detail.put("redCount", packet.count);
        detail.put("redStock", packet.stock());
        detail.put("redStockAmount", packet.stockFen());
        detail.put("redType", packet.redType);
        detail.put("redTypeName", packet.redType == TYPE_LUCKY ? "拼手气红包" : "普通红包");
        detail.put("remark", packet.remark);
        detail.put("userId", packet.userId);
        detail.put("userName", sender.name);
        detail.put("sendType", packet.sendType);
        detail.put("userReceiveStatus", packet.claimOf(session.userId()) != null ? 1 : 0);
        return detail;
    }

    /** searchType 1: the paid packets the user sent; 2: the shares the user received. Newest first, paged. */
    private synchronized Object listByType(Call call) {
        Session session = call.session();
        int searchType = Integer.parseInt(call.require("searchType"));
        long now = store.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        int total = 0;
        for (Packet packet : packets.values()) {
            if (!packet.paid()) {
                continue;
            }
            Person sender = store.personByUserId(packet.userId);
            if (searchType == 1 && packet.userId.equals(session.userId())) {
                total += packet.amountFen;
                Map<String, Object> row = row(packet, sender, packet.amountFen, packet.paidTime);
                if (packet.expired(now)) {
                    row.put("refoundAmount", yuan(packet.stockFen()));
                }
                rows.add(0, row);
            } else if (searchType == 2) {
                Claim claim = packet.claimOf(session.userId());
                if (claim != null) {
                    total += claim.amountFen;
                    rows.add(0, row(packet, sender, claim.amountFen, claim.time));
                }
            }
        }
        Map<String, Object> page = page(call, rows);
        page.put("amount", yuan(total));
        page.put("redPacketNum", rows.size());
        return page;
    }

    private Map<String, Object> row(Packet packet, Person sender, int amountFen, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("avatar", sender.avatar);
        row.put("optAmount", yuan(amountFen));
        row.put("optTime", time(time));
        row.put("optTimeStamp", String.valueOf(time));
        row.put("redOrderCode", packet.orderCode);
        row.put("redSendType", packet.sendType);
        row.put("redSendTypeName", packet.sendType == SEND_SINGLE ? "单聊红包" : "群红包");
        row.put("redType", packet.redType);
        row.put("redTypeName", packet.redType == TYPE_LUCKY ? "拼手气红包" : "普通红包");
        row.put("userId", packet.userId);
        row.put("userName", sender.name);
        row.put("status", 1);
        return row;
    }

    private static Map<String, Object> page(Call call, List<Map<String, Object>> rows) {
        int pageNo = Integer.parseInt(call.require("pageNo"));
        int pageSize = Integer.parseInt(call.require("pageSize"));
        int from = Math.min(rows.size(), Math.max(0, (pageNo - 1) * pageSize));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("itemList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))));
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        return page;
    }

    // ---- bills ------------------------------------------------------------------------------------

    /** One money movement of a user: a paid packet sent (type 1, out) or a share received (type 2, in). */
    private final class Bill {
        final Packet packet;
        final Claim claim;

        Bill(Packet packet, Claim claim) {
            this.packet = packet;
            this.claim = claim;
        }

        int type() {
            return claim == null ? 1 : 2;
        }

        long time() {
            return claim == null ? packet.paidTime : claim.time;
        }

        int amountFen() {
            return claim == null ? packet.amountFen : claim.amountFen;
        }

        String tradeOrderId() {
            return claim == null ? packet.paymentOrderCode : claim.receiveOrderCode;
        }

        /** What went back to the sender of an expired packet, in fen. */
        int refundFen() {
            return claim == null && packet.expired(store.now()) ? packet.stockFen() : 0;
        }

        /** The other side: the receiver of a single packet sent, the group, or the sender of a share. */
        String targetId() {
            return claim != null ? packet.userId : packet.targetId;
        }

        String targetName() {
            if (claim != null || packet.sendType == SEND_SINGLE) {
                Person person = store.personByUserId(targetId());
                return person == null ? targetId() : person.name;
            }
            return "群聊";
        }
    }

    private List<Bill> billsOf(String userId) {
        List<Bill> bills = new ArrayList<>();
        for (Packet packet : packets.values()) {
            if (!packet.paid()) {
                continue;
            }
            if (packet.userId.equals(userId)) {
                bills.add(new Bill(packet, null));
            }
            Claim claim = packet.claimOf(userId);
            if (claim != null) {
                bills.add(new Bill(packet, claim));
            }
        }
        bills.sort((a, b) -> Long.compare(b.time(), a.time()));
        return bills;
    }

    private synchronized Object listByMonth(Call call) {
        Session session = call.session();
        String month = call.require("searchMonth");
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        List<Map<String, Object>> rows = new ArrayList<>();
        int in = 0;
        int out = 0;
        for (Bill bill : billsOf(session.userId())) {
            if (!month.equals(monthFormat.format(new Date(bill.time())))) {
                continue;
            }
            if (bill.type() == 1) {
                out += bill.amountFen() - bill.refundFen();
            } else {
                in += bill.amountFen();
            }
            Person sender = store.personByUserId(bill.packet.userId);
            Person me = session.person;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("businessOrderCode", bill.packet.orderCode);
            row.put("businessOrderType", bill.type());
            row.put("businessOrderTypeName", bill.type() == 1 ? "红包支出" : "红包收入");
            row.put("fromUserAvatar", sender.avatar);
            row.put("fromUserId", bill.packet.userId);
            row.put("fromUserName", sender.name);
            row.put("tradeOrderId", bill.tradeOrderId());
            row.put("optAmount", yuan(bill.amountFen()));
            row.put("optTime", time(bill.time()));
            if (bill.refundFen() > 0) {
                row.put("refoundAmount", yuan(bill.refundFen()));
            }
            row.put("toUserAvatar", bill.type() == 1 ? "" : me.avatar);
            row.put("toUserId", bill.type() == 1 ? bill.packet.targetId : session.userId());
            row.put("toUserName", bill.type() == 1 ? bill.targetName() : me.name);
            row.put("redSendType", bill.packet.sendType);
            row.put("tradingStatus", 1);
            rows.add(row);
        }
        Map<String, Object> page = page(call, rows);
        page.put("countMonth", String.valueOf(rows.size()));
        page.put("inAmount", yuan(in));
        page.put("outAmount", yuan(out));
        return page;
    }

    private synchronized Object billInfo(Call call) {
        Session session = call.session();
        String tradeOrderId = call.require("tradeOrderId");
        for (Bill bill : billsOf(session.userId())) {
            if (!bill.tradeOrderId().equals(tradeOrderId)) {
                continue;
            }
            Wallet wallet = wallets.get(session.userId());
            Person target = store.personByUserId(bill.targetId());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("alipayOrderCode", bill.claim == null ? bill.packet.paymentOrderCode : bill.claim.transferCode);
            info.put("amount", yuan(bill.amountFen()));
            info.put("businessOrderType", bill.type());
            info.put("sendType", bill.packet.sendType);
            info.put("redType", bill.packet.redType);
            info.put("businessOrderTypeName", bill.type() == 1 ? "红包支出" : "红包收入");
            info.put("cardNo", wallet == null ? "" : wallet.cardNo);
            info.put("paymentOrderCode", bill.tradeOrderId());
            info.put("redOrderCode", bill.packet.orderCode);
            info.put("remark", bill.packet.remark);
            info.put("targetAvatar", target == null ? null : target.avatar);
            info.put("targetId", bill.targetId());
            info.put("targetName", bill.targetName());
            info.put("time", time(bill.time()));
            info.put("timeStamp", String.valueOf(bill.time()));
            return info;
        }
        throw new ApiError(Codes.BAD_PARAM, "账单不存在");
    }

    // ---- the payment centre (the pay SDK's own calls) ---------------------------------------------

    /** A pay SDK call: its parameters and the user its X-Access-Token was issued for. */
    private static final class SdkCall {
        final Map<String, String> params = new HashMap<>();
        String userId;
    }

    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    @FunctionalInterface
    private interface SdkHandler {
        Object handle(SdkCall call);
    }

    /** Answers in the payment centre's envelope: code "200" and data, or the refusal's code and msg. */
    private void centre(HttpExchange exchange, SdkHandler handler) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            SdkCall call = new SdkCall();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        call.params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                // The SDK sends each key and value URL-encoded inside the JSON.
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    call.params.put(URLDecoder.decode(entry.getKey(), StandardCharsets.UTF_8),
                            URLDecoder.decode(entry.getValue().getAsString(), StandardCharsets.UTF_8));
                }
            }
            synchronized (this) {
                call.userId = payTokens.get(exchange.getRequestHeaders().getFirst("X-Access-Token"));
                if (call.userId == null) {
                    throw new Refusal(401, "token无效");
                }
                Object data = handler.handle(call);
                envelope.put("code", "200");
                envelope.put("msg", "success");
                envelope.put("data", data);
            }
        } catch (Refusal refusal) {
            envelope.put("code", String.valueOf(refusal.code));
            envelope.put("msg", refusal.getMessage());
        }
        byte[] bytes = StandInServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String need(SdkCall call, String name) {
        String value = call.params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(400, "缺少参数: " + name);
        }
        return value;
    }

    private Payment payment(SdkCall call) {
        Payment payment = payments.get(need(call, "paymentId"));
        if (payment == null || !payment.userId.equals(call.userId)) {
            throw new Refusal(404, "支付单不存在");
        }
        return payment;
    }

    private Object queryCashier(SdkCall call) {
        Payment payment = payment(call);
        if (!"UNPAID".equals(payment.status)) {
            throw new Refusal(409, "订单已支付");
        }
        List<Map<String, String>> types = new ArrayList<>();
        types.add(payType("alipay", "1", "支付宝"));
        types.add(payType("weixin", "2", "微信支付"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("amount", payment.amountFen);
        info.put("cashierCode", need(call, "cashierCode"));
        info.put("paymentId", payment.paymentId);
        info.put("remark", payment.remark);
        info.put("jumpFlag", 0);
        info.put("payTypeList", types);
        return info;
    }

    private static Map<String, String> payType(String code, String id, String name) {
        Map<String, String> type = new LinkedHashMap<>();
        type.put("payTypeCode", code);
        type.put("payTypeId", id);
        type.put("payTypeName", name);
        return type;
    }

    /** The order the channel's SDK is handed. It cannot pay here: the payment stays unpaid. */
    private Object prepare(SdkCall call) {
        Payment payment = payment(call);
        if (!payment.merchantOrderNo.equals(need(call, "merchantOrderNo"))) {
            throw new Refusal(400, "商户订单号不符");
        }
        need(call, "payAppId");
        String payTypeId = need(call, "payTypeId");
        String code = "1".equals(payTypeId) ? "alipay" : "2".equals(payTypeId) ? "weixin" : null;
        if (code == null) {
            throw new Refusal(400, "支付方式不存在");
        }
        payment.payTypeCode = code;
        String requestData;
        if (code.equals("alipay")) {
            requestData = "app_id=" + need(call, "payAppId") + "&biz_content=" + "{\"out_trade_no\":\"" + payment.paymentId
                    + "\",\"total_amount\":\"" + yuan(payment.amountFen) + "\"}" + "&method=alipay.trade.app.pay";
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", need(call, "payAppId"));
            wx.addProperty("partnerId", "1900000109");
            wx.addProperty("prepayId", "wx" + payment.paymentId);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", Store.newToken());
            wx.addProperty("timeStamp", String.valueOf(store.now() / 1000));
            wx.addProperty("sign", Store.newToken());
            requestData = wx.toString();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("merchantOrderNo", payment.merchantOrderNo);
        data.put("payTypeCode", code);
        data.put("paymentId", payment.paymentId);
        data.put("requestData", requestData);
        return data;
    }

    private Object queryPayment(SdkCall call) {
        Payment payment = payment(call);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentId", payment.paymentId);
        data.put("status", payment.status);
        return data;
    }

    /** The Alipay authorisation the SDK hands to Alipay's AuthTask; binding waits for the code Alipay gives back. */
    private Object bindAuth(SdkCall call) {
        need(call, "payAppId");
        need(call, "externalId");
        if (!"zfb".equals(need(call, "cardType"))) {
            throw new Refusal(400, "不支持的账户类型");
        }
        String cardOrderId = "CO" + (++lastCode);
        cardOrders.put(cardOrderId, call.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authStr", "apiname=com.alipay.account.auth&app_id=" + call.params.get("payAppId")
                + "&biz_type=openservice&target_id=" + cardOrderId + "&scope=kuaijie&auth_type=AUTHACCOUNT");
        data.put("cardOrderId", cardOrderId);
        return data;
    }

    /** Alipay's authorisation is not served here, so no auth code it gave can be confirmed: the binding stays unauthorised. */
    private Object bindConfirm(SdkCall call) {
        String cardOrderId = need(call, "cardOrderId");
        need(call, "authCode");
        if (!call.userId.equals(cardOrders.get(cardOrderId))) {
            throw new Refusal(404, "绑卡单不存在");
        }
        throw new Refusal(403, "支付宝未授权");
    }

    // ---- formats ----------------------------------------------------------------------------------

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
