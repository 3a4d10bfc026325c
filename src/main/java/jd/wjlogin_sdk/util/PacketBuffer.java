package jd.wjlogin_sdk.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Big-endian buffer of the 273 protocol: strings and byte arrays carry a u16 length before them. */
public final class PacketBuffer {
    private ByteBuffer buffer;

    public PacketBuffer() {
        buffer = ByteBuffer.allocate(512);
    }

    /** Reads the given packet from its start. */
    public PacketBuffer(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    private ByteBuffer room(int size) {
        if (buffer.remaining() < size) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size));
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
        return buffer;
    }

    public void writeByte(byte value) {
        room(1).put(value);
    }

    public void writeShort(short value) {
        room(2).putShort(value);
    }

    public void writeInt(int value) {
        room(4).putInt(value);
    }

    public void writeLong(long value) {
        room(8).putLong(value);
    }

    public void writeBytes(byte[] bytes) {
        byte[] value = bytes == null ? new byte[0] : bytes;
        writeShort((short) value.length);
        room(value.length).put(value);
    }

    public void writeString(String value) {
        writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    /** The text's bytes with no length before them. */
    public void writeStringBytes(String value) {
        if (value != null) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            room(bytes.length).put(bytes);
        }
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    public void rewind() {
        buffer.rewind();
    }

    public int limit() {
        return buffer.limit();
    }

    public int position() {
        return buffer.position();
    }

    public byte readByte() {
        return buffer.get();
    }

    public short readShort() {
        return buffer.getShort();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    /** The next count bytes. */
    public byte[] read(int count) {
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }

    public byte[] readBytes() {
        return read(readShort() & 0xFFFF);
    }

    public String readString() {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }
}
