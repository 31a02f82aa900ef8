/*
 * Single callback fired once per packet with an integer direction code.
 */
package com.talnevik.ota_library.OTA;

/**
 * Direction of each packet: 0 device to phone, 1 phone to device, 2 OTA data written without
 * response.
 */
public interface TransferringDirectionListener {
    void PacketTransferring(int direction);
}
