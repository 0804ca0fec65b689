/*
 * Receives datagrams from a UDP socket and exposes them as a byte stream of unknown length. open
 * resolves the URI host and port, binds a socket there, joins the group when the address is
 * multicast, and applies the timeout and receive buffer size. read then hands out each received
 * datagram, across several calls if the caller asks for fewer bytes, tracking unread bytes in
 * packetRemaining. close leaves the group, closes the socket and clears that state so the source
 * can be opened again.
 */
package com.google.android.exoplayer2.source.iptv;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/** A UDP {@link com.google.android.exoplayer2.upstream.DataSource}. */
public class UdpDataSource extends BaseDataSource {

    /**
     * Defaults to 1480-byte datagrams, a 2 MiB receive buffer and an 8000 ms receive timeout.
     */
    public UdpDataSource() {
        this(1480);
    }

    public final int soTimeoutMillis;
    /**
     * Backs packet, so a received datagram's bytes stay here until read has copied them all out.
     */
    public final byte[] packetBuffer;
    public final DatagramPacket packet;

    @Nullable public Uri uri;
    @Nullable public DatagramSocket datagramSocket;
    @Nullable public MulticastSocket multicastSocket;
    @Nullable public InetAddress address;
    @Nullable public InetSocketAddress socketAddress;
    public final int receiveBufferSize;
    public boolean opened;

    /**
     * Bytes of the last received datagram not yet returned by read; 0 means the next read waits on
     * the socket.
     */
    public int packetRemaining;

    /** Constructs a UdpDataSource with the given maximum datagram packet size, socket buffer size and socket timeout. */
    public UdpDataSource(int maxPacketSize, int socketBufferSize, int socketTimeoutMillis) {
        super(/* isNetwork= */ true);
        this.receiveBufferSize = socketBufferSize;
        this.soTimeoutMillis = socketTimeoutMillis;
        packetBuffer = new byte[maxPacketSize];
        packet = new DatagramPacket(packetBuffer, 0, maxPacketSize);
    }

    public UdpDataSource(int pMaxPacketSize) {
        this(pMaxPacketSize, 1024 * 2048, 8000);
    }

    /**
     * The socket is bound to the URI's host and port, and a multicast address also joins that
     * group.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String host = uri.getHost();
        int port = uri.getPort();

        transferInitializing(dataSpec);

        /* Open connection addressed by host and port */
        address = InetAddress.getByName(host);
        socketAddress = new InetSocketAddress(address, port);
        if (address.isMulticastAddress()) {
            multicastSocket = new MulticastSocket(socketAddress);
            datagramSocket = multicastSocket;
            /* Flag 128 selects the eth0 interface for multicast */
            if (dataSpec.isFlagSet(128)) {
                Log.d("UDPDataSource", "Using eth0 for multicast");
                multicastSocket.joinGroup(socketAddress, NetworkInterface.getByName("eth0"));
            } else {
                Log.d("UDPDataSource", "Using WIFI default network for multicast");
                multicastSocket.joinGroup(address);
            }
        } else {
            datagramSocket = new DatagramSocket(socketAddress);
        }

        // A receive waiting longer than soTimeoutMillis throws SocketTimeoutException out of read;
        // 0 waits forever.
        datagramSocket.setSoTimeout(soTimeoutMillis);

        datagramSocket.setReceiveBufferSize(receiveBufferSize);

        opened = true;

        transferStarted(dataSpec);

        return C.LENGTH_UNSET;
    }

    /**
     * Each resource is released only if present, and transferEnded fires only after a completed
     * open, so a second close reports nothing again.
     */
    @Override
    public void close() {
        uri = null;
        if (multicastSocket != null) {
            try {
                // Errors leaving the group are ignored so the socket below is still closed.
                multicastSocket.leaveGroup(address);
            } catch (IOException ignored) {
                // Do nothing.
            }
            multicastSocket = null;
        }
        if (datagramSocket != null) {
            datagramSocket.close();
            datagramSocket = null;
        }
        address = null;
        socketAddress = null;
        packetRemaining = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }

    @Override
    @Nullable
    public Uri getUri() {
        return uri;
    }

    /**
     * Receives a new datagram only once the previous one is used up. A 1316-byte datagram read
     * with length 1000 returns 1000 bytes, then 316 from offset 1000 on the next call, and only
     * the call after that waits on the socket. Datagrams are never merged, so a read can return
     * fewer bytes than asked, and an empty datagram yields 0.
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        } else {
            if (packetRemaining == 0) {
                /* We've read all of the data from the current packet. Get another */
                datagramSocket.receive(packet);
                packetRemaining = packet.getLength();
                bytesTransferred(packetRemaining);
            }
            int packetOffset = packet.getLength() - packetRemaining;
            int bytesToRead = Math.min(packetRemaining, readLength);
            System.arraycopy(packetBuffer, packetOffset, buffer, offset, bytesToRead);
            packetRemaining -= bytesToRead;
            return bytesToRead;
        }
    }

}
