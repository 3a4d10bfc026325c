/*
 * Builds an outgoing packet by forwarding each write to a single PacketBuffer. writeHeader emits
 * the header fields in the order and widths LoginResponseParser.parseHeader reads them.
 * writeShortAndInt emits the 2-byte type and 4-byte length that start an int-length TLV, and
 * toByteArray returns the written bytes.
 */
package jd.wjlogin_sdk.packet.codec;

import jd.wjlogin_sdk.packet.PacketHeader;

/**
 * 封包写入器，委托给 {@link PacketBuffer}。
 */
public final class PacketWriter {
    private PacketBuffer buffer;
    private PacketHeader header;

    public PacketWriter() {
        this.buffer = new PacketBuffer();
    }

    /**
     * Writes the same 31 header bytes as writeHeader but leaves the header field unset.
     */
    private PacketWriter(PacketHeader header) {
        this.buffer = new PacketBuffer();
        buffer.writeShort(header.getChecksum());
        buffer.writeLong(header.getTimestamp());
        buffer.writeInt(header.getSerial());
        buffer.writeInt(header.getAppId());
        buffer.writeInt(header.getClientType());
        buffer.writeShort(header.getResultCode());
        buffer.writeShort(header.getErrorCode());
        buffer.writeShort(header.getLength());
        buffer.writeShort(header.getFlags());
        buffer.writeByte(header.getEncryption());
    }

    /** 字符串的字节长度（截断为 short），null 时为 0。 */
    public final short shortUtf8Length(String value) {
        return PacketBuffer.shortUtf8Length(value);
    }

    public final void writeInt(int val) {
        buffer.writeInt(val);
    }

    /**
     * Keeps the header reference, then writes its ten fields as 2, 8, 4, 4, 4, 2, 2, 2, 2 and 1
     * bytes; the eight bytes at offset 2 are later overwritten by the buffer's running length.
     */
    public final void writeHeader(PacketHeader val) {
        header = val;
        buffer.writeShort(val.getChecksum());
        buffer.writeLong(val.getTimestamp());
        buffer.writeInt(val.getSerial());
        buffer.writeInt(val.getAppId());
        buffer.writeInt(val.getClientType());
        buffer.writeShort(val.getResultCode());
        buffer.writeShort(val.getErrorCode());
        buffer.writeShort(val.getLength());
        buffer.writeShort(val.getFlags());
        buffer.writeByte(val.getEncryption());
    }

    public final void writeShort(short val) {
        buffer.writeShort(val);
    }

    /**
     * Type, then int length; the value has to follow in exactly that many bytes for a reader of
     * int-length TLVs to stay aligned.
     */
    public final void writeShortAndInt(short s, int i) {
        buffer.writeShort(s);
        buffer.writeInt(i);
    }

    public final void writeBytes(byte[] data) {
        buffer.writeBytes(data);
    }

    public final byte[] toByteArray() {
        return buffer.toByteArray();
    }

    public final void writeShortString(String value) {
        buffer.writeShortString(value);
    }

    /**
     * Same write as writeShort; TlvBuilder uses it for plain short values inside a TLV body.
     */
    public final void writeShortField(short val) {
        buffer.writeShort(val);
    }

    public final void writeString(String value) {
        buffer.writeString(value);
    }

    public final void writeRawString(String str) {
        buffer.writeRawString(str);
    }

    private void writeByte(byte b) {
        buffer.writeByte(b);
    }

    private void writeLong(long l) {
        buffer.writeLong(l);
    }

    private PacketHeader getHeader() {
        return header;
    }

    private void writeIntString(String s) {
        buffer.writeString(s);
    }

    private int utf8Length(String s) {
        return PacketBuffer.utf8Length(s);
    }
}
