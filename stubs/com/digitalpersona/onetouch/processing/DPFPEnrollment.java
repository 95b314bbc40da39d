// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

import java.io.ByteArrayOutputStream;

/**
 * La plantilla son los bytes de los cuatro conjuntos de caracteristicas que la forman, unidos.
 */
public class DPFPEnrollment {

    private final ByteArrayOutputStream caracteristicas = new ByteArrayOutputStream();
    private int faltantes = 4;

    public void addFeatures(DPFPFeatureSet conjunto) {
        caracteristicas.writeBytes(conjunto.serialize());
        faltantes--;
    }

    public int getFeaturesNeeded() {
        return faltantes;
    }

    public DPFPTemplate getTemplate() {
        return new DPFPTemplate(caracteristicas.toByteArray());
    }

    public void clear() {
        caracteristicas.reset();
        faltantes = 4;
    }
}
