// Sustituto del SDK DigitalPersona One Touch (lector de huellas).
package com.digitalpersona.onetouch;

/**
 * Datos del lector: los bytes de una muestra, un conjunto de caracteristicas o una plantilla.
 */
public class DPFPData {

    private final byte[] datos;

    public DPFPData(byte[] datos) {
        this.datos = datos;
    }

    public byte[] serialize() {
        return datos;
    }
}
