// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

public class DPFPTemplate extends DPFPData {

    public DPFPTemplate(byte[] datos) {
        super(datos);
    }
}
