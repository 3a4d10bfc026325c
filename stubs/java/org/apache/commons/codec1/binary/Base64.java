/* Stand-in for a repackaged copy of commons-codec (org.apache.commons.codec1; not served by any registry here): hands on to the served commons-codec. */
package org.apache.commons.codec1.binary;

public class Base64 {

    /** Base64 of {@code binaryData} on one line (no line breaks). */
    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }
}
