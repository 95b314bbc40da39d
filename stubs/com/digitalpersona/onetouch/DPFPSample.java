// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

public class DPFPSample extends DPFPData {

    public DPFPSample(byte[] datos) {
        super(datos);
    }
}
