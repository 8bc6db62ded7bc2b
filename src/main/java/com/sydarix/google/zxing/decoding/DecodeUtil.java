package com.sydarix.google.zxing.decoding;

/**
 * This class has no members and is visible only inside the decoding package.
 */
class DecodeUtil {
}
