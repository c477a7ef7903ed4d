// Stand-in for the ViseBle library's channel description (com.vise.baseble.core.BluetoothGattChannel):
// a service and characteristic pair, keyed by both.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

public class BluetoothGattChannel {
    private final UUID serviceUUID;
    private final UUID characteristicUUID;

    private BluetoothGattChannel(UUID serviceUUID, UUID characteristicUUID) {
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    public String getGattInfoKey() {
        return serviceUUID + "-" + characteristicUUID;
    }

    public static class Builder {
        private UUID serviceUUID;
        private UUID characteristicUUID;

        /**
         * This setter, setPropertyType and setDescriptorUUID drop their argument in this stub,
         * unlike the library's builder, which keeps them on the channel it builds.
         */
        public Builder setBluetoothGatt(BluetoothGatt bluetoothGatt) {
            return this;
        }

        public Builder setPropertyType(PropertyType propertyType) {
            return this;
        }

        public Builder setServiceUUID(UUID serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setCharacteristicUUID(UUID characteristicUUID) {
            this.characteristicUUID = characteristicUUID;
            return this;
        }

        public Builder setDescriptorUUID(UUID descriptorUUID) {
            return this;
        }

        public BluetoothGattChannel builder() {
            return new BluetoothGattChannel(serviceUUID, characteristicUUID);
        }
    }
}
