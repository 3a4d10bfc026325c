package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.util.PacketBuffer;

public final class PacketWriter {
    private PacketBuffer buffer = new PacketBuffer();
    private PacketHeader header;
    public PacketWriter() {
    }
    private PacketWriter(PacketHeader packetHeader) {
        this.buffer.writeShort(packetHeader.getVersion());
        this.buffer.writeLong(packetHeader.getSequence());
        this.buffer.writeInt(packetHeader.getSerial());
        this.buffer.writeInt(packetHeader.getAppId());
        this.buffer.writeInt(packetHeader.getClientType());
        this.buffer.writeShort(packetHeader.getResultCode());
        this.buffer.writeShort(packetHeader.getErrorCode());
        this.buffer.writeShort(packetHeader.getLength());
        this.buffer.writeShort(packetHeader.getFlags());
        this.buffer.writeByte(packetHeader.getEncryption());
    }
    public final short byteLength(String str) {
        return str == null ? (short) 0 : (short) str.getBytes().length;
    }
    private void writeLong(long value) {
        this.buffer.writeLong(value);
    }
    private PacketHeader getHeader() {
        return this.header;
    }
    private void writeRawString(String str) {
        this.buffer.writeString(str);
    }
    public final void writeByte(byte b) {
        this.buffer.writeByte(b);
    }
    public final void writeInt(int i) {
        this.buffer.writeInt(i);
    }
    public final void writeHeader(PacketHeader packetHeader) {
        this.header = packetHeader;
        this.buffer.writeShort(packetHeader.getVersion());
        this.buffer.writeLong(packetHeader.getSequence());
        this.buffer.writeInt(packetHeader.getSerial());
        this.buffer.writeInt(packetHeader.getAppId());
        this.buffer.writeInt(packetHeader.getClientType());
        this.buffer.writeShort(packetHeader.getResultCode());
        this.buffer.writeShort(packetHeader.getErrorCode());
        this.buffer.writeShort(packetHeader.getLength());
        this.buffer.writeShort(packetHeader.getFlags());
        this.buffer.writeByte(packetHeader.getEncryption());
    }
    public final void writeShort(short s) {
        this.buffer.writeShort(s);
    }
    public final void writeShortPair(short s, short length) {
        this.buffer.writeShort(s);
        this.buffer.writeShort(length);
    }
    public final void writeBytes(byte[] bytes) {
        this.buffer.writeBytes(bytes);
    }
    public final byte[] toByteArray() {
        return this.buffer.toByteArray();
    }
    public final void writeString(String str) {
        this.buffer.writeString(str);
    }
    public final void writeLength(short s) {
        this.buffer.writeShort(s);
    }
    public final void writeStringPrefixed(String str) {
        this.buffer.writeStringBytes(str);
    }
}
