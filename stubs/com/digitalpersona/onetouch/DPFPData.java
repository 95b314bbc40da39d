// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

public class DPFPData {

    private final byte[] datos;

    public DPFPData(byte[] datos) {
        this.datos = datos;
    }

    public byte[] serialize() {
        return datos;
    }
}
