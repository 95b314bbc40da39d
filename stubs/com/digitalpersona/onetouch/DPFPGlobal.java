// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Un mismo objeto sirve como las cuatro fabricas.
 */
public class DPFPGlobal {

    private static final DPFPGlobal FABRICA = new DPFPGlobal();

    public static DPFPGlobal getCaptureFactory() {
        return FABRICA;
    }

    public static DPFPGlobal getFeatureExtractionFactory() {
        return FABRICA;
    }

    public static DPFPGlobal getEnrollmentFactory() {
        return FABRICA;
    }

    public static DPFPGlobal getSampleConversionFactory() {
        return FABRICA;
    }

    public DPFPCapture createCapture() {
        return new DPFPCapture();
    }

    public DPFPFeatureExtraction createFeatureExtraction() {
        return new DPFPFeatureExtraction();
    }

    public DPFPEnrollment createEnrollment() {
        return new DPFPEnrollment();
    }

    /**
     * Decodifica la muestra; null si no es una imagen legible.
     */
    public Image createImage(DPFPSample muestra) {
        try {
            return ImageIO.read(new ByteArrayInputStream(muestra.serialize()));
        } catch (IOException ex) {
            return null;
        }
    }
}
