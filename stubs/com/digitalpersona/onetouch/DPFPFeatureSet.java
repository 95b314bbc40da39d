// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

public class DPFPFeatureSet extends DPFPData {

    public DPFPFeatureSet(byte[] datos) {
        super(datos);
    }
}
