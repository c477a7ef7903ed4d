// Stand-in for the ViseBle library's channel kinds (com.vise.baseble.common.PropertyType).
package com.vise.baseble.common;

public enum PropertyType {
    PROPERTY_NOTIFY
}
