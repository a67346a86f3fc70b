/*
 * Splits a numeric user id packed into a long into an area part (bits 32 to 41) and a real-id part
 * (low 32 bits), and packs the two back together. parse keeps the raw string with an empty area
 * when the id is not a number or is zero; isSameArea compares the areas of two parsed ids.
 */
package com.peldetor.common.utils;

public class UserIdParser {
    private static final int BIT_LENGTH_AREA = 10;
    private static final int BIT_INDEX_AREA = 32;
    private static final int BIT_LENGTH_REAL_ID = 32;  //个人的真实id
    private static final int BIT_INDEX_REAL_ID = 0;


    String realId;
    String area;

    private UserIdParser() {
    }

    public String getRealId() {
        return realId;
    }

    public String getArea() {
        return area;
    }

    public static UserIdParser parse(String userid) {
        long uid;
        try {
            uid = Long.parseLong(userid);
        } catch (Exception e) {
            e.printStackTrace();
            uid = 0;
        }

        UserIdParser parser = new UserIdParser();
        // Zero covers both unparsable input and a literal "0"; in either case the raw string is
        // kept as the real id.
        if (uid == 0) {
            parser.area = "";
            parser.realId = userid;
        } else {
            // Example: uid 4294967301 (1 shifted left by 32, plus 5) masks to 4294967296, which
            // shifts down to area "1"; the low mask gives real id "5".
            parser.area = String.valueOf(getBitInfo(BIT_INDEX_AREA, BIT_LENGTH_AREA, uid) >> BIT_INDEX_AREA);
            parser.realId = String.valueOf(getBitInfo(BIT_INDEX_REAL_ID, BIT_LENGTH_REAL_ID, uid) >> BIT_INDEX_REAL_ID);
        }
        return parser;
    }

    public static String parseOnly32(String userid) {

        long uid;
        try {
            uid = Long.parseLong(userid);
        } catch (Exception e) {
            e.printStackTrace();
            uid = 0;
        }

        // Returns all bits above 32 without masking, so 4294967301 gives "1"; unparsable input
        // gives "0".
        long temp = uid >> BIT_INDEX_AREA;

        return String.valueOf(temp);
    }

    public static String getUserId(String area, String id) {
        long uid = 0;
        // Both strings must be decimal numbers or parseLong throws; an id wider than 32 bits is
        // ORed into the area bits.
        uid |= (Long.parseLong(area) << 32);
        uid |= (Long.parseLong(id) << 0);
        return String.valueOf(uid);
    }

    /**
     * 判断是不是同一个区域下的用户.
     */
    public boolean isSameArea(String userId) {
        UserIdParser userIdParser = UserIdParser.parse(userId);
        // Compares against this parser's area; a non-numeric or zero id on either side has the
        // empty area.
        return area.equals(userIdParser.area);
    }

    /**
     * Builds a run of bitLength ones shifted up to bitIndex and returns those bits of id, still in
     * place; for example, index 32 and length 10 keep bits 32 to 41.
     */
    private static long getBitInfo(int bitIndex, int bitLength, long id) {
        //bitLength 位掩码, 即每一位都是1
        long mid = (long) Math.pow(2, bitLength) - 1L;
        mid = mid << bitIndex;
        return mid & id;

    }
}
