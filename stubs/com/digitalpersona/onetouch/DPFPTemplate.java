// Sustituto del SDK DigitalPersona One Touch (lector de huellas).
package com.digitalpersona.onetouch;

public class DPFPTemplate extends DPFPData {

    public DPFPTemplate(byte[] datos) {
        super(datos);
    }
}
