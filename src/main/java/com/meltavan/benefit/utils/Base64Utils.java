/*
 * Base64 encoding and decoding with the standard alphabet and '=' padding, built on two lookup
 * tables filled once in the static initializer. encode walks the input three bytes at a time and
 * splits each 24-bit group into four 6-bit table indices. A one- or two-byte tail is padded with
 * '='. decode compacts whitespace out of a copied char array and rejects lengths that are not a
 * multiple of four. It then decodes all full groups and handles the last group on its own, because
 * only that group may carry padding and shorten the output. Invalid input yields null rather than
 * an exception.
 */
package com.meltavan.benefit.utils;

/**
 * base64编码解码工具类
 */
public final class Base64Utils {

    /**
     * The decode table covers chars 0 to 127 only, so every lookup must be guarded by isBase64Char
     * first.
     */
    private static final int ASCII_COUNT = 128;

    // 编码表长度
    private static final int ENCODE_TABLE_LENGTH = 64;

    // 64个可打印字符, 用于生成编码表
    // 每一个字符对应一个可取的6位二进制 (0-63)
    // 对应的可取二进制中0-25对应大写英文字母A-Z, 26-51对应小写英文字母a-z, 52-61对应数字0-9, 62对应加号+, 63对应正斜杠/.
    private static final char[] ENCODE_TABLE = new char[ENCODE_TABLE_LENGTH];

    // 根据编码表反向生成, 用于把base64解码为byte[].
    // 上面的64个可打印字符对应各自的二进制, 其余字符为-1.
    // 加号+对应62, 正斜杠/对应63
    private static final byte[] DECODE_TABLE = new byte[ASCII_COUNT];

    // 两个字节由16个bit组成
    // 用于判断最后剩余两个字节的情况
    private static final int TWO_BYTE_BITS = 16;

    // 每个字节由8个bit组成
    private static final int BITS_PER_BYTE = 8;

    // 三个字节由24个bit组成, 即一组输入字节
    // 该常量用于生成加密/解密字节数组
    private static final int BITS_PER_GROUP = 24;
    // 每组输入字节编码为4个字符
    // 该常量用于生成加密/解密字节数组
    private static final int CHARS_PER_GROUP = 4;

    // 等于-128, 用于判断byte是否为负值
    private static final int NEGATIVE_BYTE_MASK = -128;

    // 填充字符
    private static final char PAD_CHAR = '=';

    // 是否使用URL安全的编码表, 当前未使用
    private static final boolean URL_SAFE = false;

    static {
        // 初始化, 全部标记为无效字符
        for (int i = 0; i < ASCII_COUNT; i++) {
            // -1 marks a character outside the alphabet, including '=', which isPadChar handles
            // separately.
            DECODE_TABLE[i] = -1;
        }

        // A-Z的二进制对应值是0到25
        for (int i = 'Z'; 'A' <= i; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // a-z的二进制对应值是26到51
        for (int i = 'z'; 'a' <= i; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        // 0-9的二进制对应值是52到61
        for (int i = '9'; '0' <= i; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // 个别特殊字符
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 生成编码表
        for (int i = 0; i <= 25; i++) {
            // The encode table is the exact inverse of the decode table:
            // ENCODE_TABLE[DECODE_TABLE[c]] equals c for every alphabet character c.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    // 只有ASCII范围内且在解码表中有效的字符才是base64字符
    private static boolean isBase64Char(char decodedChar) {
        // The range check runs first so a non-ASCII char never indexes past the 128-entry table.
        return decodedChar < ASCII_COUNT && DECODE_TABLE[decodedChar] != -1;
    }

    private static boolean isPadChar(char decodedChar) {
        return decodedChar == PAD_CHAR;
    }

    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }
        // Output is four chars per started three-byte group. E.g. 4 bytes are 32 bits: one full
        // group plus 8 remaining bits, giving 8 characters, two of them padding.
        final int totalBits = raw.length * BITS_PER_BYTE;
        // An empty array encodes to an empty string, while null already returned null above.
        if (totalBits == 0) {
            return "";
        }
        final int remainingBits = totalBits % BITS_PER_GROUP;
        final int groups = (totalBits / BITS_PER_GROUP);
        char[] characters = new char[(remainingBits != 0 ? groups + 1 : groups) * CHARS_PER_GROUP];
        int charIndex = 0, rawIndex = 0;

        // 遍历所有完整的三字节组
        for (int i = 0; i < groups; i++) {
            // 根据索引获得三个输入转换字节
            final byte byte0 = raw[rawIndex++];
            final byte byte1 = raw[rawIndex++];
            final byte byte2 = raw[rawIndex++];

            // 转换, 每三个字节组成一组转换为4个字符
            // 三个原字节(24个bit)从左到右每6个bit截取成一个编码表索引

            // byte1的低4位
            final byte byte1Low4 = (byte) (byte1 & 0x0f);
            // byte0的低2位
            final byte byte0Low2 = (byte) (byte0 & 3);

            // byte0的高6位
            final byte byte0High6 = (byte0 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte0 >> 2) :
                    (byte) ((byte0 >> 2) ^ 0xc0);

            // byte1的高4位
            final byte byte1High4 = (byte1 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte1 >> 4) :
                    (byte) ((byte1 >> 4) ^ 0xf0);

            // byte2的高2位
            final byte byte2High2 = (byte2 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte2 >> 6) :
                    (byte) ((byte2 >> 6) ^ 0xfc);

            // 根据索引查表得到编码字符
            characters[charIndex++] = ENCODE_TABLE[byte0High6];
            // Worked example "Man" (77, 97, 110): 77 >> 2 = 19 gives 'T'. The low bits 1 << 4 plus
            // 97 >> 4 = 6 make 22, 'W'. 97's low nibble 1 << 2 plus 110 >> 6 = 1 makes 5, 'F'. 110
            // & 0x3f = 46 gives 'u', so the group encodes as "TWFu".
            characters[charIndex++] = ENCODE_TABLE[byte1High4 | (byte0Low2 << 4)];
            characters[charIndex++] = ENCODE_TABLE[(byte1Low4 << 2) | byte2High2];
            // The 0x3f mask keeps only the low six bits and also strips the sign, so this index
            // needs no correction.
            characters[charIndex++] = ENCODE_TABLE[byte2 & 0x3f];
        }
        // 处理剩余一个或两个字节的情况
        if (remainingBits == BITS_PER_BYTE) {
            // With one leftover byte, its 8 bits fill one index plus the top 2 bits of the next,
            // zero-filled on the right, followed by two pad chars.
            final byte byte0 = raw[rawIndex];
            final byte byte0Low2 = (byte) (byte0 & 3);
            // >> on a negative byte copies the sign bit into the vacated high bits, and the XOR
            // clears them again. For 0xFF, -1 >> 2 stays -1, and -1 ^ 0xc0 truncated to a byte is
            // 0x3F = 63, the correct top six bits.
            final byte byte0High6 = (byte0 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte0 >> 2) :
                    (byte) ((byte0 >> 2) ^ 0xc0);
            characters[charIndex++] = ENCODE_TABLE[byte0High6];
            characters[charIndex++] = ENCODE_TABLE[byte0Low2 << 4];
            characters[charIndex++] = PAD_CHAR;
            characters[charIndex] = PAD_CHAR;
        } else if (remainingBits == TWO_BYTE_BITS) {
            // With two leftover bytes, their 16 bits fill two indices plus 4 bits of a third,
            // zero-filled, followed by one pad char.
            final byte byte0 = raw[rawIndex++];
            final byte byte1 = raw[rawIndex];
            final byte byte1Low4 = (byte) (byte1 & 0x0f);
            final byte byte0Low2 = (byte) (byte0 & 3);
            final byte byte0High6 = (byte0 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte0 >> 2) :
                    (byte) ((byte0 >> 2) ^ 0xc0);
            // The same sign correction for the top four bits: 0xF0 is -16, -16 >> 4 is -1, and -1
            // ^ 0xf0 leaves 0x0F = 15.
            final byte byte1High4 = (byte1 & NEGATIVE_BYTE_MASK) == 0 ?
                    (byte) (byte1 >> 4) :
                    (byte) ((byte1 >> 4) ^ 0xf0);
            characters[charIndex++] = ENCODE_TABLE[byte0High6];
            characters[charIndex++] = ENCODE_TABLE[byte1High4 | (byte0Low2 << 4)];
            characters[charIndex++] = ENCODE_TABLE[byte1Low4 << 2];
            characters[charIndex] = PAD_CHAR;
        }

        return new String(characters);
    }

    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        char[] base64Chars = base64.toCharArray();
        // toCharArray returns a fresh array, so compacting it in place leaves the caller's string
        // untouched; afterwards only the first base64CharLength entries are meaningful.
        int base64CharLength = removeWhitespace(base64Chars);

        // 经过encode的字符串, 其长度必是4的倍数
        if (base64CharLength % CHARS_PER_GROUP != 0) {
            // A length that is not a multiple of four after whitespace removal rejects the whole
            // input.
            return null;
        }

        // base64字符串长度是4的倍数
        final int numberOfGroups = base64CharLength / CHARS_PER_GROUP;
        if (numberOfGroups == 0) {
            // 输入是"空字符"
            return new byte[0];
        }
        // 根据长度(4)和倍数, 获得输出结果长度(3)和倍数
        byte[] array = new byte[numberOfGroups * 3];
        // The buffer assumes no padding; when the last group is padded, a shorter copy is returned
        // instead. lastData is the index of that last group, which the loop below leaves out.
        int sourceIndex = 0, destIndex = 0, lastData = numberOfGroups - 1;

        // 从第1组密文到倒数第2组密文进行遍历
        for (int group = 0; group < lastData; group++) {
            // 获得4个字符以供转换
            char base64Char1 = base64Chars[sourceIndex++];
            char base64Char2 = base64Chars[sourceIndex++];
            char base64Char3 = base64Chars[sourceIndex++];
            char base64Char4 = base64Chars[sourceIndex++];

            // '=' is not in the decode table, so padding anywhere before the final group is
            // rejected here.
            if (!isBase64Char(base64Char1)
                    || !isBase64Char(base64Char2)
                    || !isBase64Char(base64Char3)
                    || !isBase64Char(base64Char4)) {
                return null;
            }
            //根据索引获得相应的二进制
            byte b1 = DECODE_TABLE[base64Char1];
            byte b2 = DECODE_TABLE[base64Char2];
            byte b3 = DECODE_TABLE[base64Char3];
            byte b4 = DECODE_TABLE[base64Char4];

            // 转换
            array[destIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            array[destIndex++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            // After the byte cast only b3's low two bits survive in the top of the byte, joined
            // with all six bits of b4.
            array[destIndex++] = (byte) ((b3 << 6) | b4);
        }

        // 最后一组转换
        // 最后一组的前两个字符必须是base64字符
        if (!isBase64Char(base64Chars[sourceIndex])
                || !isBase64Char(base64Chars[sourceIndex + 1])) {
            return null;
        }

        // The first two characters of the last group always yield at least one output byte.
        byte b1 = DECODE_TABLE[base64Chars[sourceIndex++]];
        byte b2 = DECODE_TABLE[base64Chars[sourceIndex++]];
        char base64Char3 = base64Chars[sourceIndex];
        char base64Char4 = base64Chars[sourceIndex + 1];
        if (isBase64Char(base64Char3) && isBase64Char(base64Char4)) {
            // 没有填充字符
            byte b3 = DECODE_TABLE[base64Char3];
            byte b4 = DECODE_TABLE[base64Char4];
            array[destIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            array[destIndex++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            array[destIndex] = (byte) ((b3 << 6) | b4);
            return array;
        }
        // "==" means one output byte, built from b1 and the top two bits of b2. The low four bits
        // of b2 would belong to a byte that is missing, so they must be zero.
        if (isPadChar(base64Char3) && isPadChar(base64Char4)) {
            // 第3, 4个字符都是填充字符
            if ((b2 & 0x0f) != 0) {
                return null;
            }
            // Keeps the decoded full groups and leaves room for the single tail byte at destIndex,
            // which equals lastData * 3 here.
            byte[] tmp = new byte[lastData * 3 + 1];
            System.arraycopy(array, 0, tmp, 0, lastData * 3);
            tmp[destIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
        // "x=" means two output bytes, and the low two bits of b3 must be zero. E.g. "TWE=": b1
        // 19, b2 22, b3 4; 19 << 2 | 22 >> 4 = 77 'M', and (22 & 15) << 4 | 4 >> 2 = 97 'a'.
        if (!isPadChar(base64Char3) && isPadChar(base64Char4)) {
            // 只有第4个字符是填充字符
            byte b3 = DECODE_TABLE[base64Char3];
            if ((b3 & 3) != 0) {
                return null;
            }
            byte[] tmp = new byte[lastData * 3 + 2];
            System.arraycopy(array, 0, tmp, 0, lastData * 3);
            tmp[destIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            tmp[destIndex] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
            return tmp;
        }

        // The remaining pattern, a pad followed by a data character, is invalid.
        return null;
    }

    // 把所有非空白字符(空格, \r, \n, \t)复制到原数组从0开始的位置, 返回有效字符数
    private static int removeWhitespace(char[] chars) {
        // 如果chars是null, 不抛异常
        if (chars == null) {
            return 0;
        }
        int usedCharacterCount = 0;
        // usedCharacterCount never passes index, so each write lands on a slot already read. E.g.
        // "QQ\n==" becomes "QQ==" with count 4.
        for (int index = 0, length = chars.length; index < length; index++) {
            if (!isWhitespace(chars[index])) {
                chars[usedCharacterCount++] = chars[index];
            }
        }
        return usedCharacterCount;
    }

    private static boolean isWhitespace(char character) {
        // Only these four characters are skipped; any other whitespace, such as a form feed, makes
        // validation fail.
        return character == ' ' ||
                character == '\r' ||
                character == '\n' ||
                character == '\t';
    }
}
