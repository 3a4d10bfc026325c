/*
 * Wraps a ByteBuffer that is either filled from received bytes for reading or grown on demand for
 * writing. Write methods append big-endian values, add to length, and after each write refresh an
 * 8-byte copy of length at offset 2. toByteArray flips the buffer and copies out the first length
 * bytes. Read methods advance the ByteBuffer position and a parallel readPosition count, and
 * length-prefixed reads are checked against the remaining bytes before copying.
 */
package jd.wjlogin_sdk.packet.codec;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 二进制读写缓冲：写入时维护长度，读取时维护已读位置。
 */
public final class PacketBuffer {
    private static final int DEFAULT_CAPACITY = 1024;

    private ByteBuffer buffer;
    private int capacity;
    private int length;
    /**
     * Count of bytes consumed by the read methods, kept alongside the ByteBuffer position, which
     * is what getPosition reports.
     */
    private int readPosition;

    public PacketBuffer() {
        buffer = ByteBuffer.allocate(DEFAULT_CAPACITY);
        capacity = DEFAULT_CAPACITY;
    }

    /**
     * Used for reading: capacity stays 0 and the position ends at data.length, so flip2 has to be
     * called before any read.
     */
    public PacketBuffer(byte[] data) {
        length = data.length;
        buffer = ByteBuffer.allocate(length);
        buffer.put(data);
    }

    public static int utf8Length(String value) {
        return value == null ? 0 : value.getBytes().length;
    }

    /** 容量不足时扩容，并复制已写入的内容 */
    private void ensureCapacity(int delta) {
        // Growth adds the current length plus the request to the old capacity: capacity 1024,
        // length 1020 and delta 8 give 2052. Existing bytes are copied through toByteArray,
        // leaving the new buffer's position at length so writes continue after them.
        if (length + delta > capacity) {
            capacity = capacity + length + delta;
            ByteBuffer newBuf = ByteBuffer.allocate(capacity);
            newBuf.put(toByteArray());
            buffer = newBuf;
        }
    }

    public static short shortUtf8Length(String value) {
        return value == null ? (short) 0 : (short) value.getBytes().length;
    }

    /** 在偏移 2 处以 8 字节写入当前长度 */
    private void writeLengthField() {
        // Absolute put, so the write position is unchanged; offset 2 is where the header's 8-byte
        // timestamp sits, so that field is overwritten with the running length on every write.
        buffer.putLong(2, length);
    }

    private boolean hasReadAll() {
        return readPosition >= length;
    }

    /** 读取前确认长度非负且不超过剩余字节数 */
    private void checkReadable(int len) {
        // Negative lengths, such as a short prefix above 32767 read as negative, and lengths past
        // the limit both throw BufferUnderflowException before any array is allocated.
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    public final int getLimit() {
        return buffer.limit();
    }

    public final void writeByte(byte value) {
        ensureCapacity(1);
        buffer.put(value);
        length++;
        writeLengthField();
    }

    public final void writeInt(int value) {
        ensureCapacity(4);
        buffer.putInt(value);
        length += 4;
        writeLengthField();
    }

    public final void writeLong(long value) {
        ensureCapacity(8);
        buffer.putLong(value);
        length += 8;
        writeLengthField();
    }

    public final void writeShortString(String value) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes();
        // Byte counts above 32767 wrap to negative when cast to short. A null value writes
        // nothing, not even a length prefix.
        short n = (short) bytes.length;
        writeShort(n);
        ensureCapacity(n);
        buffer.put(bytes);
        length += n;
        writeLengthField();
    }

    public final void writeShort(short value) {
        ensureCapacity(2);
        buffer.putShort(value);
        length += 2;
        writeLengthField();
    }

    public final void writeBytes(byte[] data) {
        if (data == null) {
            return;
        }
        int n = data.length;
        // The int prefix carries the array length; a null array writes nothing at all.
        writeInt(n);
        ensureCapacity(n);
        buffer.put(data);
        length += n;
        writeLengthField();
    }

    public final int getPosition() {
        return buffer.position();
    }

    public final String readFixedString(int len) {
        checkReadable(len);
        byte[] tmp = new byte[len];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += len;
        return new String(tmp);
    }

    public final void writeString(String value) {
        if (value == null) {
            return;
        }
        byte[] bytes = value.getBytes();
        int n = bytes.length;
        writeInt(n);
        ensureCapacity(n);
        buffer.put(bytes);
        length += n;
        writeLengthField();
    }

    public final void writeRawString(String value) {
        if (value == null) {
            return;
        }
        // No length prefix is written; the reader has to know the byte count from elsewhere.
        byte[] bytes = value.getBytes();
        int n = bytes.length;
        ensureCapacity(n);
        buffer.put(bytes);
        length += n;
        writeLengthField();
    }

    public final byte[] toByteArray() {
        // Flipping sets the limit to the write position and rewinds to 0, so the copy covers
        // exactly the written bytes; it belongs after the last write.
        flip2();
        byte[] out = new byte[length];
        for (int i = 0; i < out.length; i++) {
            out[i] = buffer.get();
        }
        return out;
    }

    public final byte[] readFixedBytes(int len) {
        checkReadable(len);
        byte[] tmp = new byte[len];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += len;
        return tmp;
    }

    public final byte readByte() {
        readPosition++;
        return buffer.get();
    }

    public final short readShort() {
        readPosition = (short) (readPosition + 2);
        return buffer.getShort();
    }

    public final int readInt() {
        readPosition += 4;
        return buffer.getInt();
    }

    public final long readLong() {
        readPosition += 8;
        return buffer.getLong();
    }

    public final String readString() {
        // The 4-byte prefix is read first; checkReadable then rejects a negative or oversize
        // length before allocation.
        int len = readInt();
        checkReadable(len);
        byte[] tmp = new byte[len];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += len;
        return new String(tmp);
    }

    public final String readShortString() {
        short len = readShort();
        checkReadable(len);
        byte[] tmp = new byte[len];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += len;
        return new String(tmp);
    }

    public final byte[] readBytes() {
        int length1 = readInt();
        checkReadable(length1);
        byte[] tmp = new byte[length1];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += length1;
        return tmp;
    }

    public final byte[] readShortBytes() {
        short length1 = readShort();
        checkReadable(length1);
        byte[] tmp = new byte[length1];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = buffer.get();
        }
        readPosition += length1;
        return tmp;
    }

    public final void flip2() {
        ((Buffer) buffer).flip();
    }
}
