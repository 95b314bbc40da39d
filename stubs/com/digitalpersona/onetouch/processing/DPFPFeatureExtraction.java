// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;

public class DPFPFeatureExtraction {

    /**
     * Las caracteristicas son los bytes de la muestra, siempre que sea una imagen legible.
     */
    public DPFPFeatureSet createFeatureSet(DPFPSample muestra, DPFPDataPurpose proposito) throws DPFPImageQualityException {
        if(DPFPGlobal.getSampleConversionFactory().createImage(muestra)==null)
        {
            throw new DPFPImageQualityException("La muestra no es una imagen legible");
        }
        return new DPFPFeatureSet(muestra.serialize());
    }
}
