package com.dranonor.im.limaoimlib.protocol;

import com.dranonor.im.limaoimlib.message.type.LiMMsgType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * IM socket packet codec, the one definition of the wire layout (client: MessageHandle; the
 * stand-in server uses this class too). Plain Java, no Android. All integers big-endian.
 * <pre>
 * header  u8 packetType (1-9) | u8 flags (0x01 no_persist, 0x02 red_dot, 0x04 sync_once) | i32 body length
 * body    the fields below in order; str = u16 byte length + UTF-8 bytes; payload = rest of the body (UTF-8 JSON)
 *   1 CONNECT     u8 deviceFlag | str uid | str token | i64 clientTimestamp (ms)
 *   2 CONNACK     u8 reasonCode (1 ok, 2 kicked, other: client retries) | i64 timeDiff (ms, server - client)
 *   3 SEND        str clientMsgNo | i32 clientSeq | str channelId | u8 channelType | payload
 *   4 SENDACK     i32 clientSeq | str messageID | i64 messageSeq | u8 reasonCode (1 ok, 2 fail, 3 no relation, 4 blacklist)
 *   5 RECV        str messageID | i32 messageSeq | i64 messageTimestamp (s) | u8 channelType | str channelID
 *                 | str fromUID | str clientMsgNo | payload
 *   6 RECVACK     str messageID | i32 messageSeq
 *   7 PING, 8 PONG  empty body
 *   9 DISCONNECT  u8 reasonCode | str reason
 * </pre>
 */
public final class LiMPacketCodec {
    /**
     * One type byte, one flags byte and a four-byte body length.
     */
    public static final int HEADER_LENGTH = 6;
    /**
     * packetSize rejects longer bodies, so a damaged length field cannot cause a huge allocation
     * or an endless wait for bytes.
     */
    public static final int MAX_BODY_LENGTH = 8 * 1024 * 1024;

    private LiMPacketCodec() {
    }

    /**
     * The body is written first so that its length is known for the header; a PING, for example,
     * encodes to just the 6 header bytes with length 0.
     */
    public static byte[] encode(LiMBaseMsg msg) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            switch (msg.packetType) {
                case LiMMsgType.CONNECT:
                    LiMConnectMsg connect = (LiMConnectMsg) msg;
                    out.writeByte(connect.deviceFlag);
                    writeStr(out, connect.uid);
                    writeStr(out, connect.token);
                    out.writeLong(connect.clientTimestamp);
                    break;
                case LiMMsgType.CONNACK:
                    LiMConnectAckMsg ack = (LiMConnectAckMsg) msg;
                    out.writeByte(ack.reasonCode);
                    out.writeLong(ack.timeDiff);
                    break;
                case LiMMsgType.SEND:
                    LiMSendMsg send = (LiMSendMsg) msg;
                    writeStr(out, send.clientMsgNo);
                    out.writeInt(send.clientSeq);
                    writeStr(out, send.channelId);
                    out.writeByte(send.channelType);
                    // The payload has no length prefix; decode recovers it as whatever remains of
                    // the body.
                    out.write(utf8(send.payload));
                    break;
                case LiMMsgType.SENDACK:
                    LiMSendAckMsg sendAck = (LiMSendAckMsg) msg;
                    out.writeInt(sendAck.clientSeq);
                    writeStr(out, sendAck.messageID);
                    out.writeLong(sendAck.messageSeq);
                    out.writeByte(sendAck.reasonCode);
                    break;
                case LiMMsgType.RECVEIVED:
                    LiMRecvMsg recv = (LiMRecvMsg) msg;
                    writeStr(out, recv.messageID);
                    out.writeInt(recv.messageSeq);
                    out.writeLong(recv.messageTimestamp);
                    out.writeByte(recv.channelType);
                    writeStr(out, recv.channelID);
                    writeStr(out, recv.fromUID);
                    writeStr(out, recv.clientMsgNo);
                    out.write(utf8(recv.payload));
                    break;
                case LiMMsgType.REVACK:
                    LiMRecvAckMsg recvAck = (LiMRecvAckMsg) msg;
                    writeStr(out, recvAck.messageID);
                    out.writeInt(recvAck.messageSeq);
                    break;
                case LiMMsgType.DISCONNECT:
                    LiMDisconnectMsg disconnect = (LiMDisconnectMsg) msg;
                    out.writeByte(disconnect.reasonCode);
                    writeStr(out, disconnect.reason);
                    break;
                case LiMMsgType.PING:
                case LiMMsgType.PONG:
                    break;
                default:
                    throw new IllegalArgumentException("unknown packet type " + msg.packetType);
            }
        } catch (IOException e) {
            // Writing to memory does not fail, so this mainly carries writeStr's length check out
            // as an unchecked exception, which MessageHandle catches as a RuntimeException.
            throw new IllegalStateException(e);
        }
        byte[] body = bytes.toByteArray();
        // Side effect: the message object learns its own body length.
        msg.remainingLength = body.length;
        // For example, no_persist and red_dot both set give 0x03.
        int flags = (msg.no_persist ? 0x01 : 0) | (msg.red_dot ? 0x02 : 0) | (msg.sync_once ? 0x04 : 0);
        // ByteBuffer is big-endian by default, which matches DataOutputStream in the body.
        return ByteBuffer.allocate(HEADER_LENGTH + body.length).put((byte) msg.packetType).put((byte) flags)
                .putInt(body.length).put(body).array();
    }

    /**
     * Size of the first whole packet in buf[off, off+len), or 0 while more bytes are needed.
     * Throws IOException for a header that cannot be valid (the stream is then out of step).
     */
    public static int packetSize(byte[] buf, int off, int len) throws IOException {
        // Fewer than 6 bytes cannot show the length yet, so this waits for more data.
        if (len < HEADER_LENGTH) return 0;
        // Masked so that a high byte reads as 128 to 255 instead of a negative number.
        int type = buf[off] & 0xff;
        int bodyLength = ByteBuffer.wrap(buf, off + 2, 4).getInt();
        // Only a type between CONNECT and DISCONNECT and a length from 0 to MAX_BODY_LENGTH pass
        // this check.
        if (type < LiMMsgType.CONNECT || type > LiMMsgType.DISCONNECT || bodyLength < 0 || bodyLength > MAX_BODY_LENGTH) {
            throw new IOException("corrupt packet header: type " + type + ", length " + bodyLength);
        }
        // For example, 20 buffered bytes with body length 10 give 16; 10 buffered bytes with the
        // same header give 0.
        return len >= HEADER_LENGTH + bodyLength ? HEADER_LENGTH + bodyLength : 0;
    }

    /**
     * Decodes one whole packet of the given size (see packetSize) starting at buf[off].
     */
    public static LiMBaseMsg decode(byte[] buf, int off, int size) throws IOException {
        // The stream is limited to this packet's body, so readRest stops at the packet's end and
        // not at the end of the buffer.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(buf, off + HEADER_LENGTH, size - HEADER_LENGTH));
        int type = buf[off] & 0xff;
        // Only the low three bits are tested, so sign extension of the byte does not matter.
        int flags = buf[off + 1];
        LiMBaseMsg msg;
        try {
            switch (type) {
                case LiMMsgType.CONNECT:
                    // The two-argument constructor avoids the application singleton that the
                    // no-argument one reads; the constructor's timestamp is replaced right after.
                    LiMConnectMsg connect = new LiMConnectMsg(null, null);
                    connect.deviceFlag = in.readByte();
                    connect.uid = readStr(in);
                    connect.token = readStr(in);
                    connect.clientTimestamp = in.readLong();
                    msg = connect;
                    break;
                case LiMMsgType.CONNACK:
                    LiMConnectAckMsg ack = new LiMConnectAckMsg();
                    // CONNACK reads its code as unsigned, while the other packets read theirs as
                    // signed bytes.
                    ack.reasonCode = (short) in.readUnsignedByte();
                    ack.timeDiff = in.readLong();
                    msg = ack;
                    break;
                case LiMMsgType.SEND:
                    LiMSendMsg send = new LiMSendMsg();
                    send.clientMsgNo = readStr(in);
                    send.clientSeq = in.readInt();
                    send.channelId = readStr(in);
                    send.channelType = in.readByte();
                    send.payload = readRest(in);
                    msg = send;
                    break;
                case LiMMsgType.SENDACK:
                    LiMSendAckMsg sendAck = new LiMSendAckMsg();
                    sendAck.clientSeq = in.readInt();
                    sendAck.messageID = readStr(in);
                    sendAck.messageSeq = in.readLong();
                    sendAck.reasonCode = in.readByte();
                    msg = sendAck;
                    break;
                case LiMMsgType.RECVEIVED:
                    LiMRecvMsg recv = new LiMRecvMsg();
                    recv.messageID = readStr(in);
                    recv.messageSeq = in.readInt();
                    recv.messageTimestamp = in.readLong();
                    recv.channelType = in.readByte();
                    recv.channelID = readStr(in);
                    recv.fromUID = readStr(in);
                    recv.clientMsgNo = readStr(in);
                    recv.payload = readRest(in);
                    msg = recv;
                    break;
                case LiMMsgType.REVACK:
                    LiMRecvAckMsg recvAck = new LiMRecvAckMsg();
                    recvAck.messageID = readStr(in);
                    recvAck.messageSeq = in.readInt();
                    msg = recvAck;
                    break;
                case LiMMsgType.PING:
                    msg = new LiMPingMsg();
                    break;
                case LiMMsgType.PONG:
                    msg = new LiMPongMsg();
                    break;
                case LiMMsgType.DISCONNECT:
                    LiMDisconnectMsg disconnect = new LiMDisconnectMsg();
                    disconnect.reasonCode = in.readByte();
                    disconnect.reason = readStr(in);
                    msg = disconnect;
                    break;
                default:
                    throw new IOException("unknown packet type " + type);
            }
        } catch (EOFException e) {
            throw new IOException("truncated packet of type " + type, e);
        }
        // Flags and length are restored from the header so the decoded object mirrors what encode
        // was given.
        msg.remainingLength = size - HEADER_LENGTH;
        msg.no_persist = (flags & 0x01) != 0;
        msg.red_dot = (flags & 0x02) != 0;
        msg.sync_once = (flags & 0x04) != 0;
        return msg;
    }

    /**
     * Blocking read of one packet from a stream; null at a clean end of stream.
     */
    public static LiMBaseMsg read(InputStream input) throws IOException {
        // The first byte is read on its own to tell a clean end of stream (null) from a header cut
        // short, which readFully reports as EOFException.
        DataInputStream in = new DataInputStream(input);
        byte[] header = new byte[HEADER_LENGTH];
        int first = in.read();
        if (first < 0) return null;
        header[0] = (byte) first;
        in.readFully(header, 1, HEADER_LENGTH - 1);
        // Called only to validate the header; it throws before the allocation below can use a bad
        // length.
        packetSize(header, 0, HEADER_LENGTH);
        // After validation the array holds at most 6 bytes plus 8 MiB.
        byte[] packet = new byte[HEADER_LENGTH + ByteBuffer.wrap(header, 2, 4).getInt()];
        System.arraycopy(header, 0, packet, 0, HEADER_LENGTH);
        in.readFully(packet, HEADER_LENGTH, packet.length - HEADER_LENGTH);
        return decode(packet, 0, packet.length);
    }

    private static byte[] utf8(String s) {
        // Null becomes empty, so a null string field decodes as "" on the other side.
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static void writeStr(DataOutputStream out, String s) throws IOException {
        byte[] bytes = utf8(s);
        // The u16 prefix caps a string field at 65535 UTF-8 bytes.
        if (bytes.length > 0xffff) throw new IOException("string field longer than 65535 bytes");
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    private static String readStr(DataInputStream in) throws IOException {
        // The length is read as unsigned so that lengths from 32768 to 65535 come back intact.
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String readRest(DataInputStream in) throws IOException {
        // On a ByteArrayInputStream, available() is exactly the count of remaining bytes.
        byte[] bytes = new byte[in.available()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
