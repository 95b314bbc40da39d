// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.processing;

public class DPFPImageQualityException extends Exception {

    public DPFPImageQualityException(String mensaje) {
        super(mensaje);
    }
}
